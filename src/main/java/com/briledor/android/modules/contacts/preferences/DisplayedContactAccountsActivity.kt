/*
 * Shows the contact accounts as a toggleable list and hands the checked ones back to the launching
 * fragment as an activity result. The view model drives which scene is visible (spinner, list or
 * error), the list contents and one-off UI events. onCreate sets up the window, the scenes, the
 * list and the error view, subscribes to the view model, and then calls initLoad. Row taps and
 * permission results are passed on to the view model. Leaving through back or the up arrow packs
 * checkedContactAccounts into the result intent.
 */
package com.briledor.android.modules.contacts.preferences

import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import androidx.core.view.WindowCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.geronimostudios.coffeescene.SceneCreator
import com.geronimostudios.coffeescene.SceneManager
import com.briledor.android.library.components.activities.BriledorActivity
import com.briledor.android.library.components.recycler_view.neww.BaseAdapter2
import com.briledor.android.library.components.recycler_view.neww.DummyItem
import com.briledor.android.library.components.recycler_view.neww.DummyItemView
import com.briledor.android.library.utils.ApplicationsUtils2
import com.briledor.android.library.utils.PermissionsUtils
import com.briledor.android.modules.contacts.R
import com.briledor.android.modules.contacts.databinding.ContactsActivityContactsSourceBinding
import com.briledor.android.modules.contacts.preferences.DisplayedContactAccountsViewModel.UiEvent
import com.briledor.android.modules.contacts.ui.details.SimpleDividerItemDecoration
import com.briledor.android.modules.contacts.workers.ContactsAccount

class DisplayedContactAccountsActivity : BriledorActivity(), ContactAccountItemView.Listener {
	companion object {
		// Methods:
		fun start(fragment: Fragment, requestCode: Int) {
			val intent = Intent(fragment.context, DisplayedContactAccountsActivity::class.java)
			ApplicationsUtils2.startActivityForResult(fragment, intent, requestCode)
		}
	}
	
	// Properties:
	private lateinit var binding: ContactsActivityContactsSourceBinding
	/**
	 * Assigned in onCreate before any observer, listener or retry click can reach it.
	 */
	private lateinit var viewModel: DisplayedContactAccountsViewModel
	/**
	 * Passing this as the listener routes row clicks to onClickOnContactsSourceItem.
	 */
	private val adapter = BaseAdapter2<ContactsAccount, ContactAccountItemView.Listener, ContactAccountItemView, DummyItem, DummyItemView.Listener, DummyItemView, DummyItem, DummyItemView.Listener, DummyItemView>(
		ContactAccountItemView::class.java, DummyItemView::class.java,
		DummyItemView::class.java, this
	)
	
