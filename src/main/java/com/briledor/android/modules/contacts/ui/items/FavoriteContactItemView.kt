/*
 * Shows a favorite contact as a tappable row with an icon and a name, reporting taps to the
 * Listener along with the bound AndroidContact. Unlike ContactItemView, update takes the name
 * order from the global preferences, read through the content resolver, not from the Listener. It
 * has no favorite toggle and no drag handle.
 */
package com.briledor.android.modules.contacts.ui.items

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import com.briledor.android.library.R
import com.briledor.android.library.components.recycler_view.neww.ItemView2
import com.briledor.android.modules.contacts.databinding.ViewFavoriteContactItemBinding
import com.briledor.android.modules.contacts.model.AndroidContact
import com.briledor.android.modules.contacts.preferences.PreferencesContract

class FavoriteContactItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ItemView2<AndroidContact, FavoriteContactItemView.Listener>(context, attrs, defStyleAttr) {

    private val binding = ViewFavoriteContactItemBinding.inflate(LayoutInflater.from(context), this)

    init {
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        setBackgroundResource(R.drawable.selectable_item_background)

        // Taps before the first update are ignored because androidContact is still null.
        setOnClickListener {
            if (androidContact != null) {
                listener?.onCLickOnItem(this, androidContact!!)
            }
        }
    }

    override var listener: Listener? = null

    var androidContact: AndroidContact? = null
    override fun update(model: AndroidContact) {
        // Preferences are fetched anew on every bind, so a changed name format appears on the next
        // update.
        val prefs = PreferencesContract.globalPreferences(context.contentResolver)
        androidContact = model
        model.setInContactItemIconView(binding.contactIconViewFavoriteContact)
        // isNameFormattedByFirstName true shows name; false shows alternativeName.
        binding.textViewFavoriteContactName.text =
            if (prefs.isNameFormattedByFirstName) androidContact!!.name else androidContact!!.alternativeName
    }

    interface Listener : ItemView2.Listener {
        fun onCLickOnItem(contactItemView: FavoriteContactItemView, androidContact: AndroidContact)
    }
}
