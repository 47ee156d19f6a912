/*
 * Reads the device contacts provider into AndroidContact objects and per-account summaries. Every
 * query goes through createCursor, which turns a list of column names into an AND-joined
 * "column=?" filter and sorts rows by display name without regard to case. getContacts reads
 * aggregate contact rows, getRawContacts groups non-deleted raw contacts by contact ID to collect
 * their accounts, and getContactsWithAccount joins the two by ID and can filter the result by
 * account. getContactsAccountNames counts raw contacts per account, labels each account through
 * attachAppInfoOfAccountName, sorts them and puts an all-accounts entry first. getContact loads
 * one contact with its emails, numbers and account actions, and getContactFromPhoneNumber resolves
 * a number to an ID and then calls getContact.
 */
package com.briledor.android.modules.contacts.workers

import android.content.ContentProviderClient
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import android.os.RemoteException
import android.provider.ContactsContract
import android.text.TextUtils

import androidx.core.content.ContextCompat

import com.briledor.android.modules.contacts.R
import com.briledor.android.modules.contacts.model.AndroidContact

import timber.log.Timber

/**
 * All behaviour lives in the companion object, so callers use ContactsWorker2.getContacts(...) and
 * similar calls without creating an instance.
 */
class ContactsWorker2 {
    companion object {
        /**
         * The selection parameter holds column names, not a SQL clause: each name becomes "name=?"
         * and args must give one value per name, in the same order. For example, selection [_id]
         * with args ["42"] queries with "_id=?" bound to 42. A null selection passes the empty
         * string as the selection, and a null projection asks for all columns.
         */
        private fun createCursor(
            cr: ContentProviderClient,
            uri: Uri,
            projection: Array<String>? = null,
            selection: Array<String>? = null,
            args: Array<String>? = null
        ): Cursor? {
            var selectionStr = ""
            if (selection != null) {
                for ((index, value) in selection.withIndex()) {
                    selectionStr += value + "=?"
                    // The separator is added only between items, so [a, b, c] gives "a=? AND b=?
                    // AND c=?".
                    if (index < selection.size - 1) selectionStr += " AND "
                }
            }

            Timber.d("ContactsWorker2 - createCursor: selection=>$selectionStr< args=>$args<")

            // Rows are sorted by display name with SQLite's NOCASE collation, so every list built
            // from these cursors comes out in alphabetical order that ignores case.
            return cr.query(
                uri,
                projection,
                selectionStr,
                args,
                "${ContactsContract.Contacts.DISPLAY_NAME} COLLATE NOCASE"
            )
        }

        /**
         * Get your contact list
         * @param context
         * @return List object of all contacts in your device
         */
        fun getContacts(context: Context): List<AndroidContact> {
            // acquireContentProviderClient returns null when no provider matches the URI; the !!
            // turns that into a NullPointerException. The client is released in the finally block.
            val cr = context.contentResolver.acquireContentProviderClient(ContactsContract.Contacts.CONTENT_URI)!!
            var contacts: MutableList<AndroidContact> = ArrayList()
            try {
                val contactList = createCursor(
                    cr,
                    ContactsContract.Contacts.CONTENT_URI,
                    arrayOf(
                        ContactsContract.Contacts._ID,
                        ContactsContract.Contacts.DISPLAY_NAME,
                        ContactsContract.Contacts.DISPLAY_NAME_ALTERNATIVE,
                        ContactsContract.Contacts.LOOKUP_KEY,
                        ContactsContract.Contacts.PHOTO_ID,
                        ContactsContract.Contacts.STARRED,
                        ContactsContract.Contacts.PHOTO_THUMBNAIL_URI,
                        ContactsContract.Contacts.PHOTO_URI,
                    )
                )
                // A null or empty cursor leaves the returned list empty rather than returning
                // null.
                if (contactList != null && contactList.count > 0) {
                    contacts = ArrayList()
                    // The cursor is moved to the first row before the do-while, so the first row
                    // is read before moveToNext advances the cursor.
                    contactList.moveToFirst()
                    do {
                        val contact = AndroidContact()
                        // Column indexes are looked up by name on every row. Each name must appear
                        // in the projection above, or getColumnIndex gives -1.
                        contact.id =
                            contactList.getLong(contactList.getColumnIndex(ContactsContract.Contacts._ID))
                        contact.name =
                            contactList.getString(contactList.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME))
                        contact.alternativeName =
                            contactList.getString(contactList.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME_ALTERNATIVE))
                        contact.lookupKey =
                            contactList.getString(contactList.getColumnIndex(ContactsContract.Contacts.LOOKUP_KEY))
                        contact.photoId =
                            contactList.getInt(contactList.getColumnIndex(ContactsContract.Contacts.PHOTO_ID))

                        // STARRED is stored as an integer flag, and only the value 1 counts as a
                        // favourite.
                        contact.isFavorite =
                            contactList.getInt(contactList.getColumnIndex(ContactsContract.Contacts.STARRED)) == 1

                        val thumbnail =
                            contactList.getString(contactList.getColumnIndex(ContactsContract.Contacts.PHOTO_THUMBNAIL_URI))
                        val photo = contactList.getString(contactList.getColumnIndex(ContactsContract.Contacts.PHOTO_URI))

                        // The photo URIs are set only when the provider returned a non-empty
                        // string; otherwise the fields keep the defaults from AndroidContact.
                        if (!TextUtils.isEmpty(thumbnail)) {
                            contact.thumbnailPhotoUri = Uri.parse(thumbnail)
                        }
                        if (!TextUtils.isEmpty(photo)) {
                            contact.photoUri = Uri.parse(photo)
                        }
                        contacts.add(contact)
                    } while (contactList.moveToNext())
                }
                contactList?.close()
            } catch (e: RemoteException) {
                e.printStackTrace()
                throw e
            } finally {
                cr.close()
            }
            return contacts
        }

        /**
         * Returns one AndroidContact per aggregate contact ID, holding only that ID and the
         * accounts of its non-deleted raw contacts. For example, raw rows (contact 7, Google),
         * (contact 7, WhatsApp) and (contact 9, deleted) give one entry with ID 7 and two
         * accounts; contact 9 is left out unless it also has a row that is not deleted.
         */
        fun getRawContacts(context: Context): List<AndroidContact> {
            val cr = context.contentResolver.acquireContentProviderClient(ContactsContract.RawContacts.CONTENT_URI)!!
            var contacts: MutableList<AndroidContact> = ArrayList()
            try {
                val contactList = createCursor(
                    cr, ContactsContract.RawContacts.CONTENT_URI,
                    arrayOf(
                        ContactsContract.RawContacts._ID,
                        ContactsContract.RawContacts.CONTACT_ID,
                        ContactsContract.RawContacts.ACCOUNT_NAME,
                        ContactsContract.RawContacts.ACCOUNT_TYPE,
                        ContactsContract.RawContacts.DELETED
                    )
                )

                if (contactList != null && contactList.count > 0) {
                    contacts = ArrayList()
                    contactList.moveToFirst()
                    do {
                        val isNotDeleted =
                            contactList.getInt(contactList.getColumnIndex(ContactsContract.RawContacts.DELETED)) == 0
                        if (isNotDeleted) {
                            val contactId =
                                contactList.getLong(contactList.getColumnIndex(ContactsContract.RawContacts.CONTACT_ID))
                            // The linear search merges raw contacts that share a contact ID into
                            // one entry, and its cost grows with the square of the row count.
                            val foundContact: AndroidContact? = contacts.find { it.id == contactId }
                            val androidContact = foundContact ?: AndroidContact()

                            val accountName =
                                contactList.getString(contactList.getColumnIndex(ContactsContract.RawContacts.ACCOUNT_NAME))
                            val accountType =
                                contactList.getString(contactList.getColumnIndex(ContactsContract.RawContacts.ACCOUNT_TYPE))
                            // A raw contact with no account name or type still creates or keeps
                            // its entry, but adds no account to it.
                            if (accountName != null && accountType != null)
                                androidContact.addContactAccount(accountName, accountType)

                            // The ID is set and the entry is added only for the first raw row of
                            // each contact; later rows only add accounts.
                            if (foundContact == null) {
                                androidContact.id =
                                    contactList.getLong(contactList.getColumnIndex(ContactsContract.RawContacts.CONTACT_ID))
                                contacts.add(androidContact)
                            }
                        }
                    } while (contactList.moveToNext())
                }
                contactList?.close()
            } catch (e: RemoteException) {
                e.printStackTrace()
                throw e
            } finally {
                cr.close()
            }
            return contacts
        }

        /**
         * Joins the aggregate contacts with the account data from getRawContacts. An empty
         * accountNamesTypes returns every contact.
         */
        fun getContactsWithAccount(
            context: Context,
            accountNamesTypes: List<ContactsAccount> = emptyList()
        ): List<AndroidContact> {
            val contacts = getContacts(context)
            val rawContacts = getRawContacts(context)
            contacts.forEach { contact ->
                rawContacts.find { contact.id == it.id }?.let {
                    // This shares the raw entry's account list rather than copying it. A contact
                    // with no non-deleted raw row keeps the default contactAccounts of
                    // AndroidContact.
                    contact.contactAccounts = it.contactAccounts
                }
            }

            if (accountNamesTypes.isNotEmpty()) {
                // Check if we disable accounts, we include "all"
                val allAccounts = accountNamesTypes.find { it.type == ContactsAccount.TYPE_ALL_CONTACTS }
                // If the filter contains the all-contacts entry, no filtering is done, whatever
                // other accounts are also listed.
                if (allAccounts != null)
                    return contacts

                val finalList = mutableListOf<AndroidContact>()
                // A contact is kept when any of its accounts matches any filter entry on both type
                // and name. With filter [(a@x, com.google)], a contact with accounts (a@x,
                // com.google) and (x, a WhatsApp type) is kept, but one with only (b@x,
                // com.google) is dropped.
                contacts.forEach forEachLoop@{ contact ->
                    val accountMatch = contact.contactAccounts.any { contactAccount ->
                        accountNamesTypes.any { include ->
                            include.type == contactAccount.type && include.name == contactAccount.name
                        }
                    }
                    if (accountMatch)
                        finalList.add(contact)
                }
                return finalList
            }
            return contacts
        }

        fun getContactsAccountNames(context: Context): List<ContactsAccount> {
            val accountNames: MutableList<ContactsAccount>
            val cr = context.contentResolver.acquireContentProviderClient(ContactsContract.RawContacts.CONTENT_URI)!!

            var contactList: Cursor? = null
            try {
                contactList = createCursor(
                    cr, ContactsContract.RawContacts.CONTENT_URI,
                    arrayOf(
                        ContactsContract.RawContacts.ACCOUNT_NAME,
                        ContactsContract.RawContacts.ACCOUNT_TYPE,
                        ContactsContract.RawContacts.DELETED
                    )
                )
                // The list is created before the row check, so an empty or null cursor still gets
                // the all-accounts entry added below.
                accountNames = mutableListOf()
                if (contactList != null && contactList.count > 0) {
                    contactList.moveToFirst()

                    do {
                        val deleted =
                            contactList.getInt(contactList.getColumnIndex(ContactsContract.RawContacts.DELETED))
                        Timber.e("ContactsWorker2 getContactsAccountNames: deleted=$deleted ${contactList.count}")
                        // Only raw contacts whose DELETED flag is 0 are counted.
                        if (deleted == 0) {
                            val accountName =
                                contactList.getString(contactList.getColumnIndex(ContactsContract.RawContacts.ACCOUNT_NAME))
                            val accountType =
                                contactList.getString(contactList.getColumnIndex(ContactsContract.RawContacts.ACCOUNT_TYPE))
                            // Account name can be null
                            if (accountName != null && accountName.isNotEmpty() && accountType != null && accountType.isNotEmpty()) {
                                // Rows are merged through sameAccount, so numContacts counts raw
                                // contacts per account, not aggregate contacts. A contact with two
                                // raw contacts in the same account adds 2.
                                val newAccount = ContactsAccount(accountName, accountType)

                                val existingAccount = accountNames.find { newAccount.sameAccount(it) }
                                if (existingAccount == null) {
                                    newAccount.numContacts = 1
                                    accountNames.add(newAccount)
                                } else {
                                    existingAccount.numContacts += 1
                                }
                            }
                        }
                    } while (contactList.moveToNext())
                }

                // Labels and icons are attached before sorting and before the all-accounts entry
                // is inserted, so that entry is never passed through this lookup.
                attachAppInfoOfAccountName(context, accountNames)

                if (accountNames.size > 1) accountNames.sortBy { it.name }
                // The total is the sum of the per-account counts, so a contact present in two
                // accounts counts twice. For example, Google 3 plus WhatsApp 2 gives an
                // all-accounts entry with 5, inserted at index 0.
                var totalContact = 0
                accountNames.forEach {
                    totalContact += it.numContacts
                }
                accountNames.add(0, ContactsAccount.createAllAccountsItem(context, totalContact))
            } catch (e: Exception) {
                Timber.e("ContactsWorker2 - getContactsAccountNames: ", e)
                throw e
            } finally {
                contactList?.close()
                cr.close()
            }
            return accountNames
        }

        /**
         * Tries to find an app associated with the account type (phone, whatsapp, etc..) and attach the icon/name to it
         */
        private fun attachAppInfoOfAccountName(context: Context, contactsAccounts: List<ContactsAccount>) {
            contactsAccounts.forEach {
                Timber.d("ContactsWorker2 - attachAppInfoOfAccountName: type=${it.type} name=${it.name}")
                when (it.type) {
                    "com.google" -> {
                        it.formattedName = "Google - ${it.name}"
                        it.icon = ContextCompat.getDrawable(context, R.drawable.ic_google)
                    }

                    "com.android.contacts",
                    "Local Phone Account" -> {
                        it.formattedName = context.getString(R.string.contacts_name_device)
                    }

                    else -> {
                        var applicationInfo: ApplicationInfo? = null
                        try {
                            // A missing package throws NameNotFoundException, which is ignored
                            // here, so applicationInfo stays null and the account keeps no app
                            // icon.
                            applicationInfo = context.packageManager.getApplicationInfo(it.type, 0)
                        } catch (e: PackageManager.NameNotFoundException) {
                        }
                        applicationInfo?.let { applicationInfo ->
                            it.icon = context.packageManager.getApplicationIcon(applicationInfo)
                        }
                    }
                }
                // Any account still without an icon, including the device accounts, gets the
                // generic contacts drawable.
                if (it.icon == null) {
                    it.icon = ContextCompat.getDrawable(context, R.drawable.ic_contacts)
                }
            }
        }

        /**
         * Filters on _ID equal to contactId and reads only the first matching row. Returns null
         * when no row matches or when the provider throws a RemoteException.
         */
        fun getContact(
            context: Context,
            contactId: Long,
            allowedMimeTypes: String? = null
        ): AndroidContact? {
            val cr = context.contentResolver
            val cpc = cr.acquireContentProviderClient(ContactsContract.Contacts.CONTENT_URI)!!
            try {
                val contactList = createCursor(
                    cpc, ContactsContract.Contacts.CONTENT_URI,
                    arrayOf(
                        ContactsContract.Contacts._ID,
                        ContactsContract.Contacts.DISPLAY_NAME,
                        ContactsContract.Contacts.DISPLAY_NAME_ALTERNATIVE,
                        ContactsContract.Contacts.LOOKUP_KEY,
                        ContactsContract.Contacts.PHOTO_ID,
                        ContactsContract.Contacts.STARRED,
                        ContactsContract.Contacts.PHOTO_THUMBNAIL_URI,
                        ContactsContract.Contacts.PHOTO_URI,
                    ),
                    arrayOf(ContactsContract.Contacts._ID),
                    arrayOf(contactId.toString())
                )
                Timber.d("ContactsWorker2 - getContact: cursor=${contactList?.count}")
                if (contactList != null && contactList.count > 0) {
                    contactList.moveToFirst()
                    val contact = AndroidContact()
                    contact.id =
                        contactList.getLong(contactList.getColumnIndex(ContactsContract.Contacts._ID))
                    contact.name =
                        contactList.getString(contactList.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME))
                    contact.alternativeName =
                        contactList.getString(contactList.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME_ALTERNATIVE))
                    contact.lookupKey =
                        contactList.getString(contactList.getColumnIndex(ContactsContract.Contacts.LOOKUP_KEY))
                    contact.photoId =
                        contactList.getInt(contactList.getColumnIndex(ContactsContract.Contacts.PHOTO_ID))
                    contact.isFavorite =
                        contactList.getInt(contactList.getColumnIndex(ContactsContract.Contacts.STARRED)) == 1
                    val thumbnail =
                        contactList.getString(contactList.getColumnIndex(ContactsContract.Contacts.PHOTO_THUMBNAIL_URI))
                    val photo =
                        contactList.getString(contactList.getColumnIndex(ContactsContract.Contacts.PHOTO_URI))
                    if (!TextUtils.isEmpty(thumbnail)) {
                        contact.thumbnailPhotoUri = Uri.parse(thumbnail)
                    }
                    if (!TextUtils.isEmpty(photo)) {
                        contact.photoUri = Uri.parse(photo)
                    }
                    // The helper lookups receive the ContentResolver rather than the provider
                    // client, and allowedMimeTypes is passed unchanged to
                    // getContactAccountActions.
                    contact.emails = ContactsWorker.getEmails(cr, contact.id)
                    contact.phoneNumbers =
                        ContactsWorker.getPhoneNumbers(cr, contact.id)
                    contact.contactAccountActions =
                        ContactsWorker.getContactAccountActions(context, contact.id, allowedMimeTypes)
                    // The cursor is closed before the early return, and finally still releases the
                    // provider client.
                    contactList.close()
                    return contact
                }
                contactList?.close()
            } catch (e: RemoteException) {
                e.printStackTrace()
            } finally {
                cpc.close()
            }
            return null
        }

        /**
         * Possible to retrieve contact informations throw phone number
         * @param context
         * @param phoneNumber
         * @return the contact matching the phone number, else null
         */
        fun getContactFromPhoneNumber(context: Context, phoneNumber: String): AndroidContact? {
            val contentResolver = context.contentResolver
            var cursor: Cursor? = null
            try {
                cursor = contentResolver.query(
                    Uri.withAppendedPath(
                        ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                        Uri.encode(phoneNumber)
                    ),
                    arrayOf(ContactsContract.Contacts._ID), null, null, null
                )
                if (cursor == null) {
                    return null
                }
                // Only the first match is used. getContact then runs a second query and acquires
                // its own provider client to build the full contact.
                return if (cursor.moveToFirst()) {
                    val contactId: Long =
                        cursor.getLong(cursor.getColumnIndex(ContactsContract.Contacts._ID))
                    getContact(context, contactId)
                } else null
            } catch (e: Exception) {
                Timber.e("getContactFromPhoneNumber: ", e)
            } finally {
                cursor?.close()
            }
            return null
        }
    }
}
