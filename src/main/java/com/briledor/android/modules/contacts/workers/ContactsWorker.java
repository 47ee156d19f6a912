/*
 * Reads contacts from the Android contacts provider into AndroidContact objects and also edits it:
 * starring and unstarring, inserting and deleting contacts, and seeding two service contacts.
 * Reads go through internalGetContacts, which gets its cursor from buildCursor and maps each row
 * into a contact. With full loading it also adds e-mails and phone numbers from getEmails and
 * getPhoneNumbers. getContactAccountActions merges the contact's data rows with those same phone
 * and e-mail lookups into one ordered list. All methods are static and share only constant
 * projections and selection strings; getContactsWithPhoneNUmbers inserts the service contacts
 * before reading, so once inserted they can be part of its result.
 */
package com.briledor.android.modules.contacts.workers;

import android.Manifest;
import android.content.ContentProviderClient;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Data;
import android.text.TextUtils;

import com.briledor.android.library.utils.DeviceUtils;
import com.briledor.android.library.utils.PermissionsUtils;
import com.briledor.android.library.utils.TelephonyUtils;
import com.briledor.android.library.utils.analytics.AnalyticsManager;
import com.briledor.android.modules.contacts.R;
import com.briledor.android.modules.contacts.model.AndroidContact;
import com.briledor.android.modules.contacts.model.ContactAccountAction;
import com.briledor.android.modules.contacts.model.PhoneNumber;
import com.briledor.android.modules.contacts.utils.ContactsConstants;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import timber.log.Timber;

/**
 * Reads and writes contacts in the Android contacts provider.
 */
public class ContactsWorker {

    /**
     * Fully qualified class name, passed along in the Timber.e error logs below.
     */
    private static final String TAG = ContactsWorker.class.getName();
    /**
     * Clause for the {@link ContactsContract.Contacts#IN_VISIBLE_GROUP} column query.
     */
    private static final String CONTACTS_IN_VISIBLE_GROUP_SELECTION = Contacts.IN_VISIBLE_GROUP + "=?";
    /**
     * Argument for the {@link ContactsContract.Contacts#IN_VISIBLE_GROUP} column query to exclude invisible contacts.
     */
    private static final String CONTACTS_IN_VISIBLE_GROUP_SELECTION_ARG = "1";

    /**
     * Column asked for in the first projection; a value of 1 marks the contact as stored on the
     * SIM, and it is read only when the returned cursor actually has the column.
     */
    private static final String COLUMN_INDEX_IN_SIM = "index_in_sim";


    /**
     * Projection tried first, with the SIM index column; buildCursor falls back to the projection
     * below when this query throws.
     */
    private static final String[] CONTACT_PROJECTION_BRILEDOR_PHONE = new String[]{
            Contacts._ID,
            Contacts.DISPLAY_NAME,
            Contacts.DISPLAY_NAME_ALTERNATIVE,
            Contacts.DISPLAY_NAME_SOURCE,
            Contacts.PHOTO_THUMBNAIL_URI,
            Contacts.PHOTO_URI,
            Contacts.LOOKUP_KEY,
            Contacts.STARRED,
            Contacts.PHOTO_ID,
            Contacts.HAS_PHONE_NUMBER,
            COLUMN_INDEX_IN_SIM
    };

    /**
     * Same columns without the SIM index, so internalGetContacts has to check getColumnIndex
     * before reading that column.
     */
    private static final String[] CONTACT_PROJECTION_OTHER_PHONE = new String[]{
            Contacts._ID,
            Contacts.DISPLAY_NAME,
            Contacts.DISPLAY_NAME_ALTERNATIVE,
            Contacts.DISPLAY_NAME_SOURCE,
            Contacts.PHOTO_THUMBNAIL_URI,
            Contacts.PHOTO_URI,
            Contacts.LOOKUP_KEY,
            Contacts.STARRED,
            Contacts.PHOTO_ID,
            Contacts.HAS_PHONE_NUMBER
    };


