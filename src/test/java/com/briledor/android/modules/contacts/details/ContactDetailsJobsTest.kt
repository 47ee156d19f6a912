/*
 * Tests the contact details screens on a tall screen, so the whole list is laid out. Each test
 * opens a details activity for a contact made by the shared helpers, drives rows, toolbar items or
 * the field editor, then waits for both the contacts provider and the screen to change, since
 * writes finish off the main looper. editRow plays the editor round trip by hand: it captures the
 * start request, builds the editor from that intent, lets the test act on it and feeds its result
 * back only if the editor finished. The photo test also switches to tablet qualifiers to check the
 * header image.
 */
package com.briledor.android.modules.contacts.details

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.provider.ContactsContract.CommonDataKinds.Email
import android.provider.ContactsContract.CommonDataKinds.Note
import android.provider.ContactsContract.CommonDataKinds.Photo
import android.text.InputType
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import com.briledor.android.library.components.toolbar.ToolbarItemView
import com.briledor.android.modules.contacts.R
import com.briledor.android.modules.contacts.ui.details.ContactDetailsActivity
import com.briledor.android.modules.contacts.ui.details.EditSomethingTextActivity
import com.briledor.android.modules.contacts.ui.details.items.DetailItemView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Jobs 16 to 21: contact details, actions, create, edit a field, photo, delete. */
// A tall phone screen, so the whole details list is laid out
@Config(qualifiers = "h2000dp")
@RunWith(RobolectricTestRunner::class)
class ContactDetailsJobsTest {

    @Before
    fun setUp() {
        // Every test starts from the contacts state these helpers set up.
        setUpContacts()
    }

    /**
     * Takes an id so the tablet part can reopen the stored contact instead of adding another Ann.
     */
    private fun openAnn(contactId: Long = addAnn()): ContactDetailsActivity {
        val activity = launch(detailsIntent(extras = arrayOf("contactId" to contactId))).get()
        // the list is laid out (the toolbar title alone shows the name earlier)
        waitUntil { "ann@example.com" in activity.screenText }
        return activity
    }

    /**
     * Matches a row by its exact text; first fails if no row shows it.
     */
    private fun ContactDetailsActivity.row(text: String): DetailItemView =
        rows.first { row -> row.descendants<android.widget.TextView>().any { it.text.toString() == text } }

    /** Opens the editor from the row's edit icon, lets [edit] act on it and hands its result back. */
    private fun ContactDetailsActivity.editRow(text: String, edit: (EditSomethingTextActivity) -> Unit): EditSomethingTextActivity {
        // The row's edit icon starts the editor for a result.
        row(text).findViewById<View>(R.id.editDetailItemGenericImageView)!!.performClick()
        // Lets the click's start request be posted before it is read.
        settle()
        val request = shadowOf(this).nextStartedActivityForResult
        // Builds the editor from the captured intent, as the system would.
        val editor = Robolectric.buildActivity(EditSomethingTextActivity::class.java, request.intent).setup().get()
        edit(editor)
        settle()
        // A result goes back only when the editor finished; a blank save keeps it open, so nothing
        // is returned.
        if (editor.isFinishing) shadowOf(this).receiveResult(request.intent, shadowOf(editor).resultCode, shadowOf(editor).resultIntent)
        return editor
    }

    /**
     * Clicks one of the editor's toolbar items by its view id.
     */
    private fun EditSomethingTextActivity.click(id: Int) = findViewById<ToolbarItemView>(id)!!.performClick()

