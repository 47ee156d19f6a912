/*
 * Holds fixed (account type, account name) pairs for contact accounts that live on the device
 * itself.
 */
package com.briledor.android.library.utils

object Constants2 {

    /**
     * The same type appears with several names, so a lookup must match both halves of a pair.
     */
    object Contacts {
        /** The device-local contact accounts (type, name), as ContactAccount.createDevice names them. */
        val DEVICES_CONTACT_ACCOUNTS: List<Pair<String, String?>> = listOf(
            Pair("Local Phone Account", "Phone"),
            Pair("com.android.localphone", "Local"),
            Pair("Local Phone Account", "Local"),
            Pair("sprd.com.android.account.phone", "Phone"),
            Pair("Local Phone Account", "Tablet"),
            Pair("com.android.contacts", "DEVICE")
        )
    }
}
