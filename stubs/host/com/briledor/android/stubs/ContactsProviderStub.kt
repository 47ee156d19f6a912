// Stand-in for the phone's contacts provider (authority com.android.contacts), which the host phone ships
// and the app reads and writes. Tests and the start register it with Robolectric ([register]); the app's
// manifest never does. An in-memory SQLite database per instance: raw_contacts (accounts, deleted,
// starred), data (mimetype, data1..data15), one aggregate contact per raw contact, and the contacts,
// data, data/phones, data/emails and phone_lookup views, and each contact's photo and display photo.
// applyBatch is the base ContentProvider's.
package com.briledor.android.stubs

import android.content.ContentProvider
import android.content.ContentValues
import android.content.res.AssetFileDescriptor
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Email
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.provider.ContactsContract.CommonDataKinds.Photo
import android.provider.ContactsContract.CommonDataKinds.StructuredName
import android.telephony.PhoneNumberUtils
import org.robolectric.Robolectric
import java.io.File
import java.io.FileNotFoundException
import java.util.Locale

class ContactsProviderStub : ContentProvider() {

    private lateinit var db: SQLiteDatabase

    override fun onCreate(): Boolean {
        db = SQLiteDatabase.create(null)
        SCHEMA.forEach { db.execSQL(it) }
        return true
    }

    /**
     * Every uri gives null in this stub, whereas the platform contacts provider returns the MIME
     * types of contacts, raw contacts and data, for single items and for directories.
     */
    override fun getType(uri: Uri): String? = null

