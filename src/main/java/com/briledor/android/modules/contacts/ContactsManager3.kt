/*
 * Wraps the contact worker objects behind one entry point, and most operations come in two forms:
 * a blocking method, and an Async method that runs the blocking one through taskIo and passes a
 * Result to a listener. Whole-contact writes (insert, update, favorite) first call the worker and
 * then read the contact again by its id, so the caller gets the stored state rather than the
 * object it passed in. Single data-row inserts and updates wrap one operation in a list, run it as
 * a batch and return only the first ContentProviderResult. The class has no fields, so calls share
 * no state here; any ordering comes from the workers and the contacts provider.
 */
package com.briledor.android.modules.contacts

import android.content.ContentProviderResult
import android.content.Context
import android.os.RemoteException
import com.briledor.android.library.utils.analytics.AnalyticsManager
import com.briledor.android.library.utils.launchIo
import com.briledor.android.modules.contacts.model.Address
import com.briledor.android.modules.contacts.model.AndroidContact2
import com.briledor.android.modules.contacts.model.ContactAccount
import com.briledor.android.modules.contacts.model.Email
import com.briledor.android.modules.contacts.model.Names
import com.briledor.android.modules.contacts.model.Note
import com.briledor.android.modules.contacts.model.Phone
import com.briledor.android.modules.contacts.model.Photo
import com.briledor.android.modules.contacts.workers.ContactAccountWorker
import com.briledor.android.modules.contacts.workers.ContactsDeleteWorker
import com.briledor.android.modules.contacts.workers.ContactsGetWorker
import com.briledor.android.modules.contacts.workers.ContactsInsertWorker
import com.briledor.android.modules.contacts.workers.ContactsUpdateWorker
import kotlinx.coroutines.Job
import timber.log.Timber

/**
 * The blocking methods do their provider work on the calling thread, and only the Async forms move
 * it into a coroutine through taskIo.
 */
@Suppress("unused")
class ContactsManager3 {
    //region CONTACT
    //=========================================================
    fun getContacts(context: Context, contactAccounts: List<ContactAccount>? = null): List<AndroidContact2> {
        // A null account list is turned into an empty list before delegating, so ContactsGetWorker
        // never receives null for this argument.
        return ContactsGetWorker.getContacts(context, contactAccounts = contactAccounts ?: listOf())
    }

    fun getContactsAsync(context: Context, listener: (Result<List<AndroidContact2>>) -> Unit) {
        // The async form passes no accounts, so it always takes the null-to-empty default and
        // cannot limit the result by account.
        taskIo(listener) { getContacts(context = context) }
    }

    fun getFavoriteContacts(context: Context, contactAccounts: List<ContactAccount>? = null): List<AndroidContact2> {
        return ContactsGetWorker.getFavoriteContacts(context, contactAccounts = contactAccounts ?: listOf())
    }

    fun getFavoriteContactsAsync(context: Context, listener: (Result<List<AndroidContact2>>) -> Unit) {
        // Like getContactsAsync, this uses the empty account list, and any exception from the
        // worker reaches the listener as Result.failure.
        taskIo(listener) { getFavoriteContacts(context = context) }
    }

    fun getContact(context: Context, contactId: Long): AndroidContact2 {
        return ContactsGetWorker.getContact(context, contactId)
    }

    fun getContactAsync(context: Context, contactId: Long, listener: (Result<AndroidContact2>) -> Unit) {
        // A missing contact surfaces as a failure carrying
        // ContactsGetWorker.ContactNotFoundException, with no retry; the overload below adds a
        // retry through the raw contact id.
        taskIo(listener) { getContact(context, contactId) }
    }

    /**
     * Falls back to a second lookup when the contact id no longer resolves, using the raw contact
     * id to find the contact that now holds it.
     */
    fun getContactAsync(context: Context, contactId: Long, rawContactId: Long?, listener: (Result<AndroidContact2>) -> Unit) {
        taskIo(listener) {
            try {
                getContact(context, contactId)
            } catch (e: ContactsGetWorker.ContactNotFoundException) {
                // The raw contact may have been merged into another contact
                val newContactId = if (rawContactId != null) ContactsGetWorker.getContactIdFromRawContactId(context, rawContactId) else null
                // The mismatch is logged to analytics before deciding whether to retry, so it is
                // recorded even when the retry then succeeds.
                AnalyticsManager.logException(
                    IllegalStateException("Contact $contactId not found, raw contact $rawContactId now in contact $newContactId", e)
                )
                // Retries only with a real, different id: for contactId 12 and raw contact 40 now
                // in contact 57, getContact(57) is returned; a result of null, 0 or 12 rethrows
                // instead. An exception from this second lookup is not caught here and goes to the
                // listener as a failure.
                if (newContactId != null && newContactId != 0L && newContactId != contactId) {
                    getContact(context, newContactId)
                } else {
                    // Rethrowing the caught exception keeps its original type, so listeners still
                    // see ContactNotFoundException.
                    throw e
                }
            }
        }
    }

