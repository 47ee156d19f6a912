/*
 * Records whether dialer onboarding is done, using two stores: the shared global preferences
 * behind PreferencesContract and a private local file. isCompleted is true when either says so;
 * setCompleted writes the local flag only when setOnBoardingValidated returns false.
 */
package com.briledor.android.modules.dialer.onboarding

import android.content.Context
import com.briledor.android.modules.contacts.preferences.PreferencesContract

object OnBoardingPreferences {
    private const val FILE_NAME = "dialer_onboarding"
    private const val KEY_COMPLETED = "completed"

    fun isCompleted(context: Context): Boolean =
        PreferencesContract.globalPreferences(context.contentResolver).isDialerOnBoardingCompleted
            || context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
                .getBoolean(KEY_COMPLETED, false)

    fun setCompleted(context: Context) {
        if(!PreferencesContract.setOnBoardingValidated(context.contentResolver))
            context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
                .edit()
                .putBoolean(KEY_COMPLETED, true)
                .apply()
    }
}
