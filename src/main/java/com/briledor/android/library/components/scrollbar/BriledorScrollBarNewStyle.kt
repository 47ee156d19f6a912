/*
 * Wraps a BriledorScrollBar in a FrameLayout with a light rounded background and forwards the
 * listener, list, data and configuration to it. Callers reach the inner bar only through these
 * functions. As with the bar itself, setListener must come before attachData for cells to be
 * built.
 */
package com.briledor.android.library.components.scrollbar

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import android.graphics.Color
import android.graphics.drawable.GradientDrawable

/** The scroll bar on a rounded background, set up through functions. */
class BriledorScrollBarNewStyle @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val scrollBar = BriledorScrollBar(context)

    init {
        background = GradientDrawable().apply {
            setColor(Color.rgb(0xE3, 0xF2, 0xFD))
            // A 16 dp radius, converted to pixels by the screen density.
            cornerRadius = resources.displayMetrics.density * 16
        }
        addView(scrollBar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setListener(listener: BriledorScrollBar.Listener?) {
        scrollBar.listener = listener
    }

    fun attachRecyclerView(recyclerView: RecyclerView) = scrollBar.attachRecyclerView(recyclerView)

    fun attachData(list: List<BriledorScrollBar.ListItem>) = scrollBar.attachData(list)

    fun setConfiguration(configuration: BriledorScrollBar.Configuration) {
        scrollBar.configuration = configuration
    }
}
