/*
 * Drives DialerActivity under Robolectric and checks which fragment fills its main container for
 * the launcher intent, the dock items and other launch actions, then the onboarding gate, the
 * default-dialer prompt, the in-call handling and pausing. Before each launch a test sets what the
 * activity reads at setup: the default dialer package on the shadow TelecomManager, preference
 * columns through DialerTestHost, granted permissions or the call state. Results are read back
 * from Robolectric's records of started activities, shown dialogs and window flags.
 * DialerTestHost.waitFor { true } idles the main looper once, so posted fragment transactions land
 * before an assertion.
 */
package com.briledor.android.modules.dialer

import android.content.Intent
import android.provider.CallLog.Calls
import android.telecom.TelecomManager
import android.telephony.TelephonyManager
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import com.briledor.android.library.components.activities.WebViewActivity
import com.briledor.android.modules.dialer.DialerTestHost.app
import com.briledor.android.modules.dialer.DialerTestHost.launcherIntent
import com.briledor.android.modules.dialer.DialerTestHost.shownScreen
import com.briledor.android.modules.dialer.calllogs2.CallLogsFragment2Compat
import com.briledor.android.modules.dialer.compose.ComposeFragment
import com.briledor.android.modules.dialer.contacts.ContactsFragment3
import com.briledor.android.modules.dialer.contacts.FavoriteContactsFragment
import com.briledor.android.modules.dialer.onboarding.OnBoardingActivity
import com.briledor.android.modules.dialer.onboarding.OnBoardingPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowTelecomManager
import com.briledor.android.library.R as LibraryR

@RunWith(RobolectricTestRunner::class)
class DialerActivityTest {

    /**
     * A getter, so each use fetches the shadow of the current test's TelecomManager; the package
     * set on it decides whether the app counts as the default dialer.
     */
    private val telecom get() = shadowOf(app.getSystemService(TelecomManager::class.java))

    /**
     * Registers the providers before every test, since launching the activity and every
     * DialerTestHost write go through them.
     */
    @Before
    fun setUp() = DialerTestHost.registerStandIns()

    /**
     * setup() takes the activity through create, start and resume, so its first screen, a finish
     * or a prompt already exists on return; callers keep the controller when they need newIntent
     * or pause later.
     */
    private fun launch(intent: Intent = launcherIntent()) =
        Robolectric.buildActivity(DialerActivity::class.java, intent).setup()

    // Job 1
    @Test
    fun launcherIntentOpensComposeAndTheDockSwitchesScreens() {
        // Set before launch, since the activity checks these at setup; without it the launch would
        // finish into onboarding or show the prompt.
        DialerTestHost.beTheDialer()
        val activity = launch().get()
        assertTrue(shownScreen(activity) is ComposeFragment)
        // Visits every dock item and ends on compose, so returning to the screen shown at launch
        // is checked as well.
        listOf(
            R.id.dialer_dock_fragment_item_call_logs to CallLogsFragment2Compat::class.java,
            R.id.dialer_dock_fragment_item_contacts to ContactsFragment3::class.java,
            R.id.dialer_dock_fragment_item_favorite_contacts to FavoriteContactsFragment::class.java,
            R.id.dialer_dock_fragment_item_compose to ComposeFragment::class.java
        ).forEach { (dockItem, screen) ->
            activity.findViewById<View>(dockItem).performClick()
            // One idle of the main looper lets the posted fragment switch commit before the check.
            DialerTestHost.waitFor { true }
            // Compares the exact class, so a subclass of the expected screen would fail.
            assertEquals(screen, shownScreen(activity)!!.javaClass)
        }
        // one screen attached at a time, the dock besides
        assertEquals(1, activity.supportFragmentManager.fragments.count { !it.isDetached && it.tag == "mainFragment" })
    }

