/*
 * Row at the end of the call log list that asks for the next page. It inflates its layout into
 * itself and reports a click anywhere on the row to its listener, passing itself.
 */
package com.briledor.android.modules.dialer.calllogs2.view

import android.content.Context
import android.util.AttributeSet
import com.briledor.android.library.components.recycler_view.neww.ItemView2
import com.briledor.android.modules.dialer.R
import com.briledor.android.modules.dialer.calllogs2.model.CallLogListItem

/**
 * Line item to load more entries into a call log history
 */
class CallLogLoadMoreItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
)   : ItemView2<CallLogListItem, CallLogLoadMoreItemView.Listener>(context, attrs, defStyleAttr) {

    interface Listener: ItemView2.Listener {
        fun onCallLogLoadMoreItemClick(callLogLoadMoreItemView: CallLogLoadMoreItemView)
    }

    init {
        inflate(context, R.layout.dialer_mod_view_call_log_load_more_item, this)

        // The listener is read at click time, so one set after construction still gets clicks;
        // with none set, a click does nothing.
        setOnClickListener {
            listener?.onCallLogLoadMoreItemClick(this)
        }
    }
}
