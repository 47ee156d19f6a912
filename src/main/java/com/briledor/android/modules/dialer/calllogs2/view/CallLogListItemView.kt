/*
 * Shows one call log row by picking, for each bound CallLogListItem, one of three child views by
 * the item's type: an aggregated call, a date header or a load-more row. Each child is created the
 * first time its type is needed, added once and reused on later binds, so a recycled row keeps
 * every child it has ever shown and hides the unused ones. The listener set on this row is passed
 * to every existing child, both when it changes and on each update.
 */
package com.briledor.android.modules.dialer.calllogs2.view

import android.content.Context
import android.util.AttributeSet
import com.briledor.android.library.components.recycler_view.neww.ItemView2
import com.briledor.android.library.utils.extensions.hide
import com.briledor.android.library.utils.extensions.newHorizontalLayoutParams
import com.briledor.android.library.utils.extensions.newVerticalLayoutParams
import com.briledor.android.library.utils.extensions.show
import com.briledor.android.modules.dialer.calllogs2.model.CallLogListItem

/**
 * Line item of a call log that can be an aggregated call log for a single contact,
 * a date separation at the beginning of items for the same date or a "load more" item
 */
class CallLogListItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
)    : ItemView2<CallLogListItem, CallLogListItemView.Listener>(context, attrs, defStyleAttr) {

    /**
     * Joins the three child listener interfaces so that one object set on the row can receive
     * events from whichever child is shown.
     */
    interface Listener : CallLogAggregatedItemView.Listener, CallLogDateItemView.Listener, CallLogLoadMoreItemView.Listener

    init {
        layoutParams = newHorizontalLayoutParams()
    }

    override var listener : Listener? = null
        set(value)  {
            // Forwards to the children already created; children created later receive the
            // listener in update().
            field = value
            callLogCallLogAggregatedItemView?.listener = value
            callLogDateItemView?.listener = value
            callLogLoadMoreItemView?.listener = value
        }

    /**
     * Each child stays null until a model of its type is first bound; after that it stays attached
     * to this row.
     */
    private var callLogCallLogAggregatedItemView : CallLogAggregatedItemView? = null
    private var callLogDateItemView : CallLogDateItemView? = null
    private var callLogLoadMoreItemView : CallLogLoadMoreItemView? = null

    override fun update(model: CallLogListItem) {
        super.update(model)

        val view: ItemView2<CallLogListItem, *> = when(model.type) {
            CallLogListItem.Type.AGGREGATED_CALL_LOG -> callLogCallLogAggregatedItemView ?: CallLogAggregatedItemView(context).also {
                callLogCallLogAggregatedItemView = it
            }
            CallLogListItem.Type.DATE -> callLogDateItemView ?: CallLogDateItemView(context).also {
                callLogDateItemView = it
            }
            CallLogListItem.Type.LOAD_MORE -> callLogLoadMoreItemView ?: CallLogLoadMoreItemView(context).also {
                callLogLoadMoreItemView = it
            }
        }

        // Passed again here because the child for this type may have just been created, after the
        // listener was set.
        callLogCallLogAggregatedItemView?.listener = listener
        callLogDateItemView?.listener = listener
        callLogLoadMoreItemView?.listener = listener

        // All children are hidden first and only the one for the current type is shown again, so a
        // recycled row never shows two.
        callLogCallLogAggregatedItemView?.hide()
        callLogDateItemView?.hide()
        callLogLoadMoreItemView?.hide()

        view.show()
        // A reused child already has this row as its parent, and adding it a second time would
        // throw, so only a new child is added.
        if(view.parent == null) {
            addView(view, newVerticalLayoutParams())
        }

        view.update(model)
    }
}
