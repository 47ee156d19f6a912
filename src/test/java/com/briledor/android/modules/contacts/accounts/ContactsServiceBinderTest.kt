/*
 * Checks that IContactsService and IContactsServiceListener carry every call and callback across a
 * Parcel round trip. Service and Listener return null from queryLocalInterface, so asInterface
 * wraps them in a Proxy instead of handing back the stub. Each call is then marshalled, unpacked
 * by the stub's transaction handling and recorded as a line of text, which the tests compare as
 * whole ordered lists. The first test goes both ways: the service answers through the listener it
 * received. The last test covers the local path, a null binder and an unknown transaction code.
 */
package com.briledor.android.modules.contacts.accounts

import android.os.IBinder
import android.os.IInterface
import android.os.Parcel
import com.briledor.android.modules.contacts.model.AndroidContact
import com.briledor.android.modules.contacts.services.IContactsService
import com.briledor.android.modules.contacts.services.IContactsServiceListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 27: the binder pair's proxies and stubs carry each call and callback. */
@RunWith(RobolectricTestRunner::class)
class ContactsServiceBinderTest {
    /** A service stub that records each call; it hides its local interface, so callers go through the proxy. */
    private class Service(val remote: Boolean = true) : IContactsService.Stub() {
        /**
         * One entry per call, in arrival order; the assertions compare the whole list, so both
         * order and the exact text count.
         */
        val calls = mutableListOf<String>()
        /**
         * With remote left true the stub hides itself from asInterface, which forces a Proxy; with
         * false the default lookup finds the stub and calls go straight to it.
         */
        override fun queryLocalInterface(descriptor: String): IInterface? = if (remote) null else super.queryLocalInterface(descriptor)
        override fun askFavoriteContacts(listener: IContactsServiceListener?, identifiers: List<String>?) {
            calls += "favorites $identifiers"
            // The service calls back on the listener it was given, which proves the listener's
            // binder crossed the parcel and still works in the other direction.
            listener?.onHasContactsChanged(true, false)
        }
        /**
         * Records whether a listener arrived at all, so a null listener shows up as false.
         */
        override fun askContacts(listener: IContactsServiceListener?, checkModified: Boolean) { calls += "contacts $checkModified ${listener != null}" }
        override fun askContactsWithPhoneNumbers(listener: IContactsServiceListener?, checkModified: Boolean) { calls += "phones $checkModified" }
        override fun addFavoriteContact(listener: IContactsServiceListener?, contactId: Long) { calls += "add $contactId" }
        override fun removeFavoriteContact(listener: IContactsServiceListener?, contactId: Long) { calls += "remove $contactId" }
        override fun askHasContactsChanged(listener: IContactsServiceListener?, currentContacts: List<AndroidContact>?,
            currentFavoriteContactIds: List<String>?, currentFavoriteContacts: List<AndroidContact>?, needCheck: Boolean) {
            calls += "changed ${currentContacts?.size} $currentFavoriteContactIds ${currentFavoriteContacts?.size} $needCheck"
        }
    }

    private class Listener : IContactsServiceListener.Stub() {
        val callbacks = mutableListOf<String>()
        /**
         * Returning null here too means callbacks sent to this listener also pass through a Proxy.
         */
        override fun queryLocalInterface(descriptor: String): IInterface? = null
        override fun onFavoriteContacts(contacts: List<AndroidContact>?) { callbacks += "favorites ${contacts?.map { it.name }}" }
        override fun onContacts(contacts: List<AndroidContact>?) { callbacks += "contacts ${contacts?.map { it.name }}" }
        override fun onFavoriteContactAdded(contact: AndroidContact?) { callbacks += "added ${contact?.name}" }
        override fun onFavoriteContactRemoved(contact: AndroidContact?) { callbacks += "removed ${contact?.name}" }
        override fun onHasContactsChanged(hasContacts: Boolean, hasFavorites: Boolean) { callbacks += "changed $hasContacts $hasFavorites" }
    }

    @Test
    fun callReachesTheServiceAndItsCallbackTheListener() {
        val service = Service()
        val listener = Listener()
        val proxy = IContactsService.Stub.asInterface(service)
        // The class name shows that asInterface returned a proxy and not the service stub itself.
        assertEquals("Proxy", proxy.javaClass.simpleName)

        proxy.askFavoriteContacts(listener, listOf("12", "7"))

        // The identifier list ["12", "7"] arrives in order and is rendered by its toString as
        // "[12, 7]".
        assertEquals(listOf("favorites [12, 7]"), service.calls)
        // The single callback made inside askFavoriteContacts reached the test's listener with its
        // two flags unchanged.
        assertEquals(listOf("changed true false"), listener.callbacks)
    }

    @Test
    fun eachCallArrivesAtItsMethodWithItsArguments() {
        val service = Service()
        val proxy = IContactsService.Stub.asInterface(service)
        // A null listener stays null across the call, so the entry ends in false.
        proxy.askContacts(null, true)
        proxy.askContactsWithPhoneNumbers(Listener(), false)
        proxy.addFavoriteContact(null, 42L)
        proxy.removeFavoriteContact(null, 43L)
        // One contact, the ids ["5"] and an empty favourites list give "changed 1 [5] 0 true"; the
        // empty list arrives with size 0 rather than as null.
        proxy.askHasContactsChanged(null, listOf(AndroidContact()), listOf("5"), emptyList(), true)
        // A null identifier list stays null and prints as "favorites null".
        proxy.askFavoriteContacts(null, null)
        assertEquals(listOf("contacts true false", "phones false", "add 42", "remove 43", "changed 1 [5] 0 true", "favorites null"),
            service.calls)
    }

    @Test
    fun eachCallbackCarriesTheServicesContactsToTheListener() {
        val listener = Listener()
        // The reverse direction: a proxy for the listener drives every callback method.
        val proxy = IContactsServiceListener.Stub.asInterface(listener)
        val ann = AndroidContact().apply { id = 4; name = "Ann" }
        val contacts = mutableListOf(ann)
        proxy.onFavoriteContacts(contacts)
        proxy.onContacts(contacts)
        proxy.onFavoriteContactAdded(ann)
        proxy.onFavoriteContactRemoved(ann)
        // Every callback delivered the contact's name, so the AndroidContact fields survived the
        // parcel.
        assertEquals(listOf("favorites [Ann]", "contacts [Ann]", "added Ann", "removed Ann"), listener.callbacks)
        // The caller's own list and contact are unchanged after the calls.
        assertEquals(listOf(ann), contacts)
        assertEquals("Ann", ann.name)
    }

    @Test
    fun localStubIsCalledDirectlyAndUnknownCodesAreLeftToBinder() {
        val local = Service(remote = false)
        // A stub that does not hide its local interface is returned as itself, so calls on it skip
        // the parcel.
        assertSame(local, IContactsService.Stub.asInterface(local))
        // A null binder gives a null interface instead of a proxy.
        assertNull(IContactsService.Stub.asInterface(null))
        // The interface token goes first, as a proxy would write it, so only the unknown code
        // decides the outcome.
        val data = Parcel.obtain().apply { writeInterfaceToken(IContactsService.DESCRIPTOR) }
        val reply = Parcel.obtain()
        // A code past the known ones falls through to Binder's default handling, which answers
        // false, and no service method runs.
        assertFalse(local.transact(IBinder.FIRST_CALL_TRANSACTION + 99, data, reply, 0))
        assertEquals(emptyList<String>(), local.calls)
        // Parcels taken from obtain are handed back to the pool.
        data.recycle()
        reply.recycle()
    }
}
