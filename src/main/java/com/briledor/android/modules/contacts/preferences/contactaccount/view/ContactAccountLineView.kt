/*
 * Shows one row for a contact account, with a label, a contact count, a checkbox and an icon. The
 * icon comes from the authenticator that AccountManager reports for the account type. Ticking the
 * checkbox writes the new state back into the bound model and passes that model to the listener.
 * The model object is shared, so the view model's saved selection sees these changes directly.
 */
package com.briledor.android.modules.contacts.preferences.contactaccount.view

import android.accounts.Account
import android.accounts.AccountManager
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import com.briledor.android.library.components.recycler_view.neww.ItemView2
import com.briledor.android.library.utils.extensions.string
import com.briledor.android.modules.contacts.R
import com.briledor.android.modules.contacts.databinding.ContactsModViewContactAccountLineBinding
import com.briledor.android.modules.contacts.preferences.contactaccount.model.ContactAccountViewData

class ContactAccountLineView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ItemView2<ContactAccountViewData, ContactAccountLineView.Listener>(context, attrs, defStyleAttr) {

    /**
     * Passing this as the parent attaches the inflated layout directly to this view.
     */
    private val binding = ContactsModViewContactAccountLineBinding.inflate(LayoutInflater.from(context), this)

    init {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // This listener fires only when the checked state actually changes, and that includes the
        // isChecked assignment at the end of update. It can therefore run during binding as well
        // as on taps.
        binding.selectedContactAccountCheckBox.setOnCheckedChangeListener { _, isChecked ->
            model?.let { model ->
                model.isSelected = isChecked
                listener?.onContactAccountSelected(model)
            }
        }
    }

    override fun update(model: ContactAccountViewData) {
        super.update(model)

        val contactAccount = model.contactAccount
        val accountManager = AccountManager.get(context)
        // The lookup returns an empty array when no account of this type is registered.
        val accounts = accountManager.getAccountsByType(contactAccount.type)
        // The icon comes from the first registered account of this type. When there is no such
        // account, or no authenticator matches the type, the placeholder icon is shown.
        accounts.firstOrNull()?.let { account ->
            getIconForAccount(account, accountManager)
        }?.let { icon ->
            binding.iconContactAccountImageView.setImageDrawable(icon)
        } ?: run {
            binding.iconContactAccountImageView.setImageResource(R.drawable.contacts_mod_ic_contact_accounts_no_icon_accounts)
        }
        // Device accounts all share one label, and any other account shows its own name.
        binding.labelContactAccountTextView.text = if (contactAccount.isDevice) context.string(com.briledor.android.library.R.string.common_device) else contactAccount.name
        // The text is the raw count with a fixed suffix, so 3 becomes "3 contact(s)".
        binding.infoContactAccountTextView.text = "${model.contactCount} contact(s)"
        binding.selectedContactAccountCheckBox.isChecked = model.isSelected
    }

    /**
     * Returns null when no authenticator has this account type or when its icon cannot be loaded.
     */
    private fun getIconForAccount(account: Account, accountManager: AccountManager): Drawable? {
        val authenticators = accountManager.authenticatorTypes
        val packageManager = context.packageManager

        // The first authenticator with a matching type wins. Passing null as the application info
        // lets PackageManager resolve the icon by package name.
        return authenticators.firstOrNull { it.type == account.type }?.let { authenticator ->
            packageManager.getDrawable(authenticator.packageName, authenticator.iconId, null)
        }
    }

    interface Listener : ItemView2.Listener {
        fun onContactAccountSelected(data: ContactAccountViewData)
    }

}
