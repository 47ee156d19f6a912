/*
 * Hosts the dialer's main screens in one activity: a main container shows one of the compose,
 * call-log, contacts or favorite-contacts fragments at a time, and a dock fragment sits in its own
 * container. The launching intent's action, MIME type or scheme picks the screen, both in onCreate
 * and again in onNewIntent. showFragment then marks the dock item, detaches the other non-dock
 * fragments and attaches or adds the chosen one. Fragments are created lazily and cached per type
 * in registeredFragments, so switching screens reuses the same instances. On resume an active call
 * brings up the system in-call screen, and demo mode toggles screen-off behaviour between resume
 * and pause.
 */
package com.briledor.android.modules.dialer

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.provider.CallLog
import android.telecom.TelecomManager
import android.telephony.TelephonyManager
import android.util.SparseArray
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import com.briledor.android.library.components.activities.BriledorActivity
import com.briledor.android.library.ui.dialog.BasicDialog2
import com.briledor.android.library.utils.ApplicationsUtils2
import com.briledor.android.library.utils.ComponentsUtils
import com.briledor.android.library.utils.DeviceUtils
import com.briledor.android.library.utils.demo_mode.DemoModeManager
import com.briledor.android.modules.contacts.preferences.PreferencesContract
import com.briledor.android.modules.dialer.calllogs.CallLogsLauncherFragment
import com.briledor.android.modules.dialer.calllogs2.CallLogsFragment2Compat
import com.briledor.android.modules.dialer.common.AbstractDialerFragment
import com.briledor.android.modules.dialer.compose.ComposeFragment
import com.briledor.android.modules.dialer.contacts.ContactsFragment3
import com.briledor.android.modules.dialer.contacts.FavoriteContactsFragment
import com.briledor.android.modules.dialer.dock.DockFragment
import com.briledor.android.modules.dialer.onboarding.OnBoardingActivity
import com.briledor.android.modules.dialer.onboarding.OnBoardingPreferences
import com.briledor.android.modules.dialer.utils.DefaultDialer

class DialerActivity : BriledorActivity() {

    companion object {
        /**
         * Sends an implicit intent with one of two custom actions: true maps to the call-logs
         * action and false to the dialer action. showBaseFragment later matches that action
         * through checkIfMustLaunchOnCallLogs or checkIfMustLaunchOnDialer to pick the first
         * screen.
         */
        fun start(context: Context, startOnCallLogsScreen: Boolean) {
            val intent = Intent(if (startOnCallLogsScreen) "com.briledor.android.launcher.START_DIALER_ON_CALL_LOGS_SCREEN" else "com.briledor.android.launcher.START_DIALER_ON_DIALER_SCREEN")
            context.startActivity(intent)
        }
    }

    /**
     * Caches fragment instances keyed by Type.ordinal, sized to the number of Type values. Only
     * getFragment fills it, so each type gets at most one instance for the life of this activity
     * object.
     */
    private val registeredFragments = SparseArray<AbstractDialerFragment>(AbstractDialerFragment.Type.values().size)

    /**
     * Holds the screen last shown and is null until showBaseFragment first runs. It is kept across
     * new intents, so an intent that matches none of the check methods leaves the previous screen
     * selected instead of resetting to compose.
     */
    private var currentFragmentType: AbstractDialerFragment.Type? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This app is the phone's dialer: it requires the dialer role.
        DefaultDialer.isRequired = true
        // Onboarding is enforced only when this app holds the dialer role on a device that is not
        // an Briledor device. finish() comes first, so this activity does not stay under the
        // onboarding screen.
        if (ApplicationsUtils2.isDialer(this) && !DeviceUtils.isBriledor() && !OnBoardingPreferences.isCompleted(this)) {
            finish()
            // We must show the onboarding screen first
            OnBoardingActivity.start(this)
            return
        }

