/*
 * Reads and writes shared preferences held by a content provider at a single URI.
 * globalPreferences queries the provider and reads only the first row. It looks up each column by
 * name and keeps a default when a column is missing or the provider refuses access, then packs the
 * values into a GlobalPreferences. Displayed accounts and favorite ids are each stored as one
 * string and split on "::", and each account entry is split again on ":" into type and name.
 * setOnBoardingValidated writes the onboarding flag back through update and reports whether any
 * row changed.
 */
package com.briledor.android.modules.contacts.preferences

import android.content.ContentResolver
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri

import com.briledor.android.modules.contacts.model.ContactAccount

import timber.log.Timber

internal object PreferencesContract {
    /**
     * The query and the update both use this URI with no row id or selection appended, so a read
     * sees the provider's whole result and a write targets every row it matches.
     */
    val CONTENT_URI: Uri =
        Uri.parse("content://com.briledor.android.launcher.provider/preferences")
    const val COLUMN_NAME_FORMAT = "COLUMN_NAME_FORMAT"
    const val COLUMN_IS_ONBOARDING_COMPLETED = "COLUMN_IS_ONBOARDING_COMPLETED"
    const val COLUMN_IS_FAVORITES_ICONS_VISIBLE = "COLUMN_IS_FAVORITES_ICONS_VISIBLE"
    const val COLUMN_IS_IN_DEMO_MODE = "COLUMN_IS_IN_DEMO_MODE"

    /**
     * Pattern `{accountType}{NAME_SEPARATION}{accountName}{LINE_SEPARATION/END}...{LINE_SEPARATION/END}`
     */
    const val COLUMN_DISPLAYED_CONTACT_ACCOUNTS = "COLUMN_IS_DISPLAY_CONTACT_ACCOUNTS"

    const val COLUMN_VOICE_MAIL_NUMBER = "COLUMN_VOICE_MAIL_NUMBER"

    /** Contact ids separated by `::`. */
    const val COLUMN_FAVORITE_CONTACTS_ORDER = "COLUMN_FAVORITE_CONTACTS_ORDER"
    /**
     * Only this exact stored value in COLUMN_NAME_FORMAT selects first-name-first; null or any
     * other value means last-name-first.
     */
    const val NAME_FORMAT_FIRST_NAME_FIRST = "first_name_first"

