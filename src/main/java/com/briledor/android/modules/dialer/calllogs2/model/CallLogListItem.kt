/*
 * Models one call log list row: an aggregated call log, a date header or a load-more row. The
 * adapter id and content check branch on type and read only the field that type carries, so an
 * AGGREGATED_CALL_LOG row must hold a non-null aggregatedCallLog.
 */
package com.briledor.android.modules.dialer.calllogs2.model

import com.briledor.android.library.components.recycler_view.ItemModel
import com.briledor.android.library.utils.AndroidUtils

data class CallLogListItem(
    val type: Type,
    val aggregatedCallLog: AggregatedCallLog2? = null,
    val date: Long? = null,
) : ItemModel {

    override var adapterItemId: Long = 0L
        get() = when (type) {
            Type.AGGREGATED_CALL_LOG -> aggregatedCallLog!!.adapterItemId
            // Date rows use their timestamp as id; a null date falls back to
            // AndroidUtils.randomId(), called again on each read.
            Type.DATE -> date ?: AndroidUtils.randomId()
            Type.LOAD_MORE -> -4611686018427387904L
        }

    override fun isContentSame(item: ItemModel): Boolean {
        if (item !is CallLogListItem) return false
        if (type != item.type) return false

        return when (type) {
            Type.AGGREGATED_CALL_LOG -> aggregatedCallLog!!.isContentSame(item.aggregatedCallLog!!)
            Type.DATE -> date == item.date
            Type.LOAD_MORE -> true
        }
    }

    enum class Type {
        AGGREGATED_CALL_LOG,
        DATE,
        LOAD_MORE;
    }

}
