package com.briledor.android.modules.contacts.workers

import android.content.ContentProviderOperation
import android.content.ContentProviderResult
import android.content.Context
import android.net.Uri
import android.provider.ContactsContract

import com.briledor.android.library.utils.CursorUtils
import com.briledor.android.library.utils.extensions.toStringLog
import com.briledor.android.library.utils.getByteArray
import com.briledor.android.modules.contacts.model.Address
import com.briledor.android.modules.contacts.model.AndroidContact2
import com.briledor.android.modules.contacts.model.ContactAccount
import com.briledor.android.modules.contacts.model.Email
import com.briledor.android.modules.contacts.model.Names
import com.briledor.android.modules.contacts.model.Note
import com.briledor.android.modules.contacts.model.Phone
import com.briledor.android.modules.contacts.model.Photo

import timber.log.Timber

/**
 * Builds ContentProviderOperation batches against the contacts provider and applies some of them,
 * so a contact's fields, starred flag and raw contact account can be changed in place.
 */
class ContactsUpdateWorker {

    companion object {

        /**
         * Applies the given operations as one batch on ContactsContract.AUTHORITY and returns one
         * result per operation, in the same order. Failures come from applyBatch as
         * RemoteException or OperationApplicationException, and this method does not catch them.
         */
        fun execInsertContentProviderOperation(
            context: Context,
            contentProviderOperations: List<ContentProviderOperation>
        ): Array<ContentProviderResult> {
            // applyBatch takes an ArrayList, so the incoming List is copied into one sized to
            // match.
            val operations: ArrayList<ContentProviderOperation> =
                ArrayList(contentProviderOperations.size)

            operations.addAll(contentProviderOperations)

            return context.contentResolver.applyBatch(
                ContactsContract.AUTHORITY,
                operations
            )
        }

        /**
         * Sends a batch with only the starred update for the aggregate contact. The contact's id
         * must be set, or the !! below throws.
         */
        fun updateContactFavorite(
            context: Context,
            androidContact: AndroidContact2
        ) {
            val contentProviderOperations = ArrayList<ContentProviderOperation>()

            contentProviderOperations.add(updateFavorite(androidContact.id!!, androidContact.isFavorite))

            val contentProviderResult = context.contentResolver.applyBatch(
                ContactsContract.AUTHORITY,
                contentProviderOperations
            )
            // The result is read with the insert worker's helper, and any id it returns replaces
            // androidContact.id.
            val rawContactId = ContactsInsertWorker.extractRawContactIdFromContentProviderResult(contentProviderResult)
            if (rawContactId != null) {
                androidContact.id = rawContactId
            }
        }

        /**
         * Builds one batch that rewrites the contact through its first editable raw contact, then
         * applies it. Phones and emails are fully replaced, while names, address and note are
         * updated, inserted or deleted one row at a time.
         */
        fun updateContact(
            context: Context,
            androidContact: AndroidContact2
        ) {
            Timber.e(
                "ContactsUpdateWorker updateContact: androidContact=" + androidContact
            )
            Timber.e(
                "ContactsUpdateWorker updateContact: rawIds=" + androidContact.rawContactReferences
            )

            // Every inserted or deleted data row is tied to this raw contact id, so a contact
            // without an editable raw contact stops here with a null-pointer exception.
            val rawContactReference = androidContact.firstRawContactReferenceEditable!!
            val rawContactId = rawContactReference.id
            Timber.e(
                "ContactsUpdateWorker updateContact: used rawContact for edition = " + rawContactReference
            )

            val contentProviderOperations = ArrayList<ContentProviderOperation>()

            val names = androidContact.names
            if (names != null) {
                // An id of -1 marks a name row that does not exist yet, so it is inserted under
                // the raw contact; any other id selects the existing data row to update.
                val contactOperation = if (names.id == null ||
                    names.id != -1L
                ) {
                    updateNames(names)
                }
                else {
                    ContactsInsertWorker.insertNames(rawContactId, names)
                }

                contentProviderOperations.add(contactOperation)
            }

            // The starred flag is written every time, even when it has not changed, and it targets
            // the aggregate contact rather than the raw contact.
            contentProviderOperations.add(updateFavorite(androidContact.id!!, androidContact.isFavorite))

            // delete all phone of the raw contact for edition purpose and set it again
            contentProviderOperations.add(ContactsDeleteWorker.deletePhones(rawContactId))
            // The delete above is queued before these inserts, and applyBatch runs operations in
            // list order. That order clears the old rows first; with an empty list the raw contact
            // ends up with no phones at all.
            if (androidContact.phones.isNotEmpty()) {
                contentProviderOperations += ContactsInsertWorker.insertPhones(
                    rawContactId,
                    androidContact.phones
                )
            }
            // delete all emails of the raw contact for edition purpose and set it again
            contentProviderOperations.add(ContactsDeleteWorker.deleteEmails(rawContactId))
            if (androidContact.emails.isNotEmpty()) {
                contentProviderOperations += ContactsInsertWorker.insertEmails(
                    rawContactId,
                    androidContact.emails
                )
            }

            // postal address
            if (androidContact.address != null) {
                // Same -1 rule as for names. An existing address that is no longer valid is
                // deleted instead of updated. A new address that is not valid adds no operation.
                if (androidContact.address!!.id == null ||
                    androidContact.address!!.id != -1L
                ) {
                    if (androidContact.address!!.isValid()) {
                        contentProviderOperations.add(updatePostal(androidContact.address!!))
                    }
                    else {
                        contentProviderOperations.add(ContactsDeleteWorker.deletePostal(androidContact.address!!))
                    }
                }
                else if (androidContact.address!!.isValid()) {
                    contentProviderOperations.add(
                        ContactsInsertWorker.insertPostal(
                            rawContactId
                            , androidContact.address!!
                        )
                    )
                }
            }

            // note

            if (androidContact.note != null) {
                // Notes follow the same rule as addresses: update if valid, delete if not, and
                // insert only when the note is new and valid.
                if (androidContact.note!!.id == null ||
                    androidContact.note!!.id != -1L
                ) {
                    if (androidContact.note!!.isValid()) {
                        contentProviderOperations.add(updateNote(androidContact.note!!))
                    }
                    else {
                        contentProviderOperations.add(ContactsDeleteWorker.deleteNote(androidContact.note!!))
                    }
                }
                else if (androidContact.note!!.isValid()) {
                    contentProviderOperations.add(
                        ContactsInsertWorker.insertNote(
                            rawContactId
                            , androidContact.note!!
                        )
                    )
                }
            }

            // The whole list goes to the provider in one call, so earlier operations can rely on
            // list order. The results are only logged.
            val contentProviderResult = context.contentResolver.applyBatch(
                ContactsContract.AUTHORITY,
                contentProviderOperations
            )
            Timber.e(
                "ContactsUpdateWorker updateContact: contentProviderResult=" + contentProviderResult
            )
        }

        /**
         * Shared builder for every update here. It turns selectionAndArgs into a WHERE clause plus
         * arguments through CursorUtils, then copies each entry of values into the update as a
         * column value. The uri defaults to the Data table; callers that target Contacts or
         * RawContacts pass it in.
         */
        internal fun updateValue(
            uri: Uri = ContactsContract.Data.CONTENT_URI,
            selectionAndArgs: Map<String, Any?>,  // where clause columns and their arguments
            values: Map<String, Any?>  // datas to update
        ): ContentProviderOperation {
            val contentProviderOperationBuilder = ContentProviderOperation.newUpdate(uri)
            val selection = CursorUtils.buildSelection(selectionAndArgs)
            val selectionArgs = CursorUtils.buildSelectionArgs(selectionAndArgs)

            Timber.e("ContactsUpdateWorker updateValue: selection=$selection")
            Timber.e("ContactsUpdateWorker updateValue: selectionArgs=" + selectionArgs.toStringLog())

            contentProviderOperationBuilder.withSelection(selection, selectionArgs)

            values.forEach { entry ->
                Timber.e("ContactsUpdateWorker updateValue: key=${entry.key} value=${entry.value}")
                // withValue accepts null, so a null map value writes null to that column rather
                // than skipping it.
                contentProviderOperationBuilder.withValue(entry.key, entry.value)
            }
            return contentProviderOperationBuilder.build()
        }

        /**
         * Selects the data row by its own _id, not by raw contact, so only that single
         * StructuredName row changes.
         */
        internal fun updateNames(names: Names): ContentProviderOperation {
            val selectionAndArgs = hashMapOf("_id" to names.id!!)

            val values = hashMapOf<String, Any?>()
            // A missing first or last name is stored as an empty string, not null. For example,
            // firstName "Ann" with no lastName gives GIVEN_NAME "Ann" and FAMILY_NAME "".
            values[ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME] = names.firstName ?: ""
            values[ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME] = names.lastName ?: ""

            return updateValue(selectionAndArgs = selectionAndArgs, values = values)
        }

        /**
         * Updates only the number of the phone row with this _id; its type and label are left as
         * they were.
         */
        internal fun updatePhone(phone: Phone): ContentProviderOperation {
            val selectionAndArgs = hashMapOf("_id" to phone.id!!)

            val values = hashMapOf<String, Any?>()
            values[ContactsContract.CommonDataKinds.Phone.NUMBER] = phone.number

            return updateValue(selectionAndArgs = selectionAndArgs, values = values)
        }

        /**
         * Updates only the address column of the email row selected by its _id.
         */
        internal fun updateEmail(email: Email): ContentProviderOperation {
            val selectionAndArgs = hashMapOf("_id" to email.id!!)

            val values = hashMapOf<String, Any?>()
            values[ContactsContract.CommonDataKinds.Email.ADDRESS] = email.address

            return updateValue(selectionAndArgs = selectionAndArgs, values = values)
        }

        /**
         * Maps the Boolean to the integer STARRED column: true gives 1 and false gives 0, on the
         * Contacts row whose _id is contactId.
         */
        internal fun updateFavorite(contactId: Long, favorite: Boolean) =
            updateValue(ContactsContract.Contacts.CONTENT_URI,
                selectionAndArgs = hashMapOf("_id" to contactId),
                values = hashMapOf(ContactsContract.Contacts.STARRED to if (favorite) 1 else 0))

        internal fun updatePostal(address: Address): ContentProviderOperation {
            val selectionAndArgs = hashMapOf("_id" to address.id!!)

            val values = hashMapOf<String, Any?>()
            values[ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS] = address.formatted
            // TYPE is always reset to TYPE_HOME, so any earlier address type on this row is
            // overwritten.
            values[ContactsContract.CommonDataKinds.StructuredPostal.TYPE] = ContactsContract.CommonDataKinds.StructuredPostal.TYPE_HOME

            return updateValue(selectionAndArgs = selectionAndArgs, values = values)
        }

        /**
         * Writes the note text to the Note row with this _id; a null text is stored as null.
         */
        internal fun updateNote(note: Note): ContentProviderOperation {
            val selectionAndArgs = hashMapOf("_id" to note.id!!)

            val values = hashMapOf<String, Any?>()
            values[ContactsContract.CommonDataKinds.Note.NOTE] = note.text

            return updateValue(selectionAndArgs = selectionAndArgs, values = values)
        }

        internal fun updatePhoto(photo: Photo): ContentProviderOperation {
            val selectionAndArgs = hashMapOf("_id" to photo.id!!)

            val values = hashMapOf<String, Any?>()
            // With no bitmap this writes null to the PHOTO column; otherwise it stores the bytes
            // produced by getByteArray.
            values[ContactsContract.CommonDataKinds.Photo.PHOTO] = photo.bitmap?.getByteArray()

            return updateValue(selectionAndArgs = selectionAndArgs, values = values)
        }

        /**
         * Changes which account owns a raw contact by updating ACCOUNT_NAME and ACCOUNT_TYPE on
         * the RawContacts row whose _id is rawContactId.
         */
        internal fun updateAccount(
            rawContactId: Long,
            contactAccount: ContactAccount

        ): ContentProviderOperation {
            val selectionAndArgs = hashMapOf("_id" to rawContactId)
            val values = hashMapOf<String,Any?>(
                ContactsContract.RawContacts.ACCOUNT_NAME to contactAccount.name,
                ContactsContract.RawContacts.ACCOUNT_TYPE to contactAccount.type)
            return updateValue(ContactsContract.RawContacts.CONTENT_URI,
                selectionAndArgs = selectionAndArgs,
                values = values)
        }
    }
}
