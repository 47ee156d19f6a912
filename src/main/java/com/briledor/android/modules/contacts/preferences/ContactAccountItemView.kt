/*
 * Shows one contacts account as a clickable list row with its name, contact count, icon and
 * checked state. The binding is inflated into the view itself. update stores the model it is
 * given, and a click hands that stored account to the listener. update must therefore run before
 * the row is clicked.
 */
package com.briledor.android.modules.contacts.preferences

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.briledor.android.library.R
import com.briledor.android.library.components.recycler_view.neww.ItemView2
import com.briledor.android.modules.contacts.databinding.ContactsViewContactsSourceItemBinding
import com.briledor.android.modules.contacts.workers.ContactsAccount

class ContactAccountItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ItemView2<ContactsAccount, ContactAccountItemView.Listener>(context, attrs, defStyleAttr) {

    private val binding = ContactsViewContactsSourceItemBinding.inflate(LayoutInflater.from(context), this)

    var contactAccount: ContactsAccount? = null
        private set

    init {
        background = ContextCompat.getDrawable(context, R.drawable.selectable_item_background)
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        setOnClickListener {
            listener?.onClickOnContactsSourceItem(this, contactAccount!!)
        }
    }

    override fun update(model: ContactsAccount) {
        contactAccount = model

        // Example: an account with formattedName "Work" and numContacts 12 reads "Work (12)".
        binding.contactsAccountTextView.text = model.formattedName + " (" + model.numContacts + ")"
        // Accounts without their own icon show the shared add-contact drawable.
        binding.contactsAccountImageView.setImageDrawable(if(model.icon != null) model.icon else ContextCompat.getDrawable(context, R.drawable.common_add_contact_icon))
        // The checkbox only mirrors the model's isChecked; nothing in this view writes it back.
        binding.contactsAccountCheckBox.isChecked = model.isChecked
    }

    override var listener: Listener? = null


    interface Listener: ItemView2.Listener {
        fun onClickOnContactsSourceItem(contactsSourceItemView: ContactAccountItemView, contactsAccount: ContactsAccount)
    }
}
