/*
 * Gives the dialer tests and DialerStart one place to register the content providers they run
 * against, to fill those providers through the app's ContentResolver and to run the main looper.
 * Everything goes through the current test's Application, read from RuntimeEnvironment on each
 * use. registerStandIns must run first in each test, since the preference, contact and call writes
 * reach data only through the authorities it registers.
 */
package com.briledor.android.modules.dialer

import android.app.Application
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.CallLog
import android.provider.CallLog.Calls
import android.provider.ContactsContract
import android.telecom.TelecomManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import org.robolectric.RuntimeEnvironment
import com.briledor.android.stubs.CallLogProviderStub
import com.briledor.android.stubs.ContactsProviderStub
import com.briledor.android.stubs.LauncherPreferencesProviderStub
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Plays the host for the dialer's tests and its start: the stand-ins of stubs/host, data in them, waits. */
object DialerTestHost {
    /**
     * Must match the authority in PREFERENCES_URI, or setPreference writes would reach no
     * provider.
     */
    private const val PREFERENCES_AUTHORITY = "com.briledor.android.launcher.provider"
    private val PREFERENCES_URI: Uri = Uri.parse("content://$PREFERENCES_AUTHORITY/preferences")

    /**
     * Not cached: each test gets a new Application, and a stored one would outlive its test.
     */
    val app: Application get() = RuntimeEnvironment.getApplication()

    fun registerStandIns() {
        Robolectric.setupContentProvider(LauncherPreferencesProviderStub::class.java, PREFERENCES_AUTHORITY)
        ContactsProviderStub.register()
        Robolectric.setupContentProvider(CallLogProviderStub::class.java, CallLog.AUTHORITY)
        // androidx's AndroidViewModelFactory.getInstance keeps the first test's Application in a static field, and the
        // sandbox outlives a test: view models would start activities and show toasts on a dead Application.
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
    }

    /** This app as the phone's default dialer, its onboarding done: neither onboarding nor default-dialer prompt shows. */
    fun beTheDialer() {
        // Both steps are needed: default dialer alone leaves onboarding to gate the launch.
        shadowOf(app.getSystemService(TelecomManager::class.java)).setDefaultDialerPackage(app.packageName)
        setPreference("COLUMN_IS_ONBOARDING_COMPLETED", "1")
    }

    /** The intent the launcher sends: the manifest's MAIN/LAUNCHER entry. */
    fun launcherIntent(): Intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!

    fun setPreference(column: String, value: String?) {
        // An update with no selection carrying one column; tests turn a flag on with "1".
        app.contentResolver.update(PREFERENCES_URI, ContentValues().apply { put(column, value) }, null, null)
    }

    /**
     * Returns the new row's id parsed from the uri the provider gives back; isRead defaults to 1,
     * so calls count as read unless a test says otherwise.
     */
    fun addCall(number: String, type: Int, date: Long, isRead: Int = 1): Long =
        ContentUris.parseId(app.contentResolver.insert(Calls.CONTENT_URI, ContentValues().apply {
            put(Calls.NUMBER, number)
            put(Calls.TYPE, type)
            put(Calls.DATE, date)
            put(Calls.IS_READ, isRead)
            // Every call is marked with the country code FR.
            put(Calls.COUNTRY_ISO, "FR")
        })!!)

    /** Adds a contact with its phone numbers and returns its raw contact id. */
    fun addContact(name: String, vararg phones: String, starred: Boolean = false): Long {
        val resolver = app.contentResolver
        val rawId = ContentUris.parseId(resolver.insert(ContactsContract.RawContacts.CONTENT_URI, ContentValues().apply {
            // Null account name and type give a contact on no account.
            putNull(ContactsContract.RawContacts.ACCOUNT_NAME)
            putNull(ContactsContract.RawContacts.ACCOUNT_TYPE)
            put(ContactsContract.RawContacts.STARRED, if (starred) 1 else 0)
        })!!)
        // The display name goes in a data row of its own, keyed by the raw contact id.
        resolver.insert(ContactsContract.Data.CONTENT_URI, ContentValues().apply {
            put(ContactsContract.Data.RAW_CONTACT_ID, rawId)
            put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
            put(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, name)
        })
        // One mobile row per number; with no numbers the contact has a name only, as the
        // favourites test needs.
        phones.forEach { phone ->
            resolver.insert(ContactsContract.Data.CONTENT_URI, ContentValues().apply {
                put(ContactsContract.Data.RAW_CONTACT_ID, rawId)
                put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                put(ContactsContract.CommonDataKinds.Phone.NUMBER, phone)
                put(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE)
            })
        }
        return rawId
    }

    fun grant(vararg permissions: String) = shadowOf(app).grantPermissions(*permissions)

    /** Runs the main looper until [condition] holds; background work runs on Dispatchers.IO meanwhile. */
    fun waitFor(condition: () -> Boolean) {
        // A 10,000 ms deadline from the first call.
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            // Runs every task posted to the main looper before checking, so waitFor { true } is
            // exactly one idle.
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            // Past the deadline this throws IllegalStateException with "timed out", failing the
            // test.
            check(System.currentTimeMillis() < end) { "timed out" }
            // Sleeping gives background threads time before the next idle.
            Thread.sleep(10)
        }
    }

    /** The texts of the shown TextViews under [view], in layout order. */
    fun texts(view: View): List<String> = when {
        // isShown is false if the view or any ancestor is hidden, so a hidden subtree gives
        // nothing.
        !view.isShown -> emptyList()
        // Blank and null texts are dropped.
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        // Depth-first in child order: a row holding a name TextView and a GONE subtitle gives just
        // the name.
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Null when no fragment fills the main container.
     */
    fun shownScreen(activity: DialerActivity): Fragment? =
        activity.supportFragmentManager.findFragmentById(R.id.containerMainDialerFragmentContainerView)
}