    /**
     * Query the {@link ContentResolver} for the contact list.
     */
    static private Cursor buildCursor(Context context, ContentProviderClient contentProviderClient, String[] selection, String[] selectionArgs, boolean onlyVisibleContacts) throws RemoteException {

        // Copies the caller's clauses into new mutable lists, so the visible-group clause can be
        // removed without touching the caller's arrays.
        List<String> where = new ArrayList<>();

        if (selection != null)
            where.addAll(Arrays.asList(selection));

        List<String> whereArgs = new ArrayList<>();

        if (selectionArgs != null)
            whereArgs.addAll(Arrays.asList(selectionArgs));

        // Clauses and arguments are paired by position, so each clause must carry exactly one
        // argument; removing the same index from both lists keeps them aligned. Example: clauses
        // [STARRED=?, IN_VISIBLE_GROUP=?] with args [1, 1] become [STARRED=?] and [1].
        if (where.contains(CONTACTS_IN_VISIBLE_GROUP_SELECTION)) {
            int index_in_visible_group_selection = where.indexOf(CONTACTS_IN_VISIBLE_GROUP_SELECTION);
            whereArgs.remove(index_in_visible_group_selection);
            where.remove(index_in_visible_group_selection);
        }

        final String[] contactSelectionArgs = whereArgs.toArray(new String[whereArgs.size()]);

        // Joins the remaining clauses with AND. Example: one clause stays as it is, two give "A=?
        // AND B=?", and no clause leaves the string empty.
        String contactSelection = "";
        for (int index = 0; index < where.size(); index++) {
            contactSelection += where.get(index);
            if (index < where.size() - 1)
                contactSelection += " AND ";
        }

        // Both permission results are only logged; the query below runs whether or not they are
        // granted.
        boolean hasReadContactPermission = PermissionsUtils.Companion.checkPermission(context, Manifest.permission.READ_CONTACTS);
        Timber.d("ContactsWorker - buildCursor: HAS PERMISSION READ = %s", hasReadContactPermission);

        boolean hasWriteContactPermission = PermissionsUtils.Companion.checkPermission(context, Manifest.permission.WRITE_CONTACTS);
        Timber.d("ContactsWorker - buildCursor: HAS PERMISSION WRITE = %s", hasWriteContactPermission);

        Cursor cursor;

        try {

            // Sorted by display name, case-insensitively through SQLite's COLLATE NOCASE, so every
            // list built from this cursor comes in name order.
            cursor = contentProviderClient.query(
                    Contacts.CONTENT_URI,
                    CONTACT_PROJECTION_BRILEDOR_PHONE,
                    contactSelection,
                    contactSelectionArgs,
                    Contacts.DISPLAY_NAME + " COLLATE NOCASE");

        } catch (Exception e) {

            // The SIM index column is not available on every device
            cursor = contentProviderClient.query(
                    Contacts.CONTENT_URI,
                    CONTACT_PROJECTION_OTHER_PHONE,
                    contactSelection,
                    contactSelectionArgs,
                    Contacts.DISPLAY_NAME + " COLLATE NOCASE");

        }

        return cursor;
    }


    /**
     * Makes sure the service contacts exist, then returns contacts with at least one phone number,
     * without loading their e-mails or numbers. The result is null when no contact matches,
     * because internalGetContacts returns null for an empty cursor.
     */
    public static List<AndroidContact> getContactsWithPhoneNUmbers(Context context) {

        addBriledorContactsToAndroidDbIfNotExist(context);

        // HAS_PHONE_NUMBER is 1 for contacts that have at least one number; the argument is bound
        // as a string.
        String[] where = new String[]{Contacts.HAS_PHONE_NUMBER + "=?"};
        String[] whereArgs = new String[]{"1"};

        return internalGetContacts(context, where, whereArgs, false);
    }

    /**
     * Linear search by lookup key that returns null when no contact has it; the key must not be
     * null, since equals is called on it.
     */
    private static AndroidContact getContactByLookupKey(List<AndroidContact> contacts, String lookupKey) {

        for (AndroidContact androidContact : contacts) {
            if (lookupKey.equals(androidContact.getLookupKey()))
                return androidContact;
        }

        return null;
    }


