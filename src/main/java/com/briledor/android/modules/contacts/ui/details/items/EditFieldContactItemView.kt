/*
 * Renders one contact field row and rebuilds its children from scratch on every update call. It
 * clears the existing views, then inflates a names layout, a generic layout or nothing, depending
 * on the field type, and fills whichever views exist. Account-action fields and mobile phones get
 * a nested AccountActionsItemView or MobileActionsItemView instead. This view registers itself as
 * their listener and relays their clicks to its own listener. Either edit icon reports the item
 * passed to the latest update, and the icons' visibility and image follow that item's edit mode.
 */
package com.briledor.android.modules.contacts.ui.details.items

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.briledor.android.library.utils.extensions.hide
import com.briledor.android.library.utils.extensions.newHorizontalLayoutParams
import com.briledor.android.library.utils.extensions.show
import com.briledor.android.library.utils.extensions.string
import com.briledor.android.modules.contacts.R
import com.briledor.android.modules.contacts.model.AccountAction
import com.briledor.android.modules.contacts.model.AccountActions
import com.briledor.android.modules.contacts.model.Address
import com.briledor.android.modules.contacts.model.Email
import com.briledor.android.modules.contacts.model.Names
import com.briledor.android.modules.contacts.model.Note
import com.briledor.android.modules.contacts.model.Phone
import com.briledor.android.modules.contacts.ui.details.view.AccountActionsItemView
import com.briledor.android.modules.contacts.ui.details.view.MobileActionsItemView

