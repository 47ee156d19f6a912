/*
 * Pads a view by the system bar insets through an insets listener, then asks for the insets to be
 * dispatched.
 */
package com.briledor.android.library.utils

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

object EdgeToEdgeHelper {

    /** Adds the system bar insets to the view's own padding, on the sides asked for. */
    fun applySystemBarInsets(view: View, top: Boolean = true, bottom: Boolean = true) {
        // The padding is captured once so that repeated dispatches do not stack: 16 plus a 24 bar
        // gives 40 every time.
        val paddingTop = view.paddingTop
        val paddingBottom = view.paddingBottom
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(
                v.paddingLeft,
                if (top) paddingTop + bars.top else paddingTop,
                v.paddingRight,
                if (bottom) paddingBottom + bars.bottom else paddingBottom
            )
            // The insets are returned unconsumed, so children still receive them.
            insets
        }
        ViewCompat.requestApplyInsets(view)
    }
}
