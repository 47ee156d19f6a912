package com.briledor.android.modules.contacts.workers

import android.accounts.AccountManager
import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.os.RemoteException
import android.provider.ContactsContract

import com.briledor.android.library.utils.Constants2
import com.briledor.android.modules.contacts.model.ContactAccount

import timber.log.Timber

class ContactAccountWorker {

	companion object {

		/**
		 * Matches on account type and name. Returns null when no listed account has that type and
		 * name.
		 */
		fun isReadOnlyAccountType(context: Context, accountType: String, accountName: String?): Boolean? {
			return getContactAccounts(context).find { it.type == accountType && it.name == accountName }?.isReadOnly
		}

		fun getContactAccounts(context: Context): MutableList<ContactAccount> {
			val accounts = mutableListOf<ContactAccount>()
			// Get Accounts
			val accountManager = AccountManager.get(context)
			val accountList = accountManager.accounts

			// Get Accounts for each raw contacts
			for (contactAccount in getContactsAccountsFromRawContacts(context)) {
				accounts.add(contactAccount)
			}

			// Merge the accounts known to the account manager
			for (account in accountList) {
				var contactAccount = accounts.find { it.type == account.type && it.name == account.name }
				// An account counts as read-only when automatic contact sync is off for it.
				val isReadOnly = !ContentResolver.getSyncAutomatically(account, ContactsContract.AUTHORITY)
				if (contactAccount == null) {
					contactAccount = ContactAccount(account.type, account.name, isReadOnly)
					accounts.add(contactAccount)
				} else {
					contactAccount.isReadOnly = isReadOnly
				}
			}

			// Flag the local (device) accounts
			for (contactAccount in accounts) {
				// Device accounts are always writable. This overrides the sync-based flag set
				// above.
				for (account in Constants2.Contacts.DEVICES_CONTACT_ACCOUNTS) {
					if (account.first == contactAccount.type && account.second == contactAccount.name) {
						contactAccount.isDevice = true
						contactAccount.isReadOnly = false
					}
				}
			}
			// No account corresponds to the Local one
			if (accounts.none { it.isDevice }) {
				// Ensures the list holds at least one device account, even with no local raw
				// contacts.
				accounts.add(ContactAccount.createDevice())
			}

			// Clean list
			accounts.removeAll { it.name == null }
			if (accounts.size > 1) {
				accounts.sortBy { it.name }
			}
			return accounts
		}

		// Get : Account holding the most raw contacts
		@Throws(RemoteException::class)
		private fun getContactAccountWithMostContacts(context: Context, isReadOnly: Boolean? = null): ContactAccount? {
			val contactAccounts = getContactAccounts(context)
			// Search the account with the greatest number of raw contacts
			var contactAccount: ContactAccount? = null
			// Null means no candidate yet, so the first matching account wins even with zero
			// contacts. Ties keep the earlier account in name order.
			var numContacts: Int? = null
			for (account in contactAccounts) {
				// A null filter accepts every account. Otherwise only accounts with the same
				// read-only flag count.
				if (isReadOnly != null && isReadOnly != account.isReadOnly) {
					continue
				}
				// The count is by type and name, so accounts sharing a type are told apart.
				val numContactsTmp = ContactsGetWorker.getRawContactsCount(context, account.type, account.name)
				if (numContacts == null || numContactsTmp > numContacts) {
					contactAccount = account
					numContacts = numContactsTmp
				}
			}
			return contactAccount
		}
		// Get : Writable account holding the most contacts
		@Throws(RemoteException::class)
		fun getContactAccountForInsert(context: Context): ContactAccount? {
			Timber.e("ContactAccountWorker getContactAccountForInsert: Accounts ==> " + ContactAccountWorker.getContactAccounts(context))
			return getContactAccountWithMostContacts(context, false)
		}

		private fun getContactsAccountsFromRawContacts(context: Context): List<ContactAccount> {
			val accounts = mutableListOf<ContactAccount>()
			var c: Cursor? = null
			try {
				val uri = ContactsContract.RawContacts.CONTENT_URI
				c = ContactsGetWorker.createCursor(context.contentResolver, uri)
				// No raw contacts gives an empty list, not null.
				if (c != null && c.count > 0) {
					c.moveToFirst()

					do {
						val type = c?.getString(c.getColumnIndex(ContactsContract.RawContacts.ACCOUNT_TYPE))
						val name = c?.getString(c.getColumnIndex(ContactsContract.RawContacts.ACCOUNT_NAME))
						val account = accounts.find { it.type == type && it.name == name }
						// Rows with no account type or name are skipped. Each type/name pair is
						// added once.
						if (account == null && type != null && name != null) {
							accounts.add(ContactAccount(type, name, true))
						}
					} while (c.moveToNext())
				}
			} finally {
				// The cursor is closed even if reading a row throws.
				c?.close()
			}
			return accounts
		}
	}
}