    /**
     * Returns starred contacts in the order given by orderedLookupKey, followed by the remaining
     * starred ones in name order. Example: keys [B, A, Z] over starred [A, B, C] give [B, A, C]; Z
     * is skipped because no starred contact has it. The result is never null.
     */
    public static List<AndroidContact> getFavoriteContacts(Context context, List<String> orderedLookupKey) {

        String[] where = new String[]{Contacts.STARRED + "=?"};
        String[] whereArgs = new String[]{"1"};

        List<AndroidContact> androidContacts = internalGetContacts(context, where, whereArgs, false);

        if (orderedLookupKey != null && androidContacts != null) {
            List<AndroidContact> androidFavoriteContacts = new ArrayList<>();
            for (String lookupKey : orderedLookupKey) {
                AndroidContact androidContact = getContactByLookupKey(androidContacts, lookupKey);
                if (androidContact != null) {
                    androidFavoriteContacts.add(androidContact);
                }
            }
            // Appends the starred contacts that no key placed. contains relies on AndroidContact's
            // equals, and a key listed twice adds its contact twice in the loop above.
            for (AndroidContact androidContact : androidContacts) {
                if (!androidFavoriteContacts.contains(androidContact)) {
                    androidFavoriteContacts.add(androidContact);
                }
            }

            androidContacts = androidFavoriteContacts;
        }

        return androidContacts == null ? new ArrayList<AndroidContact>() : androidContacts;
    }

    /**
     * Picks up to three starred contacts that have a full-size photo URI, keeping their name
     * order.
     */
    private static List<AndroidContact> getStarredContacts(Context context) {

        String[] where = new String[]{Contacts.STARRED + "=?"};
        String[] whereArgs = new String[]{"1"};

        List<AndroidContact> androidContacts = internalGetContacts(context, where, whereArgs, false);
        // pos is where the next scan starts, so no contact is picked twice. Example: starred [A
        // without photo, B with, C without, D with] picks B (pos becomes 2), then D (pos 4), then
        // nothing, giving [B, D].
        int pos = 0;

        List<AndroidContact> favoriteAndroidContacts = new ArrayList<>(3);
        if (androidContacts != null) {
            for (int i = 0; i < 3; i++) {

                if (androidContacts.size() > i) {
                    for (int j = pos; j < androidContacts.size(); j++) {
                        if (androidContacts.get(j).getPhotoUri() != null) {
                            pos = j + 1;
                            favoriteAndroidContacts.add(androidContacts.get(j));
                            break;
                        }
                    }
                }
            }
        }
        return favoriteAndroidContacts;
    }

    /**
     * Fully loads the contact with this lookup key, or returns null if none; when several rows
     * match, the first in name order is returned.
     */
    private static AndroidContact internalGetContact(Context context, String lookupKey) {

        String[] where = new String[]{Contacts.LOOKUP_KEY + "=?"};
        String[] whereArgs = new String[]{lookupKey};

        List<AndroidContact> androidContacts = internalGetContacts(context, where, whereArgs, true);

        if (androidContacts == null || androidContacts.isEmpty())
            return null;

        return androidContacts.get(0);
    }


    /**
     * Loads the contacts matching the given conditions.
     *
     * @return the contacts, or null if none was found.
     */
    private static List<AndroidContact> internalGetContacts(Context context, String[] conditions, String[] arguments, boolean isFullLoading) {
        // Passes true for onlyVisibleContacts and forwards everything else unchanged.
        return internalGetContacts(context, conditions, arguments, true, isFullLoading);
    }

