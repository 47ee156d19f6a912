/*
 * Models one contact address as an editable list item whose text edits write straight into
 * formatted.
 */
package com.briledor.android.modules.contacts.model

import android.text.TextUtils
import com.briledor.android.library.components.recycler_view.ItemModel
import com.briledor.android.library.utils.AndroidUtils

data class Address(
    val id: Long? = null,
    var formatted: String,
    var index: Int = 0
) : ItemModel, EditFieldContactItem {

    var requestFocus: Boolean = false

    /**
     * Computed once from formatted, id and index, e.g. "Main St:null:0"; later edits to formatted
     * don't change it.
     */
    override var adapterItemId: Long = AndroidUtils.idFromString("$formatted:$id:$index")

    /**
     * False for empty text; whitespace-only text still counts as valid.
     */
    fun isValid(): Boolean = !TextUtils.isEmpty(formatted)

    override fun isContentSame(item: ItemModel): Boolean {
        if (item is Address)
            if (item.formatted == formatted && item.index == index && item.id == id)
                return true
        return false
    }

    override fun getDatabaseDataId(): Long? = id

    override fun getEditFieldText(): String = formatted
    override fun setEditFieldText(text: String) {
        formatted = text
    }
}
