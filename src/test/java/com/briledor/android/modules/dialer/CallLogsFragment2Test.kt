/*
 * Robolectric tests for DialerActivity's call-log screen. Each test seeds calls and contacts
 * through DialerTestHost and opens the activity with the call-logs action. It then waits until the
 * view model's callLogListItems reach an expected shape, and checks the items, the bound row
 * views, the Calls provider or the started intents. row() forces the RecyclerView to lay out so a
 * holder exists at a position. The same position numbers index both items and rows, date headers
 * included.
 */
package com.briledor.android.modules.dialer

import android.Manifest
import android.content.ContentValues
import android.content.Intent
import android.provider.CallLog.Calls
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Photo
import android.telecom.TelecomManager
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.briledor.android.modules.dialer.DialerTestHost.app
import com.briledor.android.modules.dialer.calllogs2.CallLogsFragment2ViewModel
import com.briledor.android.modules.dialer.calllogs2.model.CallLogListItem.Type
import com.briledor.android.modules.dialer.calllogs2.view.CallLogAggregatedItemView
import com.briledor.android.modules.dialer.calllogs2.view.CallLogDateItemView
import com.briledor.android.modules.dialer.calllogs2.view.CallLogLoadMoreItemView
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
import org.robolectric.shadows.ShadowDialog
import com.briledor.android.library.R as LibraryR

@RunWith(RobolectricTestRunner::class)
class CallLogsFragment2Test {

    /**
     * Read once per test instance, so every call time is an offset from the same moment.
     */
    private val now = System.currentTimeMillis()
    /**
     * One day in milliseconds: 86,400,000.
     */
    private val day = 24 * 3600_000L
    private lateinit var controller: ActivityController<DialerActivity>
    private val activity get() = controller.get()
    /**
     * Read through the activity each time, so every access after open reaches the same view model.
     */
    private val viewModel get() = ViewModelProvider(activity)[CallLogsFragment2ViewModel::class.java]
    /**
     * orEmpty turns a list not yet loaded into an empty one, so waits can poll before the first
     * load.
     */
    private val items get() = viewModel.callLogListItems.value.orEmpty()
    private val recycler get() = activity.findViewById<RecyclerView>(R.id.callLogsRecyclerView)

    @Before
    fun setUp() {
        DialerTestHost.registerStandIns()
        DialerTestHost.beTheDialer()
    }

    private fun grantAll() = DialerTestHost.grant(*CallLogsFragment2ViewModel.REQUIRED_PERMISSIONS)

    private fun open() {
        controller = Robolectric.buildActivity(DialerActivity::class.java,
            Intent("com.briledor.android.launcher.START_DIALER_ON_CALL_LOGS_SCREEN")).setup().visible()
    }

    private fun openLoaded(count: Int) {
        open()
        // Counts only aggregated rows, because date headers and the load-more row are items too.
        DialerTestHost.waitFor { items.count { it.type == Type.AGGREGATED_CALL_LOG } == count }
    }

    /** The row view shown for the item at [position] (scrolled to and laid out). */
    private inline fun <reified V : View> row(position: Int): V {
        // Scrolling, then measuring and laying out at 1080 by 1920, binds the holder at position;
        // without it findViewHolderForAdapterPosition can return null and the !! throws.
        recycler.scrollToPosition(position)
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        recycler.layout(0, 0, 1080, 1920)
        val holder = recycler.findViewHolderForAdapterPosition(position)!!.itemView as ViewGroup
        // single throws unless exactly one visible child of type V exists.
        return (0 until holder.childCount).map { holder.getChildAt(it) }.filter { it.visibility == View.VISIBLE }.filterIsInstance<V>().single()
    }

    private fun callsInProvider() = app.contentResolver.query(Calls.CONTENT_URI, null, null, null, null)!!.use { it.count }

