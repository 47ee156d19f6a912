/*
 * Activity base that hides the system bars on tablets.
 */
package com.briledor.android.module.docktablet

import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.briledor.android.library.components.activities.BriledorActivity
import com.briledor.android.library.utils.extensions.isTablet

/** Base activity of the screens that also run on the dock tablet, where they are full screen. */
open class DockTabletBaseActivity : BriledorActivity() {

    /** On the tablet, hides the system bars again (a swipe shows them for a while). */
    fun setSystemUiVisibilityFullScreen() {
        // Tablet here means the resource flag from the Context extension. On phones the bars are
        // left as they are.
        if (!isTablet()) return
        // The controller comes through WindowCompat, so the same calls serve older API levels.
        WindowCompat.getInsetsController(window, window.decorView)?.apply {
            systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            hide(WindowInsetsCompat.Type.systemBars())
        }
    }
}