    fun insertContact(context: Context, androidContact: AndroidContact2, contactAccount: ContactAccount? = null): AndroidContact2 {
        // ContactsInsertWorker must leave androidContact.id set, because the re-read below uses it
        // with !!; a null id throws NullPointerException, which the async form hands to the
        // listener as a failure.
        ContactsInsertWorker.insertContact(context, androidContact, contactAccount)
        return getContact(context, androidContact.id!!)
    }

    fun insertContactAsync(
        context: Context,
        androidContact: AndroidContact2,
        contactAccount: ContactAccount? = null,
        listener: (Result<AndroidContact2>) -> Unit,
    ) {
        taskIo(listener) { insertContact(context, androidContact, contactAccount) }
    }

    fun updateContact(context: Context, androidContact: AndroidContact2): AndroidContact2 {
        // The contact must already have an id, and the result is read back from the provider after
        // the worker has written it.
        ContactsUpdateWorker.updateContact(context, androidContact)
        return getContact(context, androidContact.id!!)
    }

    fun updateContactAsync(context: Context, androidContact: AndroidContact2, listener: (Result<AndroidContact2>) -> Unit) {
        taskIo(listener) { updateContact(context, androidContact) }
    }

    fun updateContactFavorite(context: Context, androidContact: AndroidContact2): AndroidContact2 {
        // Only the favorite state is written by this call, but the whole contact is re-read and
        // returned.
        ContactsUpdateWorker.updateContactFavorite(context, androidContact)
        return getContact(context, androidContact.id!!)
    }

    fun updateContactFavoriteAsync(context: Context, androidContact: AndroidContact2, listener: (Result<AndroidContact2>) -> Unit) {
        taskIo(listener) { updateContactFavorite(context, androidContact) }
    }

    fun deleteContact(context: Context, androidContact: AndroidContact2) {
        // Nothing is returned, so deleteContactAsync reports success with Unit as the value of its
        // Result<Any>.
        ContactsDeleteWorker.deleteContact(context, androidContact)
    }

    fun deleteContactAsync(context: Context, androidContact: AndroidContact2, listener: (Result<Any>) -> Unit) {
        taskIo(listener) { deleteContact(context, androidContact) }
    }


    //endregion


    //region CONTENT
    //=========================================================
    fun deleteContactData(context: Context, dataId: Long): ContentProviderResult {
        Timber.d("ContactsManager3 deleteContactData: dataId=$dataId")
        // Removes one data row by its id and returns the provider's result for that single
        // operation.
        return ContactsDeleteWorker.deleteContactData(context, dataId)
    }

    fun deleteContactDataAsync(context: Context, dataId: Long, listener: (Result<ContentProviderResult>) -> Unit) {
        taskIo(listener) { deleteContactData(context, dataId) }
    }


    fun insertContactDataName(context: Context, rawContactId: Long, names: Names): ContentProviderResult {
        // insertNames returns a single operation, so it is wrapped in a list, while insertPhones
        // and insertEmails below already return lists.
        val operations = listOf(ContactsInsertWorker.insertNames(rawContactId, names))
        // One operation yields one result, so first() picks it; first() throws
        // NoSuchElementException if the batch returns no results.
        return ContactsInsertWorker.execInsertContentProviderOperation(context, operations).first()
    }

    fun insertContactDataNameAsync(context: Context, rawContactId: Long, names: Names, listener: (Result<ContentProviderResult>) -> Unit) {
        taskIo(listener) { insertContactDataName(context, rawContactId, names) }
    }


    fun insertContactDataPhone(context: Context, rawContactId: Long, phone: Phone): ContentProviderResult {
        // Passing a one-item list to insertPhones means first() still returns the result for this
        // phone, provided the worker builds one operation per phone.
        val operations = ContactsInsertWorker.insertPhones(rawContactId, listOf(phone))
        return ContactsInsertWorker.execInsertContentProviderOperation(context, operations).first()
    }

