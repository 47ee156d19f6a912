/*
 * Shows the device contacts in a RecyclerView with a favorites row, a letter scroll bar, search
 * and a new-contact toolbar button, all driven by a ContactsListViewModel. onCreate builds the
 * view model and passes it both configs before registering it with the fragment lifecycle.
 * onViewCreated binds the layout and subscribes to the scene, error, UI event and contacts
 * LiveData. Each contacts emission becomes a FavoriteContacts header plus the contact list, both
 * fed into one adapter that outlives the view. Clicks, favorite toggles, search text and
 * permission results go to the view model or open contact screens, and the view model answers
 * through the observed streams.
 */
package com.briledor.android.modules.contacts.ui.list.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.briledor.android.library.components.fragments.BriledorFragment
import com.briledor.android.library.components.recycler_view.neww.BaseAdapter2
import com.briledor.android.library.components.recycler_view.neww.DummyItem
import com.briledor.android.library.components.recycler_view.neww.DummyItemView
import com.briledor.android.library.components.scrollbar.BriledorScrollBar
import com.briledor.android.library.components.toolbar.SearchView
import com.briledor.android.library.components.toolbar.ToolbarItemView
import com.briledor.android.library.ui.dialog.BasicDialog2
import com.briledor.android.library.utils.ApplicationsUtils2
import com.briledor.android.library.utils.DeviceUtils
import com.briledor.android.library.utils.PermissionsUtils
import com.briledor.android.library.utils.extensions.normalize
import com.briledor.android.modules.contacts.R
import com.briledor.android.modules.contacts.databinding.ContactsModuleFragmentContactsListNewDesignBinding
import com.briledor.android.modules.contacts.model.AndroidContact2
import com.briledor.android.modules.contacts.ui.details.SimpleDividerItemDecoration
import com.briledor.android.modules.contacts.ui.list.model.FavoriteContacts
import com.briledor.android.modules.contacts.ui.list.view.ContactLineItemView
import com.briledor.android.modules.contacts.ui.list.view.FavoriteContactsLineItemView
import java.util.Locale

