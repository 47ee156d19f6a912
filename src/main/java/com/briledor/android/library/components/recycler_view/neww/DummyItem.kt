/*
 * A placeholder model. Any two DummyItems count as the same item through their shared default id
 * and as the same content by type.
 */
package com.briledor.android.library.components.recycler_view.neww

import com.briledor.android.library.components.recycler_view.ItemModel

/** Placeholder model for an unused header or footer slot of [BaseAdapter2]. */
class DummyItem : ItemModel {
    override var adapterItemId: Long = Long.MIN_VALUE

    override fun isContentSame(item: ItemModel): Boolean = item is DummyItem
}
