/*
 * Groups a page of raw call logs into aggregated entries by merging consecutive calls to the same
 * number. It also applies deletes and read-status changes to every call inside an aggregated entry
 * through CallLogsWorker. Only neighbours merge: calls to one number separated by another call
 * form separate entries, and a run that crosses a page boundary is split between pages.
 */
package com.briledor.android.modules.dialer.calllogs2.worker

import android.content.Context
import com.briledor.android.modules.dialer.calllogs2.model.AggregatedCallLog2

class AggregatedCallLogsWorker {

    companion object {

        /**
         * Get aggregated call logs
         */
        fun getAggregatedCallLogs(context : Context, offset: Int, limit: Int) : List<AggregatedCallLog2> {
            val items: MutableList<AggregatedCallLog2> = mutableListOf()

            var currentAggregatedCallLog: AggregatedCallLog2? = null
            for (callLog in CallLogsWorker.getCallLogs(context, offset, limit)) {

                // The first identifier that both sides have decides. For example, if the current
                // entry has a number key but the new call does not, and both have normalized
                // numbers, the normalized numbers are compared. If none of the three pairs is
                // complete, the raw numbers are compared.
                val sameNumber: Boolean = when {
                    currentAggregatedCallLog?.numberKey != null && callLog.numberKey != null -> currentAggregatedCallLog.numberKey == callLog.numberKey
                    currentAggregatedCallLog?.cachedNormalizedNumber != null && callLog.cachedNormalizedNumber != null -> currentAggregatedCallLog.cachedNormalizedNumber == callLog.cachedNormalizedNumber
                    currentAggregatedCallLog?.cachedFormattedNumber != null && callLog.cachedFormattedNumber != null -> currentAggregatedCallLog.cachedFormattedNumber == callLog.cachedFormattedNumber
                    else -> currentAggregatedCallLog?.number == callLog.number
                }

                // If new aggregated call log item OR if not the same number than previous call log
                if (currentAggregatedCallLog == null || !sameNumber) {
                    currentAggregatedCallLog = AggregatedCallLog2()
                    currentAggregatedCallLog.callLogs.add(callLog)
                    items.add(currentAggregatedCallLog)
                } else {
                    currentAggregatedCallLog.callLogs.add(callLog)
                }
            }

            return items
        }

        /**
         * Delete an aggregated call log
         */
        fun deleteAggregatedCallLog(context: Context, aggregatedCallLog: AggregatedCallLog2): Boolean {
            return CallLogsWorker.deleteCallLogs(context, aggregatedCallLog.callLogs)
        }

        /**
         * Update aggregated call log 'is read' status
         */
        fun updateAggregatedCallLogRead(context: Context, aggregatedCallLogs: List<AggregatedCallLog2>) {
            aggregatedCallLogs.forEach { aggregatedCallLog ->
                aggregatedCallLog.callLogs.forEach { callLog ->
                    if (!callLog.isRead) {
                        // Only unread calls are written, with one provider update per call, and
                        // the results are ignored.
                        CallLogsWorker.updateCallLogRead(context, callLog.id, true)
                    }
                }
            }
        }
    }
}
