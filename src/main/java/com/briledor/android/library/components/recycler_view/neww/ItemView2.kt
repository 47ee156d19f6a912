/*
 * The base row view. The adapter sets listener once after creating the view and calls update on
 * every bind. The base update only records the model, so a subclass that overrides update keeps
 * model current only if it calls super.
 */
package com.briledor.android.library.components.recycler_view.neww

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.briledor.android.library.components.recycler_view.ItemModel

/**
 * A row of [BaseAdapter2]: shows a model [M] and reports to a listener [L]. Subclasses need a
 * (Context) constructor, through which the adapter creates them.
 */
abstract class ItemView2<M : ItemModel, L : ItemView2.Listener?>(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /** Marker that every row listener extends. */
    interface Listener

    open var listener: L? = null

    /** The model last given to [update]. */
    var model: M? = null

    open fun update(model: M) {
        this.model = model
    }
}
