// Stand-in for the launcher app's preferences provider (authority com.briledor.android.launcher.provider,
// path "preferences"), which the host phone ships and this app only reads and updates. Tests and the start
// register it with Robolectric; the app's manifest never does. One row, stored in SQLite.
package com.briledor.android.stubs

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.net.Uri

/**
 * Serves one preferences row from an in-memory SQLite table (the helper has no file name), seeded
 * with defaults when first opened; query and update ignore the URI and apply the caller's
 * arguments to that table, notifying the URI's observers when rows change.
 */
class LauncherPreferencesProviderStub : ContentProvider() {
    private lateinit var helper: SQLiteOpenHelper

    override fun onCreate(): Boolean {
        helper = object : SQLiteOpenHelper(context, null, null, 1) {
            override fun onCreate(db: SQLiteDatabase) {
                db.execSQL(
                    "CREATE TABLE preferences (_id INTEGER PRIMARY KEY, COLUMN_NAME_FORMAT TEXT," +
                        " COLUMN_IS_ONBOARDING_COMPLETED INTEGER, COLUMN_IS_FAVORITES_ICONS_VISIBLE INTEGER," +
                        " COLUMN_IS_IN_DEMO_MODE INTEGER, COLUMN_IS_DISPLAY_CONTACT_ACCOUNTS TEXT," +
                        " COLUMN_VOICE_MAIL_NUMBER TEXT, COLUMN_FAVORITE_CONTACTS_ORDER TEXT)"
                )
                db.insert("preferences", null, ContentValues().apply {
                    put("COLUMN_NAME_FORMAT", "first_name_first")
                    put("COLUMN_IS_ONBOARDING_COMPLETED", 0)
                    put("COLUMN_IS_FAVORITES_ICONS_VISIBLE", 1)
                    put("COLUMN_IS_IN_DEMO_MODE", 0)
                    put("COLUMN_IS_DISPLAY_CONTACT_ACCOUNTS", "")
                    put("COLUMN_FAVORITE_CONTACTS_ORDER", "")
                })
            }

            override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit
        }
        return true
    }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor =
        helper.readableDatabase.query("preferences", projection, selection, selectionArgs, null, null, sortOrder)

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int =
        helper.writableDatabase.update("preferences", values, selection, selectionArgs).also {
            if (it > 0) context?.contentResolver?.notifyChange(uri, null)
        }

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0

    override fun getType(uri: Uri): String? = null
}