    /**
     * Loads the contacts matching the given selection; with full loading, e-mails and phone numbers are read too.
     *
     * @return the contacts, or null if none was found.
     */
    private static List<AndroidContact> internalGetContacts(Context context, String[] selection, String[] selectionArgs,
                                                            boolean onlyVisibleContacts, boolean isFullLoading) {

        ContentResolver contentResolver = context.getContentResolver();
        List<AndroidContact> androidContactList = null;

        // The client is released in the finally block below, whether the query succeeds or fails.
        final ContentProviderClient contentProviderClient = contentResolver.acquireContentProviderClient(Contacts.CONTENT_URI);

        try {
            Cursor cursor = buildCursor(context, contentProviderClient, selection, selectionArgs, onlyVisibleContacts);

            // A null or empty cursor leaves the list null, which callers read as "none found".
            if (cursor != null && cursor.getCount() > 0) {
                androidContactList = new ArrayList<>();
                cursor.moveToFirst();

                do {
                    AndroidContact androidContact = new AndroidContact();
                    androidContact.setId(cursor.getLong(cursor.getColumnIndex(Contacts._ID)));
                    // Both the primary and alternative names fall back to the localized
                    // unknown-name string when empty.
                    androidContact.setName(getNameFromCursor(context, cursor, false));
                    androidContact.setAlternativeName(getNameFromCursor(context, cursor, true));
                    androidContact.setLookupKey(cursor.getString(cursor.getColumnIndex(Contacts.LOOKUP_KEY)));
                    androidContact.setPhotoId(cursor.getInt(cursor.getColumnIndex(Contacts.PHOTO_ID)));
                    // The column exists only when the first projection succeeded; otherwise the
                    // SIM flag keeps AndroidContact's default.
                    if (cursor.getColumnIndex(COLUMN_INDEX_IN_SIM) >= 0) {
                        androidContact.setIsSimContact(cursor.getInt(cursor.getColumnIndex(COLUMN_INDEX_IN_SIM)) == 1);
                    }
                    androidContact.setFavorite(cursor.getInt(cursor.getColumnIndex(Contacts.STARRED)) == 1);

                    String photoThumbNailUri = cursor.getString(cursor.getColumnIndex(Contacts.PHOTO_THUMBNAIL_URI));
                    String photoUri = cursor.getString(cursor.getColumnIndex(Contacts.PHOTO_URI));

                    // Null or empty URI strings leave the photo fields unset instead of being
                    // parsed.
                    if (!TextUtils.isEmpty(photoThumbNailUri))
                        androidContact.setThumbnailPhotoUri(Uri.parse(photoThumbNailUri));
                    if (!TextUtils.isEmpty(photoUri))
                        androidContact.setPhotoUri(Uri.parse(photoUri));

                    // Full loading costs two extra queries per contact, one for e-mails and one
                    // for phone numbers.
                    if (isFullLoading) {
                        androidContact.setEmails(getEmails(contentResolver, androidContact.getId()));
                        androidContact.setPhoneNumbers(getPhoneNumbers(contentResolver, androidContact.getId()));
                    }

                    // Rows with a null display name are dropped even though a fallback name was
                    // set above; if every row is dropped, the method returns an empty list rather
                    // than null.
                    if (cursor.getString(cursor.getColumnIndex(Contacts.DISPLAY_NAME)) != null) {
                        androidContactList.add(androidContact);
                    }

                } while (cursor.moveToNext());
            }
            if (cursor != null) { cursor.close(); }

        } catch (RemoteException e) {
            // A RemoteException is printed and rethrown unchecked, so callers get a
            // RuntimeException instead of a null list.
            e.printStackTrace();
            throw new RuntimeException(e);
        } finally {
            contentProviderClient.close();
        }
        return androidContactList;
    }

    /**
     * Reads the primary or alternative display name of the cursor's current row, falling back to
     * the contacts_unknow_name string resource when it is null or empty.
     */
    private static String getNameFromCursor(Context context, Cursor cursor, boolean isAlternativeName) {
        String contactName;

        if (isAlternativeName)
            contactName = cursor.getString(cursor.getColumnIndex(Contacts.DISPLAY_NAME_ALTERNATIVE));
        else
            contactName = cursor.getString(cursor.getColumnIndex(Contacts.DISPLAY_NAME));


        if (TextUtils.isEmpty(contactName))
            contactName = context.getString(R.string.contacts_unknow_name);
        return contactName;
    }

