/*
 * Groups call logs for one row of the call log list. Every value shown for the group is recomputed
 * from callLogs on each read, so adding or removing entries changes it immediately. Number, date
 * and item id come from the first entry, while name, photo, direction and unread count scan the
 * whole list. An empty group gives null strings, date 0 and the stored adapterItemId.
 */
package com.briledor.android.modules.dialer.calllogs2.model

import android.net.Uri
import android.provider.CallLog.Calls
import com.briledor.android.library.components.recycler_view.ItemModel

/**
 * Consecutive call logs of one number, most recent first: the first call log gives the number and
 * the date of the group
 */
class AggregatedCallLog2 : ItemModel {

    val callLogs: MutableList<CallLog> = mutableListOf()

    private val first: CallLog? get() = callLogs.firstOrNull()

    val numberKey: String? get() = first?.numberKey
    val cachedNormalizedNumber: String? get() = first?.cachedNormalizedNumber
    val cachedFormattedNumber: String? get() = first?.cachedFormattedNumber
    val number: String? get() = first?.number
    val date: Long get() = first?.createdDate ?: 0L
    val cachedName: String? get() = callLogs.firstNotNullOfOrNull { it.cachedName }

    /** The contact's photo found for the number, else the one cached in the call logs */
    val contactPhotoUri: Uri?
        get() = callLogs.firstNotNullOfOrNull { it.androidContact?.photo?.let { photo -> photo.uri ?: photo.thumbnailUri } }
            ?: callLogs.firstNotNullOfOrNull { it.cachedPhotoUri }

    val displayNumber: String? get() = first?.let { it.callLogDisplayNumber ?: it.cachedFormattedNumber ?: it.number }

    /** The contact's name found for the number, else the cached name, else the number */
    val displayedName: String?
        get() = callLogs.firstNotNullOfOrNull { it.androidContact?.names?.concatenatedNames } ?: cachedName
            ?: displayNumber?.takeIf { it.isNotBlank() }

    /**
     * A group with calls in both directions reports true for both flags. Any type other than
     * outgoing, such as missed or rejected, counts as incoming.
     */
    val areIncomingCalls: Boolean get() = callLogs.any { it.type != Calls.OUTGOING_TYPE }
    val areOutgoingCalls: Boolean get() = callLogs.any { it.type == Calls.OUTGOING_TYPE }
    val numCallLogs: Int get() = callLogs.size
    val numUnread: Int get() = callLogs.count { !it.isRead }

    /**
     * The getter prefers the first call's id, so a value written through the setter is seen only
     * while callLogs is empty.
     */
    override var adapterItemId: Long = 0L
        get() = first?.id ?: field

    /**
     * Compares the lists with CallLog's data-class equality, so a change in any field of any
     * entry, including the contact found for it, counts as different content.
     */
    override fun isContentSame(item: ItemModel): Boolean =
        item is AggregatedCallLog2 && callLogs == item.callLogs
}
