package com.briledor.android.modules.contacts.utils

import com.briledor.android.modules.contacts.model.AggregatedContactAccountAction

/**
 * Puts mobile numbers first, then phones, emails, entries with multiple actions, and notes last.
 * Both arguments must be non-null, since !! throws NullPointerException.
 */
class ContactAccountActionComparator : Comparator<AggregatedContactAccountAction> {
    override fun compare(
        o1: AggregatedContactAccountAction?,
        o2: AggregatedContactAccountAction?
    ): Int {

        if (o1!!.isPhoneNumberMobileAccountType) {
            return -1
        }

        if (o1.isPhoneAccountType) {
            return if (o2!!.isPhoneNumberMobileAccountType) {
                1
            } else {
                -1
            }
        }

        if (o1.isEmailAccountType) {
            return if (o2!!.isPhoneNumberMobileAccountType || o2.isPhoneAccountType) {
                1
            } else {
                -1
            }
        }

        if (o1.isMultipleContactAccountActionsAvailable) {
            return if (o2!!.isPhoneNumberMobileAccountType || o2.isPhoneAccountType || o2.isEmailAccountType) {
                1
            } else {
                -1
            }
        }

        if (o1.isNoteAccountType) {
            return 1
        }

        return 0
    }
}
