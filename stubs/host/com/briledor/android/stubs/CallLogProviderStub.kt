// Stand-in for the phone's call-log provider (authority call_log, table "calls" at CallLog.Calls.CONTENT_URI),
// which the host phone ships and the dialer reads, updates and deletes from. Tests and the start register it
// with Robolectric; the app's manifest never does. Rows live in an in-memory SQLite table; the Bundle query
// honours QUERY_ARG_LIMIT / QUERY_ARG_OFFSET, as the platform provider does.
package com.briledor.android.stubs

import android.content.ContentProvider
import android.content.ContentResolver
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.net.Uri
import android.os.Bundle
import android.os.CancellationSignal
import android.provider.CallLog.Calls

/**
 * No permission is checked, unlike the platform call-log provider, which requires READ_CALL_LOG to
 * read and WRITE_CALL_LOG to change rows; the uri is also ignored, so an id or filter in it
 * narrows nothing.
 */
class CallLogProviderStub : ContentProvider() {
    private lateinit var helper: SQLiteOpenHelper

    override fun onCreate(): Boolean {
        helper = object : SQLiteOpenHelper(context, null, null, 1) {
            override fun onCreate(db: SQLiteDatabase) {
                db.execSQL(
                    "CREATE TABLE calls (${Calls._ID} INTEGER PRIMARY KEY AUTOINCREMENT, ${Calls.NUMBER} TEXT," +
                        " ${Calls.TYPE} INTEGER, ${Calls.DATE} INTEGER, ${Calls.IS_READ} INTEGER DEFAULT 0," +
                        " ${Calls.CACHED_PHOTO_ID} INTEGER DEFAULT 0, ${Calls.CACHED_FORMATTED_NUMBER} TEXT," +
                        " ${Calls.CACHED_NORMALIZED_NUMBER} TEXT, ${Calls.CACHED_MATCHED_NUMBER} TEXT," +
                        " ${Calls.CACHED_NAME} TEXT, ${Calls.COUNTRY_ISO} TEXT, ${Calls.CACHED_PHOTO_URI} TEXT)"
                )
            }

            override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit
        }
        return true
    }

    override fun query(uri: Uri, projection: Array<out String>?, queryArgs: Bundle?, cancellationSignal: CancellationSignal?): Cursor {
        val args = queryArgs ?: Bundle.EMPTY
        val sortColumns = args.getStringArray(ContentResolver.QUERY_ARG_SORT_COLUMNS)
        val sortOrder = args.getString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER) ?: sortColumns?.joinToString {
            if (args.getInt(ContentResolver.QUERY_ARG_SORT_DIRECTION) == ContentResolver.QUERY_SORT_DIRECTION_DESCENDING) "$it DESC" else it
        }
        val limit = if (args.containsKey(ContentResolver.QUERY_ARG_LIMIT)) {
            "${args.getInt(ContentResolver.QUERY_ARG_OFFSET)},${args.getInt(ContentResolver.QUERY_ARG_LIMIT)}"
        } else null
        return helper.readableDatabase.query(
            "calls", projection, args.getString(ContentResolver.QUERY_ARG_SQL_SELECTION),
            args.getStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS), null, null, sortOrder, limit
        )
    }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor =
        helper.readableDatabase.query("calls", projection, selection, selectionArgs, null, null, sortOrder)

    override fun insert(uri: Uri, values: ContentValues?): Uri =
        ContentUris.withAppendedId(Calls.CONTENT_URI, helper.writableDatabase.insert("calls", null, values))

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int =
        helper.writableDatabase.update("calls", values, selection, selectionArgs)

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int =
        helper.writableDatabase.delete("calls", selection, selectionArgs)

    /**
     * Always the directory type, unlike the platform, which gives Calls.CONTENT_ITEM_TYPE for one
     * call's uri.
     */
    override fun getType(uri: Uri): String = Calls.CONTENT_TYPE
}
