/*
 * Writes the cursor's current row to the debug log, one column per line, under the given tag.
 */
package com.briledor.android.library.utils

import android.database.Cursor
import timber.log.Timber

object LogHelper {

    /** Logs every column of the cursor's current row. */
    fun cursor(tag: String, cursor: Cursor) {
        for (i in 0 until cursor.columnCount) {
            // Blob columns are replaced by a marker because getString can throw on them.
            val value = if (cursor.getType(i) == Cursor.FIELD_TYPE_BLOB) "<blob>" else cursor.getString(i)
            Timber.tag(tag).d("${cursor.getColumnName(i)}=$value")
        }
    }
}
