package com.briledor.android.modules.dialer.utils

import android.app.role.RoleManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.telecom.TelecomManager

/**
 * isRequired is process-wide and starts false, so isMissing stays false until something sets it.
 */
object DefaultDialer {
    /** Code de requête du rôle dialer. */
    const val REQUEST_CODE = 1994

    /**
     * This is a separate file from the onboarding one, so resetting one does not reset the other.
     */
    private const val PREFERENCES = "dialer_default_role"
    private const val KEY_ASKED_AT_STARTUP = "asked_at_startup"

    /** Indique si l'application exige le rôle dialer. */
    @JvmStatic
    var isRequired: Boolean = false

    /** Vrai si l'application est actuellement le défaut dialer du système. */
    fun isHeld(context: Context): Boolean =
        (context.getSystemService(Context.TELECOM_SERVICE) as? TelecomManager)
            ?.defaultDialerPackage == context.packageName

    /** Vrai si l'application exige le rôle défaut dialer mais ne le détient pas.*/
    fun isMissing(context: Context): Boolean = isRequired && !isHeld(context)

    /** Intent à lancer afin de demander / changer l'application de rôle dialer. */
    fun requestIntent(context: Context): Intent {
        // From Q, the RoleManager request is used when the dialer role exists; otherwise, and
        // below Q, the older TelecomManager change-default intent is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val manager = context.getSystemService(RoleManager::class.java)
            // A null manager counts as role unavailable, so control falls through to the older
            // intent.
            if (manager?.isRoleAvailable(RoleManager.ROLE_DIALER) == true)
                return manager.createRequestRoleIntent(RoleManager.ROLE_DIALER)
        }
        return Intent(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER)
            .putExtra(TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME, context.packageName)
    }

    /** Vrai si la requête a déjà été présentée au démarrage. */
    fun wasAskedAtStartup(context: Context): Boolean =
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
            .getBoolean(KEY_ASKED_AT_STARTUP, false)

    /** Mémorise que la requête a déjà été présentée au démarrage. */
    fun setAskedAtStartup(context: Context) {
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
            .edit().putBoolean(KEY_ASKED_AT_STARTUP, true).apply()
    }
}
