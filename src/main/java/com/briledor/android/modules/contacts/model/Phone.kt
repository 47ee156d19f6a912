/*
 * Models one phone number of a contact as a list row that is also an editable text field. The edit
 * field reads and writes number directly. List diffing compares the number, normalized number,
 * index and account. The adapter id is the database id, or a random one while unsaved.
 */
package com.briledor.android.modules.contacts.model

import com.briledor.android.library.components.recycler_view.ItemModel
import com.briledor.android.library.utils.AndroidUtils
import com.briledor.android.library.utils.TelephonyUtils

data class Phone(
    val id: Long? = null,
    var number: String,
    var normalizedNumber: String?,
    var account: ContactAccount,
    var index: Int = 0,
    var contactId: Long? = null
): ItemModel, EditFieldContactItem {
    override fun getDatabaseDataId(): Long? {
        return id
    }

    var requestFocus = false

    /**
     * Only the raw number counts, so an empty number is invalid even when normalizedNumber is set.
     */
    val isValid: Boolean get() = !number.isNullOrEmpty()

    val isMobile: Boolean get() = TelephonyUtils.isMobilePhoneNumber(number)

    /**
     * id and contactId are left out, so a saved copy and an unsaved copy with equal fields count
     * as the same content.
     */
    override fun isContentSame(item: ItemModel): Boolean {
        if (item !is Phone
            || item.normalizedNumber != normalizedNumber
            || item.number != number
            || item.index != index
            || item.account != account) {
            return false
        }
        return true
    }

    // Falls back to a random id, drawn once per phone, while the phone has no database id
    override var adapterItemId: Long = AndroidUtils.randomId()
        get() = id ?: field

    override fun getEditFieldText(): String? = number
    override fun setEditFieldText(text: String) { number = text }
}
