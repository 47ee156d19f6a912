/*
 * Robolectric tests for PreferencesContract. Each test writes columns through the resolver to a
 * launcher preferences provider registered at the contract's own authority, then reads them back
 * with globalPreferences. One test registers nothing and checks the defaults. Another checks that
 * setOnBoardingValidated stores its flag.
 */
package com.briledor.android.modules.contacts.preferences

import android.content.ContentValues
import com.briledor.android.stubs.LauncherPreferencesProviderStub
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PreferencesContractTest {
    private val resolver = RuntimeEnvironment.getApplication().contentResolver

    private fun registerLauncher() {
        // Registers the provider under CONTENT_URI's authority; a test that skips this reads with
        // no provider behind the uri.
        Robolectric.setupContentProvider(LauncherPreferencesProviderStub::class.java, PreferencesContract.CONTENT_URI.authority)
    }

    @Test
    fun globalPreferencesReadsEachColumnOfTheLauncher() {
        registerLauncher()
        resolver.update(PreferencesContract.CONTENT_URI, ContentValues().apply {
            put(PreferencesContract.COLUMN_NAME_FORMAT, "last_name_first")
            // Flags are written as 1 and 0, and read back as booleans.
            put(PreferencesContract.COLUMN_IS_ONBOARDING_COMPLETED, 1)
            put(PreferencesContract.COLUMN_IS_FAVORITES_ICONS_VISIBLE, 0)
            put(PreferencesContract.COLUMN_IS_IN_DEMO_MODE, 1)
            // Entries are "type:name" joined by "::"; the assertion below expects the middle entry
            // "bad", which has no colon, to be left out.
            put(PreferencesContract.COLUMN_DISPLAYED_CONTACT_ACCOUNTS, "com.google:me@example.com::bad::com.local:phone")
            put(PreferencesContract.COLUMN_VOICE_MAIL_NUMBER, "+33612345678")
            // The order is also split on "::", giving the ids "4" and "2" as strings.
            put(PreferencesContract.COLUMN_FAVORITE_CONTACTS_ORDER, "4::2")
        }, null, null)

        val preferences = PreferencesContract.globalPreferences(resolver)

        assertTrue(preferences.isDialerOnBoardingCompleted)
        assertFalse(preferences.isFavoriteIconsVisible)
        assertTrue(preferences.isInDemoMode)
        // "last_name_first" must set the last-name flag and clear the first-name one.
        assertFalse(preferences.isNameFormattedByFirstName)
        assertTrue(preferences.isNameFormattedByLastName)
        assertEquals("+33612345678", preferences.voiceMailNumber)
        assertEquals(listOf("4", "2"), preferences.favoriteContactsOrder)
        assertEquals(listOf("com.google" to "me@example.com", "com.local" to "phone"),
            preferences.contactAccounts.map { it.type to it.name })
    }

    @Test
    fun globalPreferencesReadsNullListColumnsAsEmptyLists() {
        registerLauncher()
        resolver.update(PreferencesContract.CONTENT_URI, ContentValues().apply {
            // Null list columns must give empty lists, not null.
            putNull(PreferencesContract.COLUMN_DISPLAYED_CONTACT_ACCOUNTS)
            putNull(PreferencesContract.COLUMN_FAVORITE_CONTACTS_ORDER)
        }, null, null)

        val preferences = PreferencesContract.globalPreferences(resolver)

        assertTrue(preferences.contactAccounts.isEmpty())
        assertTrue(preferences.favoriteContactsOrder.isEmpty())
    }

    @Test
    fun globalPreferencesKeepsTheDefaultsWithoutLauncher() {
        // Without registerLauncher, the defaults must still hold: onboarding not done, last-name
        // format, no voicemail number and empty lists.
        val preferences = PreferencesContract.globalPreferences(resolver)

        assertFalse(preferences.isDialerOnBoardingCompleted)
        assertFalse(preferences.isInDemoMode)
        assertTrue(preferences.isNameFormattedByLastName)
        assertNull(preferences.voiceMailNumber)
        assertTrue(preferences.contactAccounts.isEmpty())
        assertTrue(preferences.favoriteContactsOrder.isEmpty())
    }

    @Test
    fun setOnBoardingValidatedStoresTheFlag() {
        registerLauncher()
        assertFalse(PreferencesContract.globalPreferences(resolver).isDialerOnBoardingCompleted)

        // True is the success value, and the flag reads back as set afterwards.
        assertTrue(PreferencesContract.setOnBoardingValidated(resolver))

        assertTrue(PreferencesContract.globalPreferences(resolver).isDialerOnBoardingCompleted)
    }
}
