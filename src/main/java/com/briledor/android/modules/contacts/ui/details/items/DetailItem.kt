/*
 * Wraps a field item as one entry of the details list. The id it reports is read from the child,
 * and typed accessors expose the child as an edit or add item.
 */
package com.briledor.android.modules.contacts.ui.details.items

import com.briledor.android.library.components.recycler_view.ItemModel

data class DetailItem(var child: FieldContactItem) : ItemModel {
    // Keeps the value set by the adapter; the reported id always comes from the child.
    private var storedAdapterItemId: Long = -1L

    /**
     * Null when the child is any other kind of field item.
     */
    val childAsEditFieldContact
        get() = if (child is EditFieldContactItem) child as EditFieldContactItem else null

    val childAsAddFieldContact
        get() = if (child is AddFieldContactItem) child as AddFieldContactItem else null

    override var adapterItemId: Long
        get() = child.adapterItemId
        set(value) {
            storedAdapterItemId = value
        }

    override fun isItemSame(item: ItemModel): Boolean = super.isItemSame(item)

    /**
     * Data-class equality covers only the constructor property child, so storedAdapterItemId plays
     * no part.
     */
    override fun isContentSame(item: ItemModel): Boolean = item == this
}
