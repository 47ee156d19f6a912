/*
 * Robolectric tests for ContactsManager3 and ContactsManager against the contacts provider
 * registered in setUp. They cover create, read, update, star and delete; lookups by phone and
 * email; favourites order; and account listing and the default account. await turns the async APIs
 * into blocking calls by idling the main looper until the listener runs, so callbacks posted to
 * the main thread still arrive. One test swaps in DeniedContactsProvider to check that a
 * SecurityException reaches the listener.
 */
package com.briledor.android.modules.contacts

import android.accounts.Account
import android.accounts.AccountManager
import android.content.ContentProvider
import android.content.ContentResolver
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.Looper
import android.provider.ContactsContract
import org.robolectric.RuntimeEnvironment
import com.briledor.android.modules.contacts.model.AndroidContact
import com.briledor.android.modules.contacts.model.AndroidContact2
import com.briledor.android.modules.contacts.model.ContactAccount
import com.briledor.android.modules.contacts.model.Email
import com.briledor.android.modules.contacts.model.Names
import com.briledor.android.modules.contacts.model.Note
import com.briledor.android.modules.contacts.model.Phone
import com.briledor.android.modules.contacts.workers.ContactsGetWorker
import com.briledor.android.stubs.ContactsProviderStub
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** Job 24: the caller APIs ContactsManager3 and ContactsManager on the contacts provider. */
@RunWith(RobolectricTestRunner::class)
class ContactsManagersTest {
    private val app = RuntimeEnvironment.getApplication()
    private val manager = ContactsManager3()

    @Before
    fun setUp() {
        ContactsProviderStub.register()
    }

    /**
     * Phones carry the device account and no normalized number. Arguments left out give empty
     * mutable lists.
     */
    private fun newContact(first: String, last: String, number: String? = null, email: String? = null, favorite: Boolean = false) =
        AndroidContact2(
            names = Names(firstName = first, lastName = last),
            isFavorite = favorite,
            phones = listOfNotNull(number?.let { Phone(number = it, normalizedNumber = null, account = ContactAccount.createDevice()) }).toMutableList(),
            emails = listOfNotNull(email?.let { Email(address = it) }).toMutableList()
        )

    /**
     * Waits in 10 ms slices and idles the main looper between them, so a listener posted to the
     * main thread can run. A listener that never fires hangs the test, and result!! relies on it
     * setting the value before counting down.
     */
    private fun <T> await(call: ((Result<T>) -> Unit) -> Unit): Result<T> {
        val latch = CountDownLatch(1)
        var result: Result<T>? = null
        call { result = it; latch.countDown() }
        while (!latch.await(10, TimeUnit.MILLISECONDS)) shadowOf(Looper.getMainLooper()).idle()
        return result!!
    }

    @Test
    fun contactsManager3_createsReadsUpdatesAndDeletesAContact() {
        val created = await { manager.insertContactAsync(app, newContact("Ann", "Lee", "0612345678", "ann@example.com"), listener = it) }.getOrThrow()
        assertEquals("Ann Lee", created.names?.displayNamePrimary)
        // The alternative display name is the last-name-first form built from the same structured
        // name.
        assertEquals("Lee, Ann", created.names?.displayNameAlternative)
        assertEquals(listOf("0612345678"), created.phones.map { it.number })
        assertEquals(listOf("ann@example.com"), created.emails.map { it.address })
        assertTrue(created.isEditable)

        // Editing the returned object and passing it to updateContact writes the changes back to
        // the same contact.
        created.names = created.names!!.copy(firstName = "Anna")
        created.phones = mutableListOf(created.phones[0].copy(number = "0699999999"))
        val updated = manager.updateContact(app, created)
        assertEquals("Anna Lee", updated.names?.displayNamePrimary)
        assertEquals(listOf("0699999999"), updated.phones.map { it.number })
        // A number written with spaces still finds the contact stored as plain digits.
        assertEquals(listOf(updated.id), manager.getContactsWithPhone(app, "06 99 99 99 99").map { it.id })

        updated.isFavorite = true
        manager.updateContactFavorite(app, updated)
        assertEquals(listOf(updated.id), manager.getFavoriteContacts(app).map { it.id })

        assertTrue(await<Any> { manager.deleteContactAsync(app, updated, it) }.isSuccess)
        assertTrue(manager.getContacts(app).isEmpty())
        // After deletion, the single-contact lookup fails with ContactNotFoundException rather
        // than returning a value.
        assertTrue(await { manager.getContactAsync(app, updated.id!!, it) }.exceptionOrNull() is ContactsGetWorker.ContactNotFoundException)
    }