class EditFieldContactItemView @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), AccountActionsItemView.Listener,
	MobileActionsItemView.Listener {

	/**
	 * Extends both nested listeners, so one callback object can receive the relayed account and
	 * mobile clicks as well as edit clicks.
	 */
	interface Listener : AccountActionsItemView.Listener, MobileActionsItemView.Listener {
		fun onEditEditFieldContactClick(
			editFieldContactItemView: EditFieldContactItemView,
			editFieldContactItem: EditFieldContactItem
		)
	}

	var listener: Listener? = null

	fun update(editFieldContactItem: EditFieldContactItem) {
		val child = editFieldContactItem.child
		// Clearing first lets a recycled view switch field types, and every later lookup works on
		// freshly inflated children, so no text, typeface or icon from a previous item carries
		// over.
		removeAllViews()
		val isAccountActions = child is AccountActions
		// Account actions and mobile phones inflate nothing, so every findViewById below returns
		// null for them and the safe calls skip those steps.
		if (isAccountActions) {
			// no layout
		} else if (child is Phone && child.isMobile) {
			// no layout
		} else if (child is Names) {
			View.inflate(context, R.layout.contacts_app_view_detail_item_names, this)
		} else {
			View.inflate(context, R.layout.contacts_app_view_detail_item_generic, this)
		}
		// Names
		if (child is Names) {
			var strNames = ""

			// A non-null first name, even an empty one, switches the text to bold, while the last
			// name counts only when non-empty. For example, first "Ann" and last "Lee" give "Ann
			// Lee", and a null first name with last "Lee" gives "Lee" without a leading space.
			if (child.firstName != null) {
				findViewById<TextView>(R.id.nameDetailItemTextView)?.setTypeface(null, Typeface.BOLD)
				strNames += child.firstName
			}
			if (!child.lastName.isNullOrEmpty()) {
				findViewById<TextView>(R.id.nameDetailItemTextView)?.setTypeface(null, Typeface.BOLD)
				if (strNames.isNotEmpty()) {
					strNames += " "
				}
				strNames += child.lastName
			}
			// When neither part added text, the row shows the no-name placeholder in bold italic.
			if (strNames.isEmpty()) {
				findViewById<TextView>(R.id.nameDetailItemTextView)?.setTypeface(null, Typeface.BOLD_ITALIC)
				strNames = context.string(R.string.contacts_app_details_no_name_contact)
			}
			findViewById<TextView>(R.id.nameDetailItemTextView)?.text = strNames
		}
		// edit
		findViewById<ImageView>(R.id.editDetailItemGenericImageView)?.setOnClickListener {
			listener?.onEditEditFieldContactClick(this, editFieldContactItem)
		}
		// edit names
		findViewById<ImageView>(R.id.editNamesDetailItemImageView)?.setOnClickListener {
			listener?.onEditEditFieldContactClick(this, editFieldContactItem)
		}
		// value
		findViewById<TextView>(R.id.textDetailItemGenericTextView)?.text = child.getEditFieldText()
		// label
		findViewById<TextView>(R.id.labelDetailItemGenericTextView)?.setText(
			when (child) {
				is Email -> R.string.contacts_app_details_email
				is Phone -> R.string.contacts_app_details_phone
				is Address -> R.string.contacts_app_details_address
				is Note -> R.string.contacts_app_details_note
				else -> R.string.contacts_app_details_various
			}
		)
		// logo
		findViewById<ImageView>(R.id.logoDetailItemGenericImageView)?.setImageResource(
			when (child) {
				is Email -> R.drawable.contacts_app_ic_baseline_email_dark_24
				is Phone -> R.drawable.contacts_app_ic_baseline_local_phone_dark_24
				is Address -> R.drawable.contacts_app_ic_baseline_place_dark_24
				is Note -> R.drawable.contacts_app_ic_baseline_note_dark_24
				else -> R.drawable.contacts_app_ic_baseline_info_dark_24
			}
		)
		// Account actions
		when {
			// The child is known to be AccountActions here, so the cast holds. This nested view
			// receives the child itself, whereas the mobile branch below receives the whole item.
			isAccountActions -> {
				val accountActionsItemView = AccountActionsItemView(context)
				accountActionsItemView.update(child as AccountActions)
				accountActionsItemView.listener = this
				addView(
					accountActionsItemView,
					accountActionsItemView.newHorizontalLayoutParams()
				)
			}
			child is Phone && child.isMobile -> {
				// Mobile actions
				val mobileActionsItemView = MobileActionsItemView(context)
				mobileActionsItemView.update(editFieldContactItem)
				mobileActionsItemView.listener = this
				addView(
					mobileActionsItemView,
					mobileActionsItemView.newHorizontalLayoutParams()
				)
			}
		}
		// edit button
		val editNames = findViewById<ImageView>(R.id.editNamesDetailItemImageView)
		val editGeneric = findViewById<ImageView>(R.id.editDetailItemGenericImageView)
		// EDITABLE and LOCKED show the icons, then LOCKED swaps in a lock image, and NOT_EDITABLE
		// hides them. For EDITABLE the image stays as it was inflated.
		if (editFieldContactItem.editMode == EditFieldContactItem.EditMode.EDITABLE ||
			editFieldContactItem.editMode == EditFieldContactItem.EditMode.LOCKED
		) {
			editNames?.show()
			editGeneric?.show()
		}
		if (editFieldContactItem.editMode == EditFieldContactItem.EditMode.LOCKED) {
			editNames?.setImageResource(R.drawable.contacts_app_ic_baseline_lock_dark_24)
			editGeneric?.setImageResource(R.drawable.contacts_app_ic_baseline_lock_dark_24)
		} else if (editFieldContactItem.editMode == EditFieldContactItem.EditMode.NOT_EDITABLE) {
			editNames?.hide()
			editGeneric?.hide()
		}
	}

	/**
	 * Each override forwards its arguments unchanged to listener, so callers see the nested view
	 * as the source. With no listener set, the click is dropped.
	 */
	override fun onAccountActionClick(
		accountActionsItemView: AccountActionsItemView,
		accountAction: AccountAction
	) {
		// call listener
		listener?.onAccountActionClick(accountActionsItemView, accountAction)
	}

	override fun onMobileCallActionClick(
		mobileActionsItemView: MobileActionsItemView,
		phone: Phone
	) {
		// call listener
		listener?.onMobileCallActionClick(mobileActionsItemView, phone)
	}

	override fun onMobileMessageActionClick(
		mobileActionsItemView: MobileActionsItemView,
		phone: Phone
	) {
		// call listener
		listener?.onMobileMessageActionClick(mobileActionsItemView, phone)
	}

	override fun onMobileEditActionClick(
		mobileActionsItemView: MobileActionsItemView,
		phoneItem: EditFieldContactItem
	) {
		// call listener
		listener?.onMobileEditActionClick(mobileActionsItemView, phoneItem)
	}
}
