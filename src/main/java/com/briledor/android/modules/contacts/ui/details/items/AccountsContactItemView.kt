/*
 * Renders an accounts row as a spinner of contact accounts and reports the user's choice. update
 * caches the item's account list, installs a fresh adapter and moves the spinner to the selected
 * account. Spinner callbacks then map the reported position back through the cached list and pass
 * the account to listener. Positions are resolved only after update has cached a list, and nothing
 * is reported while listener is null.
 */
package com.briledor.android.modules.contacts.ui.details.items

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import androidx.constraintlayout.widget.ConstraintLayout
import com.briledor.android.library.components.recycler_view.neww.ItemView2
import com.briledor.android.modules.contacts.databinding.ContactsAppViewDetailItemAccountsBinding
import com.briledor.android.modules.contacts.model.ContactAccount
import com.briledor.android.modules.contacts.ui.details.items.contactaccount.AccountsContactItemAdapter

class AccountsContactItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(
    context,
    attrs,
    defStyleAttr
),
    AdapterView.OnItemSelectedListener {

    interface Listener : ItemView2.Listener {
        fun onContactAccountSelected(
            accountsContactItemView: AccountsContactItemView,
            contactAccount: ContactAccount
        )

    }

    var listener: Listener? = null

    /**
     * Stays null until the first update, so onItemSelected ignores any callback that arrives
     * before then.
     */
    private var contactAccounts: List<ContactAccount>? = null
    private val binding = ContactsAppViewDetailItemAccountsBinding.inflate(
        LayoutInflater.from(context),
        this
    )

    init {
        // The view is its own spinner listener, so selection events arrive at onItemSelected
        // below.
        binding.accountContactItemSpinner.onItemSelectedListener = this
    }

    fun update(accountsContactItem: AccountsContactItem) {
        contactAccounts = accountsContactItem.contactAccounts
        // Each update replaces the adapter rather than changing the existing one.
        binding.accountContactItemSpinner.adapter =
            AccountsContactItemAdapter(accountsContactItem.contactAccounts)
        // Gives -1 when the selected account is not in the list. For example, with accounts [A, B,
        // C] and B selected, the index is 1.
        val selectedIndex =
            accountsContactItem.contactAccounts.indexOf(accountsContactItem.selectedContactAccount)
        binding.accountContactItemSpinner.setSelection(selectedIndex)
    }


    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // getOrNull returns null for a null list or an out-of-range position, so no listener call
        // is made in those cases.
        val selectedContactAccount = contactAccounts?.getOrNull(position)
        selectedContactAccount?.let { listener?.onContactAccountSelected(this, it) }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {

    }
}
