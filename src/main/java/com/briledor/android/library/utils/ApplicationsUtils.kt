/*
 * Starts contact, voicemail and IMEI screens. The launches go through
 * ApplicationsUtils2.startActivity, which returns false when no activity handles the intent.
 * showImeisDialog builds its own AlertDialog instead.
 */
package com.briledor.android.library.utils

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.ContactsContract
import android.telephony.TelephonyManager
import timber.log.Timber

/** Older launch helpers, kept for their callers. */
object ApplicationsUtils {

    /** Opens this app's contact details of contactId, as a new task when context is no activity. */
    fun launchContactDetails(
        context: Context,
        contactId: Long,
        syncEnabled: Boolean = true,
        directEmailEnabled: Boolean = true,
        editEnabled: Boolean = false
    ): Boolean {
        // The action is built from this app's package name, so only an activity declaring that
        // action handles it, and the extra keys must match what that screen reads.
        val intent = Intent("${context.packageName}.START_CONTACT_DETAILS").apply {
            putExtra("contactId", contactId)
            putExtra("syncEnabled", syncEnabled)
            putExtra("directEmailEnabled", directEmailEnabled)
            putExtra("displayEditionControls", editEnabled)
        }
        // A non-activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity, hence newTask.
        return ApplicationsUtils2.startActivity(context, intent, newTask = context !is Activity)
    }

    /** Opens the system contact editor on the contact. */
    fun launchEditableContactDetails(activity: Activity, contactId: Long, lookupKey: String): Boolean {
        // getLookupUri combines the id with the lookup key so the editor can find the contact.
        val intent = Intent(Intent.ACTION_EDIT, ContactsContract.Contacts.getLookupUri(contactId, lookupKey))
        return ApplicationsUtils2.startActivity(activity, intent)
    }

    /** Opens the voicemail settings, where the voicemail number is set. */
    fun launchPreferencesOnVoicemail(context: Context?): Boolean {
        // A null context returns false before any intent is built.
        if (context == null) return false
        return ApplicationsUtils2.startActivity(context, Intent(TelephonyManager.ACTION_CONFIGURE_VOICEMAIL), newTask = context !is Activity)
    }

    /** Shows the device's IMEI(s) in a dialog; false when none can be read. */
    fun showImeisDialog(context: Context): Boolean {
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val imeis = try {
            // From O onward, each SIM slot is asked for its IMEI and slots that return null are
            // dropped; earlier versions read the single deviceId.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                (0 until telephonyManager.phoneCount).mapNotNull { telephonyManager.getImei(it) }
            } else {
                @Suppress("DEPRECATION")
                listOfNotNull(telephonyManager.deviceId)
            }
        } catch (e: SecurityException) {
            // Reading these ids needs phone-state permission; without it, the SecurityException is
            // logged and handled as having no IMEI.
            Timber.e(e)
            emptyList()
        }
        // No IMEI means no dialog and false; several IMEIs are shown one per line.
        if (imeis.isEmpty()) return false
        AlertDialog.Builder(context)
            .setTitle("IMEI")
            .setMessage(imeis.joinToString("\n"))
            .setPositiveButton(android.R.string.ok, null)
            .show()
        return true
    }
}
