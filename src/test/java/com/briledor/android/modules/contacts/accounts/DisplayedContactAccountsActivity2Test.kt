/*
 * Tests the second displayed-accounts chooser against the stubbed contacts provider and
 * Robolectric's account manager. setUp registers two accounts and three raw contacts, so the rows
 * read Device with 1 contact, ann with 2 and zoe with 0. The helpers render each row as "label /
 * info" with a "+" for a checked switch, find a row's switch by its label, and click toolbar items
 * by id. intentFor runs the real start method from a CallerActivity and catches the intent from
 * the shadow, so the chooser gets exactly the extras start builds. The tests cover the result
 * handed back to the caller, the select-everything rule, a blank account name, a new intent and
 * cancelling.
 */
package com.briledor.android.modules.contacts.accounts

import android.accounts.Account
import android.accounts.AccountManager
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.briledor.android.library.components.toolbar.ToolbarItemView
import com.briledor.android.modules.contacts.preferences.contactaccount.DisplayedContactAccountsActivity2
import com.briledor.android.modules.contacts.preferences.contactaccount.view.ContactAccountLineView
import com.briledor.android.stubs.ContactsProviderStub
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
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

/** Job 23: the displayed-accounts chooser v2 (activity with its fragment). */
@RunWith(RobolectricTestRunner::class)
class DisplayedContactAccountsActivity2Test {
    /**
     * The Robolectric application whose content resolver and account manager the chooser reads.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // The provider stub is registered before the inserts below, so they land in it.
        ContactsProviderStub.register()
        shadowOf(AccountManager.get(app)).apply {
            addAccount(Account("ann@mail.com", "com.mail"))
            addAccount(Account("zoe@work.com", "com.work"))
        }
        // Two raw contacts under ann make her row read "2 contact(s)".
        app.addRawContact("ann@mail.com", "com.mail")
        app.addRawContact("ann@mail.com", "com.mail")
        // This row is listed as "Device" with 1 contact, ahead of the named accounts.
        app.addRawContact("DEVICE", "com.android.contacts")
    }

    /**
     * Rows are searched across the whole window, so a row counts wherever the fragment places it.
     */
    private fun rows(chooser: Activity) = chooser.window.decorView.descendants<ContactAccountLineView>()

    /** "label / info", with a "+" for a selected row. */
    private fun shown(chooser: Activity) = settle().let { rows(chooser) }.map { row ->
        row.descendants<TextView>().filter { it !is SwitchCompat }.joinToString(" / ") { it.text } +
            (if (row.descendants<SwitchCompat>().single().isChecked) "+" else "")
    }

    /**
     * Matches the row whose texts include the exact label; single fails if that row does not hold
     * exactly one switch.
     */
    private fun switch(chooser: Activity, label: String) =
        rows(chooser).first { r -> r.descendants<TextView>().any { it.text == label } }.descendants<SwitchCompat>().single()

    /**
     * The tests click item 1 to confirm, which returns RESULT_OK, and item 0 to cancel.
     */
    private fun toolbarItem(chooser: Activity, id: Int) =
        chooser.window.decorView.descendants<ToolbarItemView>().first { it.item?.id == id }

    /**
     * Rows load after setup returns, so launch waits until at least one is shown.
     */
    private fun launch(intent: Intent): DisplayedContactAccountsActivity2 =
        Robolectric.buildActivity(DisplayedContactAccountsActivity2::class.java, intent).setup().get()
            .also { waitUntil { rows(it).isNotEmpty() } }

    /**
     * Request code 3 is arbitrary here; only the intent is kept.
     */
    private fun intentFor(selected: List<String>): Intent {
        val caller = Robolectric.buildActivity(CallerActivity::class.java).setup().get()
        DisplayedContactAccountsActivity2.start(activity = caller, requestCode = 3, selectedContactAccounts = selected)
        // The shadow records the intent instead of launching it, so the test builds the chooser
        // from it by hand.
        return shadowOf(caller).nextStartedActivityForResult.intent
    }

