/*
 * Builds delete operations for the Contacts provider. Each one goes through deleteValues, which
 * turns a map of columns and values into a selection on a URI. The public methods apply their
 * batch at once. The internal ones return unapplied operations for a caller to add to its own
 * batch.
 */
package com.briledor.android.modules.contacts.workers

import android.content.ContentProviderOperation
import android.content.ContentProviderResult
import android.content.Context
import android.net.Uri
import android.provider.BaseColumns
import android.provider.ContactsContract

import com.briledor.android.library.utils.CursorUtils
import com.briledor.android.library.utils.extensions.toStringLog
import com.briledor.android.modules.contacts.model.Address
import com.briledor.android.modules.contacts.model.AndroidContact2
import com.briledor.android.modules.contacts.model.Note

import timber.log.Timber

class ContactsDeleteWorker {

	companion object {
		/**
		 * A contact with a null id is skipped silently. Otherwise the data rows, then the raw
		 * contacts, then the aggregate contact row are deleted in one applyBatch call, in that
		 * order.
		 */
		fun deleteContact(context: Context, androidContact: AndroidContact2) {
			if (androidContact.id != null) {
				val operations = ArrayList<ContentProviderOperation>()

				val uriData = ContactsContract.Data.CONTENT_URI
				operations.add(deleteValues(uriData, hashMapOf("contact_id" to androidContact.id!!)))
				val uriRawContacts = ContactsContract.RawContacts.CONTENT_URI
				operations.add(deleteValues(uriRawContacts, hashMapOf("contact_id" to androidContact.id!!)))
				val uri = ContactsContract.Contacts.CONTENT_URI
				operations.add(deleteValues(uri, hashMapOf("_id" to androidContact.id!!)))
				context.contentResolver.applyBatch(ContactsContract.AUTHORITY, operations)
			}
		}

		/**
		 * The batch holds exactly one operation, so first() is the result of that delete. The
		 * caller can read from it how many rows were removed.
		 */
		fun deleteContactData(context: Context, dataId: Long): ContentProviderResult {
			val operations = ArrayList<ContentProviderOperation>()
			val uriData = ContactsContract.Data.CONTENT_URI
			operations.add(deleteValues(uriData, hashMapOf("_id" to dataId)))
			val results = context.contentResolver.applyBatch(ContactsContract.AUTHORITY, operations)
			return results.first()
		}

		/**
		 * The selection and its arguments are both built from the same map. The URI defaults to
		 * the Data table, which the internal helpers rely on by passing only the map.
		 */
		private fun deleteValues(uri: Uri = ContactsContract.Data.CONTENT_URI, selectionAndArgs: Map<String, Any>): ContentProviderOperation {
			val operation = ContentProviderOperation.newDelete(uri)
			val selection = CursorUtils.buildSelection(selectionAndArgs)
			val selectionArgs = CursorUtils.buildSelectionArgs(selectionAndArgs)
			Timber.e("ContactsDeleteWorker deleteValues: selection=" + selection)
			Timber.e("ContactsDeleteWorker deleteValues: selectionArgs=" + selectionArgs.toStringLog())
			operation.withSelection(selection, selectionArgs)
			return operation.build()
		}

		/**
		 * Matches on both the raw contact id and the MIME type. Every photo row of that raw
		 * contact is deleted, and nothing else.
		 */
		internal fun deletePhotoThumbnail(rawContactId: Long): ContentProviderOperation {
			return deleteValues(selectionAndArgs = hashMapOf(
					"raw_contact_id" to rawContactId,
					"mimetype" to ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE
			))
		}

		/**
		 * Removes all phone rows of the raw contact at once, not a single number.
		 */
		internal fun deletePhones(rawContactId: Long): ContentProviderOperation {
			return deleteValues(selectionAndArgs = hashMapOf(
					"raw_contact_id" to rawContactId,
					"mimetype" to ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE
			))
		}

		/**
		 * Removes all email rows of the raw contact at once, not a single address.
		 */
		internal fun deleteEmails(rawContactId: Long): ContentProviderOperation {
			return deleteValues(selectionAndArgs = hashMapOf(
					"raw_contact_id" to rawContactId,
					"mimetype" to ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE
			))
		}

		/**
		 * Unlike the helpers above, this deletes one data row by its own id. An address without an
		 * id throws a NullPointerException here.
		 */
		internal fun deletePostal(address: Address): ContentProviderOperation {
			return deleteValues(selectionAndArgs = hashMapOf(
					BaseColumns._ID to address.id!!
			))
		}

		/**
		 * Deletes the single note row by id. The note must already have been saved, or the null id
		 * throws.
		 */
		internal fun deleteNote(note: Note): ContentProviderOperation {
			return deleteValues(selectionAndArgs = hashMapOf(
					BaseColumns._ID to note.id!!
			))
		}
	}

}
