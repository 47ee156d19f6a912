/*
 * Day arithmetic in the default time zone: each time is cut down to local midnight, and the days
 * are compared.
 */
package com.briledor.android.library.utils

import java.text.DateFormat
import java.util.Calendar
import java.util.Date

object DateUtils {

    /** The start (midnight) of the day of time. */
    fun aroundTimeToDayTime(time: Long): Long = Calendar.getInstance().apply {
        timeInMillis = time
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.timeInMillis

    /**
     * Both sides are cut to midnight, so any two times on the same local day match.
     */
    fun isToday(time: Long): Boolean = aroundTimeToDayTime(time) == aroundTimeToDayTime(System.currentTimeMillis())

    fun isYesterday(time: Long): Boolean {
        // Subtracting through DAY_OF_YEAR also rolls back across the start of a year.
        val yesterday = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, -1) }.timeInMillis
        return aroundTimeToDayTime(time) == aroundTimeToDayTime(yesterday)
    }

    fun formatDate(time: Long): String = DateFormat.getDateInstance(DateFormat.FULL).format(Date(time))
}
