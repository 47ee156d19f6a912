/*
 * Shows the device contacts as a list with an optional favorites row on top, a search bar and a
 * letter scrollbar, all fed by a ContactsListViewModel created in onCreate. onViewCreated binds
 * the views and observes the view model: scene picks which of progress bar, list, scrollbar and
 * error view is visible, contacts fills the adapter and then the scrollbar, and uiEvent asks for
 * permissions, shows dialogs or refreshes one row. Text typed in the search bar goes to
 * viewModel.searchText. additionalConfig may be set before or after onCreate and is mirrored to
 * the view model once it exists. Keyboard callbacks and onResume switch the scrollbar between one-
 * and three-letter layouts.
 */
package com.briledor.android.modules.contacts.ui.list.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.briledor.android.library.components.fragments.BriledorFragment
import com.briledor.android.library.components.recycler_view.neww.BaseAdapter2
import com.briledor.android.library.components.recycler_view.neww.DummyItemView
import com.briledor.android.library.components.scrollbar.BriledorScrollBar
import com.briledor.android.library.ui.ContactSearchBarView
import com.briledor.android.library.ui.dialog.BasicDialog2
import com.briledor.android.library.utils.ApplicationsUtils2
import com.briledor.android.library.utils.DeviceUtils
import com.briledor.android.library.utils.ErrorData
import com.briledor.android.library.utils.PermissionsUtils
import com.briledor.android.library.utils.extensions.isKeyboardDownMeasured
import com.briledor.android.library.utils.extensions.isKeyboardUpMeasured
import com.briledor.android.library.utils.extensions.isPhone
import com.briledor.android.library.utils.extensions.normalize
import com.briledor.android.modules.contacts.R
import com.briledor.android.modules.contacts.databinding.ContactsModuleFragmentContactsListBinding
import com.briledor.android.modules.contacts.model.AndroidContact2
import com.briledor.android.modules.contacts.model.ContactAccount
import com.briledor.android.modules.contacts.ui.details.ContactDetailsActivity
import com.briledor.android.modules.contacts.ui.details.SimpleDividerItemDecoration
import com.briledor.android.modules.contacts.ui.list.model.FavoriteContacts
import com.briledor.android.modules.contacts.ui.list.view.ContactLineItemView
import com.briledor.android.modules.contacts.ui.list.view.FavoriteContactsLineItemView
import timber.log.Timber