    // Job 8
    @Test
    fun callsAreGroupedByNumberUnderDateHeadersWithContactNames() {
        grantAll()
        val alice = DialerTestHost.addContact("Alice Martin", "0612345678")
        // A one-byte photo row on Alice's raw contact; the final check expects a cached photo uri
        // to be written back for her.
        app.contentResolver.insert(ContactsContract.Data.CONTENT_URI, ContentValues().apply {
            put(ContactsContract.Data.RAW_CONTACT_ID, alice); put(ContactsContract.Data.MIMETYPE, Photo.CONTENT_ITEM_TYPE); put(Photo.PHOTO, byteArrayOf(1))
        })
        DialerTestHost.addCall("0698765432", Calls.INCOMING_TYPE, now - 2 * day)
        DialerTestHost.addCall("0612345678", Calls.OUTGOING_TYPE, now - day)
        // Same number as Alice's in +33 form; the assertions expect it to group with 0612345678,
        // giving 3 calls in one row.
        DialerTestHost.addCall("+33612345678", Calls.MISSED_TYPE, now - 60_000, isRead = 0)
        DialerTestHost.addCall("0612345678", Calls.INCOMING_TYPE, now)
        openLoaded(2)

        // Today's three calls form one row; the call from two days ago forms the other, each under
        // its own date header.
        assertEquals(listOf(Type.DATE, Type.AGGREGATED_CALL_LOG, Type.DATE, Type.AGGREGATED_CALL_LOG), items.map { it.type })
        assertEquals(3, items[1].aggregatedCallLog!!.numCallLogs)
        // Only the missed call, inserted with isRead 0, counts as unread.
        assertEquals(1, items[1].aggregatedCallLog!!.numUnread)
        DialerTestHost.waitFor { row<CallLogAggregatedItemView>(1).let { DialerTestHost.texts(it).contains("Alice Martin") } }
        assertEquals("Today", DialerTestHost.texts(row<CallLogDateItemView>(0)).first())
        assertTrue(DialerTestHost.texts(row<CallLogAggregatedItemView>(1)).contains("3x"))
        // the name and photo are written back to the provider, and the missed call is marked read there
        DialerTestHost.waitFor {
            app.contentResolver.query(Calls.CONTENT_URI, arrayOf(Calls.CACHED_NAME, Calls.IS_READ, Calls.CACHED_PHOTO_URI), "${Calls.TYPE}=?", arrayOf("${Calls.MISSED_TYPE}"), null)!!
                .use { it.moveToFirst() && it.getString(0) == "Alice Martin" && it.getInt(1) == 1 && it.getString(2) != null }
        }
    }

    @Test
    fun loadMoreAfterFiveHundredAndRefreshOnResume() {
        grantAll()
        // 501 calls one second apart, alternating between two numbers, so neighbours never share a
        // number and each call is its own row.
        repeat(501) { DialerTestHost.addCall(if (it % 2 == 0) "0611111111" else "0622222222", Calls.INCOMING_TYPE, now - it * 1000L) }
        // Only 500 rows load at first, followed by a load-more row.
        openLoaded(500)
        assertEquals(Type.LOAD_MORE, items.last().type)
        // a resume refreshes the same 500 logs in place, keeping the load-more row
        val firstPage = items
        controller.pause().resume()
        // Identity comparison: a resume must publish a new list object, even with the same
        // content.
        DialerTestHost.waitFor { items !== firstPage }
        assertEquals(500, items.count { it.type == Type.AGGREGATED_CALL_LOG })
        assertEquals(Type.LOAD_MORE, items.last().type)

        row<CallLogLoadMoreItemView>(items.lastIndex).performClick()
        DialerTestHost.waitFor { items.count { it.type == Type.AGGREGATED_CALL_LOG } == 501 }
        assertFalse(items.any { it.type == Type.LOAD_MORE })

        DialerTestHost.addCall("0633333333", Calls.INCOMING_TYPE, now + 1000)
        controller.pause().resume()
        // A call dated after all others lands at index 1, right after today's date header.
        DialerTestHost.waitFor { items.getOrNull(1)?.aggregatedCallLog?.number == "0633333333" }
    }

    @Test
    fun emptyLogShowsTheEmptyError() {
        grantAll()
        open()
        val error = activity.findViewById<View>(R.id.callLogsLoadingErrorView)
        DialerTestHost.waitFor { DialerTestHost.texts(error).contains("No calls yet") }
        assertTrue(error.isShown)
    }

