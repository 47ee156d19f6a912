/*
 * Holds shared string constants for the contacts module. These are custom mimetype names, the
 * platform contacts provider's Note item type, and per-service lists of account data mimetypes
 * joined by "|". A combined list joins the three service lists with the same separator. Name and
 * phone constants describe two fixed contacts.
 */
package com.briledor.android.modules.contacts.utils;

import android.provider.ContactsContract;

public class ContactsConstants {

    // ALLOWED
    public static final String ACCOUNT_TYPE_PHONE_NUMBER_MOBILE = "com.briledor.android.launcher.mimetype.PHONE_NUMBER_MOBILE";
    public static final String ACCOUNT_TYPE_PHONE_NUMBER_OTHER = "com.briledor.android.launcher.mimetype.PHONE_NUMBER_OTHER";
    public static final String ACCOUNT_TYPE_EMAIL = "com.briledor.android.launcher.mimetype.EMAIL";
    public static final String ACCOUNT_TYPE_NOTE = "com.briledor.android.launcher.mimetype.NOTE";

    // CONTACT PROPERTIES MIMETYPE
    public static String CONTACT_NOTE_MIMETYPE = ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE;

    // ALLOWED ACCOUNTS
    // Whatsapp / Skype
    public static String ALLOWED_CONTACT_ACCOUNT_WHATSAPP_MIMETYPES =
            "vnd.android.cursor.item/vnd.com.whatsapp.profile|"
                    + "vnd.android.cursor.item/vnd.com.whatsapp.voip.call|"
                    + "vnd.android.cursor.item/vnd.com.whatsapp.video.call";
    /**
     * The entries of each list are separated by "|". No separator comes after the last entry,
     * which is why the combined list adds one between lists.
     */
    public static final String ALLOWED_CONTACT_ACCOUNT_SKYPE_MIMETYPES =
            "vnd.android.cursor.item/com.skype.android.chat.action|" // CHAT
                    + "vnd.android.cursor.item/com.skype.android.skypecall.action|" // AUDIO CALL
                    + "vnd.android.cursor.item/com.skype.android.videocall.action"; // VIDEO CALL

    // Facebook
    public static String ALLOWED_CONTACT_ACCOUNT_FACEBOOK_MIMETYPES =
            "vnd.android.cursor.item/com.facebook.messenger.chat|"  // CHAT
                    + "vnd.android.cursor.item/com.facebook.messenger.audiocall|" // AUDIO CALL
                    + "vnd.android.cursor.item/com.facebook.messenger.videocall"; // VIDEO CALL

    /**
     * Two of the joined lists are not final, so this is computed once at class initialization
     * rather than inlined. Java initializes statics in textual order, so the lists must stay
     * declared above this line or they would be joined as "null". Changing those lists later does
     * not update this value.
     */
    public static final String ALLOWED_CONTACT_ACCOUNT_MIMETYPES =
            ALLOWED_CONTACT_ACCOUNT_SKYPE_MIMETYPES +
                    "|" +
                    ALLOWED_CONTACT_ACCOUNT_WHATSAPP_MIMETYPES +
                    "|" +
                    ALLOWED_CONTACT_ACCOUNT_FACEBOOK_MIMETYPES;

    /**
     * Each name is paired with the phone constant on the line below it.
     */
    public static final String COMMERCIAL_CONTACT_NAME = "Sales Desk";
    public static final String COMMERCIAL_CONTACT_PHONE = "+33199001001";
    public static final String TECHNICAL_CONTACT_NAME = "Support Desk";
    public static final String TECHNICAL_CONTACT_PHONE = "+33199001002";
}
