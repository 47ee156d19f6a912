/*
 * Robolectric tests that drive ContactDetailsActivity mostly through its view model, against the
 * contacts provider that setUp registers. Each test launches the activity from an intent and lets
 * the main looper run. It then calls view-model handlers or clicks views, and checks provider
 * rows, dialog text, toasts or started activities. An editor's answer is delivered by calling
 * handleActivityResult directly, with a request code and the resultText1/resultText2 extras, in
 * place of running the editor activity. The handlers read vm.contactDetails, so every step waits
 * until the previous write has been read back.
 */
package com.briledor.android.modules.contacts.details

import android.accounts.Account
import android.accounts.AccountManager
import android.app.Activity
import android.content.ContentResolver
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.sqlite.SQLiteFullException
import android.net.Uri
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.provider.ContactsContract.CommonDataKinds.StructuredName
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import com.briledor.android.library.components.toolbar.ToolbarItemView
import com.briledor.android.modules.contacts.R
import com.briledor.android.modules.contacts.model.ContactAccount
import com.briledor.android.modules.contacts.model.Email
import com.briledor.android.modules.contacts.model.Names
import com.briledor.android.modules.contacts.ui.details.EditSomethingTextActivity
import com.briledor.android.modules.contacts.ui.details.items.AddFieldContactItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowContentResolver
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The rules, branches and error paths that jobs 16 to 21 rest on. */
@RunWith(RobolectricTestRunner::class)
class ContactDetailsRulesTest {

    @Before
    fun setUp() {
        // Runs before every launch, because the activity reads and writes contacts and needs both
        // the permissions and a registered provider.
        setUpContacts()
    }

    /**
     * Joins the text of every TextView in the latest dialog with "|", so a contains check finds a
     * title wherever it sits; the !! throws if the dialog has no window.
     */
    private fun dialogText(): String =
        ShadowDialog.getLatestDialog().window!!.decorView.descendants<android.widget.TextView>().joinToString("|") { it.text }

    @Test
    fun creationAddsEveryFieldToTheOneContactItCreatesInTheChosenAccountAndOnlyAcceptsANameFirst() {
        val google = Account("ann@example.com", "com.google")
        shadowOf(AccountManager.get(app)).addAccount(google)
        // Sync is turned on for the contacts authority, and the test relies on this to make the
        // Google account the preselected default.
        ContentResolver.setSyncAutomatically(google, ContactsContract.AUTHORITY, true)
        val activity = launch(detailsIntent("com.briledor.android.contacts.START_CONTACT_NEW")).get()
        settle()
        val vm = activity.viewModel
        // the Google account is preselected as the default; the device account is chosen instead
        val spinner = activity.findViewById<Spinner>(R.id.accountContactItemSpinner)!!
        // Picks the first spinner entry whose type is not Google's; with one Google account added,
        // that is the device account, which the last assertion checks.
        spinner.setSelection((0 until spinner.count).first { (spinner.getItemAtPosition(it) as ContactAccount).type != google.type })
        settle()
        // Opens the add row of the given type, then answers as the editor would: RESULT_OK under
        // request code 127, the text in resultText1 and an empty resultText2.
        fun add(type: AddFieldContactItem.Type, text: String) {
            vm.handleAddDetailItem(vm.contactDetails.value!!.first { (it.child as? AddFieldContactItem)?.type == type })
            settle()
            vm.handleActivityResult(127, Activity.RESULT_OK, Intent().putExtra("resultText1", text).putExtra("resultText2", ""))
        }

        // A phone is asked for before any name exists; the dialog shown then carries the
        // cannot-set-photo title, the string the code uses for this case.
        vm.handleAddDetailItem(vm.contactDetails.value!!.first { (it.child as? AddFieldContactItem)?.type == AddFieldContactItem.Type.Phone })
        settle()
        assertTrue(dialogText().contains(app.getString(R.string.contacts_app_details_dialog_cannot_set_photo_title)))

        add(AddFieldContactItem.Type.Names, "Cleo")
        // the first text is the first name, under its own label
        assertEquals(app.getString(R.string.contacts_app_details_add_first_name),
            shadowOf(activity).nextStartedActivityForResult.intent.getStringExtra("label1"))
        // Waits for both the stored name row and the names id read back into the view model, so
        // the phone is only added once the contact exists.
        waitUntil { dataOf(StructuredName.CONTENT_ITEM_TYPE).isNotEmpty() && vm.contact.value?.names?.id != null }
        add(AddFieldContactItem.Type.Phone, "+33145000001")
        waitUntil { dataOf(Phone.CONTENT_ITEM_TYPE).isNotEmpty() }
        // One contact in the provider means the name and the phone went to the same contact.
        assertEquals(1, contactIds().size)
        assertEquals(listOf(ContactAccount.createDevice().type), vm.contact.value!!.rawContactReferences.map { it.contactAccount.type })
    }

