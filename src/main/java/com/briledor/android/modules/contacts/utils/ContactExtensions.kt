/*
 * Narrows a contact list in place to the entries whose name or a phone number contains a search
 * string. Each extension normalizes the filter once and then, only when the list is an ArrayList,
 * removes every contact whose normalized name lacks the filter and none of whose trimmed numbers
 * contain it. filter falls back to alternativeName, while filter2 holds the list's monitor while
 * it removes.
 */
package com.briledor.android.modules.contacts.utils

import com.briledor.android.library.utils.extensions.normalize
import com.briledor.android.modules.contacts.model.AndroidContact
import com.briledor.android.modules.contacts.model.AndroidContact2
import java.util.Locale

fun List<AndroidContact>.filter(filter : String) {
        if (filter.isEmpty()) return

        val normalizedFilter = normalize(filter).lowercase(Locale.ROOT).trim()
        // Any other List implementation is left untouched, as is any list when the filter is
        // empty.
        if (this is ArrayList) removeAll {

            val tempName: String? = if(it.name != null) it.name else it.alternativeName;

            val normalizedName: String? = tempName?.let { iName -> normalize(iName).lowercase(Locale.ROOT).trim() };
            var isAtLeastOnePhoneNumberMatchingFilter = false
            // Phone strings are trimmed but neither normalized nor lowercased before the substring
            // test.
            it.phoneNumbers?.takeIf { p -> p.isNotEmpty() }?.forEach { iPhoneNumber ->
                if (iPhoneNumber?.let { phoneNumber ->
                        phoneNumber.formattedPhoneNumber != null && phoneNumber.formattedPhoneNumber.trim().contains(normalizedFilter)
                    } == true) isAtLeastOnePhoneNumberMatchingFilter = true
                if (iPhoneNumber?.let { phoneNumber ->
                        phoneNumber.phoneNumber != null && phoneNumber.phoneNumber.trim().contains(normalizedFilter)
                    } == true) isAtLeastOnePhoneNumberMatchingFilter = true
            }

            // Contacts without a name are kept unless no phone number matches
            normalizedName?.contains(normalizedFilter) == false && !isAtLeastOnePhoneNumberMatchingFilter
        }
}



fun List<AndroidContact2>.filter2(filter : String) {
    if (filter.isEmpty()) return

    // Other code that synchronizes on the same list object waits until removal ends.
    synchronized(this) {
        val normalizedFilter = normalize(filter).lowercase(Locale.ROOT).trim()
        if (this is ArrayList) removeAll {

            val tempName: String? = it.names?.concatenatedNames;

            val normalizedName: String? = tempName?.let { iName -> normalize(iName).lowercase(Locale.ROOT).trim() };
            var isAtLeastOnePhoneNumberMatchingFilter = false
            it.phones.takeIf { p -> p.isNotEmpty() }?.forEach { iPhoneNumber ->
                if (iPhoneNumber.number.trim().contains(normalizedFilter)) isAtLeastOnePhoneNumberMatchingFilter = true
            }

            // A contact with no names yields null here, and null == false is false, so such a
            // contact is always kept.
            normalizedName?.contains(normalizedFilter) == false && !isAtLeastOnePhoneNumberMatchingFilter
        }
    }
}