    @Test
    fun actionsRouteToTheirScreenAndAnUnknownOneKeepsTheScreen() {
        DialerTestHost.beTheDialer()
        // A custom action and a VIEW of the call-log MIME type both open the call logs.
        assertTrue(shownScreen(launch(Intent("com.briledor.android.launcher.START_DIALER_ON_CALL_LOGS_SCREEN")).get()) is CallLogsFragment2Compat)
        assertTrue(shownScreen(launch(Intent(Intent.ACTION_VIEW).setType(Calls.CONTENT_TYPE)).get()) is CallLogsFragment2Compat)
        // The controller is kept so the next intents reach this same activity through newIntent
        // instead of a new launch.
        val controller = launch(Intent("com.briledor.android.dialer.START_CONTACTS"))
        assertTrue(shownScreen(controller.get()) is ContactsFragment3)
        // An action the activity does not handle leaves the contacts screen in place.
        controller.newIntent(Intent("some.other.ACTION"))
        assertTrue(shownScreen(controller.get()) is ContactsFragment3)
        controller.newIntent(Intent(Intent.ACTION_DIAL))
        DialerTestHost.waitFor { true }
        assertTrue(shownScreen(controller.get()) is ComposeFragment)
        // START_MAIN, declared for other apps, resolves here and opens the compose screen.
        val startMain = Intent("com.briledor.android.dialer.START_MAIN")
        // Checks the manifest filter: the package manager must resolve START_MAIN to
        // DialerActivity.
        assertEquals(DialerActivity::class.java.name, app.packageManager.resolveActivity(startMain, 0)!!.activityInfo.name)
        // Moves to contacts first, so the switch back to compose by START_MAIN is observable.
        controller.newIntent(Intent("com.briledor.android.dialer.START_CONTACTS"))
        DialerTestHost.waitFor { true }
        controller.newIntent(startMain)
        DialerTestHost.waitFor { true }
        assertTrue(shownScreen(controller.get()) is ComposeFragment)
    }

    // Job 2
    @Test
    fun onboardingGateThenAcceptRecordsItAndReopensTheDialer() {
        // Default dialer but no completed onboarding, the state that gates the launch.
        telecom.setDefaultDialerPackage(app.packageName)
        val dialer = launch().get()
        // The gated launch finishes itself and starts OnBoardingActivity, whose intent is popped
        // from the shadow's queue next.
        assertTrue(dialer.isFinishing)
        val onboardingIntent = shadowOf(dialer).nextStartedActivity
        assertEquals(OnBoardingActivity::class.java.name, onboardingIntent.component?.className)

        // Built from the very intent the dialer sent, so whatever it carries reaches onboarding.
        val onboarding = Robolectric.buildActivity(OnBoardingActivity::class.java, onboardingIntent).setup().get()
        // Tapping the terms text starts WebViewActivity with the page in its url extra.
        onboarding.findViewById<View>(R.id.onBoardingCGUTextView).performClick()
        val terms = shadowOf(onboarding).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, terms.component?.className)
        val page = terms.getStringExtra("url")!!
        assertEquals("file:///android_asset/privacy_policy/privacy_policy_en.html", page)
        // Opening the asset throws if the page is not packaged, so this proves the url points at a
        // real file.
        app.assets.open(page.removePrefix("file:///android_asset/")).close()