    fun globalPreferences(contentResolver: ContentResolver): GlobalPreferences {
        // A SecurityException becomes a null cursor, so the method returns the defaults instead of
        // throwing.
        val cursor: Cursor? = try {
            contentResolver.query(
                CONTENT_URI,
                null,
                null,
                null,
                null
            )
        } catch (e: SecurityException) {
            Timber.w(e, "globalPreferences: launcher preferences not readable")
            null
        }

        // Defaults kept when the cursor is null or empty, or lacks a column: all flags false, no
        // voice mail number, no accounts or favorites, and last-name formatting.
        var isOnBoarding = false
        var isFavoritesIconVisible = false
        var isDemo = false
        var voiceMaiNumber: String? = null
        var firstNameFirst = false
        val favorite = mutableListOf<String>()

        val displayedContactAccounts = mutableListOf<ContactAccount>()

        // Closed once every column has been read from the first row, or when a read throws.
        cursor?.use {
            // Only the first row is read; any further rows are ignored.
            if (it.moveToFirst()) {
                // displayed accounts
                run key@{
                    val columnAccounts =
                        it.getColumnIndex(COLUMN_DISPLAYED_CONTACT_ACCOUNTS)
                    if (columnAccounts == -1) {
                        return@key
                    }
                    val accounts = it.getString(columnAccounts) ?: return@key
                    // Example: "typeA:nameA::typeB:nameB" gives two entries, each split into type
                    // then name. An entry is kept only when it has exactly two parts after
                    // trailing empty parts are dropped, so "typeC:" or a name containing another
                    // ":" is skipped.
                    accounts.split("::")
                        .forEach { account ->
                            account.split(Regex(":"))
                                .dropLastWhile { part -> part.isEmpty() }
                                .toTypedArray()
                                .takeIf { splited ->
                                    splited.size == 2
                                }
                                ?.let { splited ->
                                    val accountType = splited[0]
                                    val accountName = splited[1]

                                    // The stored string holds only type and name, so every parsed
                                    // account is marked as neither read-only nor a device account.
                                    ContactAccount(
                                        name = accountName,
                                        type = accountType,
                                        isReadOnly = false,
                                        isDevice = false
                                    ).let(displayedContactAccounts::add)
                                }
                        }
                }

                val columnIndexName = it.getColumnIndex(COLUMN_NAME_FORMAT)
                if (columnIndexName != -1) {
                    firstNameFirst = it.getString(columnIndexName) == NAME_FORMAT_FIRST_NAME_FIRST
                }
                val columnIndexIsOnBoarding = it.getColumnIndex(COLUMN_IS_ONBOARDING_COMPLETED)
                if (columnIndexIsOnBoarding != -1) {
                    // Flags are stored as integers; only 1 counts as true, and any other value
                    // gives false.
                    isOnBoarding = it.getInt(columnIndexIsOnBoarding) == 1
                }
                val columnIndexFavoritesIconVisible = it.getColumnIndex(COLUMN_IS_FAVORITES_ICONS_VISIBLE)
                if (columnIndexFavoritesIconVisible != -1) {
                    isFavoritesIconVisible = it.getInt(columnIndexFavoritesIconVisible) == 1
                }
                val columnIndexDemo = it.getColumnIndex(COLUMN_IS_IN_DEMO_MODE)
                if (columnIndexDemo != -1) {
                    isDemo = it.getInt(columnIndexDemo) == 1
                }
                run key@{
                    val columnIndexMail = it.getColumnIndex(COLUMN_VOICE_MAIL_NUMBER)
                    if (columnIndexMail == -1) {
                        return@key
                    }
                    // getString can return null here, which leaves the voice mail number null.
                    voiceMaiNumber = it.getString(columnIndexMail)
                }

                run key@{
                    val columnFavorite = it.getColumnIndex(
                        COLUMN_FAVORITE_CONTACTS_ORDER
                    )
                    if (columnFavorite == -1) {
                        return@key
                    }

                    // An empty stored string yields a list holding one empty id; a null one, no id.
                    it.getString(columnFavorite)?.split("::")
                        ?.forEach { contactId -> favorite.add(contactId) }
                }
            }
        }

        // The last-name flag is always the negation of the first-name flag, so exactly one of them
        // is true.
        return GlobalPreferences(
            isDialerOnBoardingCompleted = isOnBoarding,
            isFavoriteIconsVisible = isFavoritesIconVisible,
            isInDemoMode = isDemo,
            voiceMailNumber = voiceMaiNumber,
            contactAccounts = displayedContactAccounts,
            isNameFormattedByFirstName = firstNameFirst,
            isNameFormattedByLastName = !firstNameFirst,
            favoriteContactsOrder = favorite
        )
    }

    /**
     * Sets the onboarding flag to true on the provider and returns whether at least one row was
     * updated.
     */
    fun setOnBoardingValidated(contentResolver: ContentResolver): Boolean {
        val values = ContentValues().apply {
            put(COLUMN_IS_ONBOARDING_COMPLETED, true)
        }
        // The return inside each catch leaves the method with false directly; only the row count
        // from update reaches the > 0 comparison.
        return try {
            contentResolver.update(CONTENT_URI, values, null, null)
        } catch (e: SecurityException) {
            Timber.w(e, "setOnBoardingValidated: launcher preferences not writable")
            return false
        } catch (e: IllegalArgumentException) {
            Timber.w(e, "setOnBoardingValidated: launcher preferences not found")
            return false
        } > 0
    }
}
