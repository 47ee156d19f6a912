/*
 * Null-tolerant checks on Uri values, including whether the content resolver can open one.
 */
package com.briledor.android.library.utils

import android.content.Context
import android.net.Uri

object UriUtils {

    @JvmStatic
    fun isEmpty(uri: Uri?): Boolean = uri == null || uri.toString().isEmpty()

    @JvmStatic
    fun isEquals(a: Uri?, b: Uri?): Boolean = a == b

    /** True when the content behind the uri can be read. */
    @JvmStatic
    fun isOpenable(context: Context, uri: Uri?): Boolean {
        if (uri == null) return false
        return try {
            // The stream is opened only to be closed again. A null stream or any exception, such
            // as a missing file, answers false.
            context.contentResolver.openInputStream(uri)?.use { true } ?: false
        } catch (e: Exception) {
            false
        }
    }
}
