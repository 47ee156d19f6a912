/*
 * Holds one free-text note of a contact as an editable list item, with an optional database id and
 * a position; the edit field reads and writes the text.
 */
package com.briledor.android.modules.contacts.model

import android.text.TextUtils
import com.briledor.android.library.components.recycler_view.ItemModel
import com.briledor.android.library.utils.AndroidUtils

data class Note(val id: Long? = null, var text: String, var index: Int = 0) : ItemModel, EditFieldContactItem {

    var requestFocus = false

    /**
     * Built once from the text, id and index at construction, so editing the text later keeps the
     * same id; a new note with text a at index 0 hashes the string a:null:0.
     */
    override var adapterItemId: Long = AndroidUtils.idFromString("$text:$id:$index")

    override fun isItemSame(model: ItemModel): Boolean {
        return super<ItemModel>.isItemSame(model)
    }

    override fun setEditFieldText2(text2: String) {
        super.setEditFieldText2(text2)
    }

    fun isValid(): Boolean {
        return !TextUtils.isEmpty(text)
    }

    override fun getDatabaseDataId(): Long? {
        return id
    }


    /**
     * Unlike Email, this also compares the ids, so a saved note and an unsaved note with the same
     * text differ.
     */
    override fun isContentSame(item: ItemModel): Boolean {
        return item is Note
                && item.text == text
                && item.index == index
                && item.id == id
    }

    override fun getEditFieldText(): String? {
        return text
    }

    override fun setEditFieldText(text: String) {
        this.text = text
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is Note) {
            return false
        }
        if (id != other.id) {
            return false
        }
        return if (text != other.text) {
            false
        } else index == other.index
    }

    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + text.hashCode()
        result = 31 * result + index.hashCode()
        return result
    }

    override fun toString(): String {
        return "Note(id=$id, text=$text, index=$index)"
    }


}
