/*
 * Holds one action an account offers on a contact's data, identified by MIME type and data Uri.
 */
package com.briledor.android.modules.contacts.model

import android.net.Uri

data class AccountAction(
    val mimeType: String,
    val accountName: String,
    val accountType: String,
    val data: Uri,
    var type: Type = Type.UNDEFINED,
    val accountTypeAndDataSet: String? = null,
    val label1: String? = null,
    val label2: String? = null
) {
    enum class Type {
        AUDIO_CALL,
        VIDEO_CALL,
        MESSAGING,
        /**
         * Default value of type when none is given.
         */
        UNDEFINED
    }
}
