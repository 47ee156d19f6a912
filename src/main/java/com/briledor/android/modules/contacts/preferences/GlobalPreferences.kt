/*
 * Immutable snapshot of global preferences; the accounts list decides which contact accounts start
 * checked.
 */
package com.briledor.android.modules.contacts.preferences

import com.briledor.android.modules.contacts.model.ContactAccount

/**
 * Being a data class, equality compares every field, lists included.
 */
data class GlobalPreferences(
    val isDialerOnBoardingCompleted: Boolean,
    val isFavoriteIconsVisible: Boolean,
    val isInDemoMode: Boolean,
    val voiceMailNumber: String?,
    val favoriteContactsOrder: List<String>,
    val isNameFormattedByFirstName: Boolean,
    val isNameFormattedByLastName: Boolean,
    val contactAccounts: List<ContactAccount>
)
