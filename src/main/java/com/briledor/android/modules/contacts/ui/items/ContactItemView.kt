/*
 * Draws one contact row with an icon, a name, a favorite toggle and a drag handle, for a list
 * where DraggableItemView rows can be dragged. update stores the AndroidContact and paints the
 * icon and name. It asks the Listener both for the name order and for whether favorite icons are
 * shown. Row taps and favorite taps then hand that stored contact back to the Listener. The drag
 * handle's visibility is the only state behind isDraggable, while the selected state only changes
 * the background colour.
 */
package com.briledor.android.modules.contacts.ui.items

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.briledor.android.library.R
import com.briledor.android.library.components.recycler_view.draggable2.DraggableItemView
import com.briledor.android.library.components.recycler_view.neww.ItemView2
import com.briledor.android.modules.contacts.databinding.ContactsViewItemBinding
import com.briledor.android.modules.contacts.model.AndroidContact

class ContactItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    DraggableItemView<AndroidContact, ContactItemView.Listener>(context, attrs, defStyleAttr) {

    private val binding = ContactsViewItemBinding.inflate(LayoutInflater.from(context), this)

    init {
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        setBackgroundResource(R.drawable.selectable_item_background)
        binding.contactItemFavoriteImageView.setBackgroundResource(R.drawable.selectable_item_background_circle)

        // Taps before the first update are ignored because androidContact is still null.
        setOnClickListener {
            if (androidContact != null) {
                listener?.onCLickOnItem(this, androidContact!!)
            }
        }
        binding.contactItemFavoriteImageView.setOnClickListener {
            if (androidContact != null) {
                listener?.onCLickOnItemFavorite(this, androidContact!!)
            }
        }
    }

    override var listener: Listener? = null

    /**
     * Set by update and read by both click handlers; null until the first bind.
     */
    var androidContact: AndroidContact? = null
    override fun update(model: AndroidContact) {
        androidContact = model
        model.setInContactItemIconView(binding.contactItemIconView)

        // A null listener falls to the else branch and shows name, the same as false. The text is
        // not refreshed if the listener is assigned after update, so it has to be set before
        // binding for the name order to apply.
        binding.contactItemNameTextView.text = when (listener?.isLastNameFirst()) {
            false -> model.name
            true -> model.alternativeName
            else -> model.name
        }

        // Without a listener the favorite icon stays visible
        binding.contactItemFavoriteImageView.visibility =
            if (listener == null || listener!!.isFavoriteIconsVisible()) View.VISIBLE else View.GONE
        // The image is chosen only while the icon is visible; a hidden icon keeps whatever image
        // it had.
        if (binding.contactItemFavoriteImageView.visibility == View.VISIBLE) {
            binding.contactItemFavoriteImageView.setImageResource(
                if (androidContact!!.isFavorite) R.drawable.contact_favorite_yes
                else R.drawable.contact_favorite_no
            )
        }
    }

    override fun getDraggableTouchView(): View = binding.draggableImageView
    /**
     * Selected rows get the accent colour and unselected rows go transparent. Either way,
     * setBackgroundColor replaces the selectable background set in init.
     */
    override fun setDraggableSelected(value: Boolean) {
        setBackgroundColor(
            if (value) ContextCompat.getColor(
                context,
                R.color.colorAccent
            ) else Color.TRANSPARENT
        )
    }

    override fun setDraggable(value: Boolean) {
        // The icon margins are set only when value is true. Turning dragging off hides the handle
        // and leaves those margins in place.
        binding.draggableImageView.visibility =
            if (value) {
                (binding.contactItemIconView.layoutParams as ConstraintLayout.LayoutParams)
                    .setMargins(
                        context.resources.getDimensionPixelSize(R.dimen.default_padding_x0_75),
                        0,
                        context.resources.getDimensionPixelSize(R.dimen.default_padding_x0_25),
                        0
                    )
                View.VISIBLE
            } else View.GONE
    }

    override fun isDraggable(): Boolean {
        // Reads the handle's visibility, so the result follows the last setDraggable call.
        return binding.draggableImageView.visibility == View.VISIBLE
    }

    override fun isDraggableSelected(): Boolean {
        // Always false, whatever setDraggableSelected was given.
        return false
    }


    interface Listener : ItemView2.Listener {
        fun isFavoriteIconsVisible(): Boolean
        fun isLastNameFirst(): Boolean
        fun onCLickOnItem(contactItemView: ContactItemView, androidContact: AndroidContact)
        fun onCLickOnItemFavorite(contactItemView: ContactItemView, androidContact: AndroidContact)
    }
}
