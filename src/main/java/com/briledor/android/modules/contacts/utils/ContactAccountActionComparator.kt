package com.briledor.android.modules.contacts.utils

import com.briledor.android.modules.contacts.model.AggregatedContactAccountAction

/**
 * Puts mobile numbers first, then phones, emails, entries with multiple actions, the other entries,
 * and notes last. Entries of the same kind compare equal. Both arguments must be non-null, since !!
 * throws NullPointerException.
 */
class ContactAccountActionComparator : Comparator<AggregatedContactAccountAction> {
    override fun compare(
        o1: AggregatedContactAccountAction?,
        o2: AggregatedContactAccountAction?
    ): Int = rank(o1!!).compareTo(rank(o2!!))

    // The first kind that matches gives an entry its place.
    private fun rank(action: AggregatedContactAccountAction): Int = when {
        action.isPhoneNumberMobileAccountType -> 0
        action.isPhoneAccountType -> 1
        action.isEmailAccountType -> 2
        action.isMultipleContactAccountActionsAvailable -> 3
        action.isNoteAccountType -> 5
        else -> 4
    }
}
