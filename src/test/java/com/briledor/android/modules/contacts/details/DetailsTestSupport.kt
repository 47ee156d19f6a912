/*
 * Helpers shared by the contact-details tests. They grant the contacts permissions and register
 * the provider, seed contacts through the ContentResolver, and read contact ids and data rows
 * back. They also build and launch ContactDetailsActivity, and reach its fragment, view model and
 * on-screen views. setUpContacts must run before any insert or launch. Work done off the main
 * thread only shows up after waitUntil, which keeps idling the main looper until a condition
 * holds.
 */
package com.briledor.android.modules.contacts.details

import android.Manifest
import android.app.Application
import android.content.ContentValues
import android.content.Intent
import android.os.Looper
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds
import android.provider.ContactsContract.Data
import android.provider.ContactsContract.RawContacts
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.app.AppCompatDialog
import com.briledor.android.modules.contacts.ui.details.AbstractContactDetailsFragment
import com.briledor.android.modules.contacts.ui.details.ContactDetailsActivity
import com.briledor.android.modules.contacts.ui.details.ContactDetailsFragmentViewModel
import com.briledor.android.modules.contacts.ui.details.items.DetailItemView
import com.briledor.android.stubs.ContactsProviderStub
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * The default action of detailsIntent.
 */
const val DETAILS = "com.briledor.android.dialer.START_CONTACT_DETAILS"
val app: Application get() = RuntimeEnvironment.getApplication()

/** Registers the contacts stand-in and grants the contacts permissions. */
fun setUpContacts(): ContactsProviderStub {
    // Both permissions are granted up front, so neither reads nor writes prompt during a test.
    shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS)
    return ContactsProviderStub.register()
}

/** Stores a contact in the device account (or [account], read-only) with the given data rows (mimetype to data1[, data2, data3]); returns its contact id. */
fun addContact(vararg rows: Pair<String, List<String?>>, account: String = "com.android.contacts"): Long {
    // Inserts the raw contact first; its id, read from the last path segment of the returned uri,
    // links each data row to it.
    val rawUri = app.contentResolver.insert(RawContacts.CONTENT_URI, ContentValues().apply {
        put(RawContacts.ACCOUNT_TYPE, account)
        put(RawContacts.ACCOUNT_NAME, "DEVICE")
    })!!
    val rawId = rawUri.lastPathSegment!!.toLong()
    rows.forEach { (mimetype, values) ->
        app.contentResolver.insert(Data.CONTENT_URI, ContentValues().apply {
            put(Data.RAW_CONTACT_ID, rawId)
            put(Data.MIMETYPE, mimetype)
            // List entries map in order to data1, data2, data3, and nulls are stored as null:
            // listOf(null, "Ann", "Lee") leaves data1 null, data2 "Ann" and data3 "Lee".
            values.forEachIndexed { i, v -> put("data${i + 1}", v) }
        })
    }
    // The query sorts by _id, so last() returns the newest contact only as long as new ids are the
    // highest.
    return contactIds().last()
}

/** Ann Lee: a name, a landline phone, an email, a note and an address. */
fun addAnn(): Long = addContact(
    CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE to listOf(null, "Ann", "Lee"),
    CommonDataKinds.Phone.CONTENT_ITEM_TYPE to listOf("+33145000000", "${CommonDataKinds.Phone.TYPE_HOME}"),
    CommonDataKinds.Email.CONTENT_ITEM_TYPE to listOf("ann@example.com", "${CommonDataKinds.Email.TYPE_HOME}"),
    CommonDataKinds.Note.CONTENT_ITEM_TYPE to listOf("Likes tea"),
    CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE to listOf("1 Main Street")
)

/** The ids of the contacts the provider holds. */
fun contactIds(): List<Long> =
    app.contentResolver.query(ContactsContract.Contacts.CONTENT_URI, arrayOf("_id"), null, null, "_id")!!.use { c ->
        List(c.count) { c.moveToPosition(it); c.getLong(0) }
    }

/** data1 of every data row of [mimetype]. */
fun dataOf(mimetype: String): List<String?> =
    app.contentResolver.query(Data.CONTENT_URI, arrayOf(Data.DATA1), "${Data.MIMETYPE}=?", arrayOf(mimetype), "_id")!!.use { c ->
        List(c.count) { c.moveToPosition(it); c.getString(0) }
    }

/**
 * Long values stay Long extras and everything else is put as its toString, so a Boolean would
 * arrive as the String "true".
 */
fun detailsIntent(action: String = DETAILS, vararg extras: Pair<String, Any>): Intent =
    Intent(action).setClass(app, ContactDetailsActivity::class.java).apply {
        extras.forEach { (k, v) -> if (v is Long) putExtra(k, v) else putExtra(k, v.toString()) }
    }

fun launch(intent: Intent): ActivityController<ContactDetailsActivity> =
    Robolectric.buildActivity(ContactDetailsActivity::class.java, intent).setup()

/**
 * The details fragment sits as the first child fragment of the activity's first fragment; this
 * cast fails if that nesting changes.
 */
val ContactDetailsActivity.fragment: AbstractContactDetailsFragment
    get() = supportFragmentManager.fragments.first().childFragmentManager.fragments.first() as AbstractContactDetailsFragment

/**
 * ViewModelProvider keyed to the activity returns the same instance on every read.
 */
val ContactDetailsActivity.viewModel: ContactDetailsFragmentViewModel
    get() = androidx.lifecycle.ViewModelProvider(this)[ContactDetailsFragmentViewModel::class.java]

/** The rows of the details list. */
val ContactDetailsActivity.rows: List<DetailItemView> get() = window.decorView.descendants()

/** The text of every TextView on screen, joined. */
val ContactDetailsActivity.screenText: String
    get() = window.decorView.descendants<android.widget.TextView>().filter { it.isShown }.joinToString("|") { it.text }

/**
 * Moves the main looper clock 100 ms ahead and runs every task that comes due.
 */
fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

/** Settles the main looper until [condition] holds (the app's work runs on Dispatchers.IO first). */
fun waitUntil(condition: () -> Boolean) {
    // A wall-clock limit of 10 s; check then throws IllegalStateException with "timed out".
    val end = System.currentTimeMillis() + 10_000
    while (true) {
        settle()
        if (condition()) return
        check(System.currentTimeMillis() < end) { "timed out" }
        // The short sleep gives background threads time to post their results before the next
        // settle.
        Thread.sleep(10)
    }
}

/** Clicks a button of the dialog on screen, by default the positive ("yes") one. */
fun confirmDialog(button: Int = com.briledor.android.library.R.id.common_basic_dialog_yes_Button) {
    // Throws if no dialog has been shown or the latest one is not an AppCompatDialog.
    val dialog = ShadowDialog.getLatestDialog() as AppCompatDialog
    dialog.findViewById<Button>(button)!!.performClick()
    settle()
}

inline fun <reified T : View> View.descendants(): List<T> = allViews().filterIsInstance<T>()

/**
 * Pre-order walk that lists the view itself first, then each child's subtree in child order.
 */
fun View.allViews(): List<View> =
    listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).allViews() } } ?: emptyList())
