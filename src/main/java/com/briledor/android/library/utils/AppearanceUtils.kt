/*
 * Converts dp to pixels using the display density, and reads the accent colour from the context's
 * theme.
 */
package com.briledor.android.library.utils

import android.content.Context
import android.util.TypedValue

object AppearanceUtils {

    fun convertDpToPxFloat(context: Context, dp: Int): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics)

    /**
     * Math.round rounds half up, e.g. 3 dp at density 1.5 gives 4.5 and then 5 px.
     */
    fun convertDpToPxInt(context: Context, dp: Int): Int = Math.round(convertDpToPxFloat(context, dp))

    /** The theme's accent colour. */
    fun getAccentColor(context: Context): Int {
        val typedValue = TypedValue()
        // With resolveRefs true, references are followed so data holds the final colour value.
        context.theme.resolveAttribute(androidx.appcompat.R.attr.colorAccent, typedValue, true)
        return typedValue.data
    }
}
