/*
 * Before the inherited resume logic runs, each resume reads the global contact preferences and
 * copies the last-name-first flag and the contact accounts into additionalConfig. invalidateList
 * is set only when that flag has changed since the last resume.
 */
package com.briledor.android.modules.contacts.ui.list.fragment

import com.briledor.android.modules.contacts.preferences.PreferencesContract

class ContactsListFragmentWithPreferences: ContactsListFragment() {
    override fun onResume() {
        val globalPreferences = PreferencesContract.globalPreferences(requireContext().contentResolver)
        val lastNameWasFirst = additionalConfig.isLastNameFirst
        val lastNameIsFirst = globalPreferences.isNameFormattedByLastName
        val invalidateList = lastNameWasFirst != lastNameIsFirst
        additionalConfig = additionalConfig.copy(
            isLastNameFirst = lastNameIsFirst,
            contactsAccounts = globalPreferences.contactAccounts,
            invalidateList = invalidateList)

        // Called last so that it runs with the updated additionalConfig.
        super.onResume()
    }
}
