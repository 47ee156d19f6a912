/*
 * Shows a date header row in the call log list: "today", "yesterday" or a formatted date, plus a
 * delete button that only the listener can enable. update() recomputes both on every bind. A click
 * on the button passes the bound model to the listener.
 */
package com.briledor.android.modules.dialer.calllogs2.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import com.briledor.android.library.components.recycler_view.neww.ItemView2
import com.briledor.android.library.utils.DateUtils
import com.briledor.android.library.utils.extensions.hide
import com.briledor.android.library.utils.extensions.show
import com.briledor.android.library.utils.extensions.string
import com.briledor.android.modules.dialer.R
import com.briledor.android.modules.dialer.calllogs2.model.CallLogListItem
import com.briledor.android.modules.dialer.databinding.DialerModViewCallLogDateItemBinding

class CallLogDateItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ItemView2<CallLogListItem, CallLogDateItemView.Listener>(context, attrs, defStyle) {


    // =============================================================================================
    // Attributes
    // =============================================================================================

    private val binding: DialerModViewCallLogDateItemBinding

    init {
        binding = DialerModViewCallLogDateItemBinding.inflate(LayoutInflater.from(context), this)

        // Header rows use a fixed background color rather than a themed drawable.
        setBackgroundColor(Color.parseColor("#E4E6F4"))
        binding.deleteCallLogDateItemImageView.setOnClickListener {
            // A model must be bound before this button is clicked.
            listener?.onCallLogDateItemDeleteClick(this, model!!)
        }
    }

    override fun update(model: CallLogListItem) {
        super.update(model)

        // A non-date item or a null date leaves the text empty instead of throwing.
        if (model.type == CallLogListItem.Type.DATE && model.date != null) {
            binding.callLogDateItemTextView.text = when {
                // Today and yesterday are checked before the general formatting, so those two days
                // show words rather than a date.
                DateUtils.isToday(model.date!!) -> context.string(R.string.dialer_call_logs_today)
                DateUtils.isYesterday(model.date!!) -> context.string(R.string.dialer_call_logs_yesterday)
                else -> DateUtils.formatDate(model.date!!)
            }
        } else {
            binding.callLogDateItemTextView.text = ""
        }
        // The listener decides which header shows the delete button; with no listener the button
        // stays hidden.
        if (listener?.isFirstCallLogDateItem(model) == true) {
            binding.deleteCallLogDateItemImageView.show()
        } else {
            binding.deleteCallLogDateItemImageView.hide()
        }
    }

    // =============================================================================================
    // Types
    // =============================================================================================

    interface Listener : ItemView2.Listener {
        /**
         * The default does nothing, so a listener needs to implement only isFirstCallLogDateItem.
         */
        fun onCallLogDateItemDeleteClick(
            callLogDateItemView: CallLogDateItemView, callLogListItem: CallLogListItem
        ) {
        }
        fun isFirstCallLogDateItem(callLogListItem: CallLogListItem): Boolean
    }
}