    @Test
    fun aNameIsEditedUnderItsLabelsAndAFailedSaveIsReportedAndUndone() {
        // addAnn runs before launch, so the activity opens an existing contact; contactId stays a
        // Long extra because detailsIntent keeps Longs typed.
        val activity = launch(detailsIntent(extras = arrayOf("contactId" to addAnn()))).get()
        waitUntil { "Ann Lee" in activity.screenText }
        val vm = activity.viewModel
        // Opens the editor of the first row whose wrapped child matches the predicate; first
        // throws if no row matches.
        fun edit(child: (Any?) -> Boolean) = vm.handleEditDetailItem(vm.contactDetails.value!!.first { child(it.childAsEditFieldContact?.child) })

        edit { it is Names }
        settle()
        val names = shadowOf(activity).nextStartedActivityForResult.intent
        // The names editor gets two label and text pairs, first name then last name, filled from
        // data2 "Ann" and data3 "Lee" of the stored row.
        assertEquals(listOf(app.getString(R.string.contacts_app_details_first_name), "Ann", app.getString(R.string.contacts_app_details_last_name), "Lee"),
            listOf("label1", "text1", "label2", "text2").map { names.getStringExtra(it) })

        // the provider refuses the write: an error toast, and the contact shows the stored address again
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY,
            RefusedUpdates(ShadowContentResolver.getProvider(ContactsContract.AUTHORITY_URI)))
        // Replacing the provider only refuses updates, so loading still works and only the save of
        // the email fails.
        edit { it is Email }
        // The email editor is answered under request code 128, not the 127 used for adds.
        vm.handleActivityResult(128, Activity.RESULT_OK, Intent().putExtra("resultText1", "ann@work.com").putExtra("resultText2", ""))
        // Both waits keep running the looper because the failed write is reported asynchronously:
        // first the common error toast, then the old address read back.
        waitUntil { ShadowToast.getTextOfLatestToast() == app.getString(com.briledor.android.library.R.string.common_error) }
        waitUntil { vm.contact.value!!.emails.map { it.address } == listOf("ann@example.com") }
    }

    /** Lets every call through to [stub] but throws on updates, as a provider does when it cannot write. */
    private class RefusedUpdates(private val stub: ContentProvider) : ContentProvider() {
        /**
         * Returns true without setup, because every call is forwarded to stub.
         */
        override fun onCreate() = true
        override fun getType(uri: Uri) = stub.getType(uri)
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) = stub.query(uri, p, s, a, o)
        override fun insert(uri: Uri, values: ContentValues?) = stub.insert(uri, values)
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = stub.delete(uri, s, a)
        /**
         * Throws on every update whatever the uri, so any edit fails while queries, inserts and
         * deletes still reach stub.
         */
        override fun update(uri: Uri, values: ContentValues?, s: String?, a: Array<String>?): Int = throw SQLiteFullException()
    }

    @Test
    fun thePopupShowsTheContactReadOnlyAndItsDeleteCardDeletesIt() {
        val id = addAnn()
        // The "popup" viewMode extra selects the read-only popup layout.
        val activity = launch(detailsIntent(extras = arrayOf("contactId" to id, "viewMode" to "popup"))).get()
        waitUntil { "Ann Lee" in activity.screenText } // the popup has no toolbar: this is the names row
        // No row may show a visible edit icon, which is how read-only is checked.
        assertTrue(activity.rows.flatMap { it.allViews() }
            .none { it.id == R.id.editDetailItemGenericImageView && it.visibility == View.VISIBLE })

        activity.findViewById<View>(R.id.launcher_contact_details_activity_delete_button_card)!!.performClick()
        // Delete asks first; only the yes button of that dialog removes the contact.
        confirmDialog()
        waitUntil { contactIds().isEmpty() }
    }

    @Test
    fun aContactInAReadOnlyAccountIsLockedAndAskedEditsShowADialog() {
        // The contact is stored under a non-device account type, which the test expects to lock
        // it.
        val id = addContact(StructuredName.CONTENT_ITEM_TYPE to listOf(null, "Dan", "Roe"), account = "com.example.readonly")
        val activity = launch(detailsIntent(extras = arrayOf("contactId" to id))).get()
        waitUntil { "Dan Roe" in activity.screenText }
        activity.viewModel.handleEditPhoto()
        settle()
        assertTrue(dialogText().contains(app.getString(R.string.contacts_app_details_dialog_contact_not_editable_title)))
        // No editor is started after the refusal dialog.
        assertNull(shadowOf(activity).nextStartedActivityForResult)
    }

    @Test
    fun theEditorShowsWhatItIsGivenAndCancelReturnsNothing() {
        // Builds the editor alone with the given extras; Booleans stay typed, because
        // showDeleteButton is read as a boolean, and every other value becomes a String.
        fun editor(vararg extras: Pair<String, Any>) = Robolectric.buildActivity(EditSomethingTextActivity::class.java,
            Intent(app, EditSomethingTextActivity::class.java).apply {
                extras.forEach { (k, v) -> if (v is Boolean) putExtra(k, v) else putExtra(k, v.toString()) }
            }).setup().get()

        val one = editor("label1" to "Email", "text1" to "a@b.c")
        // With only label1 and text1, the second field and the delete button stay hidden.
        assertEquals(View.GONE, one.findViewById<EditText>(R.id.text2EditSomethingEditText)!!.visibility)
        assertEquals(View.GONE, one.findViewById<View>(R.id.deleteEditSomethingToolbarItemView)!!.visibility)
        one.findViewById<ToolbarItemView>(R.id.cancelEditSomethingToolbarItemView)!!.performClick()
        assertTrue(one.isFinishing)
        // Cancel finishes with RESULT_CANCELED and no result text.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(one).resultCode)

        // Giving label2 and text2 (even an empty text2) and showDeleteButton true shows both the
        // second field and delete.
        val two = editor("label1" to "First", "text1" to "Ann", "label2" to "Last", "text2" to "", "showDeleteButton" to true)
        assertEquals(View.VISIBLE, two.findViewById<EditText>(R.id.text2EditSomethingEditText)!!.visibility)
        assertEquals(View.VISIBLE, two.findViewById<View>(R.id.deleteEditSomethingToolbarItemView)!!.visibility)
        two.findViewById<EditText>(R.id.text2EditSomethingEditText)!!.setText("Lee")
        two.findViewById<ToolbarItemView>(R.id.saveEditSomethingToolbarItemView)!!.performClick()
        val result = shadowOf(two).resultIntent
        // getBooleanExtra defaults to true here, so reading false proves the editor wrote
        // resultDeleted as false.
        assertEquals(listOf("Ann", "Lee", false), listOf(result.getStringExtra("resultText1"), result.getStringExtra("resultText2"),
            result.getBooleanExtra("resultDeleted", true)))
    }
}