    @Test
    fun job16_detailsShowTheFieldsAndAMissingIdClosesWithAToast() {
        val activity = openAnn()
        // The name, phone, e-mail, note and address all appear on screen.
        listOf("Ann Lee", "+33145000000", "ann@example.com", "Likes tea", "1 Main Street").forEach { assertTrue(it, it in activity.screenText) }
        // its view destroyed and made again, as on a return from the back stack: the toolbar shows the name again
        val fragment = activity.fragment
        // Detaching and attaching again destroys the fragment's view and builds it anew while the
        // fragment lives on.
        fragment.parentFragmentManager.beginTransaction().detach(fragment).commitNow()
        fragment.parentFragmentManager.beginTransaction().attach(fragment).commitNow()
        settle()
        // The rebuilt toolbar shows the contact's name again.
        assertEquals("Ann Lee", fragment.requireView().findViewById<android.widget.TextView>(com.briledor.android.library.R.id.titleTextView)!!.text.toString())

        // An intent with no contactId cannot load a contact.
        val noId = launch(detailsIntent()).get()
        settle()
        // The error toast is shown and the activity finishes.
        assertEquals(app.getString(R.string.contacts_app_details_error_cannot_init), ShadowToast.getTextOfLatestToast())
        assertTrue(noId.isFinishing)
    }

