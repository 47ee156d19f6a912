/*
 * Renders one contact as a tappable row in the contacts list. update stores the contact, fills the
 * icon view and name label, and picks a pink or grey heart from the favorite flag. Row taps and
 * heart taps both read the stored contact when they fire and pass it, with this view, to the
 * listener, which also decides the name order.
 */
package com.briledor.android.modules.contacts.ui.list.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.briledor.android.library.R
import com.briledor.android.library.components.recycler_view.neww.ItemView2
import com.briledor.android.library.utils.extensions.setPadding
import com.briledor.android.modules.contacts.databinding.ContactsModuleViewContactLineItemBinding
import com.briledor.android.modules.contacts.model.AndroidContact2

/**
 * Use to show a contact line of the contacts list
 */
class ContactLineItemView @JvmOverloads constructor(context: Context,
                                                    attrs: AttributeSet? = null,
                                                    defStyleAttr: Int = 0) : ItemView2<AndroidContact2, ContactLineItemView.Listener>(context, attrs, defStyleAttr) {

    override var listener: Listener? = null

    /**
     * Inflated into this view at construction, so the row's child views exist before init runs.
     */
    private val binding = ContactsModuleViewContactLineItemBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Set only by update, so it stays null until the first bind and any click before then is
     * ignored.
     */
    var androidContact: AndroidContact2? = null
        private set

    init {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        background = ContextCompat.getDrawable(context, R.drawable.selectable_item_background)

        setPadding(paddingTop = resources.getDimensionPixelSize(R.dimen.lib_launcher_list_item_paddingTop),
            paddingBottom = resources.getDimensionPixelSize(R.dimen.lib_launcher_list_item_paddingBottom))

        // The contact is read at click time, so after a rebind the callback reports the newest
        // contact rather than the one bound when the handler was set.
        setOnClickListener {
            androidContact?.let {
                listener?.onLineContactItemClick(this@ContactLineItemView, it)
            }
        }
        binding.heartLineContactItemImageView.setOnClickListener {
            androidContact?.let {
                listener?.onLineContactItemFavoriteClick(this@ContactLineItemView, it)
            }
        }
    }

    override fun update(model: AndroidContact2) {
        androidContact = model

        model.setInContactItemIconView(binding.iconLineContactContactIconView)

        // A null listener makes the when see null and fall back to the concatenated names; true
        // gives last-name-first and false first-name-first. A null names object leaves the label
        // empty.
        binding.labelLineContactItemView.text = when (listener?.isLastNameFirst()) {
            true -> model.names?.namesByLastName
            false -> model.names?.namesByFirstName
            else -> model.names?.concatenatedNames
        }

        // The heart image is set on every bind, so a recycled row never keeps the previous
        // contact's favorite state.
        binding.heartLineContactItemImageView.setImageResource(if (model.isFavorite) R.drawable.ic_heart_pink else R.drawable.ic_heart_grey)
    }

    interface Listener : ItemView2.Listener {
        fun isLastNameFirst(): Boolean
        fun onLineContactItemClick(contactLineItemView: ContactLineItemView, androidContact: AndroidContact2)
        fun onLineContactItemFavoriteClick(contactLineItemView: ContactLineItemView, androidContact: AndroidContact2)
    }
}
