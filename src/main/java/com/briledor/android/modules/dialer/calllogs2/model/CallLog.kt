package com.briledor.android.modules.dialer.calllogs2.model

import android.net.Uri
import com.briledor.android.modules.contacts.model.AndroidContact2

/**
 * One row of the telephony call logs, with the contact found for its number (if any)
 */
data class CallLog(
    val id: Long,
    val type: Int,
    val number: String?,
    val createdDate: Long,
    val isRead: Boolean,
    var androidContact: AndroidContact2?,
    val cachedFormattedNumber: String?,
    val cachedNormalizedNumber: String?,
    val cachedMatchedNumber: String?,
    val cachedName: String?,
    val cachedPhotoUri: Uri?,
    val callLogDisplayNumber: String?,
    val callLogDisplayNumberKey: String?
) {
    /** Canonical (E164) form of the number, used to group calls of one number */
    val numberKey: String? get() = callLogDisplayNumberKey
}
