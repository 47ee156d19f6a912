/*
 * A GridLayout that, when given exact width and height, splits the height evenly across its rows
 * and writes that height onto every direct child and onto each child's own direct children before
 * the grid measures them. The resizing happens inside onMeasure, so each measure pass recomputes
 * the heights from the current size.
 */
package com.briledor.android.modules.dialer.compose

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

import androidx.gridlayout.widget.GridLayout

import com.briledor.android.library.utils.AppearanceUtils

class DialerGridLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : GridLayout(context, attrs, defStyleAttr) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        setMeasuredDimension(widthSize, heightSize)
        // Heights are changed only when both modes are EXACTLY and there is at least one row and
        // one child; otherwise children keep their own heights. The rowCount check also keeps the
        // division at 34 from dividing by zero.
        if (rowCount > 0 && childCount > 0 && widthMode == MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY) {
            updateItemsSize(widthSize, heightSize)
        }
        // Runs after the heights are rewritten so the grid measures children with the new values,
        // and its own measured size replaces the one set at 24.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }


    private fun updateItemsSize(widthSize: Int, heightSize: Int) {
        val yDecorationPx = AppearanceUtils.convertDpToPxInt(context, 1) * 2
        // Integer division drops the remainder: with a height of 802 px, 4 rows and 4 px of
        // decoration, each cell gets 200 - 4 = 196 px.
        val cellHeight = (heightSize / rowCount) - yDecorationPx
        for (i in 0..<childCount) {
            val child = getChildAt(i)
            if (child != null) {
                if (child.layoutParams != null) {
                    child.layoutParams.height = cellHeight
                    // Assigning the same object back makes the view apply the changed height and
                    // request a new layout.
                    child.layoutParams = child.layoutParams
                }
                // Only one level of nested views is resized.
                if (child is ViewGroup) {
                    if (child.getChildCount() > 0) {
                        val childChildCount: Int = child.getChildCount()
                        for (j in 0..<childChildCount) {
                            val childInGroup: View? = child.getChildAt(j)
                            if (childInGroup != null && childInGroup.layoutParams != null) {
                                childInGroup.layoutParams.height = cellHeight
                                childInGroup.layoutParams = childInGroup.layoutParams
                                childInGroup.invalidate()
                            }
                        }
                    }
                }
                child.invalidate()
            }
        }
    }
}
