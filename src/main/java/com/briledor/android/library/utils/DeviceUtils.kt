/*
 * Tells which device and form factor the app runs on. Model checks need a manufacturer-or-brand
 * match and compare a lower-cased model name with its spaces removed. The locale and tablet checks
 * read the current settings.
 */
package com.briledor.android.library.utils

import android.content.Context
import android.os.Build
import java.util.Calendar
import java.util.Locale

/** Device identity, read from the build info of the device itself. */
class DeviceUtils {

    companion object {

        /**
         * "Ab C" becomes "abc", so case and spacing in Build.MODEL do not matter.
         */
        private fun model(): String = Build.MODEL.lowercase().replace(" ", "")

        fun isBriledor(): Boolean =
            Build.MANUFACTURER.equals("briledor", ignoreCase = true) || Build.BRAND.equals("briledor", ignoreCase = true)

        fun isBriledorNumero1(): Boolean = isBriledor() && model() == "numero1"

        fun isBriledorNumero1Mini(): Boolean = isBriledor() && model() == "numero1mini"

        fun isBriledorNumero2(): Boolean = isBriledor() && model() == "numero2"

        fun isBriledorCelia(): Boolean = isBriledor() && model() == "celia"

        /**
         * Unlike the model checks, this one needs no brand match and accepts the text anywhere in
         * the manufacturer or the model.
         */
        fun isPixStarTouch(): Boolean =
            Build.MANUFACTURER.lowercase().contains("pixstar") || model().contains("pixstar")

        /** A Numero1 whose system was built before May 2019. */
        fun isNumero1WithBuildInferiorMay2019(): Boolean {
            // clear() drops the current time, so the cutoff is local midnight of that day.
            // Build.TIME is compared against it.
            val may2019 = Calendar.getInstance().apply { clear(); set(2019, Calendar.MAY, 1) }.timeInMillis
            return isBriledorNumero1() && Build.TIME < may2019
        }

        fun isFrench(): Boolean = Locale.getDefault().language == "fr"

        /**
         * A smallest width of exactly 600 dp counts as a tablet, and rotating the device does not
         * change the answer.
         */
        fun isTablet(context: Context): Boolean = context.resources.configuration.smallestScreenWidthDp >= 600

        fun isPhone(context: Context): Boolean = !isTablet(context)
    }
}
