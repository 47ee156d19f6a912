/*
 * Telephony helpers: checking and requesting the default dialer, detecting and encoding USSD
 * codes, reading the voicemail number, and classifying and formatting phone numbers with
 * libphonenumber. Lookups that fail return false or null, and a missing system screen is only
 * logged.
 */
package com.briledor.android.library.utils

import android.app.Activity
import android.app.role.RoleManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.telecom.TelecomManager
import android.telephony.TelephonyManager
import com.google.i18n.phonenumbers.PhoneNumberUtil
import timber.log.Timber
import java.util.Locale

object TelephonyUtils {

    fun isDefaultDialer(context: Context, packageName: String): Boolean {
        val telecomManager = context.getSystemService(Context.TELECOM_SERVICE) as TelecomManager
        // False when no default dialer is set, since a null package never equals packageName.
        return telecomManager.defaultDialerPackage == packageName
    }

    /** Asks the system to make packageName the default dialer; the answer comes back under requestCode. */
    fun launchChangeDefaultDialerSystemPopup(activity: Activity, requestCode: Int, packageName: String) {
        // From Android Q the dialer role is requested through RoleManager for the calling app, and
        // packageName is not passed. Earlier versions name the package in the intent extra.
        val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val roleManager = activity.getSystemService(Context.ROLE_SERVICE) as RoleManager
            roleManager.createRequestRoleIntent(RoleManager.ROLE_DIALER)
        } else {
            Intent(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER)
                .putExtra(TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME, packageName)
        }
        try {
            activity.startActivityForResult(intent, requestCode)
        } catch (e: ActivityNotFoundException) {
            Timber.e(e)
        }
    }

    /** A USSD code starts with * or # and ends with #, e.g. *123#. */
    fun isUssdCode(number: String): Boolean =
        (number.startsWith("*") || number.startsWith("#")) && number.endsWith("#")

    /** A # in a tel: uri must be encoded, or the end of the code is lost. */
    fun encodeUssdCode(number: String): String = number.replace("#", Uri.encode("#"))

    fun getVoiceMailNumber(activity: Activity?): String? {
        if (activity == null) return null
        return try {
            (activity.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).voiceMailNumber
        } catch (e: SecurityException) {
            // Reading the number without the phone permission throws SecurityException, which
            // becomes null here.
            Timber.e(e)
            null
        }
    }

    @JvmStatic
    fun isMobilePhoneNumber(number: String?): Boolean {
        if (number.isNullOrBlank()) return false
        return try {
            val util = PhoneNumberUtil.getInstance()
            // The default locale's country is the region used for numbers without a leading +, so
            // the same digits can classify differently under another locale.
            val type = util.getNumberType(util.parse(number, Locale.getDefault().country))
            // FIXED_LINE_OR_MOBILE counts as mobile, because some regions cannot tell the two
            // apart.
            type == PhoneNumberUtil.PhoneNumberType.MOBILE || type == PhoneNumberUtil.PhoneNumberType.FIXED_LINE_OR_MOBILE
        } catch (e: Exception) {
            // Input that cannot be parsed, including text that is not a number, gives false.
            false
        }
    }

    /**
     * The number formatted for display: national format for a number of countryIso, international
     * otherwise. Null when it cannot be parsed.
     */
    @JvmStatic
    fun normalizePhoneNumber(number: String, countryIso: String): String? {
        return try {
            val util = PhoneNumberUtil.getInstance()
            // libphonenumber expects upper-case region codes, so "fr" becomes "FR".
            val region = countryIso.uppercase()
            val phone = util.parse(number, region)
            // A number whose country calling code matches the region's is local and formatted
            // nationally. Any other number keeps its international prefix.
            val isLocal = phone.countryCode == util.getCountryCodeForRegion(region)
            util.format(phone, if (isLocal) PhoneNumberUtil.PhoneNumberFormat.NATIONAL else PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL)
        } catch (e: Exception) {
            null
        }
    }
}