        // The layout must be set before setupEdgeToEdge and showBaseFragment, because both look up
        // views and container ids inside it.
        setContentView(R.layout.dialer_mod_activity_main)
        setupEdgeToEdge()
        showBaseFragment()
        offerDefaultDialerRoleOnce()
    }

    /**
     * Shows the default-dialer prompt once, and only while this app is not the default dialer.
     * "Set as default" launches the system request returned by [DefaultDialer.requestIntent].
     */
    private fun offerDefaultDialerRoleOnce() {
        if (!DefaultDialer.isMissing(this)) return
        if (DefaultDialer.wasAskedAtStartup(this)) return
        // The prompt is recorded as asked before the dialog is shown, so dismissing it without
        // choosing still counts and it is not offered again at startup.
        DefaultDialer.setAskedAtStartup(this)
        BasicDialog2.show(this, title = R.string.dialer_mod_default_dialer_title,
            message = R.string.dialer_mod_default_dialer_message,
            positiveButtonLabel = R.string.dialer_mod_default_dialer_button,
            negativeButtonLabel = com.briledor.android.library.R.string.common_not_now) { dialog, which ->
            dialog.dismiss()
            // Only the positive button starts the role request. The negative button or any other
            // dismissal just closes the dialog.
            if (which == DialogInterface.BUTTON_POSITIVE) {
                try {
                    startActivityForResult(DefaultDialer.requestIntent(this), DefaultDialer.REQUEST_CODE)
                } catch (e: ActivityNotFoundException) {
                    // No activity can handle the request — nothing to do.
                }
            }
        }
    }

    // Edge-to-edge: draw the app behind the transparent status and navigation bars. The status and
    // navigation bar background views are resized to the bar heights, and the content containers are
    // padded by the system bar insets.
    private fun setupEdgeToEdge() {
        // With decor fitting turned off, the window no longer pads content for the system bars,
        // which is why the insets listener below has to apply that padding itself.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        val insetsController = WindowCompat.getInsetsController(window, window.decorView)
        // Status bar icons are drawn dark, as for a light background, and navigation bar icons are
        // drawn light.
        insetsController?.isAppearanceLightStatusBars = true
        insetsController?.isAppearanceLightNavigationBars = false
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.TRANSPARENT
        // The contrast-enforcement setter exists only from API 29. Turning it off stops the system
        // from adding its own scrim behind the transparent navigation bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) window.isNavigationBarContrastEnforced = false
        // Example: with a 24px status bar and a 48px navigation bar, statusbar_background becomes
        // 24px tall and navbar_background 48px. The main container gets 24 top and 48 bottom
        // padding, while the dock gets 48 bottom padding and no top padding.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.dialer_dialer_activity_layout)) { v, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.findViewById<View>(R.id.statusbar_background)?.apply {
                layoutParams?.height = bars.top
                requestLayout()
            }
            v.findViewById<View>(R.id.navbar_background)?.apply {
                layoutParams?.height = bars.bottom
                requestLayout()
            }
            v.findViewById<View>(R.id.containerMainDialerFragmentContainerView)
                ?.setPadding(bars.left, bars.top, bars.right, bars.bottom)
            v.findViewById<View>(R.id.dockMainDialerFragmentContainerView)
                ?.setPadding(bars.left, 0, bars.right, bars.bottom)
            // The insets are returned unconsumed, so child views can still receive them.
            insets
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes the new intent the one showBaseFragment reads. Without it, intent would
        // still return the intent that first created the activity.
        setIntent(intent)
        showBaseFragment()
    }

    override fun onResume() {
        super.onResume()
        val preferences = PreferencesContract.globalPreferences(contentResolver)
        // Only CALL_STATE_OFFHOOK counts as a running call, so a ringing phone does not trigger
        // the in-call screen. Without READ_PHONE_STATE this returns false and nothing is launched.
        val inCallIsRunning = isCallIsRunning(this)
        if (inCallIsRunning) {
            launchInCallScreen(this)
        }

        if (preferences.isInDemoMode) {
            // Disable sleep mode in demo mode
            DemoModeManager.disableScreenOffOnActivity(this)
        }
    }

    override fun onPause() {
        ComponentsUtils.hideKeyboard(this)
        val preferences = PreferencesContract.globalPreferences(contentResolver)
        if (preferences.isInDemoMode) {
            // Re-enable sleep mode on pause (demo mode only)
            DemoModeManager.reEnableScreenOffOnActivity(this)
        }

        super.onPause()
    }

    private fun showBaseFragment() {
        if (intent != null) {
            // The checks run in this order: contacts, then call logs, then dialer, and the first
            // match wins. For example, ACTION_VIEW with the call-log content type selects
            // CALL_LOGS, while ACTION_VIEW with a tel scheme selects COMPOSE.
            if (checkIfMustLaunchOnContacts(intent)) {
                currentFragmentType = AbstractDialerFragment.Type.CONTACTS
            } else if (checkIfMustLaunchOnCallLogs(intent)) {
                currentFragmentType = AbstractDialerFragment.Type.CALL_LOGS
            } else if (checkIfMustLaunchOnDialer(intent)) {
                currentFragmentType = AbstractDialerFragment.Type.COMPOSE
            }
        }
        // This is the fallback when nothing matched and no screen was shown yet, for example on a
        // plain launcher intent, and it opens compose.
        if (currentFragmentType == null) {
            currentFragmentType = AbstractDialerFragment.Type.COMPOSE
        }
        currentFragmentType?.let {
            showFragment(it)
        }
    }

    fun showFragment(type: AbstractDialerFragment.Type) {
        // currentFragmentType is set first because updateDockFragment reads it to mark the dock
        // item.
        currentFragmentType = type

        updateDockFragment()
        val fragment = getFragment(type)
        val fragmentTransaction = supportFragmentManager.beginTransaction()

        // Detach every other attached fragment except the dock
        val existingFragments: List<Fragment> = supportFragmentManager.fragments
        for (existingFragment in existingFragments) {
            if (!existingFragment.isDetached) {
                // The target is compared by identity, and the dock is recognized by its container
                // id, so the dock stays attached whatever screen is shown.
                if (existingFragment != fragment && existingFragment.id != R.id.dockMainDialerFragmentContainerView) {
                    fragmentTransaction.detach(existingFragment)
                }
            }
        }

        // There are three cases. A fragment shown before and detached is reattached as the same
        // instance. A fragment never added goes into the main container under the tag
        // "mainFragment". A fragment already attached is left as it is, except compose, which
        // refreshes from the current intent.
        if (fragment.isDetached) {
            fragmentTransaction.attach(fragment)
        } else if (!fragment.isAdded) {
            fragmentTransaction.add(R.id.containerMainDialerFragmentContainerView, fragment, "mainFragment")
        } else if (currentFragmentType == AbstractDialerFragment.Type.COMPOSE) {
            (fragment as? ComposeFragment)?.updateViewWithIntentInfo()
        }
        // commit is asynchronous: the transaction runs on a later main-thread pass, not before
        // this method returns.
        fragmentTransaction.commit()
    }

    private fun updateDockFragment() {
        // If the dock container holds no DockFragment, nothing is highlighted.
        val dockFragment = supportFragmentManager.findFragmentById(R.id.dockMainDialerFragmentContainerView)
        currentFragmentType?.let {
            (dockFragment as? DockFragment)?.setSelectedItem(it)
        }
    }

    private fun getFragment(type: AbstractDialerFragment.Type): AbstractDialerFragment {
        val reqKey = type.ordinal

        var existingFragment = registeredFragments.get(reqKey)
        if (existingFragment == null) {
            existingFragment = when (type) {
                // The call-logs version depends on whether this app is the launcher at first
                // creation. After that the cached instance is reused, even if the launcher role
                // later changes.
                AbstractDialerFragment.Type.CALL_LOGS -> if (ApplicationsUtils2.isLauncher(this)) CallLogsLauncherFragment() else CallLogsFragment2Compat()
                AbstractDialerFragment.Type.COMPOSE -> ComposeFragment()
                AbstractDialerFragment.Type.CONTACTS -> ContactsFragment3()
                AbstractDialerFragment.Type.FAVORITE_CONTACTS -> FavoriteContactsFragment()
            }
            registeredFragments.put(reqKey, existingFragment)
        }
        return existingFragment
    }

    private fun checkIfMustLaunchOnCallLogs(intent: Intent): Boolean {
        // This matches either the custom action or a VIEW intent whose MIME type is the call-log
        // directory type.
        return "com.briledor.android.launcher.START_DIALER_ON_CALL_LOGS_SCREEN" == intent.action || (Intent.ACTION_VIEW == intent.action && CallLog.Calls.CONTENT_TYPE == intent.type)
    }

    private fun checkIfMustLaunchOnDialer(intent: Intent): Boolean {
        // Because && binds tighter than ||, the tel scheme check applies only together with
        // ACTION_VIEW.
        return "com.briledor.android.launcher.START_DIALER_ON_DIALER_SCREEN" == intent.action ||
                "com.briledor.android.dialer.START_MAIN" == intent.action ||
                Intent.ACTION_CALL_BUTTON == intent.action ||
                Intent.ACTION_DIAL == intent.action ||
                Intent.ACTION_VIEW == intent.action && "tel" == intent.scheme
    }

    private fun checkIfMustLaunchOnContacts(intent: Intent): Boolean {
        // Only exact action matches count here; the intent's data and type are not considered.
        return "com.briledor.android.launcher.START_DIALER_ON_CONTACTS_SCREEN" == intent.action || "com.briledor.android.launcher.START_CONTACTS" == intent.action || "com.briledor.android.dialer.START_CONTACTS" == intent.action
    }

    private fun isCallIsRunning(context: Context): Boolean {
        val permission = Manifest.permission.READ_PHONE_STATE
        if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
            return false
        }
        val manager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        return manager.callState == TelephonyManager.CALL_STATE_OFFHOOK
    }

    private fun launchInCallScreen(context: Context) {
        val telecomManager = context.getSystemService(Context.TELECOM_SERVICE) as TelecomManager
        val permission = Manifest.permission.READ_PHONE_STATE
        // showInCallScreen requires READ_PHONE_STATE, so without that permission the call is
        // skipped silently.
        if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
            telecomManager.showInCallScreen(true)
        }
    }
}
