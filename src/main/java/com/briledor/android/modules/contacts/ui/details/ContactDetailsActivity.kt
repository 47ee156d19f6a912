/*
 * Hosts the contact details screen inside a navigation host whose graph and start arguments come
 * from the launching intent, both at creation and whenever a new intent arrives. The viewMode
 * extra picks both the theme and the graph, with "popup" as the only value that selects the popup
 * variants. On phones, the window is drawn edge to edge, and the bar background views are resized
 * from the system insets. The companion's startContactDetails chooses a details action that some
 * installed package can resolve and launches it with the contact extras.
 */
package com.briledor.android.modules.contacts.ui.details

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View

import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.navigation.findNavController

import com.briledor.android.library.utils.ApplicationsUtils2
import com.briledor.android.library.utils.DeviceUtils
import com.briledor.android.library.utils.analytics.AnalyticsManager
import com.briledor.android.module.docktablet.DockTabletBaseActivity
import com.briledor.android.modules.contacts.R
import com.briledor.android.modules.contacts.utils.ContactsAnalytics

import timber.log.Timber

class ContactDetailsActivity : DockTabletBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme must be set before super.onCreate and setContentView, or the views are
        // inflated with the previous theme; a missing extra counts as normal mode.
        val viewMode = intent.getStringExtra(EXTRA_VIEW_MODE) ?: EXTRA_VIEW_MODE_NORMAL
        if (viewMode == EXTRA_VIEW_MODE_POPUP)
            setTheme(R.style.ContactDetailsTheme)
        else
            setTheme(com.briledor.android.library.R.style.BaseTheme)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.contacts_app_activity_contact_details)
        if (!DeviceUtils.isTablet(this)) {
            // phone
            setupPhoneEdgeToEdge()
        }
        handleDataIntent()
        AnalyticsManager.logEvent(this, ContactsAnalytics.Events.DETAILS_CREATE)
    }

    /**
     * Lets content draw behind transparent status and navigation bars; false light appearance asks
     * for light bar icons, which suit a dark background.
     */
    private fun setupPhoneEdgeToEdge() {

        WindowCompat.setDecorFitsSystemWindows(window, false)

        val controller = WindowCompat.getInsetsController(window, window.decorView)
        controller?.isAppearanceLightStatusBars = false
        controller?.isAppearanceLightNavigationBars = false

        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.TRANSPARENT

        // The contrast-enforcement property exists only on API 29 and later, so older devices skip
        // it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.isNavigationBarContrastEnforced = false
        }


        // Runs on every inset dispatch, so rotation or a bar change resizes the placeholders
        // again; with a 63 px status bar, the top placeholder becomes 63 px tall. The insets are
        // returned unconsumed, so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.contact_details_root_container)) { root, insets ->

            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())

            // Status bar background height = top inset
            root.findViewById<View>(R.id.statusbar_background)?.apply {
                layoutParams?.height = bars.top
                requestLayout()
            }

            // Nav bar background height = bottom inset
            root.findViewById<View>(R.id.navbar_background)?.apply {
                layoutParams?.height = bars.bottom
                requestLayout()
            }

            // Padding the nav host by the same insets keeps fragment content from sitting under
            // the placeholders.
            root.findViewById<View>(R.id.mainFragmentContainerView2)?.setPadding(bars.left, bars.top, bars.right, bars.bottom)

            insets
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Without setIntent, handleDataIntent would read the original intent and ignore the new
        // one.
        setIntent(intent)
        handleDataIntent()
    }

    override fun onResume() {
        super.onResume()
        AnalyticsManager.logEvent(this, ContactsAnalytics.Events.DETAILS_RESUME)
    }

    private fun handleDataIntent() {
        // Copies the action into the extras, because only the extras reach the navigation graph as
        // start arguments.
        intent.putExtra("action", intent.action)
        val viewMode = intent.getStringExtra(EXTRA_VIEW_MODE) ?: EXTRA_VIEW_MODE_NORMAL
        Timber.d("handleDataIntent: viewMode=$viewMode ${intent.extras}")
        val navHost = findNavController(R.id.mainFragmentContainerView2)
        val graph = if (viewMode == EXTRA_VIEW_MODE_POPUP)
            R.navigation.contacts_app_contact_details_popup
        else
            R.navigation.contacts_app_contact_details_normal
        // Setting the graph again replaces the back stack and restarts at the graph's start
        // destination with the current extras.
        navHost.setGraph(graph, intent.extras)
    }

    companion object {
        const val EXTRA_VIEW_MODE = "viewMode"
        const val EXTRA_VIEW_MODE_NORMAL = "normal"
        const val EXTRA_VIEW_MODE_POPUP = "popup"

        /**
         * Returns false when no candidate action resolves; otherwise it returns the result of
         * ApplicationsUtils2.startActivity. The action matching the caller's own package is tried
         * first, then the contacts, dialer and launcher actions in that order. For example, a
         * dialer caller whose action does not resolve falls back to the contacts action if that
         * one resolves.
         */
        fun startContactDetails(context: Context, contactId: Long, autoClose: Boolean = false, displayPhoneNumbersOnly: Boolean = false, displayEditionControls: Boolean = true, asPopup: Boolean = true, allowNavigation: Boolean = true): Boolean {
            val action = when (context.packageName) {
                "com.briledor.android.contacts" -> "com.briledor.android.contacts.START_CONTACT_DETAILS"
                "com.briledor.android.dialer" -> "com.briledor.android.dialer.START_CONTACT_DETAILS"
                "com.briledor.android.launcher" -> "com.briledor.android.launcher.START_CONTACT_DETAILS"
                else -> null
            }
            Timber.d("startContactDetails: action=$action")
            val resolvableAction = if (action != null && ApplicationsUtils2.resolvePackageOfAction(context, action) != null) action else null
            Timber.d("startContactDetails: resolvableAction=$resolvableAction")
            val detailsAction = when {
                resolvableAction != null -> resolvableAction
                ApplicationsUtils2.resolvePackageOfAction(context, "com.briledor.android.contacts.START_CONTACT_DETAILS") != null -> "com.briledor.android.contacts.START_CONTACT_DETAILS"
                ApplicationsUtils2.resolvePackageOfAction(context, "com.briledor.android.dialer.START_CONTACT_DETAILS") != null -> "com.briledor.android.dialer.START_CONTACT_DETAILS"
                ApplicationsUtils2.resolvePackageOfAction(context, "com.briledor.android.launcher.START_CONTACT_DETAILS") != null -> "com.briledor.android.launcher.START_CONTACT_DETAILS"
                else -> null
            }
            Timber.d("startContactDetails: detailsAction=$detailsAction")
            return if (detailsAction != null) {
                val intent = Intent(detailsAction).apply {
                    putExtra("contactId", contactId)
                    putExtra("autoClose", autoClose)
                    putExtra("displayPhoneNumbersOnly", displayPhoneNumbersOnly)
                    putExtra("displayEditionControls", displayEditionControls)
                    putExtra("allowNavigation", allowNavigation)
                    // When asPopup is false, the extra is left out, and the activity falls back to
                    // normal mode.
                    if (asPopup)
                        putExtra(EXTRA_VIEW_MODE, EXTRA_VIEW_MODE_POPUP)
                }
                ApplicationsUtils2.startActivity(context, intent, false, android.R.anim.fade_in, android.R.anim.fade_out)
            } else {
                false
            }
        }
    }
}
