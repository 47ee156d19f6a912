/*
 * Opens the favourites screen of DialerActivity through its dock item and checks the list of
 * starred contacts, what a tap on a row does, the empty error and the permission flow. setUp makes
 * the app the default dialer with onboarding done, so nothing gates the launch; each test grants
 * permissions and adds contacts before open(), then waits for the adapter or the error view to
 * reach the expected state. The views are looked up anew on each access, since they exist only
 * once the screen is shown.
 */
package com.briledor.android.modules.dialer

import android.Manifest
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.briledor.android.modules.dialer.DialerTestHost.app
import com.briledor.android.modules.dialer.DialerTestHost.texts
import com.briledor.android.modules.dialer.contacts.ContactsFragment3
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import com.briledor.android.library.R as LibraryR

@RunWith(RobolectricTestRunner::class)
class FavoriteContactsFragmentTest {

    /**
     * Set by open(); reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var controller: ActivityController<DialerActivity>
    private val activity get() = controller.get()
    private val recycler get() = activity.findViewById<RecyclerView>(R.id.recyclerViewFavoriteContacts)
    private val error get() = activity.findViewById<ViewGroup>(R.id.favoriteContactsLoadingErrorView)

    @Before
    fun setUp() {
        DialerTestHost.registerStandIns()
        DialerTestHost.beTheDialer()
    }

    /**
     * Granted before open(), otherwise the screen asks for them, as the last test shows.
     */
    private fun grantAll() = DialerTestHost.grant(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS,
        Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE)

    private fun open() {
        // visible() attaches the window so isShown, which texts relies on, can be true.
        controller = Robolectric.buildActivity(DialerActivity::class.java, DialerTestHost.launcherIntent()).setup().visible()
        activity.findViewById<View>(R.id.dialer_dock_fragment_item_favorite_contacts).performClick()
        DialerTestHost.waitFor { true }
    }

    private fun rowAt(position: Int): View {
        // RecyclerView binds rows only during layout, so it is measured and laid out at 1080 by
        // 1920 px before a holder is asked for; a position not laid out gives null and the !!
        // throws.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        recycler.layout(0, 0, 1080, 1920)
        return recycler.findViewHolderForAdapterPosition(position)!!.itemView
    }

    // Job 7
    @Test
    fun starredContactsAreListedAndTheAddTileOpensContacts() {
        grantAll()
        DialerTestHost.addContact("Bob Stone", "0611111111", starred = true)
        DialerTestHost.addContact("Carl Hill", "0622222222")
        open()
        // Two items: the one starred contact and the add tile; Carl Hill is not starred and is
        // left out.
        DialerTestHost.waitFor { recycler.adapter?.itemCount == 2 }
        assertTrue(texts(rowAt(0)).contains("Bob Stone"))
        // The add tile's button is defined in the contacts module's resources.
        rowAt(1).findViewById<View>(com.briledor.android.modules.contacts.R.id.buttonAddRemoveItem).performClick()
        DialerTestHost.waitFor { true }
        assertTrue(DialerTestHost.shownScreen(activity) is ContactsFragment3)
    }

    @Test
    fun tapCallsTheOnlyNumberOpensDetailsForSeveralAndToastsForNone() {
        grantAll()
        DialerTestHost.addContact("Ann One", "0611111111", starred = true)
        DialerTestHost.addContact("Ben Two", "0622222222", "0633333333", starred = true)
        DialerTestHost.addContact("Cid None", starred = true)
        open()
        // Three starred contacts plus the add tile make 4.
        DialerTestHost.waitFor { recycler.adapter?.itemCount == 4 }
        // Searches only positions 0 to 2, leaving out the tile; single fails if no row or more
        // than one holds the name.
        val row = { name: String -> (0 until 3).map { rowAt(it) }.single { name in texts(it) } }
        row("Ann One").performClick()
        // One number: a call intent on tel:0611111111.
        assertEquals("tel:0611111111", shadowOf(app).nextStartedActivity.dataString)
        row("Ben Two").performClick()
        // Two numbers: the contact details screen, whose action is the package name plus
        // START_CONTACT_DETAILS.
        assertEquals("${app.packageName}.START_CONTACT_DETAILS", shadowOf(app).nextStartedActivity.action)
        row("Cid None").performClick()
        // One idle so the posted toast is shown before it is read.
        DialerTestHost.waitFor { true }
        assertEquals(app.getString(R.string.dialer_no_phone_number), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun noFavouritesShowsItsError() {
        grantAll()
        open()
        // With no starred contact the error view shows this text and hides its retry button.
        DialerTestHost.waitFor { texts(error).contains("No favourite contacts yet") }
        assertFalse(error.findViewById<View>(LibraryR.id.buttonLoadingErrorButton).isShown)
    }

    @Test
    fun missingPermissionsAreAskedOnceThenTheErrorButtonAsksAgain() {
        // No grantAll here, so opening requests READ_CONTACTS among others.
        open()
        assertTrue(Manifest.permission.READ_CONTACTS in shadowOf(activity).lastRequestedPermission.requestedPermissions)
        // Pause and resume with nothing granted; the screen then shows its permission error.
        controller.pause().resume()
        DialerTestHost.waitFor { texts(error).contains("Permissions needed") }
        val firstRequest = shadowOf(activity).lastRequestedPermission
        error.findViewById<View>(LibraryR.id.buttonLoadingErrorButton).performClick()
        DialerTestHost.waitFor { true }
        // A new request object means the button asked again.
        assertNotSame(firstRequest, shadowOf(activity).lastRequestedPermission)
    }
}