	// Overridden:
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		
		// Edge to Edge
		WindowCompat.setDecorFitsSystemWindows(window, false)
		val insetsController = WindowCompat.getInsetsController(window, window.decorView)
		insetsController?.isAppearanceLightStatusBars = true
		insetsController?.isAppearanceLightNavigationBars = false
		window.statusBarColor = Color.TRANSPARENT
		window.navigationBarColor = Color.TRANSPARENT
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			// From Q onward, this stops the system from adding a contrast scrim, so the navigation
			// bar stays fully transparent.
			window.isNavigationBarContrastEnforced = false
		}
		
		supportActionBar?.setDisplayHomeAsUpEnabled(true)
		supportActionBar?.setDisplayShowHomeEnabled(true)
		
		
		// Inflate
		viewModel = ViewModelProvider(this).get(DisplayedContactAccountsViewModel::class.java)
		binding = ContactsActivityContactsSourceBinding.inflate(layoutInflater)
		setContentView(binding.root)
		
		// SceneManager: loading, content and error scenes
		SceneManager.create(
			SceneCreator.with(this)
				.add(DisplayedContactAccountsViewModel.SCENE_SPINNER, R.id.contactsSourceProgressBar)
				.add(DisplayedContactAccountsViewModel.SCENE_MAIN, R.id.contactsSourceRecyclerView)
				.add(DisplayedContactAccountsViewModel.SCENE_ERROR, R.id.contactsSourceErrorView)
				.first(DisplayedContactAccountsViewModel.SCENE_SPINNER)
		)
		
		// RecyclerView
		binding.contactsSourceRecyclerView.layoutManager = LinearLayoutManager(this)
		binding.contactsSourceRecyclerView.adapter = adapter
		binding.contactsSourceRecyclerView.addItemDecoration(SimpleDividerItemDecoration(this, LinearLayoutManager.VERTICAL))
		
		// ErrorView
		binding.contactsSourceErrorView.update(
			messageResId = R.string.contacts_no_contacts_permissions_to_continue_error,
			buttonTextResId = com.briledor.android.library.R.string.common_continue
		)
		// Retry reruns initLoad, the same entry point used on the first launch.
		binding.contactsSourceErrorView.setOnErrorViewClickListener { viewModel.initLoad() }
		
		// Observe the viewModel
		observeAccountSourceDetailsViewModel()
		
		// Load
		viewModel.initLoad()
	}
	
	/**
	 * All three observers are bound to this activity's lifecycle, so they deliver only while it is
	 * started.
	 */
	private fun observeAccountSourceDetailsViewModel() {
		// Observe the scene, the UI events and the accounts
		viewModel.scene.observe(this) { sceneId: Int -> SceneManager.scene(this, sceneId) }
		viewModel.uiEvent.observe(this) { uiEvent: UiEvent -> manageUiEvent(uiEvent) }
		// Each emission replaces the whole adapter content. Single-row refreshes arrive as
		// UiEvents instead.
		viewModel.contactsAccounts.observe(this) { contactsAccounts: List<ContactsAccount> ->
			adapter.update(contactsAccounts)
		}
	}
	
	/**
	 * UpdateItem finds the row by its account object, and UpdateItemAt finds it by index.
	 */
	private fun manageUiEvent(uiEvent: UiEvent) {
		when(uiEvent) {
			is UiEvent.UpdateItem -> {
				adapter.notifyItemChanged(uiEvent.contactsAccount)
			}
			
			is UiEvent.UpdateItemAt -> {
				adapter.notifyItemChanged(uiEvent.position)
			}
			
			is UiEvent.AskPermissions -> {
				// The spread operator passes the array as varargs. The answer comes back through
				// onRequestPermissionsResult with this requestCode.
				PermissionsUtils.requestPermissions(
					this,
					uiEvent.requestCode,
					*uiEvent.permissions
				)
			}
			
			is UiEvent.Finish -> finish()
		}
	}
	
	override fun onResume() {
		super.onResume()
		// This also runs right after onCreate, so a first start calls both initLoad and load.
		viewModel.load()
	}
	
	override fun onClickOnContactsSourceItem(contactsSourceItemView: ContactAccountItemView, contactsAccount: ContactsAccount) {
		// The activity changes no row itself here. A redraw happens only when the view model
		// emits.
		viewModel.invertContactAccount(contactsAccount)
	}
	
	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		// The up arrow goes through onBackPressed, so both ways out return the same result.
		if(item.itemId == android.R.id.home) {
			onBackPressed()
			return true
		}
		return super.onOptionsItemSelected(item)
	}
	
	override fun onBackPressed() {
		// Give the checked list of account source
		val returnIntent = Intent()
		// The launching fragment must read the list with this exact key.
		returnIntent.putStringArrayListExtra(
			"displayedContactAccounts",
			viewModel.checkedContactAccounts
		)
		// The result is set before finishing so that it reaches the caller.
		setResult(RESULT_OK, returnIntent)
		finish()
		super.onBackPressed()
	}
	
	override fun onRequestPermissionsResult(
		requestCode: Int,
		permissions: Array<String>,
		grantResults: IntArray,
	) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults)
		// The view model matches requestCode against the code it sent in AskPermissions.
		viewModel.handlePermissions(requestCode, permissions, grantResults)
	}
}
