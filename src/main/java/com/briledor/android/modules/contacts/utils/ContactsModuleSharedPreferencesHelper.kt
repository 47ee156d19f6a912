/*
 * Persists one Boolean flag in a private preferences file for the contacts module; it reads as
 * false until it has been set.
 */
package com.briledor.android.modules.contacts.utils

import android.content.Context

object ContactsModuleSharedPreferencesHelper {

    private const val SP_FILENAME = "com.briledor.android.modules.contacts"

    // Keys
    private const val BRILEDOR_CONTACTS_SET_KEY = "briledorContactsSet"

    fun isBriledorContactsSet(context: Context): Boolean {
        return context.getSharedPreferences(SP_FILENAME, Context.MODE_PRIVATE).getBoolean(BRILEDOR_CONTACTS_SET_KEY, false)
    }

    fun setBriledorContactsSet(context: Context, isBriledorSet: Boolean) {
        val editor =
            context.getSharedPreferences(SP_FILENAME, Context.MODE_PRIVATE).edit()
        editor.putBoolean(BRILEDOR_CONTACTS_SET_KEY, isBriledorSet)
        // commit writes synchronously on the calling thread, so a read right after it sees the new
        // value.
        editor.commit()
    }
}
