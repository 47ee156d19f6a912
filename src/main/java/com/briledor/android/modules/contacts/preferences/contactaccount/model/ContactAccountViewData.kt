package com.briledor.android.modules.contacts.preferences.contactaccount.model

import com.briledor.android.library.components.recycler_view.ItemModel
import com.briledor.android.modules.contacts.model.ContactAccount

data class ContactAccountViewData(
    val contactAccount: ContactAccount,
    val contactCount: Int,
    var isSelected: Boolean = true
) : ItemModel {

    override var adapterItemId: Long = contactAccount.adapterItemId

    /**
     * The account, contactCount and isSelected are compared, so a change to any of them counts as
     * new content.
     */
    override fun isContentSame(item: ItemModel): Boolean {
        if (item !is ContactAccountViewData) return false
        return item.contactAccount.isContentSame(contactAccount) && item.contactCount == contactCount
                && item.isSelected == isSelected
    }

}
