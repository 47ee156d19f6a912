/*
 * Holds one email address of a contact as an editable list item, with its optional database row
 * id, its position and its contact id. The edit field reads and writes the address directly, and
 * isValid rejects an empty address.
 */
package com.briledor.android.modules.contacts.model

import android.text.TextUtils
import com.briledor.android.library.components.recycler_view.ItemModel
import com.briledor.android.library.utils.AndroidUtils

data class Email(val id: Long? = null, var address: String, var index: Int = 0,
                 var contactId: Long? = null) : ItemModel, EditFieldContactItem {

    var requestFocus = false

    // Without a database id, a random id drawn once per email is returned
    override var adapterItemId: Long = AndroidUtils.randomId()
        get() = id ?: field

    override fun isItemSame(model: ItemModel): Boolean {
        return super<ItemModel>.isItemSame(model)
    }

    override fun setEditFieldText2(text2: String) {
        super.setEditFieldText2(text2)
    }

    /**
     * TextUtils.isEmpty is false for whitespace, so an address of a single space counts as valid.
     */
    val isValid: Boolean
        get() {
            return !TextUtils.isEmpty(address)
        }

    override fun getDatabaseDataId(): Long? {
        return id
    }

    /**
     * Compares only address and index, so a new email and a saved one with the same text and
     * position have the same content even though their ids differ.
     */
    override fun isContentSame(item: ItemModel): Boolean {
        return item is Email && item.address == address && item.index == index
    }

    override fun getEditFieldText(): String {
        return address
    }

    override fun setEditFieldText(text: String) {
        address = text
    }

    /**
     * Unlike isContentSame, this also compares id and contactId.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is Email) {
            return false
        }
        if (id != other.id) {
            return false
        }
        if (address != other.address) {
            return false
        }
        if (index != other.index) {
            return false
        }
        return if (contactId != other.contactId) {
            false
        } else true

    }

    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + address.hashCode()
        result = 31 * result + index.hashCode()
        result = 31 * result + (contactId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Email(id=$id, address=$address, index=$index, contactId=$contactId)"
    }


}
