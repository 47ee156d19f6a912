/*
 * Holds the list of contact accounts and the account currently chosen from it, for one row of the
 * contact details list. Row identity is delegated to FieldContactItem, while content equality
 * checks both the list and the selection.
 */
package com.briledor.android.modules.contacts.ui.details.items

import com.briledor.android.library.components.recycler_view.ItemModel
import com.briledor.android.library.utils.AndroidUtils
import com.briledor.android.modules.contacts.model.ContactAccount

open class AccountsContactItem(
    val contactAccounts: List<ContactAccount>,
    selectedContactAccount: ContactAccount,
) : FieldContactItem {
    /**
     * Derived from a fixed string rather than from the accounts, so every instance is built from
     * the same id input.
     */
    override var adapterItemId: Long = AndroidUtils.idFromString("AccountsContactItem")

    /**
     * Mutable so the selection can change. isContentSame compares it.
     */
    var selectedContactAccount: ContactAccount = selectedContactAccount

    override fun isItemSame(item: ItemModel): Boolean = super<FieldContactItem>.isItemSame(item)

    /**
     * Uses equals on both the list and the selected account.
     */
    override fun isContentSame(item: ItemModel): Boolean =
        item is AccountsContactItem &&
                item.contactAccounts == this.contactAccounts &&
                item.selectedContactAccount == this.selectedContactAccount

}
