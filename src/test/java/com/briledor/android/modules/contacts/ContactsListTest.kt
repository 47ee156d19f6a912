/*
 * Robolectric tests that host the contact list fragments in a bare AppCompatActivity and check
 * what the user sees: rows, the favourites row, error views, search, the heart button and a
 * contact icon. Each test seeds contacts through ContactsManager3 and preferences through the
 * provider registered in setUp. It then opens a fragment and polls with waitFor until the
 * asynchronous load has settled on the main looper. Text is read by walking the view tree, so
 * assertions see only shown TextViews, in layout order.
 */
package com.briledor.android.modules.contacts

import android.Manifest.permission.READ_CONTACTS
import android.Manifest.permission.WRITE_CONTACTS
import android.accounts.Account
import android.accounts.AccountManager
import android.content.ContentValues
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.briledor.android.modules.contacts.model.AndroidContact2
import com.briledor.android.modules.contacts.model.ContactAccount
import com.briledor.android.modules.contacts.model.Names
import com.briledor.android.modules.contacts.ui.ContactIconView
import com.briledor.android.modules.contacts.ui.list.fragment.ContactsListFragment
import com.briledor.android.modules.contacts.ui.list.fragment.ContactsListFragmentWithPreferences
import com.briledor.android.modules.contacts.ui.list.fragment.ContactsListNewDesignFragment
import com.briledor.android.stubs.ContactsProviderStub
import com.briledor.android.stubs.LauncherPreferencesProviderStub
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration
import com.briledor.android.library.R as LibR

