/*
 * Models one contacts account as an adapter item for a list. Accounts are matched by name and
 * type, and only the check state counts as changed content.
 */
package com.briledor.android.modules.contacts.workers

import android.content.Context
import android.graphics.drawable.Drawable

import androidx.core.content.ContextCompat

import com.briledor.android.library.components.recycler_view.ItemModel
import com.briledor.android.library.utils.AndroidUtils
import com.briledor.android.modules.contacts.R

@Deprecated("Use ContactAccount")
data class ContactsAccount(
		val name: String,
		val type: String,
		var formattedName: String = name,
		var isChecked: Boolean = false,
		override var adapterItemId: Long = AndroidUtils.randomId()
) : ItemModel {

	companion object {
		// config
		const val TYPE_ALL_CONTACTS = "all_contacts"
		const val NAME_ALL_CONTACTS = "all_contacts"

		// model
		fun createAllAccountsItem(context: Context, numContacts: Int): ContactsAccount {
			// The name and type are both the same fixed "all_contacts" value, so this item stands
			// for all accounts rather than a real one; only the display name comes from resources.
			return ContactsAccount(NAME_ALL_CONTACTS, TYPE_ALL_CONTACTS,
					context.getString(R.string.contacts_name_all_accounts)).apply {
				this.numContacts = numContacts
				this.icon = ContextCompat.getDrawable(context, R.drawable.ic_contacts)
			}
		}
	}

	// data
	var numContacts: Int = 0
	/**
	 * Because numContacts and icon are declared in the body, the data class leaves them out of
	 * equals, hashCode and copy.
	 */
	var icon: Drawable? = null

	// adapter
	override fun isItemSame(model: ItemModel) = super.isItemSame(model)

	/**
	 * Ignores formattedName, isChecked and adapterItemId, which the data class equals does
	 * compare.
	 */
	fun sameAccount(contactsAccount: ContactsAccount): Boolean {
		return name == contactsAccount.name && type == contactsAccount.type
	}

	/**
	 * Any item of another type never has the same content.
	 */
	override fun isContentSame(item: ItemModel): Boolean {
		return item is ContactsAccount && isChecked == item.isChecked
	}

}