    fun insertContactDataPhoneAsync(context: Context, rawContactId: Long, phone: Phone, listener: (Result<ContentProviderResult>) -> Unit) {
        taskIo(listener) { insertContactDataPhone(context, rawContactId, phone) }
    }


    fun insertContactDataEmail(context: Context, rawContactId: Long, email: Email): ContentProviderResult {
        val operations = ContactsInsertWorker.insertEmails(rawContactId, listOf(email))
        return ContactsInsertWorker.execInsertContentProviderOperation(context, operations).first()
    }

    fun insertContactDataEmailAsync(context: Context, rawContactId: Long, email: Email, listener: (Result<ContentProviderResult>) -> Unit) {
        taskIo(listener) { insertContactDataEmail(context, rawContactId, email) }
    }


    fun insertContactDataAddress(context: Context, rawContactId: Long, address: Address): ContentProviderResult {
        // Same pattern as the name insert: one postal operation, one result.
        val operations = listOf(ContactsInsertWorker.insertPostal(rawContactId, address))
        return ContactsInsertWorker.execInsertContentProviderOperation(context, operations).first()
    }

    fun insertContactDataAddressAsync(context: Context, rawContactId: Long, address: Address, listener: (Result<ContentProviderResult>) -> Unit) {
        taskIo(listener) { insertContactDataAddress(context, rawContactId, address) }
    }


    fun insertContactDataNote(context: Context, rawContactId: Long, note: Note): ContentProviderResult {
        val operations = listOf(ContactsInsertWorker.insertNote(rawContactId, note))
        return ContactsInsertWorker.execInsertContentProviderOperation(context, operations).first()
    }

    fun insertContactDataNoteAsync(context: Context, rawContactId: Long, note: Note, listener: (Result<ContentProviderResult>) -> Unit) {
        taskIo(listener) { insertContactDataNote(context, rawContactId, note) }
    }


    /**
     * Unlike the other data inserts, the photo insert has no Async counterpart, so it always runs
     * on the caller's thread.
     */
    fun insertContactPhoto(context: Context, rawContactId: Long, photo: Photo): ContentProviderResult {
        Timber.d("ContactsManager3 insertContactPhoto: photo=$photo")
        val operations = listOf(ContactsInsertWorker.insertPhoto(rawContactId, photo))
        return ContactsInsertWorker.execInsertContentProviderOperation(context, operations).first()
    }
    //endregion


    //region RAW CONTACT
    //=========================================================
    fun updateContactDataName(context: Context, names: Names): ContentProviderResult {
        Timber.d("ContactsManager3 updateContactDataName: $names")
        // Data-row updates take only the model object and no raw contact id, so whatever row the
        // update targets comes from the model passed in.
        val operations = listOf(ContactsUpdateWorker.updateNames(names))
        // Update operations go through ContactsUpdateWorker.execInsertContentProviderOperation,
        // and as with the inserts only the first result is returned.
        return ContactsUpdateWorker.execInsertContentProviderOperation(context, operations).first()
    }

    fun updateContactDataNameAsync(context: Context, names: Names, listener: (Result<ContentProviderResult>) -> Unit) {
        taskIo(listener) { updateContactDataName(context, names) }
    }


    fun updateContactDataPhone(context: Context, phone: Phone): ContentProviderResult {
        val operations = listOf(ContactsUpdateWorker.updatePhone(phone))
        return ContactsUpdateWorker.execInsertContentProviderOperation(context, operations).first()
    }

    fun updateContactDataPhoneAsync(context: Context, phone: Phone, listener: (Result<ContentProviderResult>) -> Unit) {
        taskIo(listener) { updateContactDataPhone(context, phone) }
    }


    fun updateContactDataEmail(context: Context, email: Email): ContentProviderResult {
        val operations = listOf(ContactsUpdateWorker.updateEmail(email))
        return ContactsUpdateWorker.execInsertContentProviderOperation(context, operations).first()
    }

    fun updateContactDataEmailAsync(context: Context, email: Email, listener: (Result<ContentProviderResult>) -> Unit) {
        taskIo(listener) { updateContactDataEmail(context, email) }
    }


    fun updateContactDataAddress(context: Context, address: Address): ContentProviderResult {
        val operations = listOf(ContactsUpdateWorker.updatePostal(address))
        return ContactsUpdateWorker.execInsertContentProviderOperation(context, operations).first()
    }

