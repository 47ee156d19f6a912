/*
 * Groups one account's actions as a list item keyed by account type and name, with no database row
 * or editable text.
 */
package com.briledor.android.modules.contacts.model

import com.briledor.android.library.components.recycler_view.ItemModel
import com.briledor.android.library.utils.AndroidUtils

data class AccountActions(
    val accountType: String,
    val accountName: String,
    val accountActions: MutableList<AccountAction> = mutableListOf(),
) : ItemModel, EditFieldContactItem {

    /**
     * The id ignores the actions, so changed actions keep the same id.
     */
    override var adapterItemId: Long = AndroidUtils.idFromString("$accountType:$accountName")

    override fun isContentSame(item: ItemModel): Boolean {
        // List equality compares each action in order.
        return item is AccountActions && accountActions == item.accountActions
    }

    override fun getDatabaseDataId(): Long? = null

    override fun getEditFieldText(): String? = null
    override fun setEditFieldText(text: String) {}

}
