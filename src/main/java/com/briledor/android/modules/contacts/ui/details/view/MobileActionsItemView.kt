/*
 * Shows one phone entry of a contact as a row with call, message and edit controls. update reads
 * the Phone held in the item's child to build the title, and uses the item's edit mode to show,
 * swap or hide the edit icon. All three clickable views route into onClick, which tells them apart
 * by identity and forwards either the phone or the whole item to the Listener. An item must be
 * bound through update before any of those views is clicked.
 */
package com.briledor.android.modules.contacts.ui.details.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.briledor.android.library.components.recycler_view.neww.ItemView2
import com.briledor.android.library.utils.AppearanceUtils
import com.briledor.android.library.utils.extensions.hide
import com.briledor.android.library.utils.extensions.show
import com.briledor.android.library.utils.extensions.string
import com.briledor.android.modules.contacts.R
import com.briledor.android.modules.contacts.databinding.ContactsAppViewMobileActionsItemBinding
import com.briledor.android.modules.contacts.model.Phone
import com.briledor.android.modules.contacts.ui.details.items.EditFieldContactItem

class MobileActionsItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ItemView2<EditFieldContactItem, MobileActionsItemView.Listener>(
        context,
        attrs,
        defStyleAttr
    ),
    View.OnClickListener {

    /**
     * Assigned by the owner; while it is null every click is dropped.
     */
    override var listener: Listener? = null
    private val binding =
        ContactsAppViewMobileActionsItemBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Wires the three controls to this view's onClick, so a new clickable child also needs a
     * branch there. Also sets the separator to 1 dp, converted to pixels for this screen; the as?
     * cast skips the width change when the separator's params are not ConstraintLayout params.
     */
    init {
        binding.callMobileActionsConstraintLayout.setOnClickListener(this)
        binding.messageMobileActionsConstraintLayout.setOnClickListener(this)
        binding.editMobileActionsImageView.setOnClickListener(this)

        (binding.separatorMobileActionsView.layoutParams as? ConstraintLayout.LayoutParams)
            ?.width = AppearanceUtils.convertDpToPxInt(context, 1)
    }

    override fun update(model: EditFieldContactItem) {
        super.update(model)

        // Produces "<mobile label> : <number>"; the cast throws ClassCastException if the item's
        // child is not a Phone.
        val title = StringBuilder(3)
            .append(context.string(R.string.common_phone_number_type_mobile))
            .append(" : ")
            .append((model.child as Phone).number)

        binding.titleMobileActionsTextView.text = title.toString()

        // This only ever shows the icon. A recycled view hidden by an earlier NOT_EDITABLE item
        // becomes visible again here, and hiding happens only in the branch below.
        if (model.editMode == EditFieldContactItem.EditMode.EDITABLE || model.editMode == EditFieldContactItem.EditMode.LOCKED) {
            binding.editMobileActionsImageView.show()
        }

        // LOCKED sets the lock image and NOT_EDITABLE hides the icon. EDITABLE sets the edit image
        // again, in case a locked item left the lock image on this view.
        if (model.editMode == EditFieldContactItem.EditMode.LOCKED) {
            binding.editMobileActionsImageView.setImageResource(R.drawable.contacts_app_ic_baseline_lock_dark_24)
        } else if (model.editMode == EditFieldContactItem.EditMode.NOT_EDITABLE) {
            binding.editMobileActionsImageView.hide()
        } else {
            binding.editMobileActionsImageView.setImageResource(com.briledor.android.library.R.drawable.ic_baseline_edit_dark_24)
        }
    }

    override fun onClick(v: View) {
        // Compares by reference to find the tapped child; model!! throws if no item has been bound
        // yet.
        if (v === binding.callMobileActionsConstraintLayout) {
            listener?.onMobileCallActionClick(this, model!!.child as Phone)
        } else if (v === binding.messageMobileActionsConstraintLayout) {
            listener?.onMobileMessageActionClick(this, model!!.child as Phone)
        } else if (v === binding.editMobileActionsImageView) {
            // Passes the whole item rather than the phone, so the listener also gets its edit
            // mode.
            listener?.onMobileEditActionClick(this, model!!)
        }
    }

    /**
     * Each callback receives this view, so the owner can tell which row was tapped.
     */
    interface Listener : ItemView2.Listener {
        fun onMobileCallActionClick(mobileActionsItemView: MobileActionsItemView, phone: Phone)
        fun onMobileMessageActionClick(mobileActionsItemView: MobileActionsItemView, phone: Phone)
        fun onMobileEditActionClick(
            mobileActionsItemView: MobileActionsItemView,
            phoneItem: EditFieldContactItem
        )
    }
}
