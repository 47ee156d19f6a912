/*
 * Tests the first displayed-accounts chooser, which asks for contacts permissions, reads the saved
 * choice from a stubbed preferences provider and returns an ArrayList extra named
 * "displayedContactAccounts". setUp adds one raw contact for zed, two live ones for bob and one
 * deleted one for bob, so the rows read All contacts 3, bob 2 and zed 1, with the deleted row left
 * out of every count. The helpers render each checkbox row as its first text plus "+" when
 * checked, and find a row by the start of its text. Saved preferences use "type:name" joined by
 * "::", while the returned list uses "name:type".
 */
package com.briledor.android.modules.contacts.accounts

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.ContentValues
import android.content.pm.PackageManager
import android.net.Uri
import android.view.View
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.briledor.android.library.ui.views.ErrorView
import com.briledor.android.modules.contacts.R
import com.briledor.android.modules.contacts.preferences.ContactAccountItemView
import com.briledor.android.modules.contacts.preferences.DisplayedContactAccountsActivity
import com.briledor.android.stubs.ContactsProviderStub
import com.briledor.android.stubs.LauncherPreferencesProviderStub
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.briledor.android.modules.contacts.details.descendants
import com.briledor.android.modules.contacts.details.settle
import com.briledor.android.modules.contacts.details.waitUntil

/** Job 22: the displayed-accounts chooser v1. */
@RunWith(RobolectricTestRunner::class)
class DisplayedContactAccountsActivityTest {
    /**
     * The Robolectric application whose resolver carries both the contact inserts and the
     * preference updates.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Points at the authority the preferences stub is registered under in setUp; updates there
     * change the saved choice the chooser reads and watches.
     */
    private val prefsUri = Uri.parse("content://com.briledor.android.launcher.provider/preferences")
    /**
     * Read from resources so the expected label follows whatever string the app shows.
     */
    private val allContacts get() = app.getString(R.string.contacts_name_all_accounts)

    @Before
    fun setUp() {
        ContactsProviderStub.register()
        // Registers the stub under the same authority as prefsUri, so the chooser's queries reach
        // it.
        Robolectric.setupContentProvider(LauncherPreferencesProviderStub::class.java, "com.briledor.android.launcher.provider")
        app.addRawContact("zed", "com.whatsapp")
        app.addRawContact("bob", "com.whatsapp")
        app.addRawContact("bob", "com.whatsapp")
        // Marked deleted, so it appears in no count: bob stays at 2 and All contacts at 3.
        app.addRawContact("bob", "com.whatsapp", deleted = 1)
    }

