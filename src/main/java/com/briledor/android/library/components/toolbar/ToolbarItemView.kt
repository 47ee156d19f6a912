/*
 * A clickable view with an icon and a label, whose look and click target come from an Item.
 * Assigning item applies the image, the optional tints, the label and the visibility. A click goes
 * to the listener of the item held at that moment, with this view and that item.
 */
package com.briledor.android.library.components.toolbar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import com.briledor.android.library.R

/** A toolbar item: an icon with a label underneath. */
class ToolbarItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    interface Listener {
        fun onToolbarItemClick(toolbarItemView: ToolbarItemView, item: Item)
    }

    /**
     * title 0 means no label. titleColor and imageColor are color resources and are applied only
     * when not null.
     */
    class Item(
        val id: Int,
        @StringRes val title: Int,
        @ColorRes val titleColor: Int? = null,
        @DrawableRes val image: Int,
        @ColorRes val imageColor: Int? = null,
        val listener: Listener?,
        val visible: Boolean = true
    )

    private val iconImageView: ImageView
    private val labelTextView: TextView

    /** The item shown; [Item.visible] shows or hides its icon and label, not this view. */
    var item: Item? = null
        set(value) {
            field = value
            // Null leaves the views as the previous item left them.
            value ?: return
            iconImageView.setImageResource(value.image)
            value.imageColor?.let {
                // A tint is applied only when given, so a later item without imageColor keeps an
                // earlier tint.
                ImageViewCompat.setImageTintList(iconImageView, ContextCompat.getColorStateList(context, it))
            }
            // No title: icon only
            if (value.title != 0) labelTextView.setText(value.title) else labelTextView.visibility = View.GONE
            value.titleColor?.let { labelTextView.setTextColor(ContextCompat.getColorStateList(context, it)) }
            // INVISIBLE keeps the item's space, so hiding it does not move its neighbours.
            val contentVisibility = if (value.visible) View.VISIBLE else View.INVISIBLE
            iconImageView.visibility = contentVisibility
            // A titled item gives the label the same visibility as the icon, which also undoes a
            // GONE left by an earlier item without a title.
            if (value.title != 0) labelTextView.visibility = contentVisibility
        }

    init {
        LayoutInflater.from(context).inflate(R.layout.common_view_toolbar_item, this, true)
        orientation = VERTICAL
        iconImageView = findViewById(R.id.iconToolbarItemImageView)
        labelTextView = findViewById(R.id.labelToolbarItemTextView)
        setBackgroundResource(R.drawable.selectable_item_background)
        isClickable = true
        setOnClickListener {
            // Without an item or without a listener in it, a click does nothing.
            item?.let { it.listener?.onToolbarItemClick(this, it) }
        }
    }
}
