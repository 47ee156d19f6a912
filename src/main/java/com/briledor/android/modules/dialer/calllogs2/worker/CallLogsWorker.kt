/*
 * Reads, deletes and updates entries of the platform call log provider through the
 * ContentResolver. getCallLogs pages through the log newest first using limit and offset query
 * arguments and turns each row into a CallLog with a parsed display number; the other methods
 * write to rows by id. Each public method catches any exception, logs it and falls back to an
 * empty or partial list, false, or no change. Only deleteCallLogs checks its permission itself.
 */
package com.briledor.android.modules.dialer.calllogs2.worker

import android.Manifest
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.provider.CallLog.Calls
import com.briledor.android.library.utils.PermissionsUtils
import com.briledor.android.library.utils.analytics.AnalyticsManager
import com.briledor.android.modules.dialer.calllogs2.model.CallLog
import com.briledor.android.modules.dialer.utils.PhoneNumberDisplay
import timber.log.Timber

/**
 * Worker reading and updating the telephony call logs
 */
class CallLogsWorker {

    companion object {

        /**
         * Return a page of call logs, most recent first
         */
        fun getCallLogs(
            context: Context,
            offset: Int,
            limit: Int
        ): List<CallLog> {
            val contentResolver = context.contentResolver
            val items: MutableList<CallLog> = mutableListOf()

            var cursor: Cursor? = null
            try {
                val projection = arrayListOf(
                    Calls._ID,
                    Calls.NUMBER,
                    Calls.TYPE,
                    Calls.DATE,
                    Calls.IS_READ,
                    Calls.CACHED_PHOTO_ID,
                    Calls.CACHED_FORMATTED_NUMBER,
                    Calls.CACHED_NORMALIZED_NUMBER,
                    Calls.CACHED_MATCHED_NUMBER,
                    Calls.CACHED_NAME,
                    Calls.COUNTRY_ISO,
                    Calls.CACHED_PHOTO_URI
                )

                // Limit and offset go in as query arguments, so a page of 20 at offset 40 returns
                // rows 41 to 60 of the newest-first list.
                cursor = createCursor(contentResolver, projection.toTypedArray(), limit, offset)

                // A null cursor or an empty result leaves the list empty. moveToFirst is needed
                // before the loop because the do-while reads a row before moving.
                if (cursor != null && cursor.count > 0) {
                    cursor.moveToFirst()

                    // Column indexes are looked up once and reused for every row.
                    val idIndex: Int = cursor.getColumnIndex(Calls._ID)
                    val typeIndex: Int = cursor.getColumnIndex(Calls.TYPE)
                    val numberIndex: Int = cursor.getColumnIndex(Calls.NUMBER)
                    val isReadIndex: Int = cursor.getColumnIndex(Calls.IS_READ)
                    val dateIndex: Int = cursor.getColumnIndex(Calls.DATE)
                    val formattedNumberIndex: Int = cursor.getColumnIndex(Calls.CACHED_FORMATTED_NUMBER)
                    val normalizedNumberIndex: Int = cursor.getColumnIndex(Calls.CACHED_NORMALIZED_NUMBER)
                    val matchedNumberIndex: Int = cursor.getColumnIndex(Calls.CACHED_MATCHED_NUMBER)
                    val nameIndex: Int = cursor.getColumnIndex(Calls.CACHED_NAME)
                    val cachedPhotoUriIndex: Int? = if (projection.contains(Calls.CACHED_PHOTO_URI)) cursor.getColumnIndex(
                        Calls.CACHED_PHOTO_URI) else null
                    val countryIsoIndex: Int = cursor.getColumnIndex(Calls.COUNTRY_ISO) //Caution: it can be empty, in this case, we take system default region
                    val defaultRegion = PhoneNumberDisplay.defaultRegion(context)

                    //LOOP CALL LOGS
                    do {
                        // A null or blank country code falls back to defaultRegion before the
                        // number is parsed for display.
                        val countryIso = cursor.getString(countryIsoIndex)?.let {
                            if (it.isNotBlank()) it else null
                        } ?: defaultRegion
                        val display =
                            PhoneNumberDisplay.parse(
                                cursor.getString(
                                    numberIndex
                                ),
                                countryIso
                            )
                        // isRead is true for any call that is not missed; a missed call counts as
                        // read only when IS_READ is 1. androidContact is left null here, and both
                        // display fields are null when parsing gives no result.
                        items.add(CallLog(
                            id = cursor.getLong(idIndex),
                            type = cursor.getInt(typeIndex),
                            number = cursor.getString(numberIndex),
                            createdDate = cursor.getLong(dateIndex),
                            isRead = cursor.getInt(typeIndex) != Calls.MISSED_TYPE || cursor.getInt(isReadIndex) == 1,
                            androidContact = null,
                            cachedFormattedNumber = cursor.getString(formattedNumberIndex),
                            cachedNormalizedNumber = cursor.getString(normalizedNumberIndex),
                            cachedMatchedNumber = cursor.getString(matchedNumberIndex),
                            cachedName = cursor.getString(nameIndex),
                            cachedPhotoUri = cachedPhotoUriIndex?.let { cursor.getString(it) }?.let { Uri.parse(it) },
                            callLogDisplayNumber = display?.display,
                            callLogDisplayNumberKey = display?.key
                        ))
                    } while (
                        cursor.moveToNext()
                    )
                }

                cursor?.close()
            } catch (e: Exception) {
                // On failure the rows read so far are still returned, so a caller gets a shorter
                // page instead of an error.
                Timber.e(e, "CallLogsWorker getCallLogs: ")
            }

            return items
        }

        /**
         * Delete a list of call logs
         */
        fun deleteCallLogs(context: Context, callLogs: List<CallLog>): Boolean {
            if (!PermissionsUtils.checkPermission(
                    context,
                    Manifest.permission.WRITE_CALL_LOG
                )
            ) {
                return false
            }

            // An empty selection would delete every call log
            if (callLogs.isEmpty()) {
                return false
            }

            try {
                var where = StringBuilder()
                val callLogIdArgs: MutableList<String> = mutableListOf<String>()

                // Builds one "_id=?" clause per call, joined by OR, with the ids as bound
                // arguments: ids 5 and 9 give "_id=? OR _id=?" with ["5", "9"]. The trailing " OR
                // " is then removed.
                callLogs.forEach {
                    where.append("${Calls._ID}=? OR ")
                    callLogIdArgs.add(it.id.toString())
                }

                where = StringBuilder(where.toString().removeSuffix(" OR "))
                val count: Int = context.contentResolver.delete(
                    Calls.CONTENT_URI,
                    where.toString(),
                    callLogIdArgs.toTypedArray()
                )
                // True if at least one row was deleted, even if some of the ids no longer existed.
                return count > 0
            } catch (e: Exception) {
                Timber.e(e, "CallLogsWorker deleteCallLogs: ")
            }
            return false
        }

        /**
         * Update read status of a given call log
         */
        fun updateCallLogRead(
            context: Context,
            callLogId: Long,
            isRead: Boolean
        ): Boolean {
            // Returns true only if a row with this id was changed; a missing id or any exception
            // gives false.
            try {
                val valuesToUpdate = ContentValues()
                // Writes 1 for read and 0 for unread, as the platform does and getCallLogs reads IS_READ.
                valuesToUpdate.put(Calls.IS_READ, if(isRead) 1 else 0)
                val rowsUpdated = context.contentResolver.update(
                    Calls.CONTENT_URI,
                    valuesToUpdate,
                    "${Calls._ID}=?",
                    arrayOf(callLogId.toString())
                )
                return rowsUpdated > 0
            } catch (e: Exception) {
                Timber.e(e, "CallLogsWorker updateCallLogRead: ")
            }
            return false
        }

        /**
         * Update name and photo of a call log with an android contact (if any)
         */
        fun updateCallLogWithAndroidContact(
            context: Context,
            callLog: CallLog
        ) {
            try {
                //ONLY IF android contact exists and has name or a photo
                if(callLog.androidContact != null && (callLog.androidContact!!.names?.concatenatedNames != null || callLog.androidContact!!.photo?.thumbnailUri != null || callLog.androidContact!!.photo?.uri != null)) {
                    // Existing cached values are kept: the name and the photo are only filled
                    // where the call log has none.
                    val valuesToUpdate = ContentValues()
                    callLog.let { cl ->
                        val androidContact = callLog.androidContact

                        if (androidContact != null) {
                            if (cl.cachedName == null && androidContact.names?.concatenatedNames != null) {
                                valuesToUpdate.put(Calls.CACHED_NAME, androidContact.names!!.concatenatedNames)
                            }

                            if (cl.cachedPhotoUri == null && androidContact.photo?.uri != null) {
                                valuesToUpdate.put(Calls.CACHED_PHOTO_URI, androidContact.photo!!.uri!!.toString())
                            }

                            // The full photo uri wins over the thumbnail; the thumbnail is written
                            // only when no photo uri was added just above.
                            if (cl.cachedPhotoUri == null && (androidContact.photo?.thumbnailUri != null) && !valuesToUpdate.containsKey(Calls.CACHED_PHOTO_URI)) {
                                valuesToUpdate.put(Calls.CACHED_PHOTO_URI, androidContact.photo!!.thumbnailUri!!.toString())
                            }
                        }
                    }

                    //Let's commit update
                    Timber.d("CallLogsWorker updateCallLogWithAndroidContact: TO UPDATE $valuesToUpdate")
                    // Updates the single row with this id. The count is only logged and nothing is
                    // returned to the caller.
                    val rowsUpdated = context.contentResolver.update(
                        Calls.CONTENT_URI,
                        valuesToUpdate,
                        "${Calls._ID}=?",
                        arrayOf(callLog.id.toString())
                    )
                    Timber.d("CallLogsWorker updateCallLogWithAndroidContact: RESULT = $rowsUpdated")
                } else {
                    Timber.d("CallLogsWorker updateCallLogWithAndroidContact: NOTHING TO UPDATE $callLog")
                }
            } catch (e: Exception) {
                // Errors are reported to analytics as well as logged, unlike the other methods
                // here.
                AnalyticsManager.logException(e)
                Timber.e(e, "CallLogsWorker updateCallLogWithAndroidContact: ")
            }
        }

        /**
         * Utility to create the cursor on telephony call logs
         */
        private fun createCursor(contentResolver: ContentResolver, projection: Array<String>, count: Int, start: Int): Cursor? {
            // Uses the query overload that takes a Bundle of arguments, which is what carries the
            // limit, the offset and the sort order.
            val queryArgs: Bundle = createQueryArgs(count, start)
            return contentResolver.query(Calls.CONTENT_URI, projection,  queryArgs, null)
        }

        private fun createQueryArgs(count: Int, start: Int): Bundle {
            val queryArgs = Bundle()

            // count becomes the page size and start the number of rows skipped.
            queryArgs.putInt(ContentResolver.QUERY_ARG_LIMIT, count);
            queryArgs.putInt(ContentResolver.QUERY_ARG_OFFSET, start);
            // Sorting by DATE descending puts the newest call first, which both the paging and the
            // grouping of neighbouring calls rely on.
            queryArgs.putStringArray(
                ContentResolver.QUERY_ARG_SORT_COLUMNS,
                arrayOf(Calls.DATE)
            )
            queryArgs.putInt(
                ContentResolver.QUERY_ARG_SORT_DIRECTION,
                ContentResolver.QUERY_SORT_DIRECTION_DESCENDING
            )
            queryArgs.putString(
                ContentResolver.QUERY_ARG_SQL_SELECTION,
                Calls.DATE
            )

            return queryArgs
        }
    }
}
