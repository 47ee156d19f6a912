/*
 * Groups a contact's account actions by messaging app and maps raw account and MIME type strings
 * to action kinds and display names. The public createAccountActions checks four fixed apps in
 * turn (WhatsApp, Skype, fb, Duo). For each app it asks the private overload to collect the
 * matching actions from the full list, and it drops any group that comes back empty.
 * resolveTypeOfAccountAction and resolveDisplayNameOfAccount are standalone lookups on the same
 * account type strings. No state is shared between calls.
 */
package com.briledor.android.modules.contacts.utils

import com.briledor.android.modules.contacts.model.AccountAction
import com.briledor.android.modules.contacts.model.AccountActions

class AccountActionsUtils {

    companion object {

        /**
         * Create account actions
         * @param accountActions a list of all account actions
         * @return a list account actions
         */
        fun createAccountActions(accountActions: List<AccountAction>): List<AccountActions> {
            // Groups are appended in the fixed order below, so the result is always ordered
            // WhatsApp, Skype, fb, Duo, whatever the input order; an empty input gives an empty
            // result.
            val tmpAccountsActions = mutableListOf<AccountActions>()

            // for WhatsApp
            val waAccounts = createAccountActions(
                "com.whatsapp",
                "WhatsApp",
                accountActions
            )
            // A group is kept only if at least one action matched it.
            if (waAccounts.accountActions.isNotEmpty()) {
                tmpAccountsActions.add(waAccounts)
            }

            // for Skype
            val skAccounts = createAccountActions(
                "com.skype.raider",
                "Skype",
                accountActions
            )
            if (skAccounts.accountActions.isNotEmpty()) {
                tmpAccountsActions.add(skAccounts)
            }

            // for Facebook
            val fbAccounts = createAccountActions(
                "com.fb",
                "fb",
                accountActions
            )
            if (fbAccounts.accountActions.isNotEmpty()) {
                tmpAccountsActions.add(fbAccounts)
            }

            // for Duo
            val duoAccounts = createAccountActions(
                "com.google.android.apps.tachyon",
                "Duo",
                accountActions
            )
            if (duoAccounts.accountActions.isNotEmpty()) {
                tmpAccountsActions.add(duoAccounts)
            }

            return tmpAccountsActions
        }

        /**
         * Create account actions by account type and name
         * @param accountType the account type
         * @param accountName the account name
         * @param accountActionList a list of all account actions
         * @return an instance of account actions
         */
        private fun createAccountActions(
            accountType: String,
            accountName: String,
            accountActionList: List<AccountAction>
        ): AccountActions {
            // A fresh group is built on each call and filled in place, keeping the order of
            // accountActionList.
            val tmpAccountsActions = AccountActions(accountType, accountName)
            for (accountAction in accountActionList) {
                // Both type and name must equal the pair passed in, so an action of type
                // "com.whatsapp" with any other account name lands in no group.
                if (accountAction.accountType == accountType && accountAction.accountName == accountName) {
                    // UNDEFINED actions are left out, so a group holding only such actions ends up
                    // empty and the caller drops it.
                    if (accountAction.type != AccountAction.Type.UNDEFINED) {
                        tmpAccountsActions.accountActions.add(accountAction)
                    }
                }
            }

            return tmpAccountsActions
        }

        /**
         * The account type picks the app, then the MIME type picks the kind within it; an unknown
         * account type, or a MIME type not listed for that app, gives UNDEFINED. For example,
         * "com.skype.raider" with the skypecall MIME type gives AUDIO_CALL.
         */
        fun resolveTypeOfAccountAction(accountType: String, mimeType: String): AccountAction.Type {
            when (accountType) {
                "com.whatsapp" -> {
                    return when (mimeType) {
                        "vnd.android.cursor.item/vnd.com.whatsapp.profile" -> AccountAction.Type.MESSAGING
                        "vnd.android.cursor.item/vnd.com.whatsapp.voip.call" -> AccountAction.Type.AUDIO_CALL
                        "vnd.android.cursor.item/vnd.com.whatsapp.video.call" -> AccountAction.Type.VIDEO_CALL
                        else -> AccountAction.Type.UNDEFINED
                    }
                }
                "com.skype.raider" -> {
                    return when (mimeType) {
                        "vnd.android.cursor.item/com.skype.android.chat.action" -> AccountAction.Type.MESSAGING
                        "vnd.android.cursor.item/com.skype.android.skypecall.action" -> AccountAction.Type.AUDIO_CALL
                        "vnd.android.cursor.item/com.skype.android.videocall.action" -> AccountAction.Type.VIDEO_CALL
                        else -> AccountAction.Type.UNDEFINED
                    }
                }
                "com.fb" -> {
                    return when (mimeType) {
                        "vnd.android.cursor.item/com.facebook.messenger.chat" -> AccountAction.Type.MESSAGING
                        "vnd.android.cursor.item/com.facebook.messenger.audiocall" -> AccountAction.Type.AUDIO_CALL
                        "vnd.android.cursor.item/com.facebook.messenger.videocall" -> AccountAction.Type.VIDEO_CALL
                        else -> AccountAction.Type.UNDEFINED
                    }
                }
                "com.google.android.apps.tachyon" -> {
                    return when (mimeType) {
                        "" -> AccountAction.Type.MESSAGING
                        "vnd.android.cursor.item/com.google.android.apps.tachyon.phone" -> AccountAction.Type.VIDEO_CALL
                        "vnd.android.cursor.item/com.google.android.apps.tachyon.phone.audio" -> AccountAction.Type.AUDIO_CALL
                        else -> AccountAction.Type.UNDEFINED
                    }
                }
                else -> return AccountAction.Type.UNDEFINED
            }
        }

        /**
         * Any account type outside the four listed gives an empty display name; "com.fb" gives
         * "Facebook", which differs from the "fb" name used for grouping.
         */
        fun resolveDisplayNameOfAccount(accountType: String): String {
            return when (accountType) {
                "com.whatsapp" -> "WhatsApp"
                "com.skype.raider" -> "Skype"
                "com.fb" -> "Facebook"
                "com.google.android.apps.tachyon" -> "Google Duo"
                else -> ""
            }
        }
    }
}
