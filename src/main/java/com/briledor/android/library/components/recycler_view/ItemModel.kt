/*
 * Defines how the adapters compare models. Two models are the same item when their adapterItemId
 * values are equal, and each model decides for itself what same content means.
 */
package com.briledor.android.library.components.recycler_view

/**
 * A model shown by the recycler adapters: [adapterItemId] identifies the item, [isItemSame] tells
 * whether two models stand for the same item and [isContentSame] whether it shows the same content.
 */
interface ItemModel {
    var adapterItemId: Long

    fun isItemSame(item: ItemModel): Boolean = adapterItemId == item.adapterItemId

    fun isContentSame(item: ItemModel): Boolean
}
