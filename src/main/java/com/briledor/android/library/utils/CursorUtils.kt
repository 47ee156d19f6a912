/*
 * Builds an equality-only selection and its arguments from one map, so both follow the same key
 * order.
 */
package com.briledor.android.library.utils

/**
 * mapOf("type" to "x", "n" to 2) gives "type = ? AND n = ?" and ["x", "2"]. A null value becomes
 * the string "null".
 */
object CursorUtils {

    /** "k1 = ? AND k2 = ?", in the map's order. */
    fun buildSelection(selectionAndArgs: Map<String, Any?>): String =
        selectionAndArgs.keys.joinToString(" AND ") { "$it = ?" }

    /** The map's values as selection arguments, in the same order as buildSelection. */
    fun buildSelectionArgs(selectionAndArgs: Map<String, Any?>): Array<String> =
        selectionAndArgs.values.map { it.toString() }.toTypedArray()
}
