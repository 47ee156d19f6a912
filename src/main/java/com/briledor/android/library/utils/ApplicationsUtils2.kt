/*
 * Launch helpers and package queries built around one startActivity, which adds
 * FLAG_ACTIVITY_NEW_TASK when asked, plays optional transitions and turns a missing handler into
 * false. Most start helpers go through startFrom, which asks for a new task whenever the context
 * is not an Activity. The Activity-only helpers call startActivity directly. The package checks
 * compare package names: this app's, the fixed constants, or the one the PackageManager resolves
 * for an intent.
 */
package com.briledor.android.library.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.net.Uri
import android.provider.Settings
import android.telecom.TelecomManager
import androidx.fragment.app.Fragment
import com.briledor.android.library.components.activities.ImagePickerActivity
import timber.log.Timber

/** Starts the app's own screens, other apps, and tells which of the Briledor apps this one is. */
object ApplicationsUtils2 {

    private const val PACKAGE_CONTACTS = "com.briledor.android.contacts"
    private const val PACKAGE_DIALER = "com.briledor.android.dialer"

    /** True while this app holds the default dialer role. */
    fun isDialer(context: Context): Boolean {
        val telecomManager = context.getSystemService(Context.TELECOM_SERVICE) as TelecomManager
        // This app holds the role only when its package equals the package TelecomManager reports
        // as the default dialer.
        return telecomManager.defaultDialerPackage == context.packageName
    }

    /** True while this app is the default home (launcher) app. */
    fun isLauncher(context: Context): Boolean {
        val home = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
        // MATCH_DEFAULT_ONLY resolves the default home app; when the user has not chosen one, the
        // system resolver comes back instead, so the result is false.
        return resolvePackageOfIntent(context, home) == context.packageName
    }

    fun isContacts(context: Context): Boolean = context.packageName == PACKAGE_CONTACTS

    fun isContactsInstalled(context: Context): Boolean = isInstalled(context, PACKAGE_CONTACTS)

    fun isDialerInstalled(activity: Activity): Boolean = isInstalled(activity, PACKAGE_DIALER)

    private fun isInstalled(context: Context, packageName: String): Boolean = try {
        // Throws NameNotFoundException for an unknown package, which becomes false.
        context.packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    fun resolvePackageOfAction(context: Context, action: String): String? =
        resolvePackageOfIntent(context, Intent(action))

    fun resolvePackageOfIntent(context: Context, intent: Intent): String? =
        context.packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)?.activityInfo?.packageName

    /**
     * Returns null instead of throwing for an unknown package.
     */
    fun resolvePackageNameAppIcon(context: Context, packageName: String): Drawable? = try {
        context.packageManager.getApplicationIcon(packageName)
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }

    /**
     * Builds an explicit intent to a class in this app.
     */
    fun startActivity(context: Context, cls: Class<*>): Boolean = startActivity(context, Intent(context, cls))

    /** Returns false when no activity handles the intent. */
    fun startActivity(context: Context, intent: Intent, newTask: Boolean = false, enterAnim: Int = 0, exitAnim: Int = 0): Boolean {
        // The flag is added to the caller's Intent object itself, so a reused Intent keeps it.
        if (newTask) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return try {
            context.startActivity(intent)
            // Transitions apply only to an Activity context and only when at least one anim is
            // non-zero; 0 means no animation on that side.
            if (context is Activity && (enterAnim != 0 || exitAnim != 0)) {
                context.overridePendingTransition(enterAnim, exitAnim)
            }
            true
        } catch (e: ActivityNotFoundException) {
            // Only a missing handler is caught; other exceptions reach the caller.
            Timber.e(e, "startActivity: $intent")
            false
        }
    }

    /** Starts intent from context, as a new task when context is no activity. */
    private fun startFrom(context: Context, intent: Intent): Boolean =
        startActivity(context, intent, newTask = context !is Activity)

    fun startActivityForResult(fragment: Fragment, intent: Intent, requestCode: Int) {
        @Suppress("DEPRECATION")
        fragment.startActivityForResult(intent, requestCode)
    }

