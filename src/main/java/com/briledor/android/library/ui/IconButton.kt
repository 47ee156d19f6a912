/*
 * A vertical LinearLayout that inflates an icon above a text, reads the IconButton styled
 * attributes once at construction, and then lets callers change the icon, text, colour and size
 * through setters that write straight to the two child views. The text view hides itself whenever
 * the text is null or empty, so the button shrinks to the icon alone.
 */
package com.briledor.android.library.ui

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.briledor.android.library.R

/** A button made of an icon with a text under it (R.styleable.IconButton). */
class IconButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val iconImageView: ImageView
    private val textTextView: TextView

    init {
        // Inflating with attachToRoot true adds the layout's views as children of this
        // LinearLayout, so the findViewById calls below must come after it.
        LayoutInflater.from(context).inflate(R.layout.common_icon_button, this, true)
        orientation = VERTICAL
        iconImageView = findViewById(R.id.iconButtonIconImageView)
        textTextView = findViewById(R.id.iconButtonTextTextView)
        isClickable = true
        setBackgroundResource(R.drawable.selectable_item_background)
        // The styled attributes are read only after the children exist, since each value is
        // applied to them at once; recycle must follow the last read.
        val a = context.obtainStyledAttributes(attrs, R.styleable.IconButton, defStyleAttr, 0)
        a.getDrawable(R.styleable.IconButton_icon)?.let { iconImageView.setImageDrawable(it) }
        // The attribute is passed even when absent (null), and setText then hides the text view,
        // so a button declared without text shows just the icon.
        setText(a.getText(R.styleable.IconButton_text))
        a.getColorStateList(R.styleable.IconButton_textColor)?.let { setTextColor(it) }
        if (a.hasValue(R.styleable.IconButton_textSize)) {
            // hasValue keeps the layout's own text size when the attribute is missing;
            // getDimension returns pixels, which matches the pixel unit setTextSize uses.
            setTextSize(a.getDimension(R.styleable.IconButton_textSize, 0f))
        }
        a.recycle()
    }

    fun setIcon(@DrawableRes resId: Int) {
        iconImageView.setImageResource(resId)
    }

    /** No text: the icon alone. */
    fun setText(text: CharSequence?) {
        textTextView.text = text
        textTextView.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * Resolves with getText so styled spans survive, then shows or hides the view like the
     * CharSequence form.
     */
    fun setText(@StringRes resId: Int) = setText(context.getText(resId))

    fun setTextColor(color: ColorStateList) {
        textTextView.setTextColor(color)
    }

    /** Size in pixels. */
    fun setTextSize(size: Float) {
        textTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
    }
}
