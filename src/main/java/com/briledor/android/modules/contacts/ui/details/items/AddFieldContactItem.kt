/*
 * Models an "add field" row whose Type enum supplies the icon and label resources. The row id is
 * derived from the type's name. Content equality is plain equals, which this class doesn't
 * override, so it is reference identity unless a subclass overrides it.
 */
package com.briledor.android.modules.contacts.ui.details.items

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.briledor.android.library.components.recycler_view.ItemModel
import com.briledor.android.library.utils.AndroidUtils
import com.briledor.android.modules.contacts.R

open class AddFieldContactItem(
    val type: Type
) : FieldContactItem {
    /**
     * The id input is the enum constant's name; for example, Phone passes "Phone" to idFromString.
     */
    override var adapterItemId: Long = AndroidUtils.idFromString(type.name)

    override fun isItemSame(item: ItemModel): Boolean = super<FieldContactItem>.isItemSame(item)

    override fun isContentSame(item: ItemModel): Boolean = this == item

    /**
     * labelRes2 defaults to null, and only Names supplies a second label.
     */
    enum class Type(
        @DrawableRes val logoDrawableRes: Int, @StringRes val labelRes1: Int,
        @StringRes val labelRes2: Int? = null
    ) {
        /**
         * Carries two labels, first name in labelRes1 and last name in labelRes2.
         */
        Names(
            R.drawable.contacts_app_ic_baseline_perm_identity_dark_24,
            R.string.contacts_app_details_add_first_name, R.string.contacts_app_details_add_last_name
        ),
        Phone(
            R.drawable.contacts_app_ic_baseline_local_phone_dark_24,
            R.string.contacts_app_details_add_phone
        ),
        Email(
            R.drawable.contacts_app_ic_baseline_email_dark_24,
            R.string.contacts_app_details_add_email
        ),
        Note(
            R.drawable.contacts_app_ic_baseline_note_dark_24,
            R.string.contacts_app_details_add_note
        ),
        Address(
            R.drawable.contacts_app_ic_baseline_place_dark_24,
            R.string.contacts_app_details_add_address
        );
    }
}