    fun startActivityForResult(activity: Activity, intent: Intent, requestCode: Int) {
        activity.startActivityForResult(intent, requestCode)
    }

    fun startCall(context: Context, number: String?): Boolean {
        // A null or empty number returns false without starting anything. ACTION_CALL places the
        // call at once and needs the CALL_PHONE permission.
        if (number.isNullOrEmpty()) return false
        return startFrom(context, Intent(Intent.ACTION_CALL, Uri.parse("tel:$number")))
    }

    /** Opens this app's contact details, full screen on a phone and as a popup otherwise. */
    fun startContactDetails(context: Context, contactId: Long, isPhone: Boolean): Boolean {
        // Uses the same action as the contact launcher in ApplicationsUtils. The popup extra is
        // added only off phones, so on a phone the screen uses its default mode.
        val intent = Intent("${context.packageName}.START_CONTACT_DETAILS").apply {
            putExtra("contactId", contactId)
            if (!isPhone) putExtra("viewMode", "popup")
        }
        return startFrom(context, intent)
    }

    /**
     * Targets the editor action named after the contacts package, started from an activity and
     * therefore without a new task.
     */
    fun startContactEditor(activity: Activity, contactId: Long): Boolean =
        startActivity(activity, Intent("$PACKAGE_CONTACTS.START_CONTACT_EDITOR").putExtra("contactId", contactId))

    /** Opens an empty contact to create, prefilled with phoneNumber when given. */
    fun startContactNew(context: Context, phoneNumber: String? = null): Boolean {
        val intent = Intent("$PACKAGE_CONTACTS.START_CONTACT_NEW")
        // The phone extra is left out when phoneNumber is null.
        phoneNumber?.let { intent.putExtra("phone", it) }
        return startFrom(context, intent)
    }

    fun startDialer(activity: Activity): Boolean {
        // The launch intent is null when the dialer is not installed or has no launcher entry,
        // which gives false.
        val intent = activity.packageManager.getLaunchIntentForPackage(PACKAGE_DIALER) ?: return false
        return startActivity(activity, intent)
    }

    /**
     * Tries the store app's market scheme first; the || runs the web page only when no app handles
     * that scheme.
     */
    fun startGooglePlayOn(context: Context, packageName: String): Boolean =
        startFrom(context, Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
            || startFrom(context, Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))

    /** The picker returns RESULT_OK with the extras "imageBitmap" (Bitmap) and "imageUri" (Uri). */
    fun startImagePicker(fragment: Fragment, requestCode: Int, title: String?) {
        // requireContext throws if the fragment is not attached, so this must be called from an
        // attached fragment.
        val intent = Intent(fragment.requireContext(), ImagePickerActivity::class.java)
            .putExtra(ImagePickerActivity.EXTRA_TITLE, title)
        startActivityForResult(fragment, intent, requestCode)
    }

    fun startMailTo(context: Context, address: String): Boolean =
        startFrom(context, Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", address, null)))

    /**
     * The address is percent-encoded into the geo query, e.g. "a b" becomes "a%20b"; the 0,0
     * position leaves the maps app to place the result by search.
     */
    fun startMapsAt(context: Context, address: String): Boolean =
        startFrom(context, Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(address))))

    /**
     * SENDTO with the smsto scheme opens a messaging app addressed to the number.
     */
    fun startMessaging(activity: Activity, number: String): Boolean =
        startActivity(activity, Intent(Intent.ACTION_SENDTO, Uri.fromParts("smsto", number, null)))

    /**
     * Opens the system app-info page of packageName.
     */
    fun startNativeAppDetailsSettings(context: Context, packageName: String): Boolean =
        startFrom(context, Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null)))

    /** The device info settings, which show the IMEI. */
    fun startNativeDeviceInfoSettings(context: Context): Boolean =
        startFrom(context, Intent(Settings.ACTION_DEVICE_INFO_SETTINGS))
}
