/*
 * Reads the current orientation and shows short toasts.
 */
package com.briledor.android.library.utils

import android.content.Context
import android.content.res.Configuration
import android.widget.Toast

object UiUtils {

    fun isOrientationLandscape(context: Context): Boolean =
        context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    fun showToast(context: Context, text: String) {
        // Must run on a thread with a Looper, normally the main thread, because Toast needs one.
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }
}
