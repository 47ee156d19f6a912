/*
 * Sets and clears the keep-screen-on flag on an activity's window.
 */
package com.briledor.android.library.utils.demo_mode

import android.app.Activity
import android.view.WindowManager

/** Keeps the screen on while an activity runs in demo mode. */
object DemoModeManager {
    fun disableScreenOffOnActivity(activity: Activity) {
        // The flag lasts while the window is shown, until reEnableScreenOffOnActivity clears it.
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    fun reEnableScreenOffOnActivity(activity: Activity) {
        activity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }
}