    @Test
    fun contactsManager_givesTheFavouritesSortedOnTheMainThread() {
        // Three contacts, two of them starred. With false below, the expected favourites order is
        // by first name.
        manager.insertContact(app, newContact("Zoe", "Adams", favorite = true))
        manager.insertContact(app, newContact("Bob", "Young", favorite = true))
        manager.insertContact(app, newContact("Carl", "Moss"))
        var onMain = false
        val byFirst = await<List<AndroidContact>> {
            // The wrapper records whether the listener runs on the main looper, then passes the
            // result on to await.
            ContactsManager().getFavoriteContactsAsync(app, false) { r -> onMain = Looper.myLooper() == Looper.getMainLooper(); it(r) }
        }.getOrThrow()
        assertTrue(onMain)
        assertEquals(listOf("Bob Young", "Zoe Adams"), byFirst.map { it.name })
        val accounts = await { ContactsManager().getContactsAccountsAsync(app, it) }.getOrThrow()
        // All three contacts are in the device account, listed under the name DEVICE.
        assertTrue(accounts.any { it.name == "DEVICE" && it.numContacts == 3 })
    }

    /** The contacts provider as it answers an app without the contacts permission. */
    class DeniedContactsProvider : ContentProvider() {
        override fun onCreate() = true
        /**
         * Only query fails, with the exception a caller without the contacts permission gets.
         */
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor = throw SecurityException("Permission Denial")
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun update(uri: Uri, values: ContentValues?, s: String?, a: Array<String>?) = 0
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
    }

    @Test
    fun contactsManager_givesAFailedFavouritesLookupToTheListener() {
        Robolectric.setupContentProvider(DeniedContactsProvider::class.java, ContactsContract.AUTHORITY)
        var result: Result<List<AndroidContact>>? = null
        val job = ContactsManager().getFavoriteContactsAsync(app, false) { result = it }
        // Polls the returned job rather than using await, then checks the result the listener
        // stored.
        while (!job.isCompleted) shadowOf(Looper.getMainLooper()).idle()
        assertTrue(result?.exceptionOrNull() is SecurityException)
    }

    @Test
    fun contactAccounts_comeFromTheAccountManagerAndNewContactsGoToTheWritableOneWithMostContacts() {
        val google = Account("ann@example.com", "com.google")
        shadowOf(AccountManager.get(app)).addAccount(google)
        // The device account is listed first. A Google account is read-only until contact sync is
        // turned on for it.
        assertEquals(listOf("DEVICE" to false, "ann@example.com" to true), manager.getContactAccounts(app).map { it.name to it.isReadOnly })

        // Turning on automatic contact sync makes the account writable, so it can take new
        // contacts.
        ContentResolver.setSyncAutomatically(google, ContactsContract.AUTHORITY, true)
        manager.insertContact(app, newContact("Ann", "Lee"), ContactAccount("com.google", "ann@example.com", false))
        // No account is given, so the manager picks the writable account with the most contacts,
        // here the Google one holding one contact.
        val bob = manager.insertContact(app, newContact("Bob", "Young"))
        assertEquals(listOf("com.google"), bob.rawContactReferences.map { it.contactAccount.type })

        // an empty account of the same type, first by name, does not take the new contacts
        val aaron = Account("aaron@example.com", "com.google")
        shadowOf(AccountManager.get(app)).addAccount(aaron)
        ContentResolver.setSyncAutomatically(aaron, ContactsContract.AUTHORITY, true)
        val carl = manager.insertContact(app, newContact("Carl", "Moss"))
        assertEquals(listOf("ann@example.com"), carl.rawContactReferences.map { it.contactAccount.name })
        // nor does its read-only flag make the other account's contacts read-only
        ContentResolver.setSyncAutomatically(aaron, ContactsContract.AUTHORITY, false)
        // A contact's editability follows its own account, not another account of the same type.
        assertTrue(manager.getContact(app, carl.id!!).isEditable)
    }

    @Test
    fun contactsManager3_findsContactsByTheirEmailAddressesOnly() {
        val ann = manager.insertContact(app, newContact("Ann", "Lee", email = "ann@example.com"))
        manager.insertContact(app, newContact("Bob", "Young").apply { note = Note(text = "ann@example.com") })
        // A note that contains the address does not match; only email rows count.
        assertEquals(listOf(ann.id), manager.getContactsWithEmail(app, "ann@example.com").map { it.id })
    }
}
