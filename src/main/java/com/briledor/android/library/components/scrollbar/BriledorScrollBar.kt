/*
 * Draws an index of initials beside a RecyclerView and scrolls the list on touch. attachData and
 * configuration changes rebuild the cells: each distinct uppercase initial of the
 * listener-supplied names gets the first position where it appears, and these are grouped into
 * cells. onDraw splits the height evenly between the cells, and onTouchEvent maps the touch's y to
 * a cell and scrolls to its position. The listener must be set before attachData, since cells come
 * only from the names it returns. onSizeChanged separately reports large height changes as
 * keyboard events.
 */
package com.briledor.android.library.components.scrollbar

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A vertical alphabet beside a list: one cell per initial (or per group of initials, see
 * [Configuration]) of the attached items' names. Touching a cell scrolls the list to its first item.
 * The bar also tells its listener when its height shrinks or grows back, as the keyboard shows or hides.
 */
class BriledorScrollBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    interface Listener {
        fun onKeyboardUp()
        fun onKeyboardDown()
        fun getScrollBarItemName(context: Context, listItem: ListItem): CharSequence
    }

    /** An item of the attached list. */
    interface ListItem

    /** How many initials share a cell. */
    enum class Configuration(val lettersPerCell: Int) { ONE_LETTER(1), TWO_LETTERS(2), THREE_LETTERS(3) }

    private class Cell(val label: String, val position: Int)

    var listener: Listener? = null

    var configuration: Configuration = Configuration.ONE_LETTER
        set(value) {
            // Rebuilding right away means a new grouping takes effect without attaching the data
            // again.
            field = value
            buildCells()
        }

    private var recyclerView: RecyclerView? = null
    private var data: List<ListItem> = emptyList()
    private var cells: List<Cell> = emptyList()
    /**
     * Keeps the keyboard events alternating, so repeated shrinks do not report onKeyboardUp twice.
     */
    private var keyboardUp = false

    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.rgb(0x15, 0x65, 0xC0)
        textAlign = Paint.Align.CENTER
        isFakeBoldText = true
    }

    fun attachRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }

    fun attachData(list: List<ListItem>) {
        data = list
        buildCells()
    }

    /** Sections: the first position of each initial, grouped [Configuration.lettersPerCell] by cell. */
    private fun buildCells() {
        val sections = mutableListOf<Pair<Char, Int>>()
        val listener = listener
        // With no listener, no sections are built and the bar draws nothing.
        if (listener != null) {
            data.forEachIndexed { position, item ->
                val initial = listener.getScrollBarItemName(context, item).firstOrNull()?.uppercaseChar() ?: return@forEachIndexed
                // Only the first occurrence of each initial counts, in list order, so cells follow
                // the order of the data rather than the alphabet.
                if (sections.none { it.first == initial }) sections.add(initial to position)
            }
        }
        // Example: sections A at 0, B at 5 and D at 9, with TWO_LETTERS, give a cell "A-B" at 0
        // and a cell "D" at 9.
        cells = sections.chunked(configuration.lettersPerCell).map { group ->
            val label = if (group.size == 1) "${group.first().first}" else "${group.first().first}-${group.last().first}"
            Cell(label, group.first().second)
        }
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // On the first layout there is no earlier height to compare with.
        if (oldh == 0) return
        // A quarter of the height lost or won back: the keyboard came up or went down
        if (!keyboardUp && h < oldh * 3 / 4) {
            keyboardUp = true
            listener?.onKeyboardUp()
        } else if (keyboardUp && h > oldh * 4 / 3) {
            keyboardUp = false
            listener?.onKeyboardDown()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (cells.isEmpty()) return
        // Each cell gets an equal slice: 800 px and 20 cells give 40 px each.
        val cellHeight = height.toFloat() / cells.size
        // The text is 60% of the cell height, capped at 45% of the width so labels fit a narrow
        // bar.
        textPaint.textSize = minOf(cellHeight * 0.6f, width * 0.45f)
        cells.forEachIndexed { index, cell ->
            val y = cellHeight * index + cellHeight / 2 - (textPaint.descent() + textPaint.ascent()) / 2
            canvas.drawText(cell.label, width / 2f, y, textPaint)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // With no cells, touches are not consumed and go to the views below.
        if (cells.isEmpty()) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                // Example: 26 cells on 520 px and y = 130 give index 6. A y above or below the bar
                // is clamped to the first or last cell.
                val index = (event.y / height * cells.size).toInt().coerceIn(0, cells.size - 1)
                val position = cells[index].position
                val layoutManager = recyclerView?.layoutManager
                // An offset of 0 puts the item at the top of the list. Other layout managers only
                // scroll until the item is visible.
                if (layoutManager is LinearLayoutManager) layoutManager.scrollToPositionWithOffset(position, 0)
                else recyclerView?.scrollToPosition(position)
            }
        }
        // Every touch is consumed once cells exist, so the MOVE events that follow keep arriving.
        return true
    }
}
