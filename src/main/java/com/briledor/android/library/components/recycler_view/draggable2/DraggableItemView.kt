/*
 * Adds to an ItemView2 what a drag-to-reorder list needs from a row: the view that starts the
 * drag, whether dragging is enabled and whether the row is selected for dragging. All of these are
 * left to subclasses.
 */
package com.briledor.android.library.components.recycler_view.draggable2

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.briledor.android.library.components.recycler_view.ItemModel
import com.briledor.android.library.components.recycler_view.neww.ItemView2

/** A row that can be reordered by dragging the view of [getDraggableTouchView]. */
abstract class DraggableItemView<M : ItemModel, L : ItemView2.Listener?>(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : ItemView2<M, L>(context, attrs, defStyleAttr) {

    abstract fun getDraggableTouchView(): View

    abstract fun setDraggableSelected(value: Boolean)

    abstract fun setDraggable(value: Boolean)

    abstract fun isDraggable(): Boolean

    abstract fun isDraggableSelected(): Boolean
}