    /** The view (or table) a uri reads, with the clause and arguments that the uri itself adds. */
    private fun source(uri: Uri): Triple<String, String?, List<String>> {
        val s = uri.pathSegments
        val id = s.getOrNull(1)?.takeIf { it.all(Char::isDigit) }
        return when {
            s[0] == "phone_lookup" -> {
                val ids = mutableListOf<String>()
                db.rawQuery("SELECT _id, data1 FROM view_data WHERE mimetype=?", arrayOf(Phone.CONTENT_ITEM_TYPE)).use {
                    while (it.moveToNext()) if (PhoneNumberUtils.compare(it.getString(1), s[1])) ids.add(it.getString(0))
                }
                Triple("view_phone_lookup", "data_id IN (${ids.joinToString(",") { "?" }})", ids)
            }
            s[0] == "contacts" && s.getOrNull(1) == "lookup" -> Triple("view_contacts", "lookup=?", listOf(s[2]))
            s[0] == "contacts" -> Triple("view_contacts", id?.let { "_id=?" }, listOfNotNull(id))
            s[0] == "raw_contacts" -> Triple("raw_contacts", id?.let { "_id=?" }, listOfNotNull(id))
            s[0] == "data" && s.getOrNull(1) == "phones" -> Triple("view_data", "mimetype=?", listOf(Phone.CONTENT_ITEM_TYPE))
            s[0] == "data" && s.getOrNull(1) == "emails" -> Triple("view_data", "mimetype=?", listOf(Email.CONTENT_ITEM_TYPE))
            s[0] == "data" -> Triple("view_data", id?.let { "_id=?" }, listOfNotNull(id))
            else -> throw IllegalArgumentException("Unknown URI $uri")
        }
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor {
        storeDisplayPhotos()
        val (table, where, args) = source(uri)
        val clause = listOfNotNull(where, selection?.takeIf { it.isNotBlank() }?.let { "($it)" }).joinToString(" AND ")
        return db.query(table, projection, clause, (args + selectionArgs.orEmpty()).toTypedArray(), null, null, sortOrder)
    }

    /** Display photos written through raw_contacts/<id>/display_photo, by raw contact id, stored on the next read. */
    private val displayPhotos = mutableMapOf<Long, File>()

    override fun openAssetFile(uri: Uri, mode: String): AssetFileDescriptor? {
        val s = uri.pathSegments
        // A contact's photo and display photo are read from the bytes of its photo row.
        if (s.size == 3 && s[0] == "contacts" && s[2] in listOf(ContactsContract.Contacts.Photo.CONTENT_DIRECTORY, ContactsContract.Contacts.Photo.DISPLAY_PHOTO)) {
            storeDisplayPhotos()
            // The photo and the display photo give the same stored bytes in this stub; the
            // platform provider serves a small thumbnail from data15 and a separately stored,
            // larger display photo.
            val bytes = db.rawQuery("SELECT data15 FROM data WHERE _id=(SELECT photo_id FROM view_contacts WHERE _id=?)", arrayOf(s[1]))
                .use { if (it.moveToFirst()) it.getBlob(0) else null } ?: throw FileNotFoundException("No photo for $uri")
            val file = File.createTempFile("photo", null).apply { writeBytes(bytes); deleteOnExit() }
            return AssetFileDescriptor(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY), 0, bytes.size.toLong())
        }
        if (s.size != 3 || s[0] != "raw_contacts" || s[2] != ContactsContract.RawContacts.DisplayPhoto.CONTENT_DIRECTORY) return super.openAssetFile(uri, mode)
        // The written file becomes a photo row only on the next query or photo read, unscaled,
        // while the platform provider stores and scales it once the writer closes it.
        val file = File.createTempFile("display_photo", null).also { displayPhotos[s[1].toLong()] = it }
        return AssetFileDescriptor(ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode)), 0, AssetFileDescriptor.UNKNOWN_LENGTH)
    }

    /** Each written display photo becomes its raw contact's one photo row (the bytes in data15). */
    @Synchronized
    private fun storeDisplayPhotos() {
        val written = displayPhotos.filterValues { it.length() > 0 }
        written.forEach { (rawId, file) ->
            db.delete("data", "raw_contact_id=? AND mimetype=?", arrayOf(rawId.toString(), ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE))
            db.insertOrThrow("data", null, ContentValues().apply {
                put("raw_contact_id", rawId)
                put("mimetype", ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE)
                put("data15", file.readBytes())
            })
            displayPhotos.remove(rawId)
            file.delete()
        }
        if (written.isNotEmpty()) changed()
    }

    /** The _ids of the rows of the uri's view (or table) that the uri and selection match. */
    private fun ids(uri: Uri, selection: String?, selectionArgs: Array<String>?): List<Long> =
        query(uri, arrayOf("_id"), selection, selectionArgs, null).use { c -> List(c.count) { c.moveToPosition(it); c.getLong(0) } }

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val v = ContentValues(values)
        val result = when (uri.pathSegments[0]) {
            "raw_contacts" -> {
                // Every raw contact gets a new aggregate of its own here; the platform provider
                // may join raw contacts with matching names, numbers or emails into one contact.
                val contactId = db.insertOrThrow("contacts", null, ContentValues().apply { put("contact_last_updated_timestamp", System.currentTimeMillis()) })
                v.put("contact_id", contactId)
                val rawId = db.insertOrThrow("raw_contacts", null, v)
                db.execSQL("UPDATE contacts SET lookup=? WHERE _id=?", arrayOf("0r$rawId", contactId))
                Uri.withAppendedPath(ContactsContract.RawContacts.CONTENT_URI, rawId.toString())
            }
            "data" -> {
                if (v.getAsString("mimetype") == Phone.CONTENT_ITEM_TYPE && !v.containsKey(Phone.NORMALIZED_NUMBER)) {
                    v.put(Phone.NORMALIZED_NUMBER, PhoneNumberUtils.formatNumberToE164(v.getAsString(Phone.NUMBER) ?: "", Locale.getDefault().country))
                }
                Uri.withAppendedPath(ContactsContract.Data.CONTENT_URI, db.insertOrThrow("data", null, v).toString())
            }
            else -> throw UnsupportedOperationException("Cannot insert into $uri")
        }
        changed()
        return result
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
        val ids = ids(uri, selection, selectionArgs)
        for (id in ids) {
            val arg = arrayOf(id.toString())
            when (uri.pathSegments[0]) {
                // Only the starred flag of an aggregate is written: it goes to its raw contacts.
                "contacts" -> values?.getAsInteger(ContactsContract.Contacts.STARRED)?.let {
                    db.execSQL("UPDATE raw_contacts SET starred=? WHERE contact_id=? AND deleted=0", arrayOf(it, id))
                }
                "raw_contacts" -> db.update("raw_contacts", values, "_id=?", arg)
                "data" -> {
                    db.update("data", values, "_id=?", arg)
                    if (values?.containsKey(Phone.NUMBER) == true && !values.containsKey(Phone.NORMALIZED_NUMBER)) {
                        db.execSQL("UPDATE data SET data4=? WHERE _id=? AND mimetype=?", arrayOf(
                            PhoneNumberUtils.formatNumberToE164(values.getAsString(Phone.NUMBER) ?: "", Locale.getDefault().country), id, Phone.CONTENT_ITEM_TYPE))
                    }
                }
                else -> throw UnsupportedOperationException("Cannot update $uri")
            }
        }
        changed()
        return ids.size
    }

    /**
     * The caller_is_syncadapter query parameter is never read, so even a sync adapter only marks
     * raw contacts deleted, where the platform provider removes their rows outright.
     */
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        val ids = ids(uri, selection, selectionArgs)
        for (id in ids) {
            val arg = arrayOf(id.toString())
            when (uri.pathSegments[0]) {
                // As for a caller that is no sync adapter: the raw contacts are marked deleted and lose their data.
                "contacts" -> {
                    db.execSQL("DELETE FROM data WHERE raw_contact_id IN (SELECT _id FROM raw_contacts WHERE contact_id=?)", arg)
                    db.execSQL("UPDATE raw_contacts SET deleted=1 WHERE contact_id=?", arg)
                }
                "raw_contacts" -> {
                    db.delete("data", "raw_contact_id=?", arg)
                    db.execSQL("UPDATE raw_contacts SET deleted=1 WHERE _id=?", arg)
                }
                "data" -> db.delete("data", "_id=?", arg)
                else -> throw UnsupportedOperationException("Cannot delete $uri")
            }
        }
        changed()
        return ids.size
    }

    /**
     * After each write: aggregates with no raw contact left go, each structured name gets its
     * display name (or its parts), and each raw contact its display names from its best source.
     */
    private fun changed() {
        db.execSQL("DELETE FROM contacts WHERE _id NOT IN (SELECT contact_id FROM raw_contacts WHERE deleted=0)")
        db.rawQuery("SELECT _id, data1, data2, data3 FROM data WHERE mimetype=?", arrayOf(StructuredName.CONTENT_ITEM_TYPE)).use { c ->
            while (c.moveToNext()) {
                val parts = listOf(c.getString(2), c.getString(3)).filterNot { it.isNullOrBlank() }
                if (parts.isNotEmpty()) {
                    db.execSQL("UPDATE data SET data1=? WHERE _id=?", arrayOf(parts.joinToString(" "), c.getLong(0)))
                } else if (!c.getString(1).isNullOrBlank()) {
                    // Only a first word and the rest are split out here, while the platform
                    // provider also fills prefix, middle name and suffix.
                    val words = c.getString(1).trim().split(Regex("\\s+"), 2)
                    db.execSQL("UPDATE data SET data2=?, data3=? WHERE _id=?", arrayOf(words[0], words.getOrNull(1), c.getLong(0)))
                }
            }
        }
        db.rawQuery("SELECT _id FROM raw_contacts WHERE deleted=0", null).use { r ->
            while (r.moveToNext()) {
                val rawId = r.getString(0)
                var name: Triple<String?, String?, Int> = Triple(null, null, 0)
                db.rawQuery("SELECT mimetype, data1, data2, data3 FROM data WHERE raw_contact_id=? AND data1 IS NOT NULL AND data1 != ''", arrayOf(rawId)).use { c ->
                    while (c.moveToNext()) {
                        // Only structured names, phones and emails are candidates here; the
                        // platform provider also names a contact from its nickname or
                        // organization.
                        val candidate = when (c.getString(0)) {
                            StructuredName.CONTENT_ITEM_TYPE -> Triple(c.getString(1),
                                if (!c.getString(2).isNullOrBlank() && !c.getString(3).isNullOrBlank()) "${c.getString(3)}, ${c.getString(2)}" else c.getString(1),
                                ContactsContract.DisplayNameSources.STRUCTURED_NAME)
                            Phone.CONTENT_ITEM_TYPE -> Triple(c.getString(1), c.getString(1), ContactsContract.DisplayNameSources.PHONE)
                            Email.CONTENT_ITEM_TYPE -> Triple(c.getString(1), c.getString(1), ContactsContract.DisplayNameSources.EMAIL)
                            else -> null
                        }
                        if (candidate != null && candidate.third > name.third) name = candidate
                    }
                }
                db.execSQL("UPDATE raw_contacts SET display_name=?, display_name_alt=?, display_name_source=? WHERE _id=?",
                    arrayOf(name.first, name.second, name.third, rawId))
            }
        }
        // Every aggregate's timestamp moves on each write here, whereas the platform provider
        // updates only the contacts that changed.
        db.execSQL("UPDATE contacts SET contact_last_updated_timestamp=?", arrayOf(System.currentTimeMillis()))
        context?.contentResolver?.notifyChange(ContactsContract.AUTHORITY_URI, null)
    }

    companion object {
        fun register(): ContactsProviderStub =
            Robolectric.setupContentProvider(ContactsProviderStub::class.java, ContactsContract.AUTHORITY)

        private const val CONTACT_OF = "SELECT _id FROM raw_contacts WHERE contact_id=c._id AND deleted=0"

        /**
         * in_visible_group is fixed at 1 for every contact in this stub, while the platform
         * provider derives it from the visibility of the contact's groups and accounts.
         */
        private val SCHEMA = listOf(
            "CREATE TABLE contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, lookup TEXT, contact_last_updated_timestamp INTEGER)",
            "CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, contact_id INTEGER, account_name TEXT, account_type TEXT," +
                " data_set TEXT, sourceid TEXT, deleted INTEGER NOT NULL DEFAULT 0, starred INTEGER NOT NULL DEFAULT 0," +
                " display_name TEXT, display_name_alt TEXT, display_name_source INTEGER NOT NULL DEFAULT 0)",
            "CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT, raw_contact_id INTEGER NOT NULL, mimetype TEXT NOT NULL," +
                " is_primary INTEGER NOT NULL DEFAULT 0, is_super_primary INTEGER NOT NULL DEFAULT 0, " +
                (1..14).joinToString { "data$it" } + ", data15 BLOB)",
            // One row per aggregate, named after its raw contact with the best name source.
            "CREATE VIEW view_contacts AS SELECT c._id AS _id, c.lookup AS lookup, c.contact_last_updated_timestamp AS contact_last_updated_timestamp," +
                " r.display_name AS display_name, r.display_name_alt AS display_name_alt, r.display_name_source AS display_name_source," +
                " CAST((SELECT MAX(starred) FROM raw_contacts WHERE contact_id=c._id AND deleted=0) AS INTEGER) AS starred," +
                " CAST(EXISTS (SELECT 1 FROM data WHERE mimetype='${Phone.CONTENT_ITEM_TYPE}' AND raw_contact_id IN ($CONTACT_OF)) AS INTEGER) AS has_phone_number," +
                " p._id AS photo_id, CASE WHEN p._id IS NULL THEN NULL ELSE 'content://com.android.contacts/contacts/' || c._id || '/photo' END AS photo_thumb_uri," +
                " CASE WHEN p._id IS NULL THEN NULL ELSE 'content://com.android.contacts/contacts/' || c._id || '/display_photo' END AS photo_uri," +
                " CAST(1 AS INTEGER) AS in_visible_group FROM contacts c" +
                " LEFT JOIN raw_contacts r ON r._id = ($CONTACT_OF ORDER BY display_name_source DESC, _id LIMIT 1)" +
                " LEFT JOIN data p ON p._id = (SELECT _id FROM data WHERE mimetype='${Photo.CONTENT_ITEM_TYPE}' AND data15 IS NOT NULL" +
                " AND raw_contact_id IN ($CONTACT_OF) ORDER BY is_super_primary DESC LIMIT 1)",
            "CREATE VIEW view_data AS SELECT d.*, r.contact_id AS contact_id, r.account_name AS account_name, r.account_type AS account_type," +
                " r.data_set AS data_set, CASE WHEN r.data_set IS NULL THEN r.account_type ELSE r.account_type || '/' || r.data_set END AS account_type_and_data_set," +
                " r.sourceid AS sourceid, c.lookup, c.display_name, c.display_name_alt, c.display_name_source, c.starred, c.has_phone_number," +
                " c.photo_id, c.photo_uri, c.photo_thumb_uri, c.in_visible_group" +
                " FROM data d JOIN raw_contacts r ON d.raw_contact_id = r._id JOIN view_contacts c ON r.contact_id = c._id WHERE r.deleted=0",
            "CREATE VIEW view_phone_lookup AS SELECT contact_id AS _id, contact_id, _id AS data_id, lookup, display_name, starred, has_phone_number," +
                " photo_id, photo_uri, photo_thumb_uri, in_visible_group, data1 AS number, data2 AS type, data3 AS label, data4 AS normalized_number" +
                " FROM view_data WHERE mimetype='${Phone.CONTENT_ITEM_TYPE}'",
        )
    }
}
