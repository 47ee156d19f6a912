/*
 * Shows the contact accounts as a selectable list, with a toolbar to cancel or confirm, and
 * returns the chosen accounts to the hosting activity. State lives in a view model scoped to the
 * activity. The fragment observes its account list to refill the adapter, and its UI events to
 * either redraw the list or finish with a result. Row selections and the confirm button are
 * forwarded to the view model, and the hosting activity passes the launch extras in through
 * handleActivityIntent.
 */
package com.briledor.android.modules.contacts.preferences.contactaccount

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager

import com.briledor.android.library.components.fragments.BriledorFragment
import com.briledor.android.library.components.recycler_view.neww.BaseAdapter2
import com.briledor.android.library.components.recycler_view.neww.DummyItem
import com.briledor.android.library.components.recycler_view.neww.DummyItemView
import com.briledor.android.library.components.toolbar.ToolbarItemView
import com.briledor.android.modules.contacts.R
import com.briledor.android.modules.contacts.databinding.ContactsModFragmentDisplayedContactAccountsBinding
import com.briledor.android.modules.contacts.preferences.contactaccount.model.ContactAccountViewData
import com.briledor.android.modules.contacts.preferences.contactaccount.view.ContactAccountLineView

class DisplayedContactAccountsFragment :
    BriledorFragment(),
    ToolbarItemView.Listener,
    ContactAccountLineView.Listener {
    override val config: Config
        get() = Config(
            contentLayoutId = R.layout.contacts_mod_fragment_displayed_contact_accounts,
            hasToolbar = true,
            isOpenExitOptionDisabled = true
        )

    /**
     * Scoped to the hosting activity, so the same instance survives when this fragment's view is
     * recreated.
     */
    private val viewModel: DisplayedContactAccountsFragmentViewModel2 by activityViewModels()
    private var _binding: ContactsModFragmentDisplayedContactAccountsBinding? = null
    /**
     * Valid only between onViewCreated and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!
    /**
     * Held as a field, so it exists before the view and after it. The header and footer slots are
     * filled with the dummy types.
     */
    private val adapter = BaseAdapter2<
        ContactAccountViewData,
        ContactAccountLineView.Listener,
        ContactAccountLineView,
        DummyItem,
        DummyItemView.Listener,
        DummyItemView,
        DummyItem,
        DummyItemView.Listener,
        DummyItemView
    >(
        contactViewClass = ContactAccountLineView::class.java,
        headerItemViewClass = DummyItemView::class.java,
        footerItemViewClass = DummyItemView::class.java,
        this
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel.apply {
            registerLifecycle(lifecycle)

            // These observers follow the fragment's lifecycle rather than the view's. That works
            // because the adapter they feed is a field and does not depend on the view.
            contactAccounts.observe(this@DisplayedContactAccountsFragment) {
                adapter.update(it)
            }
            uiEvent.observe(this@DisplayedContactAccountsFragment) {
                handleUiEvent(it)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        _binding = ContactsModFragmentDisplayedContactAccountsBinding.bind(
            // Use the container's first child if there is one
            containerView?.getChildAt(0) ?: view
        )

        briledorToolbarView?.apply {
            title = R.string.contacts_mod_displayed_contact_accounts_title
            addReturnToolbarItem(
                0,
                titleResId = com.briledor.android.library.R.string.common_cancel
            )
            addEndToolbarItem(
                item = ToolbarItemView.Item(
                    id = 1,
                    image = R.drawable.contacts_mod_ic_contact_accounts_validation,
                    title = com.briledor.android.library.R.string.common_valid,
                    listener = this@DisplayedContactAccountsFragment
                )
            )
        }

        binding.contactAccountsRecyclerView.apply {
            adapter = this@DisplayedContactAccountsFragment.adapter
            layoutManager = LinearLayoutManager(requireContext())
        }
    }

    override fun onDestroyView() {
        // Detaching the adapter lets the RecyclerView be released while the adapter field lives on
        // with the fragment.
        binding.contactAccountsRecyclerView.adapter = null
        _binding = null

        super.onDestroyView()
    }

    fun handleActivityIntent(intent: Intent) {
        // extras can be null and is passed on unchanged.
        viewModel.handleIntentExtra(intent.extras)
    }

    private fun handleUiEvent(event: DisplayedContactAccountsFragmentViewModel2.UiEvent) {
        when (event) {
            is DisplayedContactAccountsFragmentViewModel2.UiEvent.FinishForResult -> {
                // The result extra is a String array from toTypedArray, while start sends an
                // ArrayList under the same key, so the caller must read the result as an array.
                Intent()
                    .apply {
                        putExtra(
                            DisplayedContactAccountsActivity2.EXTRA_SELECTED_CONTACT_ACCOUNT_TYPES,
                            event.contactAccounts.toTypedArray()
                        )
                    }
                    .let {
                        activity?.setResult(Activity.RESULT_OK, it)
                        activity?.finish()
                    }
            }
            is DisplayedContactAccountsFragmentViewModel2.UiEvent.InvalidateContactAccountList -> {
                // Rebinds every row without a new list arriving from contactAccounts.
                adapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Every click routed here saves, whatever the value of item.id. The confirm item with id 1 is
     * the one that registers this fragment as its listener.
     */
    override fun onToolbarItemClick(toolbarItemView: ToolbarItemView, item: ToolbarItemView.Item) {
        viewModel.saveSelectedContactAccounts()
    }

    override fun onContactAccountSelected(contactAccountViewData: ContactAccountViewData) {
        viewModel.checkSelectedContactAccounts()
    }
}