    /**
     * Collects one contact's distinct, non-empty e-mail addresses in provider order; duplicates
     * are found by exact string match.
     */
    static List<String> getEmails(ContentResolver contentResolver, long contactId) {

        Cursor result = contentResolver.query(Email.CONTENT_URI, new String[]{Email.CONTACT_ID, Email.DATA}, Email.CONTACT_ID + " = ?", new String[]{String.valueOf(contactId)}, null);
        List<String> emails = new ArrayList<>();

        while (result.moveToNext()) {
            String email = result.getString(result.getColumnIndex(Email.DATA));

            if (!TextUtils.isEmpty(email) && !emails.contains(email)) {
                emails.add(email);
            }
        }

        result.close();
        return emails;
    }

    /**
     * Collects the contact's distinct, non-empty numbers with their type and label; a null cursor
     * or no rows gives an empty list.
     */
    public static List<PhoneNumber> getPhoneNumbers(ContentResolver contentResolver, long contactId) {


        Cursor result = contentResolver.query(
                Phone.CONTENT_URI,
                new String[]{Phone._ID, Phone.NUMBER, Phone.TYPE, Phone.LABEL},
                Phone.CONTACT_ID + " = ?",
                new String[]{String.valueOf(contactId)}, null);

        List<PhoneNumber> phoneNumbers = new ArrayList<>();

        if (result != null && result.moveToFirst() && result.getCount() > 0) {
            do {
                PhoneNumber phoneNumber = new PhoneNumber();

                final String phoneNumberStr = result.getString(result.getColumnIndex(Phone.NUMBER));

                if (phoneNumberStr != null && !TextUtils.isEmpty(phoneNumberStr)) {
                    phoneNumber.setType(result.getInt(result.getColumnIndex(Phone.TYPE)));
                    phoneNumber.setLabel(result.getString(result.getColumnIndex(Phone.LABEL)));
                    phoneNumber.setPhoneNumber(phoneNumberStr);
                    // The formatted copy is normalized with the country code of the device's
                    // default locale, for example FR for a French locale.
                    phoneNumber.setFormattedPhoneNumber(TelephonyUtils.normalizePhoneNumber(phoneNumberStr, Locale.getDefault().getCountry()));

                    // Duplicate detection uses PhoneNumber's equals, so which numbers count as
                    // duplicates depends on the fields it compares.
                    if (!phoneNumbers.contains(phoneNumber))
                        phoneNumbers.add(phoneNumber);
                }

            } while (result.moveToNext());
        }
        if (result != null) { result.close(); }

        return phoneNumbers;
    }

    /**
     * Sets STARRED to 1 on the aggregated contact row with this id; an unknown id updates nothing.
     */
    public static void addFavoriteContact(Context context, long contactId) {
        // Modify the starred field in contacts table
        ContentResolver contentResolver = context.getContentResolver();
        ContentValues initialValues = new ContentValues(1);
        initialValues.put(Contacts.STARRED, 1);
        contentResolver.update(Contacts.CONTENT_URI, initialValues, Contacts._ID + "=?", new String[]{String.valueOf(contactId)});
    }

    /**
     * Resets STARRED to 0 in the same way; the only difference from addFavoriteContact is the
     * stored value.
     */
    public static void removeFavoriteContact(Context context, long contactId) {
        // Modify the starred field in contacts table
        ContentResolver contentResolver = context.getContentResolver();
        ContentValues initialValues = new ContentValues(1);
        initialValues.put(Contacts.STARRED, 0);
        contentResolver.update(Contacts.CONTENT_URI, initialValues, Contacts._ID + "=?", new String[]{String.valueOf(contactId)});
    }


