/*
 * Applies a custom font at inflation: when the typeface attribute is set, its value is loaded from
 * the app's assets as a Typeface; otherwise the inherited font stays.
 */
package com.briledor.android.library.ui.views

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.briledor.android.library.R

/** A TextView whose `typeface` attribute names a font file in the assets, e.g. "fonts/x.ttf". */
class TypeFacedTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        // defStyleAttr defaults to textViewStyle so theme text styles still apply; each instance
        // loads its own Typeface from assets.
        val array = context.obtainStyledAttributes(attrs, R.styleable.TypeFacedTextView, defStyleAttr, 0)
        array.getString(R.styleable.TypeFacedTextView_typeface)?.let {
            typeface = Typeface.createFromAsset(context.assets, it)
        }
        array.recycle()
    }
}