    @Test
    fun notTheDefaultDialerShowsAnErrorWhoseButtonAsksForTheRole() {
        // Another package holds the default dialer role.
        shadowOf(app.getSystemService(TelecomManager::class.java)).setDefaultDialerPackage("com.other.dialer")
        grantAll()
        open()
        // Closes any dialog shown on opening, so the error view can be checked.
        ShadowDialog.getLatestDialog()?.dismiss()
        val error = activity.findViewById<ViewGroup>(R.id.callLogsLoadingErrorView)
        assertTrue(DialerTestHost.texts(error).contains("Default phone app"))
        // Empties the queue of started activities, so the next one read is the button's.
        generateSequence { shadowOf(activity).nextStartedActivityForResult }.count()
        error.findViewById<View>(LibraryR.id.buttonLoadingErrorButton).performClick()
        assertEquals(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER, shadowOf(activity).nextStartedActivityForResult.intent.action)
    }

    @Test
    fun missingPermissionsAreAskedOnceThenTheErrorButtonAsksAgain() {
        // No permissions are granted in this test, so opening requests them, READ_CALL_LOG
        // included.
        open()
        assertTrue(Manifest.permission.READ_CALL_LOG in shadowOf(activity).lastRequestedPermission.requestedPermissions)
        controller.pause().resume()
        val error = activity.findViewById<ViewGroup>(R.id.callLogsLoadingErrorView)
        assertTrue(DialerTestHost.texts(error).contains("Permissions needed"))
        // Kept to compare by identity after the button is clicked.
        val firstRequest = shadowOf(activity).lastRequestedPermission
        error.findViewById<View>(LibraryR.id.buttonLoadingErrorButton).performClick()
        DialerTestHost.waitFor { true }
        assertNotSame(firstRequest, shadowOf(activity).lastRequestedPermission)
    }

    // Job 9
    @Test
    fun tapARowToCallOrTextAndAddAnUnknownNumber() {
        grantAll()
        DialerTestHost.addCall("0655555555", Calls.INCOMING_TYPE, now)
        openLoaded(1)
        val row = row<CallLogAggregatedItemView>(1)
        row.performClick()
        // A row click shows a dialog: yes places the call, while the other button opens messaging
        // for the same number.
        ShadowDialog.getLatestDialog().findViewById<View>(LibraryR.id.common_basic_dialog_yes_Button).performClick()
        assertEquals("tel:0655555555", shadowOf(activity).nextStartedActivity.dataString)
        row.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(LibraryR.id.common_basic_dialog_other_Button).performClick()
        assertEquals("smsto:0655555555", shadowOf(activity).nextStartedActivity.dataString)

        // For a number with no contact, the end icon starts the new-contact action with the number
        // as the phone extra.
        row.findViewById<View>(R.id.endIconCallLogAggregatedImageView).performClick()
        val newContact = shadowOf(activity).nextStartedActivity
        assertEquals("com.briledor.android.contacts.START_CONTACT_NEW", newContact.action)
        assertEquals("0655555555", newContact.getStringExtra("phone"))
    }

    @Test
    fun deleteModeDeletesRowsAndAnEmptiedDateHeader() {
        grantAll()
        DialerTestHost.addCall("0677777777", Calls.INCOMING_TYPE, now - 2 * day)
        DialerTestHost.addCall("0688888888", Calls.OUTGOING_TYPE, now - 60_000)
        DialerTestHost.addCall("0688888888", Calls.OUTGOING_TYPE, now)
        openLoaded(2)
        // The date header's delete icon enters delete mode; items are today's header, the
        // 0688888888 row, the older header, then the 0677777777 row at position 3.
        row<CallLogDateItemView>(0).findViewById<View>(R.id.deleteCallLogDateItemImageView).performClick()
        row<CallLogAggregatedItemView>(3).findViewById<View>(R.id.endIconCallLogAggregatedImageView).performClick()
        // Deleting the only row under a date also removes its header, leaving 2 items, while both
        // 0688888888 calls stay in the provider.
        DialerTestHost.waitFor { items.size == 2 }
        assertEquals(listOf(Type.DATE, Type.AGGREGATED_CALL_LOG), items.map { it.type })
        assertEquals(2, callsInProvider())

        // Deleting the aggregated row removes every call in it: both 0688888888 calls.
        row<CallLogAggregatedItemView>(1).findViewById<View>(R.id.endIconCallLogAggregatedImageView).performClick()
        DialerTestHost.waitFor { items.none { it.type == Type.AGGREGATED_CALL_LOG } }
        assertEquals(0, callsInProvider())
    }
}
