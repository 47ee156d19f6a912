/*
 * Extensions for View, Fragment and view model covering visibility, layout params, relative
 * padding, and tablet, orientation and keyboard checks. All tablet checks go through the Context
 * resource flag. The Fragment ones need an attached fragment, because requireContext throws
 * otherwise.
 */
package com.briledor.android.library.utils.extensions

import android.content.res.Configuration
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.AndroidViewModel

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    // GONE also frees the view's space in the layout, unlike INVISIBLE.
    visibility = View.GONE
}

/** Full-width, wrap-content params for a row. */
fun View.newHorizontalLayoutParams(): ViewGroup.LayoutParams =
    ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

/** Full-width, wrap-content params for a child stacked in a row. */
fun View.newVerticalLayoutParams(): ViewGroup.LayoutParams =
    ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

fun View.setPadding(
    startPadding: Int = paddingStart,
    topPadding: Int = paddingTop,
    endPadding: Int = paddingEnd,
    bottomPadding: Int = paddingBottom
) {
    // Padding is relative: start and end follow the layout direction, so in right-to-left layouts
    // start is on the right.
    setPaddingRelative(startPadding, topPadding, endPadding, bottomPadding)
}

fun View.setPadding(paddingTop: Int = this.paddingTop, paddingBottom: Int = this.paddingBottom) {
    setPaddingRelative(paddingStart, paddingTop, paddingEnd, paddingBottom)
}

fun isTablet(view: View): Boolean = view.context.isTablet()

fun isPhone(view: View): Boolean = !isTablet(view)

fun isLandscape(view: View): Boolean =
    view.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

fun Fragment.isTablet(): Boolean = requireContext().isTablet()

val Fragment.isTablet: Boolean
    /**
     * JvmName keeps this getter apart from the isTablet() function above, which has the same JVM
     * signature.
     */
    @JvmName("isTabletProperty") get() = requireContext().isTablet()

val Fragment.isPhone: Boolean
    get() = !requireContext().isTablet()

val AndroidViewModel.isTablet: Boolean
    get() = getApplication<android.app.Application>().isTablet()

/** Whether the soft keyboard was last measured down; null while the window insets are unknown. */
val Fragment.isKeyboardDownMeasured: Boolean?
    get() = isImeVisible()?.not()

/** Whether the soft keyboard was last measured up; null while the window insets are unknown. */
val Fragment.isKeyboardUpMeasured: Boolean?
    get() = isImeVisible()

/**
 * Null when the fragment has no view or the view is not attached, because root insets are then
 * unavailable.
 */
private fun Fragment.isImeVisible(): Boolean? =
    view?.let { ViewCompat.getRootWindowInsets(it) }?.isVisible(WindowInsetsCompat.Type.ime())