    @Test
    fun callerGetsTheChosenAccounts() {
        val caller = Robolectric.buildActivity(CallerActivity::class.java).setup().get()
        // Entries take the form "type:name", as the result array below shows too.
        DisplayedContactAccountsActivity2.start(activity = caller, requestCode = 8, selectedContactAccounts = listOf("com.mail:ann@mail.com"))
        val started = shadowOf(caller).nextStartedActivityForResult
        val chooser = launch(started.intent)

        // Only ann is checked because she is the only one in the given selection.
        assertEquals(listOf("Device / 1 contact(s)", "ann@mail.com / 2 contact(s)+", "zoe@work.com / 0 contact(s)"), shown(chooser))
        // Turning zoe on adds her to the selection.
        switch(chooser, "zoe@work.com").performClick()
        toolbarItem(chooser, 1).performClick()

        // Hands the chooser's result to the caller, which stores it in its result field.
        shadowOf(caller).receiveResult(started.intent, shadowOf(chooser).resultCode, shadowOf(chooser).resultIntent)
        val (requestCode, resultCode, data) = caller.result!!
        assertEquals(8, requestCode)
        assertEquals(Activity.RESULT_OK, resultCode)
        // The array keeps the "type:name" form, ann first and zoe second.
        assertArrayEquals(arrayOf("com.mail:ann@mail.com", "com.work:zoe@work.com"),
            data!!.getStringArrayExtra(DisplayedContactAccountsActivity2.EXTRA_SELECTED_CONTACT_ACCOUNT_TYPES))
    }

    @Test
    fun noSelectionGivenOrLeftSelectsEveryAccount() {
        // An empty selection checks all three rows.
        val chooser = launch(intentFor(emptyList()))
        assertEquals(3, shown(chooser).count { it.endsWith("+") })

        // Turning ann and Device off leaves zoe as the only checked row.
        switch(chooser, "ann@mail.com").performClick()
        switch(chooser, "Device").performClick()
        assertEquals(listOf("zoe@work.com / 0 contact(s)+"), shown(chooser).filter { it.endsWith("+") })
        // Unselecting the last selected account selects them all again.
        switch(chooser, "zoe@work.com").performClick()
        assertEquals(3, shown(chooser).count { it.endsWith("+") })
    }

    @Test
    fun anAccountWithABlankNameIsSavedAndReopenedSelected() {
        // A raw contact whose account name is blank, under its own type.
        app.addRawContact("", "com.sim")
        // The selection entry for it is the type alone, with no colon or name.
        val chooser = launch(intentFor(listOf("com.sim")))
        // The blank label leaves the row string starting with " / ".
        assertEquals(listOf(" / 1 contact(s)+"), shown(chooser).filter { it.endsWith("+") })
        toolbarItem(chooser, 1).performClick()
        // Saving returns that entry in the same bare form.
        assertArrayEquals(arrayOf("com.sim"),
            shadowOf(chooser).resultIntent.getStringArrayExtra(DisplayedContactAccountsActivity2.EXTRA_SELECTED_CONTACT_ACCOUNT_TYPES))
    }

    @Test
    fun aNewIntentShowsTheNewSelectionAndCounts() {
        // The controller is kept so a second intent can be delivered to the same activity.
        val controller = Robolectric.buildActivity(DisplayedContactAccountsActivity2::class.java, intentFor(listOf("com.mail:ann@mail.com"))).setup()
        waitUntil { rows(controller.get()).isNotEmpty() }
        // zoe gains a contact after the first load, so her count only changes if the new intent
        // reloads the rows.
        app.addRawContact("zoe@work.com", "com.work")
        // newIntent delivers the new intent to the running activity instead of building a new one.
        controller.newIntent(intentFor(listOf("com.work:zoe@work.com")))
        waitUntil { shown(controller.get()).contains("zoe@work.com / 1 contact(s)+") }
        // The selection moved from ann to zoe, and zoe's count now reads 1.
        assertEquals(listOf("Device / 1 contact(s)", "ann@mail.com / 2 contact(s)", "zoe@work.com / 1 contact(s)+"), shown(controller.get()))
    }

    @Test
    fun cancelReturnsNoChoice() {
        val chooser = launch(intentFor(emptyList()))
        // Item 0 cancels: no result data, and the chooser finishes.
        toolbarItem(chooser, 0).performClick()
        assertEquals(Activity.RESULT_CANCELED, shadowOf(chooser).resultCode)
        assertEquals(true, chooser.isFinishing)
    }
}
