/*
 * Turns a list of ItemModel into RecyclerView rows of three kinds: an optional header first, the
 * items, and an optional footer last. update builds one flat list, swaps it in with the header and
 * footer flags, then either notifies every row or diffs the old list against the new one. View
 * types come from position alone through viewType. onCreateViewHolder creates the matching view
 * class by reflection and gives it the listener of its kind. onBindViewHolder passes the model at
 * each position to the view's update.
 */
package com.briledor.android.library.components.recycler_view.neww

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.briledor.android.library.components.recycler_view.ItemModel

/**
 * Shows a list of items (views [V1]), with an optional header ([V2], first) and footer ([V3],
 * last). Each view is created through its (Context) constructor and given the listener of its kind.
 */
class BaseAdapter2<
        M1 : ItemModel, L1 : ItemView2.Listener?, V1 : ItemView2<M1, out L1>,
        M2 : ItemModel, L2 : ItemView2.Listener?, V2 : ItemView2<M2, out L2>,
        M3 : ItemModel, L3 : ItemView2.Listener?, V3 : ItemView2<M3, out L3>>(
    private val contactViewClass: Class<V1>,
    private val headerItemViewClass: Class<V2>,
    private val footerItemViewClass: Class<V3>,
    private val itemViewListener: L1? = null,
    private val itemView2Listener: L2? = null,
    private val itemView3Listener: L3? = null
) : RecyclerView.Adapter<BaseAdapter2.Holder>() {

    class Holder(val itemView2: ItemView2<*, *>) : RecyclerView.ViewHolder(itemView2)

    /**
     * The flat list on screen: the header is at index 0 when hasHeader, and the footer is at the
     * last index when hasFooter.
     */
    private var items: MutableList<ItemModel> = mutableListOf()
    private var hasHeader = false
    private var hasFooter = false

    /**
     * Shows [list] between the header [extra] and the [footer] (each shown only when not null).
     * Rows are updated by a diff on isItemSame/isContentSame (with moves when [animated]), or all
     * rebound when [forceNotify] or [invalidateList]. Returns the items now shown.
     */
    fun update(
        list: List<M1>,
        extra: M2? = null,
        footer: M3? = null,
        animated: Boolean = false,
        forceNotify: Boolean = false,
        invalidateList: Boolean = false
    ): List<ItemModel> {
        val newItems = mutableListOf<ItemModel>()
        extra?.let { newItems.add(it) }
        newItems.addAll(list)
        footer?.let { newItems.add(it) }

        // The old list and flags are kept so the diff callback can still compute old view types
        // after the fields change.
        val oldItems = items
        val oldHasHeader = hasHeader
        val oldHasFooter = hasFooter
        items = newItems
        hasHeader = extra != null
        hasFooter = footer != null

        // Either flag rebinds every row without animation, and no diff is computed.
        if (forceNotify || invalidateList) {
            notifyDataSetChanged()
        } else {
            DiffUtil.calculateDiff(object : DiffUtil.Callback() {
                override fun getOldListSize() = oldItems.size
                override fun getNewListSize() = newItems.size
                // Rows match only when both positions have the same view type, so a header never
                // matches an item row even if their adapterItemIds are equal.
                override fun areItemsTheSame(oldPosition: Int, newPosition: Int): Boolean =
                    viewType(oldPosition, oldItems.size, oldHasHeader, oldHasFooter) ==
                            viewType(newPosition, newItems.size, hasHeader, hasFooter) &&
                            oldItems[oldPosition].isItemSame(newItems[newPosition])

                // DiffUtil only calls this for pairs it has already found to be the same item.
                override fun areContentsTheSame(oldPosition: Int, newPosition: Int): Boolean =
                    oldItems[oldPosition].isContentSame(newItems[newPosition])
            }, animated).dispatchUpdatesTo(this)
        }
        // A copy is returned, so changes to it do not reach the adapter's list.
        return newItems.toList()
    }

    /** Rebinds the row of the item that [item] stands for (by isItemSame), showing [item]. */
    fun notifyItemChanged(item: ItemModel) {
        // The first match is replaced. With duplicate ids, later rows are left alone, and with no
        // match nothing happens.
        val position = items.indexOfFirst { it.isItemSame(item) }
        if (position >= 0) {
            items[position] = item
            notifyItemChanged(position)
        }
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = viewType(position, items.size, hasHeader, hasFooter)

    /**
     * The header is checked first. Example: with a header, a footer and size 3, position 0 is the
     * header, 1 an item and 2 the footer. With a footer only and size 1, position 0 is the footer.
     */
    private fun viewType(position: Int, size: Int, header: Boolean, footer: Boolean): Int = when {
        header && position == 0 -> TYPE_HEADER
        footer && position == size - 1 -> TYPE_FOOTER
        else -> TYPE_ITEM
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        // Any other view type falls back to the item class and its listener.
        val (viewClass, listener) = when (viewType) {
            TYPE_HEADER -> headerItemViewClass to itemView2Listener
            TYPE_FOOTER -> footerItemViewClass to itemView3Listener
            else -> contactViewClass to itemViewListener
        }
        // Each view class needs a public constructor taking only a Context, or getConstructor
        // throws NoSuchMethodException.
        val view = viewClass.getConstructor(Context::class.java).newInstance(parent.context)
        (view as ItemView2<ItemModel, ItemView2.Listener?>).listener = listener
        return Holder(view)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: Holder, position: Int) {
        (holder.itemView2 as ItemView2<ItemModel, ItemView2.Listener?>).update(items[position])
    }

    private companion object {
        const val TYPE_ITEM = 0
        const val TYPE_HEADER = 1
        const val TYPE_FOOTER = 2
    }
}
