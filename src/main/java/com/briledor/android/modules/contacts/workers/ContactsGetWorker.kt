/*
 * Reads contacts from the Android contacts provider through a ContentResolver and turns the rows
 * into AndroidContact2 objects and their parts. Almost every query goes through createCursor,
 * which builds a "column=?" selection joined by AND or OR and always sorts by display name without
 * regard to case. A single contact is built in two stages: getContact reads a minimal row from the
 * Contacts table, then a fixed series of attach steps each runs its own query on the Data or
 * RawContacts table, filtered by contact id and mostly by mime type, and fills the same object,
 * with duplicate phones removed last. List functions read many contacts at once and keep only
 * those that have raw contacts in the requested accounts, while lookups by email or phone resolve
 * each match back through getContact. Each cursor is closed in a finally block whether reading
 * succeeds or throws.
 */
package com.briledor.android.modules.contacts.workers

import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.ContactsContract

import com.briledor.android.library.utils.LogHelper
import com.briledor.android.library.utils.extensions.toUri
import com.briledor.android.modules.contacts.model.AccountAction
import com.briledor.android.modules.contacts.model.Address
import com.briledor.android.modules.contacts.model.AndroidContact2
import com.briledor.android.modules.contacts.model.AndroidContact2.RawContactReference
import com.briledor.android.modules.contacts.model.ContactAccount
import com.briledor.android.modules.contacts.model.Email
import com.briledor.android.modules.contacts.model.Names
import com.briledor.android.modules.contacts.model.Note
import com.briledor.android.modules.contacts.model.Phone
import com.briledor.android.modules.contacts.model.Photo
import com.briledor.android.modules.contacts.utils.AccountActionsUtils

import timber.log.Timber

/**
 * Holds no state: all behaviour lives in the companion object, so callers use
 * ContactsGetWorker.getContact(...) and the other functions without creating an instance, and only
 * the exception type is nested outside it.
 */
class ContactsGetWorker {

    /**
     * Chooses the word that createCursor places between the generated "column=?" terms; it has no
     * effect when a ready-made selection string is passed.
     */
    enum class SelectionType {
        AND,
        OR
    }

