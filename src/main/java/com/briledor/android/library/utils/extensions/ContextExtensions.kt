/*
 * Context shortcuts for strings, pixel dimensions and a tablet flag from resources, plus a toast
 * that can be called from any thread.
 */
package com.briledor.android.library.utils.extensions

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.annotation.DimenRes
import androidx.annotation.StringRes
import com.briledor.android.library.R

fun Context.string(@StringRes id: Int, vararg args: Any): String = getString(id, *args)

/** The pixel size of a dimension. */
fun Context.dimen(@DimenRes id: Int): Int = resources.getDimensionPixelSize(id)

/**
 * The flag comes from a boolean resource, so resource qualifiers decide it rather than a measured
 * width.
 */
fun Context.isTablet(): Boolean = resources.getBoolean(R.bool.isTablet)

/**
 * Shows a toast with [text], or else the string of whichever resource id is given (the callers name
 * it msgResId, stringRes, resId or textResId). Callable from any thread: it is shown on the main one.
 */
fun Context.toast(
    text: CharSequence? = null,
    @StringRes msgResId: Int? = null,
    @StringRes stringRes: Int? = null,
    @StringRes resId: Int? = null,
    @StringRes textResId: Int? = null
) {
    // text wins. Otherwise the first non-null id among msgResId, stringRes, resId and textResId is
    // used, and with none the call returns without a toast.
    val message = text ?: (msgResId ?: stringRes ?: resId ?: textResId)?.let { getString(it) } ?: return
    // The application context keeps the posted toast from holding on to the caller, such as an
    // activity. this is used only when that context is null.
    val context = applicationContext ?: this
    if (Looper.myLooper() == Looper.getMainLooper()) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    } else {
        Handler(Looper.getMainLooper()).post { Toast.makeText(context, message, Toast.LENGTH_SHORT).show() }
    }
}
