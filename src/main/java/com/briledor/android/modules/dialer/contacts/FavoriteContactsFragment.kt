/*
 * Shows the favorite contacts as a list plus one add/remove item, and switches between a
 * loading/error scene and the list scene. FavoriteContactsViewModel supplies the contacts and UI
 * events through observed data. The fragment sets up those observers once the view exists and asks
 * for a reload on every resume. Clicks and permission results go back to the view model, and the
 * add/remove item opens the contacts screen.
 */
package com.briledor.android.modules.dialer.contacts

import android.os.Bundle
import android.view.View

import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager

import com.geronimostudios.coffeescene.SceneCreator
import com.geronimostudios.coffeescene.SceneManager
import com.briledor.android.library.components.recycler_view.neww.BaseAdapter2
import com.briledor.android.library.components.recycler_view.neww.DummyItem
import com.briledor.android.library.components.recycler_view.neww.DummyItemView
import com.briledor.android.library.ui.views.LoadingErrorView
import com.briledor.android.library.utils.PermissionsUtils
import com.briledor.android.modules.contacts.model.AndroidContact
import com.briledor.android.modules.contacts.ui.details.SimpleDividerItemDecoration
import com.briledor.android.modules.contacts.ui.items.AddRemoveItemView
import com.briledor.android.modules.contacts.ui.items.FavoriteContactItemView
import com.briledor.android.modules.dialer.DialerActivity
import com.briledor.android.modules.dialer.R
import com.briledor.android.modules.dialer.common.AbstractDialerFragment
import com.briledor.android.modules.dialer.databinding.DialerModFragmentFavoriteContactsBinding

class FavoriteContactsFragment: AbstractDialerFragment(), FavoriteContactItemView.Listener, AddRemoveItemView.Listener {

    override fun getLayoutResCompat(): Int = R.layout.dialer_mod_fragment_favorite_contacts
    override fun getType(): Type = Type.FAVORITE_CONTACTS

    private val viewModel: FavoriteContactsViewModel by viewModels()

    private var _binding: DialerModFragmentFavoriteContactsBinding? = null
    /**
     * Throws if read before onViewCreated or after onDestroyView has cleared it.
     */
    private val binding: DialerModFragmentFavoriteContactsBinding get() = _binding!!

    /**
     * The constructor takes the three item view classes first and then their listeners in the same
     * order. The dummy slot gets a null listener, and this fragment listens to both the contact
     * items and the add/remove item.
     */
    private val adapter: BaseAdapter2<AndroidContact, FavoriteContactItemView.Listener, FavoriteContactItemView, DummyItem, DummyItemView.Listener, DummyItemView, AddRemoveItemView.AddRemoveItem, AddRemoveItemView.Listener, AddRemoveItemView>
            = BaseAdapter2(FavoriteContactItemView::class.java, DummyItemView::class.java, AddRemoveItemView::class.java,
        this, null, this
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        _binding = DialerModFragmentFavoriteContactsBinding.bind(view)

        // Init scenes (1059: loading/error, 1056: content)
        val loadingErrorData = LoadingErrorView.Data(LoadingErrorView.Mode.LOADING)
        // The view starts in LOADING mode and scene 1059 is shown first, so loading stays visible
        // until the first non-null list arrives.
        binding.favoriteContactsLoadingErrorView.setData(loadingErrorData)
        // Scenes are registered against this fragment, and the later scene() and release() calls
        // pass the same fragment again.
        SceneManager.create(
            SceneCreator.with(this)
                .add(1059, R.id.favoriteContactsLoadingErrorView)
                .add(1056, R.id.recyclerViewFavoriteContacts)
                .first(1059)
        )

        // Init RecyclerView
        val recyclerView = binding.recyclerViewFavoriteContacts
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.addItemDecoration(SimpleDividerItemDecoration(recyclerView.context, 1))
        recyclerView.adapter = adapter

        // Init LoadingErrorView
        binding.favoriteContactsLoadingErrorView.setButtonOnClickListener(viewModel::handleLoadingError)

        // Observe
        viewModel.favoriteContacts.observe(viewLifecycleOwner) { contactList ->
            contactList?.also {
                SceneManager.scene(this, 1056)
                adapter.update(it, null, AddRemoveItemView.AddRemoveItem())
            }
        }
        // Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed and
        // binding is no longer used.
        viewModel.uiEvent.observe(viewLifecycleOwner) { event ->
            when(event) {
                is FavoriteContactsViewModel.UiEvent.RequestPermissions -> {
                    PermissionsUtils.requestPermissions(this, event.requestCode, event.permissions)
                }
                is FavoriteContactsViewModel.UiEvent.ShowLoadingError -> {
                    // The error data is set before the scene switch, so the view is filled in when
                    // it is shown.
                    binding.favoriteContactsLoadingErrorView.setData(event.data)
                    SceneManager.scene(this, 1059)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads every time the fragment resumes, so the list is refreshed each time it comes
        // back to the foreground.
        viewModel.loadFavoriteContacts()
    }

    override fun onDestroyView() {
        // Scenes are released before the binding is cleared and before super tears the view down.
        SceneManager.release(this)
        _binding = null
        super.onDestroyView()
    }

    /**
     * Two overloads share this name and differ only in their parameters; this one handles the
     * add/remove item. When dialerActivity is null the click does nothing.
     */
    override fun onCLickOnItem(addRemoveItemView: AddRemoveItemView) {
        dialerActivity?.showFragment(Type.CONTACTS)
    }

    override fun onCLickOnItem(contactItemView: FavoriteContactItemView, androidContact: AndroidContact) {
        viewModel.handleContactItemClick(androidContact)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The activity-level handling runs only when the fragment is attached, while the view
        // model always receives the result.
        activity?.also { PermissionsUtils.handlePermissionsResult(it, requestCode, permissions, grantResults) }
        viewModel.handlePermissionsResult2(requestCode, permissions, grantResults)
    }
}
