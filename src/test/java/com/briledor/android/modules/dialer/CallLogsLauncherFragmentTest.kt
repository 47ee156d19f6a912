/*
 * One Robolectric test of the call-logs screen when this app is the home app. The call-logs action
 * then shows CallLogsLauncherFragment with an install offer. Its button starts a market intent for
 * the dialer package. Because that package resolves to this app here, the screen then finishes and
 * a DialerActivity is started.
 */
package com.briledor.android.modules.dialer

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.view.View
import com.briledor.android.modules.dialer.DialerTestHost.app
import com.briledor.android.modules.dialer.calllogs.CallLogsLauncherFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CallLogsLauncherFragmentTest {

    // Job 10
    @Test
    fun asTheLauncherTheCallsTabOffersTheDialerAndPollsForIt() {
        DialerTestHost.registerStandIns()
        // A HOME resolve info naming this package makes the app the home app.
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = app.packageName; name = "Home" } })
        val controller = Robolectric.buildActivity(DialerActivity::class.java,
            Intent("com.briledor.android.launcher.START_DIALER_ON_CALL_LOGS_SCREEN")).setup()
        val activity = controller.get()
        assertTrue(DialerTestHost.shownScreen(activity) is CallLogsLauncherFragment)
        assertTrue(DialerTestHost.texts(activity.window.decorView).contains("Install the phone app to see your recent calls."))

        activity.findViewById<View>(R.id.callLogsLauncherInstallButton).performClick()
        // Drains every started intent, because the click may start more than one.
        val started = generateSequence { shadowOf(app).nextStartedActivity }.toList()
        assertTrue(started.any { it.dataString == "market://details?id=com.briledor.android.dialer" })

        // The dialer's package is this app here, so the poll finds it installed: the screen closes and the dialer starts.
        DialerTestHost.waitFor { activity.isFinishing }
        // Drains the queue on each round until an intent aimed at DialerActivity shows up.
        DialerTestHost.waitFor { generateSequence { shadowOf(app).nextStartedActivity }.any { it.component?.className == DialerActivity::class.java.name } }
        controller.pause()
    }
}
