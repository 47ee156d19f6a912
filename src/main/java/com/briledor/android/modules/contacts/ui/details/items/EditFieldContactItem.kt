/*
 * Wraps the model-layer EditFieldContactItem with an edit mode and hands identity, content checks
 * and the adapter id to the wrapped child.
 */
package com.briledor.android.modules.contacts.ui.details.items

import com.briledor.android.library.components.recycler_view.ItemModel

class EditFieldContactItem(
    val child: com.briledor.android.modules.contacts.model.EditFieldContactItem,
    val editMode: EditMode = EditMode.EDITABLE
) : FieldContactItem {
    // Reads always come from the wrapped child; the stored value is only written
    override var adapterItemId: Long = child.adapterItemId
        get() = child.adapterItemId

    override fun isItemSame(item: ItemModel): Boolean {
        return child.isItemSame(item)
    }

    /**
     * editMode is not compared, so a change in mode alone counts as the same content.
     */
    override fun isContentSame(item: ItemModel): Boolean {
        return child.isContentSame(item)
    }

    enum class EditMode {
        EDITABLE,
        LOCKED,
        NOT_EDITABLE
        ;

        /**
         * Only EDITABLE is true; LOCKED and NOT_EDITABLE both give false.
         */
        val isEditable get() = this == EDITABLE
    }
}
