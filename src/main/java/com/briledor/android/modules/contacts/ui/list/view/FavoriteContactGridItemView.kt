/*
 * Shows one favorite contact as a grid cell made of a contact icon and a name label, on a circular
 * selectable background. update stores the contact and fills both views. A tap reads the stored
 * contact and hands it to the listener, which also chooses the name order.
 */
package com.briledor.android.modules.contacts.ui.list.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import com.briledor.android.library.R
import com.briledor.android.library.components.recycler_view.neww.ItemView2
import com.briledor.android.library.utils.extensions.isLandscape
import com.briledor.android.library.utils.extensions.isTablet
import com.briledor.android.modules.contacts.databinding.ContactsModuleViewFavoriteContactGridItemBinding
import com.briledor.android.modules.contacts.model.AndroidContact2
import timber.log.Timber

/**
 * Use to show a grid contact item of the contacts list
 */
class FavoriteContactGridItemView @JvmOverloads constructor(context: Context,
                                                            attrs: AttributeSet? = null,
                                                            defStyleAttr: Int = 0) : ItemView2<AndroidContact2, FavoriteContactGridItemView.Listener>(context, attrs, defStyleAttr) {

    override var listener: Listener? = null

    /**
     * return the displayed Android contact
     */
    var androidContact: AndroidContact2? = null

    private val binding = ContactsModuleViewFavoriteContactGridItemBinding.inflate(LayoutInflater.from(context),this)

    init {
        background = ContextCompat.getDrawable(context, R.drawable.selectable_item_background_circle)

        // Horizontal and vertical padding come from two different dimensions and are each applied
        // to both sides of their axis.
        val verticalPadding: Int = resources.getDimensionPixelSize(R.dimen.default_padding_x0_25)
        val horizontalPadding: Int = resources.getDimensionPixelSize(R.dimen.default_padding_x0_5)
        setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)

        // The bold label is chosen once at construction, so it reflects the device type and
        // orientation at that moment. A later rotation that keeps this view does not change it.
        if (isTablet(this) && isLandscape(this)) {
            binding.labelGridFavoriteContactItemContactIconView.setTypeface(Typeface.DEFAULT_BOLD)
        }

        setOnClickListener {
            androidContact?.let {
                listener?.onClickOnFavoriteContact(this@FavoriteContactGridItemView, it)
            }
        }
    }

    override fun update(model: AndroidContact2) {
        androidContact = model

        // A null listener gives the concatenated names. The favorites container passes itself as
        // listener and returns false when it has no listener of its own, so first-name order is
        // used in that case.
        binding.labelGridFavoriteContactItemContactIconView.text = when (listener?.isLastNameFirst()) {
            true -> model.names?.namesByLastName
            false -> model.names?.namesByFirstName
            else -> model.names?.concatenatedNames
        }

        Timber.e("FavoriteContactGridItemView update: androidContact=$androidContact")

        // Both the label and the icon are rewritten on each bind, so a recycled cell shows only
        // the new contact.
        model.setInContactItemIconView(binding.iconGridFavoriteContactItemContactIconView)
    }

    interface Listener: ItemView2.Listener {
        fun isLastNameFirst() : Boolean
        fun onClickOnFavoriteContact(favoriteContactGridItemView: FavoriteContactGridItemView, favoriteAndroidContact: AndroidContact2)
    }

}