open class ContactsListFragment : BriledorFragment(),
    ContactSearchBarView.Listener,
    FavoriteContactsLineItemView.Listener,
    BriledorScrollBar.Listener {

    private var _binding: ContactsModuleFragmentContactsListBinding? = null
    /**
     * Non-null only between onViewCreated and onDestroyView; reading it outside that window
     * throws. The observers below are tied to viewLifecycleOwner, so they stop before the binding
     * is cleared.
     */
    private val binding get() = _binding!!

    /**
     * The same Config is handed to the view model in onCreate.
     */
    override val config: Config = Config(R.layout.contacts_module_fragment_contacts_list)

    /**
     * isFavoriteContactsVisible gates the favorites row, isLastNameFirst drives the name order of
     * contact lines, and invalidateList becomes forceNotify in adapter.update. Here
     * contactsAccounts and askPermissions only reach the view model.
     */
    data class AdditionalConfig(
        val isFavoriteContactsVisible: Boolean = true,
        val isLastNameFirst: Boolean = false,
        val contactsAccounts: List<ContactAccount>? = null,
        val invalidateList: Boolean = false,
        // whether the user should be asked for permissions
        val askPermissions: Boolean = true,
    )

    /**
     * The setter forwards to viewModel, which is lateinit and set in onCreate. Values set before
     * then are only kept here and pushed by onCreate instead.
     */
    var additionalConfig = AdditionalConfig()
        set(value) {
            Timber.e("ContactsListFragment: SET=${value}")
            field = value
            // Without this check, reading the lateinit viewModel before onCreate would throw
            // UninitializedPropertyAccessException.
            if (::viewModel.isInitialized) viewModel.fragmentAdditionalConfig = value
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each onCreate builds a new view model instance directly from the activity's application.
        viewModel = ContactsListViewModel(
            application = requireActivity().application
        )
        viewModel.fragmentConfig = config
        viewModel.fragmentAdditionalConfig = additionalConfig
        // Paired with unregisterLifecycle in onDestroy.
        viewModel.registerLifecycle(lifecycle)
    }

    /**
     * Assigned only in onCreate, so every member that reads it must run after that.
     */
    private lateinit var viewModel: ContactsListViewModel

    // Listener for the contact lines; its name order follows the additional config only
    private val itemViewListener = object : ContactLineItemView.Listener {
        override fun isLastNameFirst(): Boolean = additionalConfig.isLastNameFirst

        override fun onLineContactItemClick(
            contactLineItemView: ContactLineItemView,
            androidContact: AndroidContact2
        ) {
            // Contacts with a null id do nothing. On tablets the details screen is opened with
            // allowNavigation set to false.
            androidContact.id?.let {
                ContactDetailsActivity.startContactDetails(
                    context = requireContext(), contactId = it,
                    allowNavigation = !DeviceUtils.isTablet(requireContext())
                )
            }
        }

        override fun onLineContactItemFavoriteClick(
            contactLineItemView: ContactLineItemView,
            androidContact: AndroidContact2
        ) {
            // The favorite state lives in the view model; the adapter is not changed here.
            viewModel.invertFavoriteContact(androidContact)
        }
    }

    /**
     * Built at field initialisation, before any view exists, so it outlives view recreation. The
     * fragment is passed as the second listener because it implements
     * FavoriteContactsLineItemView.Listener.
     */
    private val adapter = BaseAdapter2(
        ContactLineItemView::class.java,
        FavoriteContactsLineItemView::class.java,
        DummyItemView::class.java,
        itemViewListener = itemViewListener,
        itemView2Listener = this
    )

    // 42: loading, 43: error, 44: data ok
    private var currentScene = ContactsListViewModel.SCENE_LOADING

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binds to the view the fragment has already inflated rather than inflating a new one.
        _binding = ContactsModuleFragmentContactsListBinding.bind(view)
        binding.contactsMainRecyclerView.layoutManager = LinearLayoutManager(context)
        binding.contactsMainRecyclerView.addItemDecoration(SimpleDividerItemDecoration(context))
        binding.contactsMainRecyclerView.adapter = adapter
        binding.searchMainContactsContactSearchBarView.listener = this
        // The search bar is given the list it sits over.
        binding.searchMainContactsContactSearchBarView.attachedRecyclerView =
            binding.contactsMainRecyclerView
        // The button starts as add contact; onSearchBarText swaps it for a close icon while there
        // is search text.
        binding.searchMainContactsContactSearchBarView.additionalButtonIcon =
            com.briledor.android.library.R.drawable.ic_add_contact_blue_48dp
        binding.searchMainContactsContactSearchBarView.setAdditionalButtonText(R.string.contacts_add_contact_button_text)
        // On phones the separate search button is hidden and a hint is shown instead.
        if (isPhone) {
            binding.searchMainContactsContactSearchBarView.searchButtonVisible = false
            binding.searchMainContactsContactSearchBarView.searchHint =
                getString(com.briledor.android.library.R.string.common_search)
        }
        binding.contactsMainBriledorScrollBar.listener = this
        // The scrollbar tracks this list; its entries come from attachData in the contacts
        // observer and are labelled by getScrollBarItemName.
        binding.contactsMainBriledorScrollBar.attachRecyclerView(
            binding.contactsMainRecyclerView
        )

        // The view model decides what to do from the error id the view currently shows.
        binding.errorContactsMainErrorView.setOnErrorViewClickListener {
            viewModel.handleErrorClick(binding.errorContactsMainErrorView.errorId)
        }
        // currentScene is stored first so isListEmpty can answer the search bar. Each branch sets
        // all four views, so no view keeps the state of an earlier scene; any other value only
        // updates currentScene.
        viewModel.scene.observe(viewLifecycleOwner) { scene ->
            currentScene = scene
            when (scene) {
                ContactsListViewModel.SCENE_LOADING -> {
                    binding.progressContactsMainProgressBar.visibility = View.VISIBLE
                    binding.contactsMainRecyclerView.visibility = View.GONE
                    binding.contactsMainBriledorScrollBar.isVisible = false
                    binding.errorContactsMainErrorView.visibility = View.GONE
                }
                ContactsListViewModel.SCENE_CONTACTS -> {
                    binding.contactsMainRecyclerView.visibility = View.VISIBLE
                    binding.contactsMainBriledorScrollBar.isVisible = true
                    binding.progressContactsMainProgressBar.visibility = View.GONE
                    binding.errorContactsMainErrorView.visibility = View.GONE
                    // Asks for a fresh layout pass now that the list is visible again.
                    binding.contactsMainRecyclerView.requestLayout()
                }
                ContactsListViewModel.SCENE_ERROR -> {
                    binding.errorContactsMainErrorView.visibility = View.VISIBLE
                    binding.contactsMainRecyclerView.visibility = View.GONE
                    binding.contactsMainBriledorScrollBar.isVisible = false
                    binding.progressContactsMainProgressBar.visibility = View.GONE
                }
            }
        }
        viewModel.error.observe(viewLifecycleOwner) { errorData: ErrorData ->
            binding.errorContactsMainErrorView.update(errorData)
        }

        viewModel.uiEvent.observe(viewLifecycleOwner) {
            handleUiEvent(it)
        }

        // contacts.first holds the favorites and contacts.second the other contacts.
        viewModel.contacts.observe(viewLifecycleOwner) { contacts ->

            val favoriteContacts = contacts.first.toList()
            // The row shows when there is no search text or some favorites match, there are
            // non-favorite contacts, and the config allows it. Search "bo" with no matching
            // favorites gives false. Empty search, no favorites and 5 others gives true, so the
            // row shows with no favorites. No non-favorites hides it even if favorites exist.
            val shouldShowFavoriteContactsLineItem = (
                    viewModel.searchText.isNotEmpty().not()
                            || contacts.first.isNotEmpty()
                    )
                    && contacts.second.isNotEmpty() // the rest of the contacts not favorite
                    && additionalConfig.isFavoriteContactsVisible

            val favoriteAndroidContact2 = FavoriteContacts(
                favoriteContacts,
                shouldShowFavoriteContactsLineItem
            )

           // update returns the list it now displays; invalidateList forces a full notify.
           val list =  adapter.update(
                contacts.second,
                favoriteAndroidContact2,
                forceNotify = additionalConfig.invalidateList
            )

            // The scrollbar receives the same list the adapter shows, so its entries line up with
            // adapter positions. getScrollBarItemName treats these items as either
            // FavoriteContacts or AndroidContact2.
            binding.contactsMainBriledorScrollBar.attachData(list as List<BriledorScrollBar.ListItem>)

        }

    }

    override fun onResume() {
        super.onResume()
        // Runs the keyboard check again each time the fragment resumes.
        handleKeyboardState()
    }

    override fun onDestroyView() {
        // Detached first so the RecyclerView, which dies with the view, drops its reference to the
        // adapter that the fragment keeps.
        binding.contactsMainRecyclerView.adapter = null
        _binding = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Undoes registerLifecycle from onCreate.
        viewModel.unregisterLifecycle(lifecycle)
    }

    private fun handleKeyboardState() {
        // Both flags are nullable and compared to true, so an unmeasured keyboard state leaves the
        // scrollbar unchanged.
        // On resume this reconciles the scrollbar with the measured keyboard. A down keyboard
        // turns THREE_LETTERS into ONE_LETTER, an up keyboard turns TWO_LETTERS into
        // THREE_LETTERS, and any other pairing is left as is.
        if (
            isKeyboardDownMeasured == true
            && binding.contactsMainBriledorScrollBar.configuration == BriledorScrollBar.Configuration.THREE_LETTERS
        ) {
            binding.contactsMainBriledorScrollBar.configuration =
                BriledorScrollBar.Configuration.ONE_LETTER
        } else if (
            isKeyboardUpMeasured == true
            && binding.contactsMainBriledorScrollBar.configuration == BriledorScrollBar.Configuration.TWO_LETTERS
        ) {
            binding.contactsMainBriledorScrollBar.configuration =
                BriledorScrollBar.Configuration.THREE_LETTERS
        }
    }

    override fun onSearchBarFocusChanged(searchBarView: ContactSearchBarView, hasFocus: Boolean) {
        // The qualified super runs the interface's default body; the fragment adds nothing of its
        // own.
        super<ContactSearchBarView.Listener>.onSearchBarFocusChanged(searchBarView, hasFocus)
    }

    /**
     * Loading and error scenes both count as an empty list for the search bar.
     */
    override fun isListEmpty(searchBarView: ContactSearchBarView): Boolean =
        currentScene != ContactsListViewModel.SCENE_CONTACTS

    override fun onSearchBarText(searchBarView: ContactSearchBarView, searchText: String) {
        if (searchText.isNotEmpty()){
            searchBarView.additionalButtonIcon = com.briledor.android.library.R.drawable.ic_close_blue_48dp
        } else {
            searchBarView.additionalButtonIcon = com.briledor.android.library.R.drawable.ic_add_contact_blue_48dp
        }
        // The view model holds the query; the contacts observer also reads it to decide whether to
        // show the favorites row.
        viewModel.searchText = searchText
    }

    override fun onSearchBarTextValidated(searchBarView: ContactSearchBarView, searchText: String) {
        // do nothing
    }

    /**
     * The same button clears the search while there is text, and otherwise opens the system's
     * new-contact screen.
     */
    override fun onSearchBarAdditionalButtonClick(searchBarView: ContactSearchBarView) {
        if (searchBarView.searchText.isNotEmpty()) {
            searchBarView.clearSearchText()
        } else {
            ApplicationsUtils2.startContactNew(searchBarView.context)
        }
    }

    /**
     * Both branches yield viewModel.isLastNameFirst: when the two differ it is returned directly,
     * and when they match the config value is equal to it. For example, view model true and config
     * false gives true. getScrollBarItemName uses this result, while the contact lines read
     * additionalConfig only.
     */
    override fun isLastNameFirst(): Boolean {
        return if (viewModel.isLastNameFirst != additionalConfig.isLastNameFirst) {
            viewModel.isLastNameFirst
        } else {
            additionalConfig.isLastNameFirst
        }
    }

    /**
     * Same rules as a contact line click: a null id does nothing, and tablets get allowNavigation
     * false.
     */
    override fun onClickOnFavoriteContact(favoriteAndroidContact: AndroidContact2) {
        favoriteAndroidContact.id?.let {
            ContactDetailsActivity.startContactDetails(
                context = requireContext(), contactId = it,
                allowNavigation = !DeviceUtils.isTablet(requireContext())
            )
        }
    }


    /**
     * handleKeyboardState moves the scrollbar the same way on resume, but only from TWO_LETTERS.
     */
    override fun onKeyboardUp() {
        binding.contactsMainBriledorScrollBar.configuration =
            BriledorScrollBar.Configuration.THREE_LETTERS
    }

    /**
     * handleKeyboardState moves the scrollbar the same way on resume, but only from THREE_LETTERS.
     */
    override fun onKeyboardDown() {
        binding.contactsMainBriledorScrollBar.configuration =
            BriledorScrollBar.Configuration.ONE_LETTER
    }


    /**
     * Gives each scrollbar entry its label text. The favorites row is always "Aa". A contact uses
     * its full name in the order given by isLastNameFirst, lowercased and normalized. "Bob Ray"
     * gives "bob ray", while a blank name or one starting with "+" gives "Zzzz".
     */
    override fun getScrollBarItemName(
        context: Context,
        listItem: BriledorScrollBar.ListItem
    ): CharSequence =
        when (listItem) {
            is FavoriteContacts -> {
                "Aa"
            }
            else -> {
                (listItem as AndroidContact2).let { contact ->
                    (if (isLastNameFirst().not()) contact.names?.namesByFirstName
                    else contact.names?.namesByLastName).orEmpty().lowercase().normalize()
                }.let { name ->
                    if (name.isBlank()) {
                        // return something that will be shown below every names in the list
                        "Zzzz"
                    } else {
                        // Only names whose first character is a lowercase ASCII letter or a digit
                        // keep their own text; the check runs after lowercasing, so "Bob" passes
                        // as "bob".
                        if (name.first() in 'a'..'z') {
                            name.normalize()
                        } else if (name.first() in '0'..'9') {
                            name.normalize()
                        } else {
                            // return something that will be shown below the a-z letters in the list
                            "Zzzz"
                        }
                    }
                }
            }
        }


    /**
     * Each event from the view model is handled once here, on the main thread through the LiveData
     * observer.
     */
    private fun handleUiEvent(uiEvent: ContactsListViewModel.UiEvent) {
        when (uiEvent) {
            is ContactsListViewModel.UiEvent.AskPermissions ->
                PermissionsUtils.requestPermissions(
                    this,
                    100,
                    *uiEvent.permissions
                )
            is ContactsListViewModel.UiEvent.ShowErrorDialog ->
                BasicDialog2.show(
                    context = requireContext(),
                    parentFragment = null,
                    message = uiEvent.error.text(requireContext()),
                    confirmButton = uiEvent.error.buttonText(requireContext())
                )
            is ContactsListViewModel.UiEvent.InvalidateContactList -> {
            }
            is ContactsListViewModel.UiEvent.UpdateContact -> {
                // Rebinds only the row of the given contact instead of the whole list.
                adapter.notifyItemChanged(uiEvent.androidContact)
            }
        }
    }


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // The result is first passed to PermissionsUtils, and only while an activity is attached.
        // Request code 100 is the one used in handleUiEvent.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        activity?.let {
            PermissionsUtils.handlePermissionsResult(
                it,
                requestCode,
                permissions,
                grantResults
            )
        }
        // The view model always receives the raw result, even when the fragment is detached.
        viewModel.handlePermissionsResult2(requestCode, permissions, grantResults)
    }

    /**
     * Rebinds every row without new data, so rows whose text depends on additionalConfig, such as
     * name order through itemViewListener, are redrawn.
     */
    fun updateUi() {
        adapter.notifyDataSetChanged()
    }
}
