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
    ): Int {

        if (o1!!.isPhoneNumberMobileAccountType) {
            return if (o2!!.isPhoneNumberMobileAccountType) 0 else -1
        }

        if (o1.isPhoneAccountType) {
            return if (o2!!.isPhoneNumberMobileAccountType) {
                1
            } else if (o2.isPhoneAccountType) {
                0
            } else {
                -1
            }
        }

        if (o1.isEmailAccountType) {
            return if (o2!!.isPhoneNumberMobileAccountType || o2.isPhoneAccountType) {
                1
            } else if (o2.isEmailAccountType) {
                0
            } else {
                -1
            }
        }

        if (o1.isMultipleContactAccountActionsAvailable) {
            return if (o2!!.isPhoneNumberMobileAccountType || o2.isPhoneAccountType || o2.isEmailAccountType) {
                1
            } else if (o2.isMultipleContactAccountActionsAvailable) {
                0
            } else {
                -1
            }
        }

        // o2 of a kind checked above comes first, for notes and for the other entries alike.
        val o2IsEarlierKind = o2!!.isPhoneNumberMobileAccountType || o2.isPhoneAccountType ||
                o2.isEmailAccountType || o2.isMultipleContactAccountActionsAvailable

        if (o1.isNoteAccountType) {
            return if (!o2IsEarlierKind && o2.isNoteAccountType) 0 else 1
        }

        // The other entries sit between the kinds above and notes.
        return if (o2IsEarlierKind) {
            1
        } else if (o2.isNoteAccountType) {
            -1
        } else {
            0
        }
    }
}