    /**
     * Without this grant the chooser asks for permissions instead of loading, as the last test
     * shows.
     */
    private fun grant() = shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS)

    /**
     * Opens the chooser with no launch intent and waits for its asynchronous load.
     */
    private fun open(): DisplayedContactAccountsActivity {
        val chooser = Robolectric.buildActivity(DisplayedContactAccountsActivity::class.java).setup().get()
        waitUntil { rows(chooser).isNotEmpty() }
        return chooser
    }

    /**
     * Only rows inside the list's RecyclerView are counted.
     */
    private fun rows(chooser: Activity) =
        chooser.findViewById<View>(R.id.contactsSourceRecyclerView).descendants<ContactAccountItemView>()

    /** Row texts, with a "+" for a checked row. */
    private fun shown(chooser: Activity) = settle().let { rows(chooser) }.map {
        // CheckBox is itself a TextView, so it is skipped to reach the row's label.
        it.descendants<TextView>().first { v -> v !is CheckBox }.text.toString() +
            (if (it.descendants<CheckBox>().single().isChecked) "+" else "")
    }

    /**
     * Matches by prefix because the labels carry their counts, for example "bob (2)".
     */
    private fun row(chooser: Activity, text: String) = rows(chooser).first {
        it.descendants<TextView>().any { v -> v !is CheckBox && v.text.startsWith(text) }
    }

    @Test
    fun callerGetsTheChosenAccounts() {
        grant()
        val caller = Robolectric.buildActivity(CallerActivity::class.java).setup().get()
        // Started from the caller's fragment, so the result is delivered to the fragment and not
        // to the activity.
        DisplayedContactAccountsActivity.start(caller.fragment, 7)
        val started = shadowOf(caller).nextStartedActivityForResult
        val chooser = Robolectric.buildActivity(DisplayedContactAccountsActivity::class.java, started.intent).setup().get()
        waitUntil { rows(chooser).isNotEmpty() }

        // All first (sum of the live raw contacts), then the accounts sorted by name, each with its count.
        assertEquals(listOf("$allContacts (3)+", "bob (2)", "zed (1)"), shown(chooser))

        // Checking zed clears All contacts, so zed alone is chosen.
        row(chooser, "zed").performClick()
        // Back returns the choice with RESULT_OK instead of cancelling.
        chooser.onBackPressed()
        shadowOf(caller).receiveResult(started.intent, shadowOf(chooser).resultCode, shadowOf(chooser).resultIntent)
        val (requestCode, resultCode, data) = caller.fragment.result!!
        assertEquals(7, requestCode)
        assertEquals(Activity.RESULT_OK, resultCode)
        // The saved entry is returned as "name:type".
        assertEquals(listOf("zed:com.whatsapp"), data!!.getStringArrayListExtra("displayedContactAccounts"))
    }

    @Test
    fun checkingRulesKeepAllContactsExclusiveAndOneAccountChecked() {
        grant()
        val chooser = open()
        // Checking any account unchecks All contacts.
        row(chooser, "bob").performClick()
        row(chooser, "zed").performClick()
        assertEquals(listOf("$allContacts (3)", "bob (2)+", "zed (1)+"), shown(chooser))
        // Checking All contacts unchecks every account.
        row(chooser, allContacts).performClick()
        assertEquals(listOf("$allContacts (3)+", "bob (2)", "zed (1)"), shown(chooser))
        // Unchecking the last checked entry checks All contacts again.
        row(chooser, allContacts).performClick()
        // All contacts was the only checked entry, so clicking it leaves it checked.
        assertEquals(listOf("$allContacts (3)+", "bob (2)", "zed (1)"), shown(chooser))
        // Checking and then unchecking bob leaves nothing checked, so All contacts comes back.
        row(chooser, "bob").performClick()
        row(chooser, "bob").performClick()
        assertEquals(listOf("$allContacts (3)+", "bob (2)", "zed (1)"), shown(chooser))
    }

    @Test
    fun savedAccountsAreCheckedAndFollowPreferenceChanges() {
        grant()
        // One saved account in "type:name" form checks only bob.
        app.contentResolver.update(prefsUri, ContentValues().apply {
            put("COLUMN_IS_DISPLAY_CONTACT_ACCOUNTS", "com.whatsapp:bob")
        }, null, null)
        val chooser = open()
        assertEquals(listOf("$allContacts (3)", "bob (2)+", "zed (1)"), shown(chooser))

        app.contentResolver.update(prefsUri, ContentValues().apply {
            // Two entries joined by "::"; the open chooser watches the preference and checks zed
            // without reopening.
            put("COLUMN_IS_DISPLAY_CONTACT_ACCOUNTS", "com.whatsapp:bob::com.whatsapp:zed")
        }, null, null)
        // The watched change arrives asynchronously, so the test waits for zed's row.
        waitUntil { shown(chooser).last().endsWith("+") }
        assertEquals(listOf("$allContacts (3)", "bob (2)+", "zed (1)+"), shown(chooser))

        // The action bar shows the title above the list, and its Up button returns the choice as Back does.
        val bar = chooser.findViewById<Toolbar>(androidx.appcompat.R.id.action_bar)
        // The title comes from the chooser's own string resource.
        assertEquals(app.getString(R.string.contacts_mod_displayed_contact_accounts_title), bar.title)
        val list = chooser.findViewById<View>(R.id.contactsSourceRecyclerView)
        // IntArray(2) receives x then y, so index 1 is the list's top, which must not sit above
        // the bar's bottom edge.
        assertTrue(bar.height > 0 && IntArray(2).also { list.getLocationInWindow(it) }[1] >= bar.height)
        // The Up button is the bar's only ImageButton.
        bar.descendants<ImageButton>().single().performClick()
        assertTrue(chooser.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).resultCode)
        // Both checked accounts come back in row order, bob then zed.
        assertEquals(listOf("bob:com.whatsapp", "zed:com.whatsapp"),
            shadowOf(chooser).resultIntent.getStringArrayListExtra("displayedContactAccounts"))
    }

    @Test
    fun refusedPermissionsShowTheError() {
        // Permissions are not granted, so the chooser requests them on launch.
        val chooser = Robolectric.buildActivity(DisplayedContactAccountsActivity::class.java).setup().get()
        val request = shadowOf(chooser).lastRequestedPermission
        // Both contacts permissions are asked for together, read first.
        assertEquals(listOf(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS), request.requestedPermissions.toList())
        // Denying both stands in for the user's refusal.
        chooser.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            intArrayOf(PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED))
        // The error view appears asynchronously, so the test waits for it.
        waitUntil { chooser.findViewById<ErrorView>(R.id.contactsSourceErrorView).visibility == View.VISIBLE }
        // The list stays hidden while the error shows.
        assertNotEquals(View.VISIBLE, chooser.findViewById<View>(R.id.contactsSourceRecyclerView).visibility)
    }
}