    /**
     * Builds one contact's actions: phone numbers first, then e-mails, then one action per data
     * row whose MIME type is allowed, with non-empty notes kept in their row order. Example:
     * allowed rows X and Y, numbers P1 and P2 and e-mail E give [P1, P2, E, X, Y].
     */
    public static List<ContactAccountAction> getContactAccountActions(Context context, long contactId, String allowedMimeTypes) {
        List<ContactAccountAction> contactAccountActions = new ArrayList<>();
        ContentResolver contentResolver = context.getContentResolver();
        // Reads every data row of the contact with all columns, because the loop reads columns of
        // several data kinds.
        Cursor cursor = contentResolver.query(Data.CONTENT_URI, null, Data.CONTACT_ID + " = " + contactId, null, null);

        try {
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    String mimeType = cursor.getString(cursor.getColumnIndex(Data.MIMETYPE));
                    Timber.d("mimeType=%s", mimeType);

                    // A null allowedMimeTypes keeps every row as a full action. Otherwise the test
                    // is a substring match on one string: rows whose MIME type occurs in it are
                    // kept in full, and all others are skipped apart from non-empty notes.
                    if (allowedMimeTypes != null && !allowedMimeTypes.contains(mimeType)) {
                        // Of the MIME types not listed, only non-empty notes are kept
                        if (ContactsConstants.CONTACT_NOTE_MIMETYPE.equals(mimeType)) {
                            String label = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Note.NOTE));
                            Timber.d("label=%s", label);
                            if (!TextUtils.isEmpty(label)) {
                                ContactAccountAction	contactAccountAction = new ContactAccountAction();
                                contactAccountAction.setMimeType(mimeType);
                                contactAccountAction.setAccountType(ContactsConstants.ACCOUNT_TYPE_NOTE);
                                contactAccountAction.setLabel(label);
                                contactAccountActions.add(contactAccountAction);
                            }
                        }

                        continue;
                    }

                    ContactAccountAction contactAccountAction = new ContactAccountAction();
                    contactAccountAction.setMimeType(mimeType);

                    // Each kept row gets a URI that points to its own data row, built from the row
                    // id.
                    long id = cursor.getLong(cursor.getColumnIndex(Data._ID));

                    Uri contactUri = Uri.parse("content://com.android.contacts/data/" + id);
                    contactAccountAction.setData(contactUri);
                    contactAccountAction.setAccountName(cursor.getString(cursor.getColumnIndex(ContactsContract.RawContacts.ACCOUNT_NAME)));
                    contactAccountAction.setAccountType(cursor.getString(cursor.getColumnIndex(ContactsContract.RawContacts.ACCOUNT_TYPE)));

                    // DATA3 is used as the label, with DATA4 as the fallback when DATA3 is null or
                    // empty; what they hold depends on the row's MIME type.
                    String label = cursor.getString(cursor.getColumnIndex(Data.DATA3));
                    String label2 = cursor.getString(cursor.getColumnIndex(Data.DATA4));

                    contactAccountAction.setLabel(TextUtils.isEmpty(label) ? label2 : label);

                    String sourceId = cursor.getString(cursor.getColumnIndex(ContactsContract.RawContacts.SOURCE_ID));
                    contactAccountAction.setSourceId(sourceId);