/** Jobs 12–15 and 26: the contact list as a host embeds it, on the contacts and launcher stand-ins. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
class ContactsListTest {
    private val app = RuntimeEnvironment.getApplication()
    private val manager = ContactsManager3()
    /**
     * The preferences table served by LauncherPreferencesProviderStub; setPreference writes a
     * single column through it.
     */
    private val prefsUri = Uri.parse("content://com.briledor.android.launcher.provider/preferences")

    @Before
    fun setUp() {
        ContactsProviderStub.register()
        // Registered under the same authority that prefsUri uses, so preference updates reach this
        // provider.
        Robolectric.setupContentProvider(LauncherPreferencesProviderStub::class.java, "com.briledor.android.launcher.provider")
    }

    /**
     * Permissions are granted per test, so a test that skips this call exercises the list's
     * no-permission path.
     */
    private fun grant() = shadowOf(app).grantPermissions(READ_CONTACTS, WRITE_CONTACTS)

    /**
     * Passes no selection, so the provider decides which rows take the value.
     */
    private fun setPreference(column: String, value: String) =
        app.contentResolver.update(prefsUri, ContentValues().apply { put(column, value) }, null, null)

    /**
     * Inserts synchronously and returns the stored contact, whose id some tests use later. A null
     * account leaves the choice of account to ContactsManager3.
     */
    private fun add(first: String, last: String, favorite: Boolean = false, account: ContactAccount? = null) =
        manager.insertContact(app, AndroidContact2(names = Names(firstName = first, lastName = last), isFavorite = favorite), account)

    /**
     * Alternates advancing the main looper by 20 ms with a 10 ms real sleep, so both posted
     * main-thread work and background threads make progress. The condition is checked after each
     * idle, so a condition that is already true returns after one step. check fails the test with
     * IllegalStateException after 10 s.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (condition()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
        }
    }

    /**
     * Set by open and kept for tests that later drive the activity lifecycle, such as pause and
     * resume.
     */
    private lateinit var host: ActivityController<AppCompatActivity>

    /**
     * commitNow adds the fragment synchronously, so its view exists on return, and a GONE progress
     * bar marks the end of the first load. Each call builds a new activity, so two calls start the
     * list twice.
     */
    private fun open(fragment: Fragment = ContactsListFragmentWithPreferences(), wait: Boolean = true): Fragment {
        host = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        host.get().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        if (wait) waitFor { view(fragment, R.id.progressContactsMainProgressBar).visibility == View.GONE }
        return fragment
    }

    private fun view(fragment: Fragment, id: Int): View = fragment.requireView().findViewById(id)

    /**
     * Depth-first over children in index order, so results follow layout order; isShown drops
     * views that are hidden themselves or sit inside a hidden parent.
     */
    private fun texts(root: View, id: Int): List<String> = when {
        root.id == id && root is TextView && root.isShown -> listOf(root.text.toString())
        root is ViewGroup -> (0 until root.childCount).flatMap { texts(root.getChildAt(it), id) }
        else -> emptyList()
    }

    private fun rows(fragment: Fragment) = texts(fragment.requireView(), R.id.labelLineContactItemView)

    /**
     * Scoped to the error view, so an errorTextView elsewhere, such as the empty message in the
     * favourites row, is not counted.
     */
    private fun errorText(fragment: Fragment) = texts(view(fragment, R.id.errorContactsMainErrorView), LibR.id.errorTextView)

    @Test
    fun job12_listShowsTheContactsInTheLauncherNameOrderWithTheFavouritesRow() {
        grant()
        setPreference("COLUMN_NAME_FORMAT", "last_name_first")
        add("Ann", "Lee")
        add("Bob", "Young", favorite = true)
        add("Zoe", "Adams")
        val list = open()
        // The rows include the two service contacts the list adds on its own, and the favourite
        // also stays in the main list. With last_name_first, each label reads "Last, First", and
        // rows sort by that label.
        assertEquals(listOf("Adams, Zoe", "Lee, Ann", "Sales Desk", "Support Desk", "Young, Bob"), rows(list))
        assertEquals(listOf("Young, Bob"), texts(list.requireView(), R.id.labelGridFavoriteContactItemContactIconView))
        // the letter bar got the list's rows: a touch lands on a section
        assertTrue(view(list, R.id.contactsMainBriledorScrollBar).onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0)))
    }

    @Test
    fun job12_displayedAccountsFilterTheListWithoutFavouritesAndAnEmptyResultShowsTheError() {
        grant()
        shadowOf(AccountManager.get(app)).addAccount(Account("ann@example.com", "com.google"))
        add("Ann", "Lee", account = ContactAccount("com.google", "ann@example.com", false))
        add("Bob", "Young", favorite = true)
        // The value is the type:name of the account to display. It filters out the device contacts
        // and the service contacts, leaving a single row.
        setPreference("COLUMN_IS_DISPLAY_CONTACT_ACCOUNTS", "com.google:ann@example.com")
        val list = open()
        assertEquals(listOf("Ann Lee"), rows(list))
        // The only favourite belongs to a filtered-out account, so the favourites row shows its
        // own empty message.
        assertEquals(listOf(app.getString(R.string.contacts_module_no_favorite_contacts)), texts(list.requireView(), LibR.id.errorTextView))

        setPreference("COLUMN_IS_DISPLAY_CONTACT_ACCOUNTS", "com.google:nobody@example.com")
        // A second open rereads the changed preference. An account with no contacts gives no rows,
        // so the list-wide error shows.
        val empty = open()
        assertEquals(View.VISIBLE, view(empty, R.id.errorContactsMainErrorView).visibility)
        assertEquals(listOf(app.getString(R.string.contacts_module_error_no_contacts_found)), errorText(empty))
    }

    @Test
    @Config(qualifiers = "+xhdpi")
    fun job12_anIconsInitialIsSizedInPixelsOfItsBox() {
        grant()
        add("Ann", "Lee")
        val icon = view(open(), R.id.iconLineContactContactIconView)
        val initial = icon.findViewById<TextView>(LibR.id.common_contact_icon_view_textview)
        // xhdpi doubles dp and sp, so the 96 px icon is 48 dp wide. textSize is read in pixels, so
        // the expected 13 is compared without density scaling.
        assertEquals(listOf(96f, 13f), listOf(icon.width.toFloat(), initial.textSize))
    }

    @Test
    fun job12_aPhotoStillLoadingDoesNotReplaceTheGenericIconOfTheNextContact() {
        // ContactIconView is tested on its own in a 96×96 px frame, so the test controls the order
        // of the two calls below.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val icon = ContactIconView(activity).also { activity.setContentView(it, ViewGroup.LayoutParams(96, 96)) }
        shadowOf(Looper.getMainLooper()).idle()
        // A real 8×8 PNG file, so the uri decodes to an image if its load ever completes.
        val photo = File.createTempFile("photo", ".png").apply {
            outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        icon.setImageUri(Uri.fromFile(photo))
        // Called right after setImageUri, so the view is reassigned to a name without a photo
        // while that load is still pending.
        icon.setName("1 Desk", 0)
        val image = icon.findViewById<ImageView>(LibR.id.common_contact_icon_view_imageview)
        // Captured right after setName, before the pending load can finish.
        val generic = image.drawable
        // Gives the load about a second of looper and real time. assertSame then requires that the
        // finished load did not swap the drawable.
        repeat(50) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); Thread.sleep(20) }
        assertSame(generic, image.drawable)
    }

    @Test
    fun job12_refusedPermissionsShowTheErrorAndItsButtonAsksAgain() {
        // No grant here, so the fragment asks for permissions and never finishes loading; this is
        // why open does not wait.
        add("Ann", "Lee")
        val list = open(wait = false)
        val activity = shadowOf(list.requireActivity())
        assertTrue(activity.lastRequestedPermission.requestedPermissions.contains(READ_CONTACTS))
        // The result is delivered by hand with -1, PERMISSION_DENIED, for both permissions,
        // because the shadow activity only records the request.
        list.onRequestPermissionsResult(100, arrayOf(READ_CONTACTS, WRITE_CONTACTS), intArrayOf(-1, -1))
        // A pause and resume cycle follows the result, as it would after a real permission dialog
        // closes.
        host.pause().resume()
        waitFor { view(list, R.id.errorContactsMainErrorView).visibility == View.VISIBLE }
        assertEquals(listOf(app.getString(R.string.contacts_app_error_no_permissions)), errorText(list))

        // Retry must issue a new request, which replaces lastRequestedPermission on the shadow
        // activity.
        view(list, R.id.errorContactsMainErrorView).findViewById<View>(LibR.id.retryButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.lastRequestedPermission.requestedPermissions.contains(WRITE_CONTACTS))
        grant()
        // Granting first and then reporting 0, PERMISSION_GRANTED, lets the reload's queries
        // succeed.
        list.onRequestPermissionsResult(100, arrayOf(READ_CONTACTS, WRITE_CONTACTS), intArrayOf(0, 0))
        waitFor { rows(list).contains("Ann Lee") }
    }

    @Test
    fun job13_searchNarrowsTheListAndTheClearButtonRestoresIt() {
        grant()
        add("Ann", "Lee")
        add("Bob", "Young")
        val list = open()
        val search = list.requireView().findViewById<EditText>(LibR.id.textSearchBarTextView)
        // Lowercase text finds the contact by its capitalised last name.
        search.setText("lee")
        waitFor { rows(list) == listOf("Ann Lee") }

        list.requireView().findViewById<View>(LibR.id.searchBarAdditionalIconButton).performClick()
        // Clearing restores all rows: the two added contacts plus the two service contacts, four
        // in total.
        waitFor { rows(list).size == 4 }

        // A search with no match uses the same error view and message as an empty list.
        search.setText("nobody")
        waitFor { view(list, R.id.errorContactsMainErrorView).visibility == View.VISIBLE }
        assertEquals(listOf(app.getString(R.string.contacts_module_error_no_contacts_found)), errorText(list))
    }

    @Test
    fun job13_theFavouritesRowShowsTheFavouritesMatchingTheSearch() {
        grant()
        add("Ann", "Lee", favorite = true)
        add("Bob", "Young", favorite = true)
        val list = open()
        val search = list.requireView().findViewById<EditText>(LibR.id.textSearchBarTextView)
        // Both contacts are favourites, so the search must narrow the favourites row as well as
        // the list.
        search.setText("ann")
        waitFor { rows(list) == listOf("Ann Lee") }
        search.setText("bob")
        waitFor { rows(list) == listOf("Bob Young") }
        assertEquals(listOf("Bob Young"), texts(list.requireView(), R.id.labelGridFavoriteContactItemContactIconView))
    }

    /**
     * Finds the laid-out row whose label is exactly name and returns its heart. first throws
     * NoSuchElementException if no such row is attached.
     */
    private fun heartOf(list: Fragment, name: String): View {
        val label = list.requireView().findViewById<ViewGroup>(R.id.contactsMainRecyclerView).let { recycler ->
            (0 until recycler.childCount).map { recycler.getChildAt(it) }
                .first { row -> texts(row, R.id.labelLineContactItemView) == listOf(name) }
        }
        return label.findViewById(R.id.heartLineContactItemImageView)
    }

    @Test
    fun job14_theHeartStarsAContactAndASimContactIsRefused() {
        grant()
        val ann = add("Ann", "Lee")
        // An account of type com.android.sim places this contact on the SIM.
        val sim = add("Sim", "Card", account = ContactAccount("com.android.sim", "USIM", false))
        val list = open()

        heartOf(list, "Ann Lee").performClick()
        // The star is saved asynchronously, so the test polls the provider until exactly the first
        // contact is a favourite.
        waitFor { manager.getFavoriteContacts(app).map { it.id } == listOf(ann.id) }

        heartOf(list, "Sim Card").performClick()
        // The refusal dialog is posted to the main thread; idling lets it appear before
        // getLatestDialog reads it.
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(app.getString(R.string.contacts_cannot_add_sim_contact_as_favorite_popup_message),
            dialog.findViewById<TextView>(LibR.id.common_basic_dialog_message_TextView).text.toString())
        // The contact is reread from the provider, which shows the refusal left it unstarred.
        assertEquals(false, manager.getContact(app, sim.id!!).isFavorite)
    }

    @Test
    fun job14_starringAContactThatIsGoneShowsTheErrorToast() {
        grant()
        val ann = add("Ann", "Lee")
        val list = open()
        // Deleted after the list loaded, so its row still shows while the star update has no
        // contact to write to.
        manager.deleteContact(app, ann)
        heartOf(list, "Ann Lee").performClick()
        // The failure reaches the user only as the generic common_error toast.
        waitFor { ShadowToast.getTextOfLatestToast() == app.getString(LibR.string.common_error) }
    }

    @Test
    fun job15_theServiceContactsAreAddedOnce() {
        grant()
        // Two opens would each try to add the service contacts. Exactly one contact with the
        // commercial email and two contacts in total show they are not duplicated.
        open()
        open()
        val email = app.getString(R.string.contacts_briledor_commercial_service_email)
        assertEquals(listOf("Sales Desk"), manager.getContactsWithEmail(app, email).map { it.names?.displayNamePrimary })
        assertEquals(2, manager.getContacts(app).size)
    }

    @Test
    fun job26_theNewDesignListShowsTheContacts() {
        grant()
        add("Ann", "Lee", favorite = true)
        val list = open(ContactsListNewDesignFragment())
        // The new design list also keeps the favourite in the main rows.
        assertEquals(listOf("Ann Lee", "Sales Desk", "Support Desk"), rows(list))
        assertEquals(listOf("Ann Lee"), texts(list.requireView(), R.id.labelGridFavoriteContactItemContactIconView))
    }

    @Test
    fun job26_aHostSetsTheConfigBeforeAddingTheList() {
        grant()
        add("Ann", "Lee", favorite = true)
        // additionalConfig is set before open adds each fragment, and both fragment classes must
        // honour it.
        val noFavourites = ContactsListFragment.AdditionalConfig(isFavoriteContactsVisible = false)
        for (list in listOf(ContactsListNewDesignFragment().apply { additionalConfig = noFavourites },
                ContactsListFragment().apply { additionalConfig = noFavourites })) {
            open(list)
            assertEquals(listOf("Ann Lee", "Sales Desk", "Support Desk"), rows(list))
            // With the favourites row disabled, no favourite label appears anywhere in the view.
            assertEquals(emptyList<String>(), texts(list.requireView(), R.id.labelGridFavoriteContactItemContactIconView))
        }
    }
}