    @Test
    fun job17_anEmailRowStartsTheMailApp() {
        val activity = openAnn()
        // An e-mail row opens a SENDTO intent addressed to the row's address.
        activity.row("ann@example.com").performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, started.action)
        // The address is rebuilt from the scheme and the scheme-specific part.
        assertEquals("mailto:ann@example.com", "${started.scheme}:${started.data!!.schemeSpecificPart}")
        // a phone row calls, an address row opens the map, a note row is copied
        activity.row("+33145000000").performClick()
        // A phone row starts a tel: intent with the number as shown.
        assertEquals("tel:+33145000000", shadowOf(activity).nextStartedActivity.dataString)
        activity.row("1 Main Street").performClick()
        // An address row opens a geo query with its spaces encoded as %20.
        assertEquals("geo:0,0?q=1%20Main%20Street", shadowOf(activity).nextStartedActivity.dataString)
        activity.row("Likes tea").performClick()
        // A note row copies its text to the clipboard instead of starting an activity.
        assertEquals("Likes tea", app.getSystemService(android.content.ClipboardManager::class.java).primaryClip!!.getItemAt(0).text)
    }

    @Test
    fun job18_insertStoresOneContactAndCancelRemovesIt() {
        // An INSERT intent with name and e-mail extras stores the contact straight away.
        val activity = launch(detailsIntent(Intent.ACTION_INSERT, "name" to "Bob", "email" to "bob@example.com")).get()
        waitUntil { "bob@example.com" in activity.screenText && "Bob" in activity.screenText }
        // Exactly one contact exists before any save.
        assertEquals(1, contactIds().size)

        // The cancel card asks for confirmation, then removes the contact it made.
        activity.findViewById<View>(R.id.contactDetailsCancelCard)!!.performClick()
        confirmDialog()
        // the delete lands on Dispatchers.IO before its Finish event is posted to the main looper
        waitUntil { contactIds().isEmpty() && activity.isFinishing }
    }

    @Test
    fun job19_editAndDeleteAFieldThroughTheEditor() {
        val activity = openAnn()
        activity.editRow("ann@example.com") {
            // an e-mail keyboard: the text class with the e-mail variation
            assertEquals(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, it.findViewById<EditText>(
                R.id.text1EditSomethingEditText)!!.inputType and (InputType.TYPE_MASK_CLASS or InputType.TYPE_MASK_VARIATION))
            // The new address replaces the old one in the editor.
            it.findViewById<EditText>(R.id.text1EditSomethingEditText)!!.setText("ann@work.com")
            it.click(R.id.saveEditSomethingToolbarItemView)
        }
        // Waits for both the provider row and the screen to show the new address.
        waitUntil { dataOf(Email.CONTENT_ITEM_TYPE) == listOf("ann@work.com") && "ann@work.com" in activity.screenText }

        // both texts blank: the editor stays open and nothing is saved
        val blank = activity.editRow("ann@work.com") {
            // A single space counts as blank, like empty text.
            it.findViewById<EditText>(R.id.text1EditSomethingEditText)!!.setText(" ")
            it.click(R.id.saveEditSomethingToolbarItemView)
        }
        // The editor stays open and returns nothing.
        assertFalse(blank.isFinishing)

        activity.editRow("Likes tea") {
            // Deleting from the editor asks for confirmation first.
            it.click(R.id.deleteEditSomethingToolbarItemView)
            confirmDialog()
        }
        // The note row is gone from the provider.
        waitUntil { dataOf(Note.CONTENT_ITEM_TYPE).isEmpty() }
        // The e-mail saved earlier is untouched.
        assertEquals(listOf("ann@work.com"), dataOf(Email.CONTENT_ITEM_TYPE))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun job20_aPickedPhotoIsShownAndDeletingRemovesIt() {
        val activity = openAnn()
        // The first row holding the photo image view.
        fun photoView() = activity.rows.firstNotNullOf { it.findViewById<ImageView>(R.id.photoItemImageView) }
        // Clicks the edit icon of the first row that has one, then lets the click settle.
        fun editPhoto() {
            activity.rows.first { it.findViewById<View>(R.id.editPhotoItemImageView) != null }
                .findViewById<View>(R.id.editPhotoItemImageView)!!.performClick()
            settle()
        }
        // True when a drawable is set and the content box inside the padding has positive width
        // and height.
        fun ImageView.placeholderHasRoom() =
            drawable != null && width - paddingLeft - paddingRight > 0 && height - paddingTop - paddingBottom > 0
        // Reads pixel (20, 20) of a 40 by 40 bitmap; any drawable that is not a BitmapDrawable
        // gives false.
        fun ImageView.showsPickedColour() = (drawable as? BitmapDrawable)?.bitmap?.getPixel(20, 20) == 0xFF2E7D32.toInt()
        // No photo yet: the placeholder icon keeps room inside its padding.
        assertTrue(photoView().placeholderHasRoom())
        // Opens the photo picker for a result.
        editPhoto()
        val request = shadowOf(activity).nextStartedActivityForResult
        // Filled with one colour, so any pixel read later must match it.
        val bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(0xFF2E7D32.toInt()) }
        // Written as PNG to a temporary file, so the uri points at real image bytes.
        val file = File.createTempFile("photo", ".png").apply { outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) } }
        // The result carries both the bitmap and the file uri.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK,
            Intent().putExtra("imageBitmap", bitmap).putExtra("imageUri", Uri.fromFile(file)))
        // The view model's contact gains a photo once the write is done.
        waitUntil { activity.viewModel.contact.value?.photo != null }
        // Exactly one Photo data row was stored.
        assertEquals(1, dataOf(Photo.CONTENT_ITEM_TYPE).size)
        // The screen shows the stored photo, read back from the provider through the contact's photo uri.
        waitUntil { photoView().showsPickedColour() }

        // On a tablet the details header shows the photo, and the inset placeholder icon once it is deleted.
        RuntimeEnvironment.setQualifiers("w1280dp-h800dp-land")
        // Reopens the existing contact under tablet qualifiers and returns its header image.
        fun header() = openAnn(contactIds().single()).findViewById<ImageView>(R.id.photoContactDetailsImageView)!!
        // The header shows the stored photo once it has loaded.
        with(header()) { waitUntil { showsPickedColour() } }
        // The photo's edit icon opens a dialog; its other button deletes the photo.
        editPhoto()
        confirmDialog(com.briledor.android.library.R.id.common_basic_dialog_other_Button)
        // The Photo data row is removed from the provider.
        waitUntil { dataOf(Photo.CONTENT_ITEM_TYPE).isEmpty() }
        // The reopened header is visible and its placeholder keeps room inside its padding.
        with(header()) { assertTrue(isShown && placeholderHasRoom()) }
    }

    @Test
    fun job21_theContactIsDeletedAfterTheConfirmation() {
        val activity = openAnn()
        // Toolbar item 2 asks to delete the whole contact.
        activity.window.decorView.descendants<ToolbarItemView>().first { it.item?.id == 2 }.performClick()
        settle()
        // Nothing is deleted before the confirmation.
        assertEquals(1, contactIds().size)
        // Confirming starts the delete.
        confirmDialog()
        // the delete lands on Dispatchers.IO before its Finish event is posted to the main looper
        waitUntil { contactIds().isEmpty() && activity.isFinishing }
    }
}