                    contactAccountActions.add(contactAccountAction); 
                } while (cursor.moveToNext());
            }

            // Phone numbers and e-mails come from their own queries, so the MIME filter above does
            // not apply to them.
            List<PhoneNumber> phoneNumbers = getPhoneNumbers(contentResolver, contactId);
            List<String> emails = getEmails(contentResolver, contactId);

            // addAtPosition grows with each insert, so the numbers keep their order at the head
            // and the e-mails land right after them, ahead of the data-row actions.
            int addAtPosition = 0;
            for (PhoneNumber phoneNumber : phoneNumbers) {
                // Phone numbers go first in the list
                ContactAccountAction contactAccountAction = new ContactAccountAction();
                // A number counts as mobile if its provider type is TYPE_MOBILE or PhoneNumber
                // reports it as mobile.
                if (phoneNumber.getType() == Phone.TYPE_MOBILE || phoneNumber.isMobile()) {
                    contactAccountAction.setAccountType(ContactsConstants.ACCOUNT_TYPE_PHONE_NUMBER_MOBILE);
                } else {
                    contactAccountAction.setAccountType(ContactsConstants.ACCOUNT_TYPE_PHONE_NUMBER_OTHER);
                }

                contactAccountAction.setInformation(phoneNumber);
                contactAccountActions.add(addAtPosition++, contactAccountAction);
            }

            // E-mail addresses follow the phone numbers
            for(String email : emails) {
                ContactAccountAction	contactAccountAction = new ContactAccountAction();
                contactAccountAction.setLabel(email);
                contactAccountAction.setAccountType(ContactsConstants.ACCOUNT_TYPE_EMAIL);
                contactAccountActions.add(addAtPosition++, contactAccountAction);
            }
        } catch (Exception e) {
            // Any failure is logged, and the list built so far is returned, which may be partial.
            Timber.e(e, TAG, "getContactAccountActions: ");
        } finally {
            if (cursor != null) { cursor.close(); }
        }

        return contactAccountActions;
    }

    /**
     * Opens an InputStream on the contact's thumbnail photo.
     * @return InputStream for the thumbnail photo, or null if there is none.
     */
    public static InputStream openThumbnailPhoto(Context context, long contactId){
        // Reads the thumbnail through the contact's photo sub-directory, whose single PHOTO column
        // holds the image bytes.
        Uri contactUri = ContentUris.withAppendedId(Contacts.CONTENT_URI, contactId);
        Uri photoUri = Uri.withAppendedPath(contactUri, Contacts.Photo.CONTENT_DIRECTORY);
        Cursor photoCursor = context.getContentResolver().query(photoUri,
                new String[] {Contacts.Photo.PHOTO}, null, null, null);
        // A null cursor, an empty cursor or a null blob all give null.
        if (photoCursor == null)
            return null;
        try {
            if (photoCursor.moveToFirst()) {
                byte[] photoData = photoCursor.getBlob(0);
                if (photoData != null)
                    return new ByteArrayInputStream(photoData);
            }
        } finally {
            photoCursor.close();
        }
        return null;
    }

    // Add the service contacts (technical support and commercial service) in Android database,
    // after removing the outdated ones

    static public void addBriledorContactsToAndroidDbIfNotExist( Context context) {

        // Looks up contacts by two fixed numbers; each is deleted below only if its name matches a
        // fixed string exactly.
        AndroidContact oldTechnicalContact = ContactsWorker2.Companion.getContactFromPhoneNumber(context, "+33100000001");
        AndroidContact oldCommercialContact = ContactsWorker2.Companion.getContactFromPhoneNumber(context, "+33100000002");

        String commercialServiceName;
        String technicalServiceName;
        String technicalServicePhone;
        String commercialServicePhone;

        // This device check picks one of two sets of string resources for the service names and
        // numbers.
        boolean pixStarTouch = DeviceUtils.Companion.isPixStarTouch();

        technicalServiceName = context.getString( pixStarTouch ? R.string.contacts_pixstar_technical_service_name : R.string.contacts_briledor_technical_service_name);
        commercialServiceName = context.getString( pixStarTouch ? R.string.contacts_pixstar_commercial_service_name : R.string.contacts_briledor_commercial_service_name);
        technicalServicePhone = context.getString(pixStarTouch ? R.string.contacts_pixstar_technical_service_phone : R.string.contacts_briledor_technical_service_phone);
        commercialServicePhone = context.getString(pixStarTouch ? R.string.contacts_pixstar_commercial_service_phone : R.string.contacts_briledor_commercial_service_phone);


        // All four lookups run before any delete or insert, so the presence checks below reflect
        // the provider as it was when the method was entered.
        AndroidContact technicalContact = ContactsWorker2.Companion.getContactFromPhoneNumber(context, technicalServicePhone);
        AndroidContact commercialContact = ContactsWorker2.Companion.getContactFromPhoneNumber(context, commercialServicePhone);

        if (oldTechnicalContact != null && oldTechnicalContact.getName() != null && "Service Technique Sampleco".equals(oldTechnicalContact.getName())) {
            Timber.d("ContactsWorkerAddDelete DELETE oldTechnicalContact");
            ContactsWorker.deleteContact(context, oldTechnicalContact.getLookupKey());
        }

        if (oldCommercialContact != null && oldCommercialContact.getName() != null && "Service Commercial Sampleco".equals(oldCommercialContact.getName())) {
            Timber.d("ContactsWorkerAddDelete DELETE oldCommercialContact");
            ContactsWorker.deleteContact(context, oldCommercialContact.getLookupKey());
        }

        // A service contact is inserted when no contact is found for its number, or when the match
        // has no name.
        if (technicalContact == null || technicalContact.getName() == null) {
            Timber.d("ContactsWorkerAddDelete ADD technicalContact found=%s", technicalContact);
            ContactsWorker.addContactToAndroidDb(context, technicalServiceName, technicalServicePhone);
        }

        if (commercialContact == null || commercialContact.getName() == null) {
            Timber.d("ContactsWorkerAddDelete ADD commercialContact found=%s", commercialContact);
            ContactsWorker.addContactToAndroidDb(context, commercialServiceName, commercialServicePhone);
        }
    }

    /**
     * Inserts a new starred raw contact and, in the same batch, its name and phone number as data
     * rows.
     */
    static public void addContactToAndroidDb(Context context, String name, String phone) {
        // Insert a starred raw contact with its name and phone number
        ArrayList<ContentProviderOperation> op_list = new ArrayList<>();
        op_list.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                .withValue(ContactsContract.RawContacts.STARRED, 1) // force to display on top
                .build());

        if (name!=null) {
            // withValueBackReference with index 0 fills RAW_CONTACT_ID with the id returned by
            // operation 0, the raw contact insert, so the data rows attach to it within one batch.
            op_list.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID, 0)
                    .withValue(ContactsContract.Data.MIMETYPE,  ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, name)
                    .build());
        }

        // The number is stored with TYPE_ASSISTANT. If both name and phone are null, the batch
        // creates only an empty starred raw contact.
        if (phone!=null) {
            op_list.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID, 0)
                .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, phone)
                .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_ASSISTANT)
                .build());
        }

        // Failures are logged and reported to analytics but not thrown, so the caller cannot tell
        // whether the insert happened.
        try {
            context.getContentResolver().applyBatch(ContactsContract.AUTHORITY, op_list);
        } catch (Exception e) {
            Timber.e(e, TAG, "addContactToAndroidDb: ");
            AnalyticsManager.Companion.logException(e);
        }
    }

    /**
     * Scans the lookup column of every contact and, for each row whose key matches
     * case-insensitively, deletes through the lookup URI built from the caller's key. Returns true
     * if any delete removed at least one row; an exception is printed and leaves the result as it
     * was at that point.
     */
    static public boolean deleteContact(Context context, String lookupKey) {
        boolean deleted = false;
        // "lookup" is the value of Contacts.LOOKUP_KEY, which the loop reads back through that
        // constant.
        Cursor cur = context.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, new String[] { "lookup" }, null, null, null);
        try {
            if (cur != null && cur.moveToFirst()) {
                do {
                    String lk = cur.getString(cur.getColumnIndex(ContactsContract.Contacts.LOOKUP_KEY));

                    if (lk.equalsIgnoreCase(lookupKey)) {
                        Uri uri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_LOOKUP_URI, lookupKey);
                        int ret = context.getContentResolver().delete(uri, null, null);
                        if (!deleted && ret >= 1 ) { deleted = true; }
                    }
                }
                while (cur.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cur != null) { cur.close(); }
        }
        return deleted;
    }

    /**
     * Compares two lists position by position with fullEquals, so order matters: [A, B] against
     * [B, A] is false unless those pairs are fullEquals. Lists of different sizes give false at
     * once, two nulls at the same position count as equal, and neither list may be null.
     */
    public static boolean checkIfSameAndroidContacts(List<AndroidContact> newAndroidContacts, List<AndroidContact> oldAndroidContacts) {
        if (newAndroidContacts.size() == oldAndroidContacts.size()) {
            boolean same = true;
            for (int i = 0; i < newAndroidContacts.size(); i++) {
                AndroidContact newAndroidContact = newAndroidContacts.get(i);
                AndroidContact oldAndroidContact = oldAndroidContacts.get(i);

                // The test is made from the new side; a null on only one side makes the lists
                // differ.
                if ((newAndroidContact == null && oldAndroidContact != null) || (newAndroidContact != null && oldAndroidContact == null) || (newAndroidContact != null && !newAndroidContact.fullEquals(oldAndroidContact))) {
                    same = false;
                }

                if (!same)
                    return same;
            }

            return same;
        }

        return false;
    }
}
