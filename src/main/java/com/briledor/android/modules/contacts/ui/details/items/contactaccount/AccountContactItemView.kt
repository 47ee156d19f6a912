/*
 * Shows one contact account as an icon beside a label, inflating its layout into itself and sizing
 * itself as a horizontal row. update() looks up an installed account of the model's type through
 * AccountManager. It then asks getIconForAccount for the icon of the authenticator registered for
 * that type, and falls back to a fixed drawable when the device holds no account of that type.
 */
package com.briledor.android.modules.contacts.ui.details.items.contactaccount

import android.accounts.Account
import android.accounts.AccountManager
import android.accounts.AuthenticatorDescription
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.briledor.android.library.utils.extensions.newHorizontalLayoutParams
import com.briledor.android.library.utils.extensions.string
import com.briledor.android.modules.contacts.R
import com.briledor.android.modules.contacts.databinding.ContactsAppViewDetailItemAccountBinding
import com.briledor.android.modules.contacts.model.ContactAccount

class AccountContactItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = ContactsAppViewDetailItemAccountBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        layoutParams = newHorizontalLayoutParams()
    }

    fun update(model: ContactAccount) {
        val accountManager = AccountManager.get(context)
        val accounts = accountManager.getAccountsByType(model.type)
        // Only the first account is used, and getIconForAccount matches on the account type alone,
        // so any other account of the same type would give the same icon.
        val firstAccount = accounts.firstOrNull()
        if (firstAccount == null) {
            binding.accountContactItemImageView.setImageResource(R.drawable.contacts_mod_ic_contact_accounts_no_icon_accounts)
        } else {
            binding.accountContactItemImageView.setImageDrawable(getIconForAccount(firstAccount, accountManager))
        }
        // Device-local accounts show a shared localized label in place of model.name.
        binding.accountContactItemTextView.text = if (model.isDevice)
            context.string(com.briledor.android.library.R.string.common_device)
        else
            model.name
    }

    // Internals
    private fun getIconForAccount(account: Account, accountManager: AccountManager): Drawable? {
        val descriptions: Array<AuthenticatorDescription> = accountManager.authenticatorTypes
        val packageManager: PackageManager = context.packageManager
        for (description in descriptions) {
            if (description.type == account.type) {
                // Loads the icon from the authenticator's own package; passing null as the
                // ApplicationInfo lets PackageManager look up the package information itself.
                return packageManager.getDrawable(description.packageName, description.iconId, null)
            }
        }
        // When no registered authenticator matches the type, the image view is given null and
        // shows no icon.
        return null
    }

}
