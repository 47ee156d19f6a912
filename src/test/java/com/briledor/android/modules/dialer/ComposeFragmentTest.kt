/*
 * Robolectric tests for the compose screen of DialerActivity. Each test opens the activity with
 * the launcher intent or a given one, then presses keypad keys, sends raw touches to the erase
 * pad, or clicks the call and voicemail buttons. It then checks the field, permission requests and
 * started intents. digits drops the formatting the field adds, so assertions compare only the
 * dialled characters.
 */
package com.briledor.android.modules.dialer

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.telephony.TelephonyManager
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.briledor.android.modules.dialer.DialerTestHost.app
import com.briledor.android.modules.dialer.compose.DialItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import com.briledor.android.library.R as LibraryR

@RunWith(RobolectricTestRunner::class)
class ComposeFragmentTest {

    private lateinit var activity: DialerActivity

    @Before
    fun setUp() {
        DialerTestHost.registerStandIns()
        DialerTestHost.beTheDialer()
    }

    private fun open(intent: Intent = DialerTestHost.launcherIntent()) {
        activity = Robolectric.buildActivity(DialerActivity::class.java, intent).setup().get()
        DialerTestHost.waitFor { true }
    }

    private val field get() = activity.findViewById<EditText>(R.id.phoneNumberComposeDigitsEditText)
    /**
     * Keeps digits and *, # and +, so spaces or separators added by formatting are ignored.
     */
    private val digits get() = field.text.toString().filter { it.isDigit() || it in "*#+" }
    /**
     * The clickable key is the first child of the group named by viewRes.
     */
    private fun key(item: DialItem): View = activity.findViewById<ViewGroup>(item.viewRes).getChildAt(0)
    private fun type(number: String) = number.forEach { c ->
        if (c == '*') key(DialItem.SHARP).performLongClick() else key(DialItem.values().first { it.writtenSimpleText == c.toString() }).performClick()
    }
    /**
     * A synthetic touch at (1, 1) on the erase pad; DOWN and UP are sent as separate calls, so the
     * time held can be set between them.
     */
    private fun touchErase(action: Int) = activity.findViewById<View>(R.id.phoneNumberEraseComposeLinearLayout)
        .dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 1f, 1f, 0))
    private fun clickCall() = activity.findViewById<View>(R.id.callComposeCardView).performClick()
    private fun clickVoicemail() = activity.findViewById<View>(R.id.voiceMailComposeCardView).performClick()
    private fun grantCallPermissions() = DialerTestHost.grant(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE)

    // Job 4
    @Test
    fun keysInsertAtTheCursorFormatLongPressSharpAndErase() {
        open()
        type("6502530000")
        assertEquals("6502530000", digits)
        // The field shows the number formatted, not as the bare digits.
        assertNotEquals("6502530000", field.text.toString())
        field.setSelection(0)
        key(DialItem.PLUS).performClick()
        // With the cursor at 0, the plus goes in front.
        assertEquals("+6502530000", digits)
        field.setText("")
        key(DialItem.SHARP).performLongClick()
        key(DialItem.SHARP).performClick()
        assertEquals("*#", digits)
        // Long-pressing ONE is not handled, so performLongClick returns false.
        assertTrue(!key(DialItem.ONE).performLongClick())

        touchErase(MotionEvent.ACTION_DOWN)
        touchErase(MotionEvent.ACTION_UP)
        // A short press erases one character before the cursor: "*#" becomes "*".
        assertEquals("*", digits)
    }

    @Test
    fun eraseRepeatsWhileHeldAndStopsAtTheCursorStart() {
        open()
        type("123456")
        touchErase(MotionEvent.ACTION_DOWN)
        // Holding for 1.6 s erases three characters in all: "123456" becomes "123".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600))
        touchErase(MotionEvent.ACTION_UP)
        assertEquals("123", digits)
        field.setSelection(0)
        touchErase(MotionEvent.ACTION_DOWN)
        touchErase(MotionEvent.ACTION_UP)
        // With the cursor at the start, erasing changes nothing.
        assertEquals("123", digits)
        field.text.indexOf('2').let { field.setSelection(it, it + 1) }
        touchErase(MotionEvent.ACTION_DOWN)
        touchErase(MotionEvent.ACTION_UP)
        // With "2" selected, erase removes just the selection: "123" becomes "13".
        assertEquals("13", digits)
    }

    @Test
    fun telIntentPrefillsTheNumber() {
        open(Intent(Intent.ACTION_DIAL, Uri.parse("tel:0123")))
        assertEquals("0123", digits)
    }

    // Job 5
    @Test
    fun callButtonAsksPermissionsThenCallsAndClearsTheField() {
        open()
        type("0123")
        clickCall()
        assertTrue(Manifest.permission.CALL_PHONE in shadowOf(activity).lastRequestedPermission.requestedPermissions)
        // Without permission, the click only requests it and no ACTION_CALL is started.
        assertTrue(generateSequence { shadowOf(activity).nextStartedActivity }.none { it.action == Intent.ACTION_CALL })

        grantCallPermissions()
        clickCall()
        val call = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CALL, call.action)
        // Compares only the digits of the tel data, since the number may be formatted.
        assertEquals("0123", call.data!!.schemeSpecificPart.filter { it.isDigit() })
        // The field is cleared once the call starts.
        assertEquals("", field.text.toString())
    }

    @Test
    fun callButtonIgnoresAnEmptyNumberShowsDeviceIdsAndEncodesUssd() {
        grantCallPermissions()
        open()
        clickCall()
        // An empty number starts nothing.
        assertNull(shadowOf(activity).nextStartedActivity)

        type("*#06#")
        clickCall()
        // *#06# opens the device info settings instead of calling.
        assertEquals(Settings.ACTION_DEVICE_INFO_SETTINGS, shadowOf(activity).nextStartedActivity.action)

        field.setText("")
        type("*123#")
        clickCall()
        // "#" is encoded as %23 in the tel uri.
        assertEquals("tel:*123%23", shadowOf(activity).nextStartedActivity.data.toString())
    }

    // Job 6
    @Test
    fun voicemailCallsTheLauncherNumber() {
        grantCallPermissions()
        // The launcher's voicemail number is used first.
        DialerTestHost.setPreference("COLUMN_VOICE_MAIL_NUMBER", "888")
        open()
        clickVoicemail()
        assertEquals("tel:888", shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun voicemailFallsBackToTelephonyThenOffersTheSettings() {
        grantCallPermissions()
        val telephony = shadowOf(app.getSystemService(TelephonyManager::class.java))
        telephony.setVoiceMailNumber("999")
        open()
        clickVoicemail()
        assertEquals("tel:999", shadowOf(activity).nextStartedActivity.dataString)

        telephony.setVoiceMailNumber(null)
        clickVoicemail()
        // With no launcher number and a null telephony number, nothing is called and a dialog is
        // shown instead.
        assertNull(shadowOf(activity).nextStartedActivity)
        ShadowDialog.getLatestDialog().findViewById<View>(LibraryR.id.common_basic_dialog_yes_Button).performClick()
        // The dialog's yes button opens the voicemail configuration.
        assertEquals(TelephonyManager.ACTION_CONFIGURE_VOICEMAIL, shadowOf(activity).nextStartedActivity.action)
    }
}