    companion object {

        /**
         * Runs one provider query and returns the cursor, or null when the resolver gives none;
         * the caller owns the cursor and must close it. A non-null selectionDirectString is used
         * as it is and the selection array is then ignored; otherwise each column name in
         * selection becomes "name=?". Values in selectionArgs must match the placeholders one for
         * one and in the same order. The result is always sorted by DISPLAY_NAME with NOCASE
         * collation, whatever URI is queried.
         */
        internal fun createCursor(
            contentResolver: ContentResolver,
            contentUri: Uri,
            projection: Array<String>? = null,
            selection: Array<String>? = null,
            selectionDirectString: String? = null,
            selectionArgs: Array<String>? = null,
            selectionType: SelectionType = SelectionType.AND
        ): Cursor? {
            // Example: selection = [contact_id, mimetype] with AND gives "contact_id=? AND
            // mimetype=?", and with OR gives "contact_id=? OR mimetype=?". A single column gives
            // "contact_id=?" with no joiner, and a null selection leaves the string empty, so no
            // condition is built.
            val selectionString = selectionDirectString ?: run {
                var selectionS = ""
                selection?.forEachIndexed { index, s ->
                    selectionS += s + "=?" + if (index < selection.size - 1) {
                        // Reached only for entries before the last one, so the built string never
                        // ends with a dangling " AND " or " OR ".
                        when (selectionType) {
                            SelectionType.AND -> " AND "
                            SelectionType.OR -> " OR "
                        }
                    } else ""
                }
                selectionS
            }

            Timber.d("ContactsGetWorker - createCursor: selection=>$selectionString< args=>$selectionArgs<")

            // Every query in this file except the phone lookup passes through here, so the
            // display-name sort below also applies to the Data and RawContacts tables and to the
            // SIM URI.
            return contentResolver.query(
                contentUri,
                projection,
                selectionString,
                selectionArgs,
                ContactsContract.Contacts.DISPLAY_NAME + " COLLATE NOCASE"
            )
        }

        /**
         * Columns read back by cursorToAndroidContact2; any cursor handed to that function must
         * carry all of them. Data.STARRED names the same "starred" column as Contacts.STARRED,
         * which is the constant used when the value is read.
         */
        private val CONTACT_PROJECTION = arrayOf(
            ContactsContract.Contacts._ID,
            ContactsContract.Data.STARRED,
            ContactsContract.Contacts.DISPLAY_NAME,
            ContactsContract.Contacts.DISPLAY_NAME_ALTERNATIVE,
            ContactsContract.Contacts.LOOKUP_KEY,
            ContactsContract.Contacts.PHOTO_ID,
            ContactsContract.Contacts.PHOTO_THUMBNAIL_URI,
            ContactsContract.Contacts.PHOTO_URI,
            ContactsContract.Contacts.IN_VISIBLE_GROUP,
        )

        /**
         * Maps the current row of a Contacts cursor built with CONTACT_PROJECTION to a minimal
         * AndroidContact2; the caller must already have moved the cursor onto a row and keeps
         * ownership of it. Only id, lookup key, the two display names, the star and visible-group
         * flags and the photo URIs are filled, and each flag becomes true only when the stored int
         * is exactly 1. Emails, phones, accounts and references stay as the model creates them
         * until getContact or withReferencesOfAccounts adds to them.
         */
        private fun cursorToAndroidContact2(cursor: Cursor): AndroidContact2 {
            // ACCOUNTS will be added in a second query
            val contact = AndroidContact2(
                id = cursor.getLong(cursor.getColumnIndex(ContactsContract.Contacts._ID)),
                lookupKey = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.LOOKUP_KEY)),
                names = Names(
                    // This a minimalist cursor the firstName & lastName are not important here, they will be cursor again after,
                    id = -1L,
                    displayNamePrimary = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME)),
                    displayNameAlternative = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME_ALTERNATIVE))
                ),
                isFavorite = cursor.getInt(cursor.getColumnIndex(ContactsContract.Contacts.STARRED)) == 1,
                inVisibleGroup = cursor.getInt(cursor.getColumnIndex(ContactsContract.Contacts.IN_VISIBLE_GROUP)) == 1
            )
            // PHOTO
            val photoThubmURIString =
                cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.PHOTO_THUMBNAIL_URI))
            val photoURIString =
                cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.PHOTO_URI))
            // A Photo is created only when at least one of the two URIs exists; its id is -1
            // because no photo Data row has been read yet. In getContact, attachPhoto later
            // replaces the whole object when a photo Data row is found, so this placeholder
            // survives only when there is none.
            if (photoThubmURIString != null || photoURIString != null) {
                contact.photo = Photo(id = -1L)
                // the full photo serves as thumbnail when no thumbnail exists
                if (photoURIString != null) {
                    contact.photo?.thumbnailUri = Uri.parse(photoURIString)
                }
                // Checked after the full photo so that, when both strings are set, the thumbnail
                // URI overwrites the full one; with only the full photo set, thumbnailUri ends up
                // equal to PHOTO_URI.
                if (photoThubmURIString != null) {
                    contact.photo?.thumbnailUri = Uri.parse(photoThubmURIString)
                }
            }
            return contact
        }

        /**
         * Builds one fully populated contact from its Contacts _ID. It throws
         * ContactNotFoundException when the Contacts table has no row for that id; callers that
         * want null instead use getContactOrNull. After the base row, eight attach steps each run
         * one more query, so a successful call costs nine provider queries. Fields for which an
         * attach step finds no rows keep the values they had after the base row.
         */
        fun getContact(context: Context, contactId: Long): AndroidContact2 {
            val contentResolver = context.contentResolver
            // Filters the Contacts table on _ID with the id passed as text; createCursor turns
            // this into "_id=?" with one argument.
            val cursor = createCursor(
                contentResolver,
                ContactsContract.Contacts.CONTENT_URI,
                projection = CONTACT_PROJECTION,
                selection = arrayOf(ContactsContract.Contacts._ID),
                selectionArgs = arrayOf(contactId.toString())
            )
            // minimalist contact, many complements will be taken in account later by cursor
            val contact = try {
                // A null cursor and an empty result are handled alike and both end in
                // ContactNotFoundException; the finally block still closes a non-null cursor
                // before the exception leaves the method.
                if (cursor == null || cursor.count <= 0) {
                    throw ContactNotFoundException()
                }
                // A contact ID provide a single contact
                cursor.moveToFirst()
                // The value of the try block becomes contact, and the base cursor is closed before
                // any attach step opens its own cursor.
                cursorToAndroidContact2(cursor)
            } finally {
                cursor?.close()
            }
            // The attach steps below all change this same object in place. attachStructuredNames
            // copies the names that cursorToAndroidContact2 built from the display names, so it
            // depends on the base row being read first, and attachPhoto replaces the placeholder
            // photo set there.
            Timber.e("ContactsGetWorker getContact: id=${contact.id} contactId=$contactId")
            // get Account(s)
            attachAccounts(context, contactId, contact)
            // get Email(s)
            attachEmails(context, contactId, contact)
            // get Phone Numbers
            attachPhones(context, contactId, contact)
            // get Structured name
            attachStructuredNames(context, contactId, contact)
            // get Structured Postal
            attachStructuredPostal(context, contactId, contact)
            // get Note
            attachNote(context, contactId, contact)
            // get Photo
            attachPhoto(context, contactId, contact)
            // rawContactIdsData
            attachRawContactReferences(context, contactId, contact)

            // Must run after attachPhones, since it rewrites the phones list filled there; called
            // earlier it would find no phones to clean.
            fixDuplicatePhones(contact)

            Timber.e("ContactsGetWorker getContact: returned=$contact")
            return contact
        }

        /**
         * Queries every Data row of the contact with no projection, so all columns are available,
         * and turns rows that carry an account into AccountAction entries appended to
         * accountActions. DATA3 is passed as the label and DATA4 as phoneOrAddress whatever the
         * mime type. A row is kept only when mime type, account name and account type are all
         * non-null and at least one of DATA3 and DATA4 is non-null; a row with both null is
         * skipped.
         */
        private fun attachAccounts(
            context: Context,
            contactId: Long,
            androidContact: AndroidContact2
        ) {
            val contentResolver = context.contentResolver
            val cursor = createCursor(
                contentResolver,
                ContactsContract.Data.CONTENT_URI,
                selection = arrayOf(ContactsContract.Data.CONTACT_ID),
                selectionArgs = arrayOf(contactId.toString())
            )
            try {
                // Same reading pattern as the other readers in this class: the count > 0 guard
                // keeps an empty cursor out of the do/while, which would otherwise read from a row
                // that does not exist.
                if (cursor != null && cursor.count > 0) {
                    cursor.moveToFirst()
                    do {
                        // Read as text because it is used only to build the per-row data URI
                        // below.
                        val id =
                            cursor.getString(cursor.getColumnIndex(ContactsContract.Data._ID))
                        val accountName =
                            cursor.getString(cursor.getColumnIndex(ContactsContract.RawContacts.ACCOUNT_NAME))
                        val accountType =
                            cursor.getString(cursor.getColumnIndex(ContactsContract.RawContacts.ACCOUNT_TYPE))
                        val accountTypeAndDataSet =
                            cursor.getString(cursor.getColumnIndex(ContactsContract.Data.ACCOUNT_TYPE_AND_DATA_SET))
                        val mimeType =
                            cursor.getString(cursor.getColumnIndex(ContactsContract.Data.MIMETYPE))
                        val label =
                            cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DATA3))
                        val phoneOrAddress =
                            cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DATA4))
                        if (mimeType != null && accountName != null && accountType != null && (label != null || phoneOrAddress != null)) {
                            // Each action points at its own Data row by appending the row's _ID to
                            // the contacts data content URI, and its kind is chosen by
                            // AccountActionsUtils from the account type and mime type.
                            val action =
                                AccountAction(
                                    mimeType,
                                    accountName,
                                    accountType,
                                    Uri.parse("content://com.android.contacts/data/$id"),
                                    AccountActionsUtils.resolveTypeOfAccountAction(
                                        accountType,
                                        mimeType
                                    ),
                                    accountTypeAndDataSet,
                                    label,
                                    phoneOrAddress
                                )
                            Timber.e("ContactsGetWorker attachAccounts: ADD $action")
                            androidContact.accountActions.add(action)
                        }
                    } while (cursor.moveToNext())
                }
            } finally {
                cursor?.close()
            }
        }

        /**
         * Appends the contact's email Data rows to emails. The two selection columns are joined
         * with AND, so only rows of this contact that have the email mime type are returned.
         */
        private fun attachEmails(
            context: Context,
            contactId: Long,
            androidContact: AndroidContact2
        ) {
            val contentResolver = context.contentResolver
            val cursor = createCursor(
                contentResolver,
                ContactsContract.Data.CONTENT_URI,
                projection = arrayOf(
                    ContactsContract.Data._ID,
                    ContactsContract.Data.CONTACT_ID,
                    ContactsContract.Data.MIMETYPE,
                    ContactsContract.CommonDataKinds.Email.DATA
                ),
                selection = arrayOf(
                    ContactsContract.Data.CONTACT_ID,
                    ContactsContract.Data.MIMETYPE
                ),
                selectionArgs = arrayOf(
                    contactId.toString(),
                    ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE
                )
            )
            try {
                if (cursor != null && cursor.count > 0) {
                    cursor.moveToFirst()
                    do {
                        val id =
                            cursor.getLong(cursor.getColumnIndex(ContactsContract.Data._ID))
                        val emailAddress =
                            cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA))
                        // Null and empty addresses are skipped and use up no index: index is the
                        // list size before the add, so with rows "a", "", "b" the kept emails get
                        // 0 and 1 with no gap.
                        if (emailAddress != null && emailAddress.isNotEmpty()) {
                            androidContact.emails.add(
                                Email(
                                    id,
                                    emailAddress,
                                    index = androidContact.emails.size
                                )
                            )
                        }
                    } while (cursor.moveToNext())
                }
            } finally {
                cursor?.close()
            }
        }

        /**
         * Appends the contact's phone Data rows to phones, each with its Data id, the number as
         * stored, DATA4 as the normalized number and a read-only account. Index is counted as in
         * attachEmails, so skipped empty numbers leave no gap. Spaces are left in the numbers here
         * and removed only later by fixDuplicatePhones.
         */
        private fun attachPhones(
            context: Context,
            contactId: Long,
            androidContact: AndroidContact2
        ) {
            val contentResolver = context.contentResolver
            val cursor = createCursor(
                contentResolver,
                ContactsContract.Data.CONTENT_URI,
                projection = arrayOf(
                    ContactsContract.Data.CONTACT_ID,
                    ContactsContract.Data._ID,
                    ContactsContract.Data.MIMETYPE,
                    ContactsContract.RawContacts.ACCOUNT_TYPE,
                    ContactsContract.RawContacts.ACCOUNT_NAME,
                    ContactsContract.Data.DATA4,
                    ContactsContract.Data.DATA1
                ),
                selection = arrayOf(
                    ContactsContract.Data.CONTACT_ID,
                    ContactsContract.Data.MIMETYPE
                ),
                selectionArgs = arrayOf(
                    contactId.toString(),
                    ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE
                )
            )


            try {
                if (cursor != null && cursor.count > 0) {
                    cursor.moveToFirst()
                    do {
                        // The number comes from Phone.NUMBER, which is the DATA1 column in the
                        // projection. The normalized number is read from DATA4.
                        val id =
                            cursor.getLong(cursor.getColumnIndex(ContactsContract.Data._ID))
                        // a missing account type is stored as "NULL"
                        val accountType =
                            cursor.getString(cursor.getColumnIndex(ContactsContract.RawContacts.ACCOUNT_TYPE))
                                ?: kotlin.run {
                                    ContactAccount.NULL_TYPE
                                }
                        // May be null; it is passed to ContactAccount as it is, unlike the type,
                        // which is replaced by NULL_TYPE.
                        val accountName =
                            cursor.getString(cursor.getColumnIndex(ContactsContract.RawContacts.ACCOUNT_NAME))
                        // Every phone account is marked read-only, including the "NULL" one.
                        val account = ContactAccount(accountType, accountName, isReadOnly = true)
                        val number =
                            cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
                        val normalizedNumber =
                            cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DATA4))
                        // Rows with a null or empty number add nothing, so a contact whose phone
                        // rows are all empty ends with no phones from this step.
                        if (number != null && number.isNotEmpty()) {
                            androidContact.phones.add(
                                Phone(
                                    id,
                                    number,
                                    normalizedNumber,
                                    account,
                                    index = androidContact.phones.size
                                )
                            )
                        }
                    } while (cursor.moveToNext())
                }
            } finally {
                cursor?.close()
            }
        }

        /**
         * Removes spaces from every number, trims any other leading or trailing whitespace, then
         * keeps the first phone for each resulting number. Example: "06 12 34 56" followed by
         * "0612 3456" both become "06123456", and only the first remains. Matching is on the
         * number alone, so equal numbers from two accounts collapse into one. Only spaces are
         * removed from inside a number, so "06-12" and "0612" stay distinct.
         */
        private fun fixDuplicatePhones(androidContact: AndroidContact2) {
            // toMutableList makes a new list but holds the same Phone instances, so onEach changes
            // the numbers of the original objects as well.
            val fixedList = androidContact.phones.toMutableList().onEach {
                it.number = it.number.replace(" ", "").trim()
            }.distinctBy { it.number }.toMutableList()
            // The new list replaces the old one; index values are not renumbered, so after a drop
            // the kept phones can show 0, 2 and so on.
            androidContact.phones = fixedList
        }

        /**
         * Reads only the first photo Data row and replaces contact.photo with a Photo carrying
         * that row's id, both URIs and, when the row holds image bytes, a decoded Bitmap.
         * BitmapFactory.decodeByteArray returns null for bytes it cannot decode, so bitmap can be
         * null even when a blob exists. With no photo row, the placeholder from
         * cursorToAndroidContact2 is kept.
         */
        private fun attachPhoto(
            context: Context,
            contactId: Long,
            androidContact: AndroidContact2
        ) {
            val contentResolver = context.contentResolver
            val cursor = createCursor(
                contentResolver,
                ContactsContract.Data.CONTENT_URI,
                projection = arrayOf(
                    ContactsContract.Data.CONTACT_ID,
                    ContactsContract.Data.MIMETYPE,
                    ContactsContract.Data._ID,
                    ContactsContract.Data.PHOTO_THUMBNAIL_URI,
                    ContactsContract.Data.PHOTO_URI,
                    ContactsContract.CommonDataKinds.Photo.PHOTO
                ),
                selection = arrayOf(
                    ContactsContract.Data.CONTACT_ID,
                    ContactsContract.Data.MIMETYPE
                ),
                selectionArgs = arrayOf(
                    contactId.toString(),
                    ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE
                )
            )
            try {
                if (cursor != null && cursor.count > 0) {
                    // should be one entry only

                    cursor.moveToFirst()
                    val id =
                        cursor.getLong(cursor.getColumnIndex(ContactsContract.Data._ID))
                    val photoURIString =
                        cursor.getString(cursor.getColumnIndex(ContactsContract.Data.PHOTO_URI))
                    val photoURI = photoURIString?.toUri()
                    val photoThubmURIString =
                        cursor.getString(cursor.getColumnIndex(ContactsContract.Data.PHOTO_THUMBNAIL_URI))
                    val photoThubmURI = photoThubmURIString?.toUri()
                    val photoBlob =
                        cursor.getBlob(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Photo.PHOTO))
                    val photoBitmap: Bitmap? = photoBlob?.let { blob ->
                        BitmapFactory.decodeByteArray(blob, 0, blob.size)
                    }
                    androidContact.photo = Photo(
                        id = id,
                        uri = photoURI,
                        thumbnailUri = photoThubmURI,
                        bitmap = photoBitmap
                    )
                }
            } finally {
                cursor?.close()
            }
        }

        /**
         * Reads the first structured-name row and merges it into names. When names exists, copy
         * keeps the display names from the base row and sets the Data row id; otherwise a new
         * Names holding only that id is created. Given and family names are then written to
         * firstName and lastName even when they are null. With no structured-name row, names keeps
         * id -1 and null first and last names.
         */
        private fun attachStructuredNames(
            context: Context,
            contactId: Long,
            androidContact: AndroidContact2
        ) {
            val contentResolver = context.contentResolver
            val cursor = createCursor(
                contentResolver,
                ContactsContract.Data.CONTENT_URI,
                projection = arrayOf(
                    ContactsContract.Data.CONTACT_ID,
                    ContactsContract.Data._ID,
                    ContactsContract.Data.MIMETYPE,
                    ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME,
                    ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME
                ),
                selection = arrayOf(
                    ContactsContract.Data.CONTACT_ID,
                    ContactsContract.Data.MIMETYPE
                ),
                selectionArgs = arrayOf(
                    contactId.toString(),
                    ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE
                )
            )

            try {
                if (cursor != null && cursor.count > 0) {
                    // should be one contact only
                    cursor.moveToFirst()
                    val names = androidContact.names?.copy(
                        id = cursor.getLong(
                            cursor.getColumnIndex(ContactsContract.Data._ID)
                        )
                    ) ?: kotlin.run {
                        Names(
                            id = cursor.getLong(
                                cursor.getColumnIndex(ContactsContract.Data._ID)
                            )
                        )
                    }
                    names.firstName =
                        cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME))
                    names.lastName =
                        cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME))
                    // Assigns the copy, since the fields were set on a new object rather than on
                    // the one already held by the contact.
                    androidContact.names = names
                }
            } finally {
                cursor?.close()
            }
        }

        /**
         * Reads only the first postal Data row and stores its id and FORMATTED_ADDRESS, which may
         * be null; any further postal rows of the contact are not read.
         */
        private fun attachStructuredPostal(
            context: Context,
            contactId: Long,
            androidContact: AndroidContact2
        ) {
            val contentResolver = context.contentResolver
            val cursor = createCursor(
                contentResolver,
                ContactsContract.Data.CONTENT_URI,
                projection = arrayOf(
                    ContactsContract.Data.CONTACT_ID,
                    ContactsContract.Data._ID,
                    ContactsContract.Data.MIMETYPE,
                    ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS
                ),
                selection = arrayOf(
                    ContactsContract.Data.CONTACT_ID,
                    ContactsContract.Data.MIMETYPE
                ),
                selectionArgs = arrayOf(
                    contactId.toString(),
                    ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE
                )
            )

            try {
                if (cursor != null && cursor.count > 0) {
                    // should be one entry only
                    cursor.moveToFirst()
                    val id =
                        cursor.getLong(cursor.getColumnIndex(ContactsContract.Data._ID))
                    val address =
                        cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS))
                    androidContact.address = Address(id, address)
                }
            } finally {
                cursor?.close()
            }
        }

        /**
         * Passes the cursor, positioned on each row of the whole Data table in turn, with every
         * column and no filter, to LogHelper.cursor; the cost grows with every contact on the
         * device.
         */
        fun logsContactsData(context: Context) {
            val contentResolver = context.contentResolver
            val cursor = createCursor(
                contentResolver,
                ContactsContract.Data.CONTENT_URI
            )
            try {
                if (cursor != null && cursor.count > 0) {
                    cursor.moveToFirst()
                    do {
                        LogHelper.cursor("logsContactsData", cursor)
                    } while (cursor.moveToNext())
                }
            } finally {
                cursor?.close()
            }
        }

        /**
         * Walks every note row of the contact. A note that is null, empty or whitespace only never
         * replaces one already set, and when no row has text the note field is left unchanged.
         */
        private fun attachNote(
            context: Context,
            contactId: Long,
            androidContact: AndroidContact2
        ) {
            val contentResolver = context.contentResolver
            val cursor = createCursor(
                contentResolver,
                ContactsContract.Data.CONTENT_URI,
                projection = arrayOf(
                    ContactsContract.Data._ID,
                    ContactsContract.Data.CONTACT_ID,
                    ContactsContract.Data.MIMETYPE,
                    ContactsContract.CommonDataKinds.Note.NOTE
                ),
                selection = arrayOf(
                    ContactsContract.Data.CONTACT_ID,
                    ContactsContract.Data.MIMETYPE
                ),
                selectionArgs = arrayOf(
                    contactId.toString(),
                    ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE
                )
            )
            try {
                if (cursor != null && cursor.count > 0) {
                    cursor.moveToFirst()
                    do {
                        val id =
                            cursor.getLong(cursor.getColumnIndex(ContactsContract.Data._ID))
                        val note =
                            cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Note.NOTE))
                        // the last non-blank note wins
                        note?.let {
                            if (it.isNotBlank()) {
                                androidContact.note = Note(id, note)
                            }
                        }
                    } while (cursor.moveToNext())
                }
            } finally {
                cursor?.close()
            }
        }

        /**
         * Adds one reference for each RawContacts row of the contact. The projection uses
         * Data._ID, which names the same "_id" column as RawContacts._ID, so id is the raw contact
         * id. Unlike getAllRawContactReferences, a row without a usable account gets a null
         * account that is not read-only.
         */
        private fun attachRawContactReferences(
            context: Context,
            contactId: Long,
            androidContact: AndroidContact2
        ) {
            val contentResolver = context.contentResolver
            val cursor = createCursor(
                contentResolver,
                ContactsContract.RawContacts.CONTENT_URI,
                projection = arrayOf(
                    ContactsContract.Data._ID,
                    ContactsContract.RawContacts.ACCOUNT_TYPE,
                    ContactsContract.RawContacts.ACCOUNT_NAME
                ),
                selection = arrayOf(
                    ContactsContract.Data.CONTACT_ID
                ),
                selectionArgs = arrayOf(
                    contactId.toString(),
                )
            )
            try {
                if (cursor != null && cursor.count > 0) {
                    cursor.moveToFirst()
                    do {
                        val id =
                            cursor.getLong(cursor.getColumnIndex(ContactsContract.Data._ID))
                        val accountType =
                            cursor.getString(cursor.getColumnIndex(ContactsContract.RawContacts.ACCOUNT_TYPE))
                        val accountName =
                            cursor.getString(cursor.getColumnIndex(ContactsContract.RawContacts.ACCOUNT_NAME))
                        // ContactAccountWorker is asked only when a type exists; a null type gives
                        // false without a call.
                        val isReadOnlyAccountType =
                            if (accountType != null) ContactAccountWorker.isReadOnlyAccountType(context, accountType, accountName) else false
                        // A real account needs a type, a name and a non-null read-only value; a
                        // typed row with a null name therefore falls through to the null account
                        // below.
                        if (accountType != null && accountName != null && isReadOnlyAccountType != null) {
                            androidContact.rawContactReferences.add(
                                RawContactReference(
                                    id = id,
                                    contactId = contactId,
                                    contactAccount = ContactAccount(
                                        accountType,
                                        accountName,
                                        isReadOnly = isReadOnlyAccountType
                                    )
                                )
                            )
                        }
                        // account missing or unresolved: reference a null account
                        else {
                            androidContact.rawContactReferences.add(
                                RawContactReference(
                                    id = id,
                                    contactId = contactId,
                                    contactAccount = ContactAccount.createNull(isReadOnly = false)
                                )
                            )
                        }
                    } while (cursor.moveToNext())
                }
            } finally {
                cursor?.close()
            }
        }

        /**
         * Logs the raw contact id and contact id of each RawContacts row of the given contact;
         * contact_id is read as text only for the log line.
         */
        internal fun logRawContacts(context: Context, contactId: Long) {
            val contentResolver = context.contentResolver
            val cursor = createCursor(
                contentResolver,
                ContactsContract.RawContacts.CONTENT_URI,
                projection = arrayOf(
                    ContactsContract.RawContacts._ID,
                    ContactsContract.RawContacts.CONTACT_ID
                ),
                selection = arrayOf(
                    ContactsContract.RawContacts.CONTACT_ID
                ),
                selectionArgs = arrayOf(
                    contactId.toString()
                )
            )
            try {
                if (cursor != null && cursor.count > 0) {
                    cursor.moveToFirst()
                    do {
                        val id =
                            cursor.getLong(cursor.getColumnIndex(ContactsContract.RawContacts._ID))
                        val contact_id =
                            cursor.getString(cursor.getColumnIndex(ContactsContract.RawContacts.CONTACT_ID))
                        Timber.e("ContactsGetWorker logRawContacts: contactId=$contact_id rawId=$id")
                    } while (cursor.moveToNext())
                }
            } finally {
                cursor?.close()
            }
        }

        /**
         * Logs the id, contact id and mime type of each Data row of the given contact, one log
         * line per row.
         */
        internal fun logDataContacts(context: Context, contactId: Long) {
            val contentResolver = context.contentResolver
            val cursor = createCursor(
                contentResolver,
                ContactsContract.Data.CONTENT_URI,
                projection = arrayOf(
                    ContactsContract.Data._ID,
                    ContactsContract.Data.CONTACT_ID,
                    ContactsContract.Data.MIMETYPE,
                ),
                selection = arrayOf(
                    ContactsContract.Data.CONTACT_ID
                ),
                selectionArgs = arrayOf(
                    contactId.toString()
                )
            )
            try {
                if (cursor != null && cursor.count > 0) {
                    cursor.moveToFirst()
                    do {
                        val id =
                            cursor.getLong(cursor.getColumnIndex(ContactsContract.Data._ID))
                        val contact_id =
                            cursor.getLong(cursor.getColumnIndex(ContactsContract.Data.CONTACT_ID))
                        val mimeType =
                            cursor.getString(cursor.getColumnIndex(ContactsContract.Data.MIMETYPE))
                        Timber.e("ContactsGetWorker logDataContacts: contactId=$contact_id dataId=$id mimeType=$mimeType")
                    } while (cursor.moveToNext())
                }
            } finally {
                cursor?.close()
            }
        }

        /**
         * Returns the number of raw contacts with the given account type, narrowed to one account
         * name when a name is given. Example: ("t", null) or ("t", " ") counts every raw contact
         * of type t, while ("t", "n") counts only those named n. Only _ID is projected, and the
         * count comes from the cursor row count.
         */
        fun getRawContactsCount(
            context: Context,
            accountType: String,
            accountName: String? = null
        ): Int {
            val selection: Array<String>?
            val selectionArgs: Array<String>?
            if (!accountName.isNullOrBlank()) {
                selection = arrayOf(
                    ContactsContract.RawContacts.ACCOUNT_TYPE,
                    ContactsContract.RawContacts.ACCOUNT_NAME
                )
                selectionArgs = arrayOf(
                    accountType,
                    accountName
                )
            } else {
                selection = arrayOf(
                    ContactsContract.RawContacts.ACCOUNT_TYPE
                )
                selectionArgs = arrayOf(
                    accountType
                )
            }
            val contentResolver = context.contentResolver
            val cursor = createCursor(
                contentResolver,
                ContactsContract.RawContacts.CONTENT_URI,
                projection = arrayOf(
                    ContactsContract.RawContacts._ID
                ),
                selection = selection,
                selectionArgs = selectionArgs
            )
            // Returns 0 when the resolver gives no cursor; finally closes the cursor after count
            // has been read.
            return try {
                if (cursor != null)
                    cursor.count
                else 0
            } finally {
                cursor?.close()
            }
        }

        /**
         * Passes the cursor, positioned on each row of the RawContacts table in turn, with every
         * column and no filter, to LogHelper.cursor.
         */
        fun getAllContactsTEST(context: Context): ArrayList<AndroidContact2> {
            val contacts = ArrayList<AndroidContact2>()
            val contentResolver = context.contentResolver

            val cursor = createCursor(
                contentResolver,
                ContactsContract.RawContacts.CONTENT_URI
            )
            try {
                if (cursor != null && cursor.count > 0) {
                    cursor.moveToFirst()
                    do {
                        LogHelper.cursor("ContactsGetWorker getAllContactsTEST", cursor)
                    } while (cursor.moveToNext())
                }
            } finally {
                cursor?.close()
            }
            return contacts
        }

        /**
         * Returns the raw contact references of the given accounts.
         * An empty list, a null account or the "all_contacts" account reads every raw contact.
         */
        fun getAllRawContactReferences(
            context: Context,
            accountNames: List<ContactAccount> = listOf()
        ): ArrayList<RawContactReference> {
            // When any of these holds, no SQL filter is built and every raw contact is read; the
            // per-row test below then decides which rows to keep. So a list mixing a null account
            // with typed ones is filtered only in memory.
            val allAccounts =
                accountNames.isEmpty() || accountNames.any { it.isNull } || accountNames.any { it.type == "all_contacts" } // special contact_account_id meaning all accounts
            val references = ArrayList<RawContactReference>()
            var selection = ""
            val args = ArrayList<String>()
            if (!allAccounts) {
                // Example: [(A, N), (B, no name)] builds "(account_type=? AND account_name=?) OR
                // (account_type=?) OR " with args [A, N, B]. The name clause and the name argument
                // are both guarded by a.name?.let, so the placeholders and args always stay
                // paired.
                accountNames.forEach { a ->
                    selection += "(${ContactsContract.RawContacts.ACCOUNT_TYPE}=?"
                    a.name?.let {
                        selection += " AND ${ContactsContract.RawContacts.ACCOUNT_NAME}=?"
                    }
                    selection += ")"
                    args.add(a.type)
                    a.name?.let {
                        args.add(it)
                    }
                    selection += " OR "
                }
                // Cuts the four characters of the final " OR "; the guard keeps removeRange inside
                // the string.
                if (selection.length > 4) {
                    selection = selection.removeRange(selection.length - 4, selection.length)

                }
            }
            Timber.e("ContactsGetWorker getAllRawContactReferences: selection=$selection")
            Timber.e("ContactsGetWorker getAllRawContactReferences: selectionArgs=$args")
            val contentResolver = context.contentResolver
            // selection is null on purpose so that only the direct string is used; when all
            // accounts are wanted both are null and createCursor builds no condition.
            val cursor = createCursor(
                contentResolver,
                ContactsContract.RawContacts.CONTENT_URI,
                selection = null,
                selectionDirectString = if (allAccounts) null else selection,
                selectionArgs = if (allAccounts) null else args.toTypedArray()
            )
            try {
                // A closed cursor is treated like an empty one, so no rows are read from it.
                if (cursor != null && !cursor.isClosed && cursor.count > 0) {
                    cursor.moveToFirst()
                    do {
                        val rawId =
                            cursor.getLong(cursor.getColumnIndex(ContactsContract.RawContacts._ID))
                        val contactId =
                            cursor.getLong(cursor.getColumnIndex(ContactsContract.RawContacts.CONTACT_ID))
                        val accountName =
                            cursor.getString(cursor.getColumnIndex(ContactsContract.RawContacts.ACCOUNT_NAME))
                        val accountType =
                            cursor.getString(cursor.getColumnIndex(ContactsContract.RawContacts.ACCOUNT_TYPE))
                        // There are three ways in. First, no filter or "all_contacts". Second, a
                        // row with no account type when a null account was asked for. Third, a
                        // typed row that matches an account by type and name, or a same-type
                        // account with no name, so every name of that type matches.
                        val hasToBeAdded = (accountNames.isEmpty() || accountNames.any { it.type == "all_contacts" })
                                || (accountType == null && accountNames.any { it.isNull }) // null accounts with elements which are NULL
                                || (accountType != null && (accountNames.firstOrNull { it.type == accountType && it.name == accountName } != null || accountNames.any { it.type == accountType && it.name == null }))
                        // Example: asking for [null account, (A, no name)] makes the query
                        // unfiltered because of the null account; a row with no type is kept, a
                        // row of type A with any name is kept and a row of type B is dropped. An
                        // all_contacts entry keeps every row even when other accounts are listed.
                        if (hasToBeAdded) {
                            // Every reference built here is read-only, the null account included,
                            // whereas attachRawContactReferences marks its null accounts as not
                            // read-only.
                            val rr = RawContactReference(
                                id = rawId,
                                contactId = contactId,
                                // ACCOUNT must not be null (may be empty but what means the "null" account ?)
                                contactAccount = if (accountType == null) ContactAccount.createNull(
                                    isReadOnly = true
                                ) else ContactAccount(
                                    accountType,
                                    accountName,
                                    isReadOnly = true
                                )
                            )
                            references.add(rr)
                        }
                    } while (cursor.moveToNext())
                }
            } finally {
                cursor?.close()
            }

            return references
        }


        // reads the contacts stored on the SIM card
        private fun getSimContacts(context: Context): List<AndroidContact2> {
            // Reads the SIM contacts provider with no projection or filter and builds one minimal
            // contact per row from the "_id", "name" and "number" columns. A row is kept when its
            // name or its number is not blank. Each contact gets the name as first name, one Phone
            // whose number is also used as normalized number, and one raw reference with id -1,
            // both with the account from ContactAccount.createSimAndroid10().
            val simUri = Uri.parse("content://icc/adn")
            val contactsList = ArrayList<AndroidContact2>()
            val contentResolver: ContentResolver = context.contentResolver
            val cursor = createCursor(
                contentResolver, simUri
            )
            try {
                if (cursor != null && cursor.count > 0) {
                    cursor.moveToFirst()
                    do {
                        val id =
                            cursor.getLong(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID))
                        val name =
                            cursor.getString(cursor.getColumnIndex("name"))
                        val number =
                            cursor.getString(cursor.getColumnIndex("number"))
                        if (!name.isNullOrBlank() || !number.isNullOrBlank()) {
                            val contact = AndroidContact2(
                                id = id,
                                names = Names(id = -1L, firstName = name),
                                phones = mutableListOf(
                                    Phone(
                                        id = -1L,
                                        number = number!!,
                                        normalizedNumber = number,
                                        account = ContactAccount.createSimAndroid10()
                                    )
                                ),
                                rawContactReferences = mutableListOf(
                                    RawContactReference(
                                        id = -1,
                                        contactId = id,
                                        contactAccount = ContactAccount.createSimAndroid10()
                                    )
                                )
                            )
                            contactsList.add(contact)
                        }

                    } while (cursor.moveToNext())
                }
            } finally {
                cursor?.close()
            }
            return contactsList
        }

        /**
         * Maps every row of the Contacts table to a minimal contact, in display-name order; no
         * attach step runs, so emails, phones, names and notes are not read.
         */
        private fun getAllContacts(context: Context): ArrayList<AndroidContact2> {
            val contacts = ArrayList<AndroidContact2>()
            val contentResolver = context.contentResolver
            val cursor = createCursor(
                contentResolver,
                ContactsContract.Contacts.CONTENT_URI,
                projection = CONTACT_PROJECTION
            )
            try {
                if (cursor != null && cursor.count > 0) {
                    cursor.moveToFirst()
                    do {
                        val contact = cursorToAndroidContact2(cursor)
                        contacts.add(contact)
                    } while (cursor.moveToNext())
                }
            } finally {
                cursor?.close()
            }
            return contacts
        }

        /**
         * Same as getAllContacts but the query keeps only rows whose starred column equals "1".
         */
        private fun getAllFavoriteContacts(context: Context): ArrayList<AndroidContact2> {
            val contacts = ArrayList<AndroidContact2>()
            val contentResolver = context.contentResolver
            val cursor = createCursor(
                contentResolver,
                ContactsContract.Contacts.CONTENT_URI,
                projection = CONTACT_PROJECTION,
                selection = arrayOf(ContactsContract.Contacts.STARRED),
                selectionArgs = arrayOf("1")
            )
            try {
                if (cursor != null && cursor.count > 0) {
                    cursor.moveToFirst()
                    do {
                        val contact = cursorToAndroidContact2(cursor)
                        contacts.add(contact)
                    } while (cursor.moveToNext())
                }
            } finally {
                cursor?.close()
            }
            return contacts
        }

        /**
         * Returns minimal contacts that have at least one raw contact in the given accounts, each
         * with those references attached. An empty list, a null account or an all_contacts entry
         * selects every account, as decided by getAllRawContactReferences.
         */
        fun getContacts(
            context: Context,
            contactAccounts: List<ContactAccount> = listOf()
        ): List<AndroidContact2> = withReferencesOfAccounts(context, getAllContacts(context), contactAccounts)

        /**
         * Same as getContacts for starred contacts only; the query already asks for starred rows,
         * and the filter applies the same test to the mapped flag.
         */
        fun getFavoriteContacts(
            context: Context,
            contactAccounts: List<ContactAccount> = listOf()
        ): List<AndroidContact2> =
            // Keep only the starred contacts
            withReferencesOfAccounts(context, getAllFavoriteContacts(context).filter { it.isFavorite }, contactAccounts)

        /**
         * Loads the references once, then for each contact picks those whose contactId equals the
         * contact id, appends them to the contact's rawContactReferences and keeps the contact.
         * Contacts keep their input order and are changed in place. Example: contact 7 with raw
         * contacts 11 and 12 in the requested accounts gets both references and is kept; contact 8
         * with none is left out. Each contact scans the full reference list, so the work grows
         * with contacts times references.
         */
        private fun withReferencesOfAccounts(
            context: Context,
            contacts: List<AndroidContact2>,
            contactAccounts: List<ContactAccount>
        ): List<AndroidContact2> {
            val references = getAllRawContactReferences(context, contactAccounts)
            val selectedContacts = ArrayList<AndroidContact2>()
            // Filter the retrieved contacts according include/exclude references
            contacts.forEach { c ->
                val existingRefs = references.filter { it.contactId == c.id }
                if (existingRefs.isNotEmpty()) {
                    c.rawContactReferences.addAll(existingRefs)
                    selectedContacts.add(c)
                }
            }
            return selectedContacts
        }

        /**
         * Returns the contact id of the first RawContacts row with this _ID, or null when the
         * resolver gives no cursor or no row; the finally block closes the cursor on both returns.
         */
        fun getContactIdFromRawContactId(context: Context, rawContactId: Long): Long? {
            val contentResolver = context.contentResolver
            val cursor = createCursor(
                contentResolver,
                ContactsContract.RawContacts.CONTENT_URI,
                projection = arrayOf(
                    ContactsContract.RawContacts.CONTACT_ID
                ),
                selection = arrayOf(
                    ContactsContract.RawContacts._ID
                ),
                selectionArgs = arrayOf(
                    rawContactId.toString()
                )
            )
            try {
                if (cursor == null || cursor.count <= 0) return null
                        // should be only one
                cursor.moveToFirst()
                return cursor.getLong(cursor.getColumnIndex(ContactsContract.RawContacts.CONTACT_ID))

            } finally {
                cursor?.close()
            }
        }

        /**
         * Reads every email Data row on the device, across all contacts, and returns each
         * non-empty address with its Data id and owning contactId. No index is set and no cleaning
         * or deduplication is done.
         */
        fun getEmails(context: Context): List<Email> {
            val emails = mutableListOf<Email>()
            val contentResolver = context.contentResolver
            val cursor = createCursor(
                contentResolver,
                ContactsContract.Data.CONTENT_URI,
                projection = arrayOf(
                    ContactsContract.Data._ID,
                    ContactsContract.Data.CONTACT_ID,
                    ContactsContract.Data.MIMETYPE,
                    ContactsContract.CommonDataKinds.Email.DATA
                ),
                selection = arrayOf(
                    ContactsContract.Data.MIMETYPE
                ),
                selectionArgs = arrayOf(
                    ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE
                )
            )
            try {
                if (cursor != null && cursor.count > 0) {
                    cursor.moveToFirst()
                    do {
                        val id = cursor.getLong(cursor.getColumnIndex(ContactsContract.Data._ID))
                        val contactId =
                            cursor.getLong(cursor.getColumnIndex(ContactsContract.Data.CONTACT_ID))
                        val emailAddress =
                            cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA))
                        if (emailAddress != null && emailAddress.isNotEmpty()) {
                            emails.add(
                                Email(
                                    id = id,
                                    address = emailAddress,
                                    contactId = contactId
                                )
                            )
                        }
                    } while (cursor.moveToNext())
                }
            } finally {
                cursor?.close()
            }
            return emails
        }

        /**
         * Reads every phone Data row whose contact has a phone number and returns each non-empty
         * number with its Data id, contactId, DATA4 as normalized number and a read-only account
         * built as in attachPhones. Unlike getContact, numbers keep their spaces and duplicates
         * are kept.
         */
        fun getPhones(context: Context): List<Phone> {
            val phones = mutableListOf<Phone>()
            val contentResolver = context.contentResolver
            val cursor = createCursor(
                contentResolver,
                ContactsContract.Data.CONTENT_URI,
                projection =
                arrayOf(
                    ContactsContract.Data._ID,
                    ContactsContract.Data.CONTACT_ID,
                    ContactsContract.Data.MIMETYPE,
                    ContactsContract.Data.HAS_PHONE_NUMBER,
                    ContactsContract.Data.DATA1,
                    ContactsContract.Data.DATA4,
                    ContactsContract.RawContacts.ACCOUNT_TYPE,
                    ContactsContract.RawContacts.ACCOUNT_NAME
                ),
                selection = arrayOf(
                    ContactsContract.Data.HAS_PHONE_NUMBER,
                    ContactsContract.Data.MIMETYPE
                ),
                selectionArgs = arrayOf(
                    "1",
                    ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE
                )
            )
            try {
                if (cursor != null && cursor.count > 0) {
                    cursor.moveToFirst()
                    do {
                        val contactId =
                            cursor.getLong(cursor.getColumnIndex(ContactsContract.Data.CONTACT_ID))
                        val id = cursor.getLong(cursor.getColumnIndex(ContactsContract.Data._ID))
                        // a missing account type is stored as "NULL"
                        val accountType =
                            cursor.getString(cursor.getColumnIndex(ContactsContract.RawContacts.ACCOUNT_TYPE))
                                ?: kotlin.run {
                                    ContactAccount.NULL_TYPE
                                }
                        val accountName =
                            cursor.getString(cursor.getColumnIndex(ContactsContract.RawContacts.ACCOUNT_NAME))
                        val account = ContactAccount(accountType, accountName, isReadOnly = true)
                        val number =
                            cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
                        val normalizedNumber =
                            cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DATA4))
                        if (number != null && number.isNotEmpty()) {
                            phones.add(
                                Phone(
                                    id = id,
                                    number = number,
                                    normalizedNumber = normalizedNumber,
                                    account = account,
                                    contactId = contactId
                                )
                            )
                        }
                    } while (cursor.moveToNext())
                }
            } finally {
                cursor?.close()
            }
            return phones
        }

        fun getContactsWithEmail(context: Context, email: String): List<AndroidContact2> {
            val contacts = mutableListOf<AndroidContact2>()
            for (e in getEmails(context)) {
                if (e.address.equals(email, true)) {
                    val contact = getContactOrNull(context, e.contactId!!)
                    contact?.let {
                        if (!contacts.contains(it)) {
                            contacts.add(it)
                        }
                    }
                }
            }
            return contacts
        }

        /**
         * Turns only ContactNotFoundException into null; any other exception from getContact still
         * reaches the caller.
         */
        private fun getContactOrNull(context: Context, contactId: Long): AndroidContact2? {
            return try {
                getContact(context, contactId)
            } catch (notFound: ContactNotFoundException) {
                null
            }
        }

        /**
         * Finds contacts through the provider's PhoneLookup filter URI, which does its own number
         * matching, and loads each matched contact in full through getContactOrNull. A blank phone
         * returns an empty list without any query. A contact reached by several matching numbers
         * is added only once, by the contains check.
         */
        fun getContactsWithPhone(context: Context, phone: String): List<AndroidContact2> {
            val contacts = mutableListOf<AndroidContact2>()
            if (phone.isBlank()) {
                return contacts
            }
            val uri = Uri.withAppendedPath(
                ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                Uri.encode(phone)
            )
            var cursor: Cursor? = null
            try {
                val res = context.contentResolver
                // Queried directly rather than through createCursor, so there is no selection and
                // no sort order; CONTACT_ID is the only projected column, which is why it is read
                // at index 0.
                cursor = res.query(uri, arrayOf(ContactsContract.PhoneLookup.CONTACT_ID), null, null, null)
                // The cursor starts before its first row, so the first moveToNext lands on row
                // one; a null cursor skips the loop and yields an empty list.
                while (cursor != null && cursor.moveToNext()) {
                    val contactId = cursor.getLong(0)
                    getContactOrNull(context, contactId)?.let {
                        if (!contacts.contains(it)) {
                            contacts.add(it)
                        }
                    }
                }
            } finally {
                cursor?.close()
            }
            return contacts
        }

    }

    /**
     * Thrown by getContact when no Contacts row exists for the id; it carries no message, and
     * getContactOrNull converts it into null.
     */
    class ContactNotFoundException : Exception()

}