open class ContactsListNewDesignFragment :
    BriledorFragment(),
    ContactLineItemView.Listener,
    FavoriteContactsLineItemView.Listener,
    BriledorScrollBar.Listener,
    SearchView.Listener,
    ToolbarItemView.Listener {

    /**
     * Passed unchanged to the view model in onCreate, so the layout and toolbar settings are known
     * there too.
     */
    override val config: Config = Config(
        layoutResId = R.layout.contacts_module_fragment_contacts_list_new_design,
        hasToolbar = true,
    )
    private lateinit var viewModel: ContactsListViewModel
    /**
     * The setter forwards to viewModel, which is set in onCreate. A value assigned earlier is only
     * kept here and pushed by onCreate. The initial default value does not pass through the
     * setter.
     */
    open var additionalConfig: ContactsListFragment.AdditionalConfig =
        ContactsListFragment.AdditionalConfig()
        set(value) {
            field = value
            if (::viewModel.isInitialized) viewModel.fragmentAdditionalConfig = value
        }

    //
    // UI
    //
    private var _binding: ContactsModuleFragmentContactsListNewDesignBinding? = null
    /**
     * Created with the fragment rather than the view, so the same adapter and its items survive
     * view recreation and are reattached in onViewCreated.
     */
    private val adapter = BaseAdapter2<
            AndroidContact2, ContactLineItemView.Listener, ContactLineItemView,
            FavoriteContacts, FavoriteContactsLineItemView.Listener, FavoriteContactsLineItemView,
            DummyItem, DummyItemView.Listener, DummyItemView>(
        ContactLineItemView::class.java,
        FavoriteContactsLineItemView::class.java,
        DummyItemView::class.java,
        this,
        this)
    /**
     * Valid only between the bind in onViewCreated and the reset in onDestroyView; any access
     * outside that window throws.
     */
    private val binding get() = _binding!!

    //
    // LC & set up methods
    //
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Every other method touches viewModel, so nothing may call them before this line; the
        // additionalConfig setter checks isInitialized for exactly that reason.
        viewModel = ContactsListViewModel(requireActivity().application)
        viewModel.fragmentConfig = config
        viewModel.fragmentAdditionalConfig = additionalConfig
        // Both configs are assigned before registration, so lifecycle callbacks in the view model
        // already see them.
        viewModel.registerLifecycle(lifecycle = lifecycle)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        _binding = ContactsModuleFragmentContactsListNewDesignBinding.bind(view)
        binding.contactsMainRecyclerView.layoutManager = LinearLayoutManager(context)
        binding
            .contactsMainRecyclerView
            .addItemDecoration(SimpleDividerItemDecoration(context, DividerItemDecoration.VERTICAL, true))
        // Must be set after the layout manager and the decoration so the first layout pass uses
        // both.
        binding.contactsMainRecyclerView.adapter = adapter

        binding
            .contactsMainBriledorScrollBar
            .setListener(listener = this)
        // The scroll bar listens to this RecyclerView's scrolling and is given its items later
        // through attachData in the contacts observer.
        binding
            .contactsMainBriledorScrollBar
            .attachRecyclerView(recyclerView = binding.contactsMainRecyclerView)

        binding.errorContactsMainErrorView.setOnErrorViewClickListener {
            // errorId is read from the view at click time, so it matches the last error passed to
            // update below.
            viewModel.handleErrorClick(errorId = binding.errorContactsMainErrorView.errorId)
        }

        // Scene values: 44 = list, 43 = error, 42 = loading
        viewModel.scene.observe(viewLifecycleOwner) { newScene ->

            when (newScene) {
                // Each branch makes exactly one of the list (with its scroll bar), the error view
                // or the progress bar visible. A scene value matching no branch leaves visibility
                // as it was.
                ContactsListViewModel.SCENE_CONTACTS -> {
                    binding.contactsMainRecyclerView.visibility = View.VISIBLE
                    binding.contactsMainBriledorScrollBar.visibility = View.VISIBLE

                    binding.progressContactsMainProgressBar.visibility = View.GONE
                    binding.errorContactsMainErrorView.visibility = View.GONE
                }
                ContactsListViewModel.SCENE_ERROR -> {
                    binding.errorContactsMainErrorView.visibility = View.VISIBLE

                    binding.contactsMainRecyclerView.visibility = View.GONE
                    binding.contactsMainBriledorScrollBar.visibility = View.GONE
                    binding.progressContactsMainProgressBar.visibility = View.GONE
                }
                ContactsListViewModel.SCENE_LOADING -> {
                    binding.progressContactsMainProgressBar.visibility = View.VISIBLE

                    binding.contactsMainRecyclerView.visibility = View.GONE
                    binding.contactsMainBriledorScrollBar.visibility = View.GONE
                    binding.errorContactsMainErrorView.visibility = View.GONE
                }
            }
        }

        // This only changes the error view's content; whether it is shown is decided by the scene
        // observer.
        viewModel.error.observe(viewLifecycleOwner) { error ->
            binding.errorContactsMainErrorView.update(error!!)
        }

        viewModel.uiEvent.observe(viewLifecycleOwner) { uiEvent ->
            handleUiEvent(uiEvent!!)
        }

        viewModel.contacts.observe(viewLifecycleOwner) {
            val favoriteContacts = FavoriteContacts(
                favoriteContacts = it.first.toList(),
                isVisible = (viewModel.searchText.isEmpty() || it.first.isNotEmpty()) &&
                        it.second.isNotEmpty() && additionalConfig.isFavoriteContactsVisible)
            // invalidateList comes from additionalConfig, which a subclass can set when the name
            // order changes so the adapter redraws every row.
            val items = adapter.update(
                list = it.second,
                extra = favoriteContacts,
                invalidateList = additionalConfig.invalidateList)
            // Every item returned by update must implement BriledorScrollBar.ListItem. Otherwise
            // the scroll bar fails when it reads an item.
            @Suppress("UNCHECKED_CAST")
            binding.contactsMainBriledorScrollBar.attachData(items as List<BriledorScrollBar.ListItem>)
        }

        // When the fragment has no toolbar view, neither the search field nor the new-contact item
        // is added.
        getBriledorToolbarView()?.apply {

            setSearchView(
                listener = this@ContactsListNewDesignFragment,
                iconId = com.briledor.android.library.R.drawable.ic_contacts_light_24)

            addEndToolbarItem(
                item = ToolbarItemView.Item(
                    id = TOOLBAR_ID_NEW_CONTACT,
                    title = R.string.contacts_module_new_contact,
                    image = com.briledor.android.library.R.drawable.ic_baseline_contact_add_dark_24,
                    listener = this@ContactsListNewDesignFragment))
        }
    }

    override fun onDestroyView() {
        // Detaching the adapter here stops the long-lived adapter from keeping the destroyed
        // RecyclerView alive.
        binding.contactsMainRecyclerView.adapter = null
        _binding = null

        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering follows super.onDestroy, mirroring the registration done in onCreate.
        viewModel.unregisterLifecycle(lifecycle = lifecycle)
    }

    //
    // Contact line item view listener impl
    //
    override fun onLineContactItemClick(contactLineItemView: ContactLineItemView, androidContact: AndroidContact2) {

        val contactId = androidContact.id
        // Contacts without an id cannot be opened, so clicks on them are ignored.
        if (contactId != null) {
            ApplicationsUtils2.startContactDetails(context = requireContext(),
                contactId = contactId,
                isPhone = DeviceUtils.isPhone(requireContext()))
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onLineContactItemFavoriteClick(contactLineItemView: ContactLineItemView, androidContact: AndroidContact2) {
        // The adapter is not touched here; any refresh has to arrive through the observed LiveData
        // or a UiEvent.
        viewModel.invertFavoriteContact(androidContact)
    }

    //
    // Favorite contact item listener
    //
    override fun isLastNameFirst() = viewModel.isLastNameFirst.let {
        // When the two flags differ the view model's value is returned, and when they match the
        // config value is the same Boolean, so the result always equals viewModel.isLastNameFirst.
        if (it != additionalConfig.isLastNameFirst) {
            it
        } else {
            additionalConfig.isLastNameFirst
        }
    }

    override fun onClickOnFavoriteContact(favoriteAndroidContact: AndroidContact2) {

        val contactId = favoriteAndroidContact.id
        if (contactId != null) {
            ApplicationsUtils2.startContactDetails(context = requireContext(),
                contactId = contactId,
                isPhone = DeviceUtils.isPhone(requireContext()))
        }
    }

    //
    // Scroll bar listener impl.
    //
    override fun onKeyboardUp() {
        // With the keyboard up the scroll bar switches to three-letter labels, and with it down to
        // one letter.
        binding.contactsMainBriledorScrollBar.setConfiguration(
            BriledorScrollBar.Configuration.THREE_LETTERS)
    }

    override fun onKeyboardDown() {
        binding.contactsMainBriledorScrollBar.setConfiguration(
            BriledorScrollBar.Configuration.ONE_LETTER)
    }

    override fun getScrollBarItemName(context: Context, listItem: BriledorScrollBar.ListItem): CharSequence {

        // The favorites header always sorts under the fixed label "Aa". Every other item is cast
        // to AndroidContact2 and fails if it is anything else.
        if (listItem is FavoriteContacts) return "Aa"
        else {
            // The label follows the displayed name order, so sorting by last name labels "Ann Lee"
            // by "lee".
            val name = if (!isLastNameFirst()) {
                (listItem as AndroidContact2).names?.namesByFirstName ?: ""
            }
            else {
                (listItem as AndroidContact2).names?.namesByLastName ?: ""
            }

            return name.lowercase(Locale.ROOT).normalize().let {

                // Only names starting with a-z or 0-9 after lowercasing and normalize keep their
                // own label. Missing names, blank names and names such as "#work" all fall under
                // "Zzzz".
                if (!it.isBlank()) {

                    if (it.first() in 'a'..'z') it.normalize()
                    else if (it.first() in '0'..'9') it.normalize()
                    else "Zzzz"
                }
                else "Zzzz"
            }
        }
    }

    //
    // Handle UI event
    //
    private fun handleUiEvent(uiEvent: ContactsListViewModel.UiEvent) = when (uiEvent) {
        is ContactsListViewModel.UiEvent.AskPermissions -> {
            // Request code 100 is the code that the permission result is later handled under, both
            // by PermissionsUtils and by the view model.
            PermissionsUtils.requestPermissions(
                this,
                100,
                *uiEvent.permissions)
        }
        is ContactsListViewModel.UiEvent.InvalidateContactList -> {
            adapter.notifyDataSetChanged()
        }
        is ContactsListViewModel.UiEvent.ShowErrorDialog -> {
            BasicDialog2.show(
                context = requireContext(),
                message = uiEvent.error.text(requireContext()),
                negativeText = uiEvent.error.buttonText(requireContext())
            )
        }
        is ContactsListViewModel.UiEvent.UpdateContact -> {
            // Refreshes only the row bound to that contact instead of the whole list.
            adapter.notifyItemChanged(uiEvent.androidContact)
        }
    }

    //
    // Request permission results managing
    //
    @SuppressLint("NotifyDataSetChanged")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // The utility call is skipped when the fragment is detached, but the view model is still
        // told the result below.
        activity?.let {
            PermissionsUtils.handlePermissionsResult(
                it,
                requestCode,
                permissions,
                grantResults)
        }

        viewModel.handlePermissionsResult2(
            requestCode,
            permissions,
            grantResults)
    }

    /**
     * Rebinds every current row from the adapter's existing items; no new data is loaded.
     */
    fun updateUi() {
        adapter.notifyDataSetChanged()
    }

    override fun onSearchViewText(searchView: SearchView, searchText: String) {
        super.onSearchViewText(searchView, searchText)

        // The view model filters with this text, and the contacts observer reads it again to
        // decide whether favorites are shown.
        viewModel.searchText = searchText
    }

    //
    // Toolbar item view listener
    //
    override fun onToolbarItemClick(toolbarItemView: ToolbarItemView, item: ToolbarItemView.Item) {
        // Only the new-contact item added in onViewCreated is handled; clicks on any other toolbar
        // item are ignored.
        if (item.id == TOOLBAR_ID_NEW_CONTACT) {
            ApplicationsUtils2.startContactNew(requireActivity())
        }
    }

    companion object {

        /**
         * Must match the id given to the toolbar item in onViewCreated, because onToolbarItemClick
         * recognises the item only by this value.
         */
        private const val TOOLBAR_ID_NEW_CONTACT = 745
    }
}