    fun updateContactDataAddressAsync(context: Context, address: Address, listener: (Result<ContentProviderResult>) -> Unit) {
        taskIo(listener) { updateContactDataAddress(context, address) }
    }


    fun updateContactDataNote(context: Context, note: Note): ContentProviderResult {
        val operations = listOf(ContactsUpdateWorker.updateNote(note))
        return ContactsUpdateWorker.execInsertContentProviderOperation(context, operations).first()
    }

    fun updateContactDataNoteAsync(context: Context, note: Note, listener: (Result<ContentProviderResult>) -> Unit) {
        taskIo(listener) { updateContactDataNote(context, note) }
    }


    fun updateRawContactContactAccount(context: Context, rawContactId: Long, contactAccount: ContactAccount): ContentProviderResult {
        // Unlike the data-row updates, the account change takes the raw contact id explicitly
        // along with the new account.
        val operations = listOf(ContactsUpdateWorker.updateAccount(rawContactId, contactAccount))
        return ContactsUpdateWorker.execInsertContentProviderOperation(context, operations).first()
    }

    fun updateRawContactContactAccountAsync(
        context: Context,
        rawContactId: Long,
        contactAccount: ContactAccount,
        listener: (Result<ContentProviderResult>) -> Unit,
    ) {
        taskIo(listener) { updateRawContactContactAccount(context, rawContactId, contactAccount) }
    }


    /**
     * Has no Async form, so callers must keep it off the main thread themselves.
     */
    fun updateContactPhoto(context: Context, photo: Photo): ContentProviderResult {
        Timber.d("ContactsManager3 updateContactPhoto: photo=$photo")
        val operations = listOf(ContactsUpdateWorker.updatePhoto(photo))
        return ContactsUpdateWorker.execInsertContentProviderOperation(context, operations).first()
    }
    //endregion


    //region OTHERS
    //=========================================================
    fun getContactsWithEmail(context: Context, email: String): List<AndroidContact2> {
        // The email string goes to the worker unchanged; this method does no trimming or
        // normalizing.
        return ContactsGetWorker.getContactsWithEmail(context, email)
    }

    fun getContactsWithEmailAsync(context: Context, email: String, listener: (Result<List<AndroidContact2>>) -> Unit) {
        taskIo(listener) { getContactsWithEmail(context, email) }
    }


    fun getContactsWithPhone(context: Context, phone: String): List<AndroidContact2> {
        // The phone string is also passed through as is, so any matching rules belong to
        // ContactsGetWorker.
        return ContactsGetWorker.getContactsWithPhone(context, phone)
    }

    fun getContactsWithPhoneAsync(context: Context, phone: String, listener: (Result<List<AndroidContact2>>) -> Unit) {
        taskIo(listener) { getContactsWithPhone(context, phone) }
    }
    //endregion


    //region ACCOUNTS
    //=========================================================
    fun getContactAccounts(context: Context): List<ContactAccount> {
        // Returns the accounts the worker reports; the other methods accept them as filters or as
        // targets.
        return ContactAccountWorker.getContactAccounts(context)
    }

    fun getContactAccountsAsync(context: Context, listener: (Result<List<ContactAccount>>) -> Unit) {
        taskIo(listener) { getContactAccounts(context) }
    }
    //endregion


    //region COROUTINE
    //=========================================================
    private fun <T> taskIo(listener: (Result<T>) -> Unit, block: () -> T): Job {
        // The listener runs inside the coroutine started by launchIo, not on the caller's thread.
        // Every failure from block, including a CancellationException, is caught and passed on as
        // Result.failure. The listener is called outside the catch, so an error it throws while
        // handling a success is not reported to it as a failure.
        return launchIo {
            // The Job is returned to the Async methods, which all discard it, so callers cannot
            // cancel or join the work.
            val result = try {
                block()
            } catch (error: Throwable) {
                Timber.e("ContactsManager3 taskIo: ", error)
                listener(Result.failure(error))
                // Returning from the launchIo block after the failure callback keeps the success
                // call below from also running, so each task calls its listener at most once from
                // this code.
                return@launchIo
            }
            listener(Result.success(result))
        }
    }
    //endregion

    @Throws(RemoteException::class)
    fun logs(context: Context) {
        // The method is marked @Throws so Java callers must handle RemoteException, and it has no
        // async form, so it runs on the calling thread.
        ContactsGetWorker.logsContactsData(context)
    }
}