        // Accepting finishes onboarding, starts the dialer again and records completion in
        // OnBoardingPreferences.
        onboarding.findViewById<View>(R.id.onBoardingAcceptButton).performClick()
        assertTrue(onboarding.isFinishing)
        assertEquals(DialerActivity::class.java.name, shadowOf(onboarding).nextStartedActivity.component?.className)
        assertTrue(OnBoardingPreferences.isCompleted(app))
        // With completion recorded, a fresh launch passes the gate.
        assertFalse(launch().get().isFinishing)
    }

    @Test
    fun onboardingIsSkippedWhenNotTheDialerOrAlreadyCompleted() {
        // No default dialer package is set yet, so the gate does not apply.
        assertFalse(launch().get().isFinishing)
        telecom.setDefaultDialerPackage(app.packageName)
        // The value "1" marks onboarding as done.
        DialerTestHost.setPreference("COLUMN_IS_ONBOARDING_COMPLETED", "1")
        assertFalse(launch().get().isFinishing)
        // a completed user who lands on the onboarding screen goes straight to the dialer
        val onboarding = Robolectric.buildActivity(OnBoardingActivity::class.java).setup().get()
        assertTrue(onboarding.isFinishing)
    }

    // Job 3
    @Test
    fun defaultDialerPromptSendsTheRoleRequestAndIsShownOnce() {
        // Another package holds the role, so launching shows the prompt.
        telecom.setDefaultDialerPackage("com.other.dialer")
        val activity = launch().get()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        // The yes button comes from the library's common dialog layout.
        dialog.findViewById<View>(LibraryR.id.common_basic_dialog_yes_Button).performClick()
        assertFalse(dialog.isShowing)
        // Drains every started-for-result intent until the queue gives null, since the launch may
        // start others too.
        val requests = generateSequence { shadowOf(activity).nextStartedActivityForResult }.toList()
        // single also fails if the request code appears twice, so the role request is sent exactly
        // once.
        val roleRequest = requests.single { it.requestCode == 1994 }.intent
        assertEquals(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER, roleRequest.action)

        // getShownDialogs counts every dialog shown during the test, so 1 after a second launch
        // means no second prompt.
        launch()
        assertEquals(1, ShadowDialog.getShownDialogs().size)
    }

    @Test
    fun defaultDialerPromptNotNowDismissesForGoodAndNoPromptForTheDefaultDialer() {
        // No default dialer is set, so the prompt shows and onboarding does not gate this launch.
        val activity = launch().get()
        ShadowDialog.getLatestDialog().findViewById<View>(LibraryR.id.common_basic_dialog_no_Button).performClick()
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        // Not now sends no role request.
        assertTrue(generateSequence { shadowOf(activity).nextStartedActivityForResult }.none { it.requestCode == 1994 })
        launch()
        assertEquals(1, ShadowDialog.getShownDialogs().size)

        // Clearing this preference file lets the last launch check that being the default dialer
        // alone keeps the prompt away; commit writes before that launch.
        app.getSharedPreferences("dialer_default_role", 0).edit().clear().commit()
        DialerTestHost.beTheDialer()
        launch()
        assertEquals(1, ShadowDialog.getShownDialogs().size)
    }

    /** Records showInCallScreen, which Robolectric's own shadow ignores. */
    @Implements(TelecomManager::class)
    class InCallTelecomShadow : ShadowTelecomManager() {
        /**
         * A companion field is static, so the test resets it before launch to keep an earlier
         * value from passing.
         */
        companion object { var inCallShown = false }
        /**
         * Replaces the shadow's method; the dialpad argument is ignored and only the call is
         * recorded.
         */
        @Implementation
        override fun showInCallScreen(showDialpad: Boolean) { inCallShown = true }
    }

    // Job 11
    @Test
    @Config(shadows = [InCallTelecomShadow::class])
    fun duringACallTheInCallScreenComesForwardAndDemoModeKeepsTheScreenOn() {
        DialerTestHost.beTheDialer()
        // Demo mode is what must turn on FLAG_KEEP_SCREEN_ON here.
        DialerTestHost.setPreference("COLUMN_IS_IN_DEMO_MODE", "1")
        DialerTestHost.grant(android.Manifest.permission.READ_PHONE_STATE)
        // OFFHOOK puts a call in progress at launch; READ_PHONE_STATE was granted just before so
        // the state may be read.
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setCallState(TelephonyManager.CALL_STATE_OFFHOOK)
        InCallTelecomShadow.inCallShown = false
        val controller = launch()
        // Launching during a call brings the in-call screen forward.
        assertTrue(InCallTelecomShadow.inCallShown)
        // A lambda, so the flags are read again from the window after pause.
        val flags = { controller.get().window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON }
        assertTrue(flags() != 0)
        controller.pause()
        // Pausing clears the keep-screen-on flag.
        assertEquals(0, flags())
    }

    @Test
    fun pauseHidesTheKeyboard() {
        DialerTestHost.beTheDialer()
        val controller = launch()
        val imm = controller.get().getSystemService(InputMethodManager::class.java)
        // Shows the keyboard for the compose digits field by hand, so the check after pause starts
        // from a visible keyboard.
        imm.showSoftInput(controller.get().findViewById(R.id.phoneNumberComposeDigitsEditText), 0)
        assertTrue(shadowOf(imm).isSoftInputVisible)
        controller.pause()
        assertFalse(shadowOf(imm).isSoftInputVisible)
    }
}
