/*
 * Stateless helpers for ids, the system memory state, contact tile colours and the clipboard, each
 * a standalone @JvmStatic call.
 */
package com.briledor.android.library.utils

import android.app.ActivityManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import com.briledor.android.library.R
import java.util.UUID
import kotlin.math.abs
import kotlin.random.Random

object AndroidUtils {

    @JvmStatic
    fun randomId(): Long = Random.nextLong()

    /** The same string always gives the same id. */
    @JvmStatic
    fun idFromString(s: String): Long = UUID.nameUUIDFromBytes(s.toByteArray()).mostSignificantBits

    /**
     * generateViewId returns a value unique among generated view ids in this process, not a random
     * number.
     */
    @JvmStatic
    fun randomIntId(): Int = View.generateViewId()

    @JvmStatic
    fun isLowMemory(context: Context): Boolean {
        // getMemoryInfo fills this object in place; lowMemory is the system's own low-memory flag.
        val memoryInfo = ActivityManager.MemoryInfo()
        (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getMemoryInfo(memoryInfo)
        return memoryInfo.lowMemory
    }

    /** One of the letter tile colours, always the same for the same key. */
    @JvmStatic
    fun getColorOfContact(context: Context, key: String?): Int {
        // The typed array must be recycled, which the finally block does even if getColor throws.
        val colors = context.resources.obtainTypedArray(R.array.letter_tile_colors)
        try {
            // The remainder takes the sign of the hash, so abs maps it into 0 until length; e.g. a
            // hash of -7 with 5 colours gives -2, then index 2. A null key is treated as an empty
            // string, so all null keys share one colour.
            val index = abs((key ?: "").hashCode() % colors.length())
            return colors.getColor(index, 0)
        } finally {
            colors.recycle()
        }
    }

    @JvmStatic
    fun copyToClipboard(context: Context, text: String) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The text serves as both the clip label and its content.
        clipboard.setPrimaryClip(ClipData.newPlainText(text, text))
    }
}
