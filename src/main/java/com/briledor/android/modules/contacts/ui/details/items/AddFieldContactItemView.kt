/*
 * Inflates the add-field layout into this ConstraintLayout. update fills the label and icon from
 * the item's Type.
 */
package com.briledor.android.modules.contacts.ui.details.items

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.briledor.android.modules.contacts.databinding.ContactsAppViewDetailItemAddFieldBinding

class AddFieldContactItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(
    context,
    attrs,
    defStyleAttr
) {
    private val binding = ContactsAppViewDetailItemAddFieldBinding.inflate(
        LayoutInflater.from(context),
        this
    )

    fun update(addFieldContactItem: AddFieldContactItem) {
        // Reads only labelRes1, so for Names this row shows the first-name label.
        binding.labelAddFieldTextView.setText(addFieldContactItem.type.labelRes1)
        binding.logoAddFieldImageView.setImageResource(addFieldContactItem.type.logoDrawableRes)
    }
}
