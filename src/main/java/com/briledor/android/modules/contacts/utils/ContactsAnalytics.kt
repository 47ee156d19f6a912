/*
 * Holds string keys for contacts analytics: event names for the list and details screens being
 * created or resumed, and property names for total and favourite contact counts.
 */
package com.briledor.android.modules.contacts.utils

class ContactsAnalytics {
    class Events {
        companion object {
            const val LIST_RESUME = "list_resume"
            const val LIST_CREATE = "list_create"
            const val DETAILS_RESUME = "details_resume"
            const val DETAILS_CREATE = "details_create"
        }
    }

    class Properties {
        companion object {
            const val NUM_ALL_CONTACTS = "num_all_contacts"
            const val NUM_FAV_CONTACTS = "num_fav_contacts"
        }
    }
}
