/*
 * Shows a fixed layout holding a single button and reports taps on it to the Listener. update
 * binds nothing, so the view looks the same for any AddRemoveItem. AddRemoveItem is the matching
 * model; its id and its content check make every instance count as the same adapter item.
 */
package com.briledor.android.modules.contacts.ui.items

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import com.briledor.android.library.components.recycler_view.ItemModel
import com.briledor.android.library.components.recycler_view.neww.ItemView2
import com.briledor.android.modules.contacts.databinding.ViewAddRemoveItemBinding

class AddRemoveItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ItemView2<AddRemoveItemView.AddRemoveItem, AddRemoveItemView.Listener>(context, attrs, defStyleAttr) {

    /**
     * attachToRoot is true, so the inflated layout becomes a child of this view.
     */
    private val binding =
        ViewAddRemoveItemBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        binding.buttonAddRemoveItem.setOnClickListener {
            listener?.onCLickOnItem(this)
        }
    }

    override var listener: Listener? = null

    /**
     * Nothing is bound because AddRemoveItem has no fields to show.
     */
    override fun update(model: AddRemoveItem) {
    }

    class AddRemoveItem : ItemModel {
        /**
         * Every instance shares this constant id.
         */
        override var adapterItemId: Long = 4611686018427387903L

        override fun isContentSame(item: ItemModel): Boolean {
            // Returns true for any other AddRemoveItem, whichever instance it is.
            return item is AddRemoveItem
        }
    }

    interface Listener : ItemView2.Listener {
        fun onCLickOnItem(addRemoveItemView: AddRemoveItemView)
    }
}
