/*
 * A TextView styled in code: centred white text on a filled oval drawable, with setCount only
 * replacing the text.
 */
package com.briledor.android.library.ui.views

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView

/** A round red badge showing a count in white. */
class CircularNotificationBubbleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        gravity = Gravity.CENTER
        setTextColor(Color.WHITE)
        background = GradientDrawable().apply {
            // OVAL fills the view's bounds, so the badge is a circle only when its width equals
            // its height.
            shape = GradientDrawable.OVAL
            setColor(Color.parseColor("#E53935"))
        }
    }

    fun setCount(count: Int) {
        // Any Int is shown as it is, including 0 and negative values.
        text = count.toString()
    }
}
