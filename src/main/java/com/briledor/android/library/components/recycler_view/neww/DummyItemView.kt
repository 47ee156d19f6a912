/*
 * A row that shows nothing. It is GONE from construction, so a header or footer slot filled with
 * it takes no space, and update only stores the model.
 */
package com.briledor.android.library.components.recycler_view.neww

import android.content.Context
import android.util.AttributeSet

/** Empty, hidden view for an unused header or footer slot of [BaseAdapter2]. */
class DummyItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ItemView2<DummyItem, DummyItemView.Listener>(context, attrs, defStyleAttr) {

    /**
     * An empty listener type, needed for the ItemView2 type parameter.
     */
    interface Listener : ItemView2.Listener

    init {
        visibility = GONE
    }
}
