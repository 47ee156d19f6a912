/*
 * Groups a contact's per-account actions into bundles keyed by a list of mime types and picks
 * actions out of a bundle by the position of their mime type. A string such as "a|b|c" is split
 * into positions 0, 1 and 2, which the getters read as the messaging, audio-call and video-call
 * mime types. The static transform walks a flat action list, finds or creates the bundle whose
 * mime types contain each action's type, and appends the action to it. Bundles pass between
 * components as Parcelables, with the mime types written before the action list.
 */
package com.briledor.android.modules.contacts.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.briledor.android.modules.contacts.utils.ContactsConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps multiple ContactAccountAction sharing the same group of mime types
 */
public class AggregatedContactAccountAction implements Parcelable {

    /**
     * Kept in insertion order; the first element is the default action and drives the account-type
     * checks.
     */
    private final List<ContactAccountAction> aggregatedContactAccountActions = new ArrayList<>();

    /**
     * Null until setMimeTypes gets a non-null string or a parcel supplies one; each reader of this
     * field checks for null first.
     */
    private String[] mimeTypes;

    public static final Creator<AggregatedContactAccountAction> CREATOR = new Creator<AggregatedContactAccountAction>() {
        @Override
        public AggregatedContactAccountAction[] newArray(int size) {
            return new AggregatedContactAccountAction[size];
        }

        @Override
        public AggregatedContactAccountAction createFromParcel(Parcel parcel) {
            return new AggregatedContactAccountAction(parcel);
        }
    };

    public AggregatedContactAccountAction() {
    }

    AggregatedContactAccountAction(Parcel parcel) {
        readFromParcel(parcel);
    }

    public AggregatedContactAccountAction(String mimeTypes) {
        setMimeTypes(mimeTypes);
    }

    public void readFromParcel(Parcel parcel) {
        // Reads in the order writeToParcel writes, the string array first and then the list;
        // readList appends to the existing list, which is still empty on an instance built from a
        // parcel.
        mimeTypes = parcel.createStringArray();
        parcel.readList(aggregatedContactAccountActions, ContactAccountAction.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeStringArray(mimeTypes);
        parcel.writeList(aggregatedContactAccountActions);
    }

    public void setMimeTypes(String mimeTypes) {
        // The split uses the regex "[|]" because a bare "|" would split between every character;
        // "a|b" gives {"a","b"}, and "a" with no bar gives the one-element {"a"}. A null argument
        // leaves the current array unchanged.
        if (mimeTypes != null && mimeTypes.contains("|")) {
            this.mimeTypes = mimeTypes.split("[|]");
        } else if (mimeTypes != null) {
            this.mimeTypes = new String[1];
            this.mimeTypes[0] = mimeTypes;
        }
    }

    public void addContactAccountAction(ContactAccountAction contactAccountAction) {
        aggregatedContactAccountActions.add(contactAccountAction);
    }

    public void removeContactAccountAction(ContactAccountAction contactAccountAction) {
        aggregatedContactAccountActions.remove(contactAccountAction);
    }

    public ContactAccountAction getMessagingContactAccountAction() {
        if (mimeTypes == null || mimeTypes.length < 1) {
            return null;
        }
        return getContactsAccountActionOfMimetype(mimeTypes[0]);
    }

    public ContactAccountAction getAudioCallContactAccountAction() {
        // Needs at least two entries because the audio-call type sits at index 1; with {"a","b"}
        // this returns the action whose mime type is "b", and with {"a"} it returns null.
        if (mimeTypes == null || mimeTypes.length < 2) {
            return null;
        }
        return getContactsAccountActionOfMimetype(mimeTypes[1]);
    }

    public ContactAccountAction getVideoCallContactAccountAction() {
        if (mimeTypes == null || mimeTypes.length < 3) {
            return null;
        }
        return getContactsAccountActionOfMimetype(mimeTypes[2]);
    }

    public ContactAccountAction getDefaultContactAccountAction() {
        // Returns the first action added, or null when the bundle is empty.
        if (aggregatedContactAccountActions.size() > 0) {
            return aggregatedContactAccountActions.get(0);
        }
        return null;
    }

    public boolean isMultipleContactAccountActionsAvailable() {
        // True only with at least two actions and a non-null mime type array, so a bundle built
        // from an action without a mime type never qualifies.
        return aggregatedContactAccountActions.size() >= 2
                && mimeTypes != null;
    }

    public boolean isPhoneNumberMobileAccountType() {
        if (aggregatedContactAccountActions.size() > 0) {
            // Compares the account type of the first action only; the size check before it keeps
            // the default lookup from giving null.
            return ContactsConstants.ACCOUNT_TYPE_PHONE_NUMBER_MOBILE.equals(getDefaultContactAccountAction().getAccountType());
        }
        return false;
    }

    public boolean isEmailAccountType() {
        return getDefaultContactAccountAction() != null && getDefaultContactAccountAction().isEmailAccountType();
    }

    public boolean isPhoneAccountType() {
        return getDefaultContactAccountAction() != null && getDefaultContactAccountAction().isPhoneAccountType();
    }

    public boolean isNoteAccountType() {
        return getDefaultContactAccountAction() != null && getDefaultContactAccountAction().isNoteAccountType();
    }

    /**
     * Scans every action without stopping, so when several share the mime type the last one in the
     * list is returned; a null or empty mime type returns null without scanning.
     */
    private ContactAccountAction getContactsAccountActionOfMimetype(String mimetype) {
        ContactAccountAction appropriateContactAccountAction = null;
        if (!TextUtils.isEmpty(mimetype)) {
            for (ContactAccountAction contactAccountAction : aggregatedContactAccountActions) {
                if (mimetype.equals(contactAccountAction.getMimeType())) {
                    appropriateContactAccountAction = contactAccountAction;
                }
            }
        }
        return appropriateContactAccountAction;
    }

    /**
     * An action with a mime type joins the first existing bundle whose type array holds that exact
     * type; otherwise a new bundle is made with the full group string for that type. Each action
     * without a mime type gets a bundle of its own with no mime types. Output order follows the
     * first appearance of each bundle in the input.
     */
    public static List<AggregatedContactAccountAction> transformContactAccountActionToAggregatedContactAccountAction(List<ContactAccountAction> contactAccountActions) {
        List<AggregatedContactAccountAction> aggregatedContactAccountActions = new ArrayList<>();
        for (ContactAccountAction contactAccountAction : contactAccountActions) {
            String mimeTypes = contactAccountAction.getMimeType();
            if (mimeTypes != null) {
                AggregatedContactAccountAction aggregatedContactAccountAction = getAggregatedContactAccountActionOfMimeType(aggregatedContactAccountActions, mimeTypes);
                if (aggregatedContactAccountAction == null) {
                    // When getFullMimeTypesOfMimeType returns null the new bundle keeps null mime
                    // types, so the lookup above never matches it again and each such action ends
                    // up alone in its own bundle.
                    aggregatedContactAccountAction = new AggregatedContactAccountAction(getFullMimeTypesOfMimeType(mimeTypes));
                    aggregatedContactAccountActions.add(aggregatedContactAccountAction);
                }
                aggregatedContactAccountAction.addContactAccountAction(contactAccountAction);
            } else {
                AggregatedContactAccountAction aggregatedContactAccountAction = new AggregatedContactAccountAction();
                aggregatedContactAccountAction.addContactAccountAction(contactAccountAction);
                aggregatedContactAccountActions.add(aggregatedContactAccountAction);
            }
        }
        return aggregatedContactAccountActions;
    }

    /**
     * Matches by exact string equality against each entry of a bundle's split types, skips bundles
     * with null types, and returns the first hit.
     */
    private static AggregatedContactAccountAction getAggregatedContactAccountActionOfMimeType(List<AggregatedContactAccountAction> aggregatedContactAccountActions, String mimeTypes) {
        for (AggregatedContactAccountAction contactAccountAction : aggregatedContactAccountActions) {
            if (contactAccountAction.mimeTypes != null) {
                for (String mimeType : contactAccountAction.mimeTypes) {
                    if (mimeType.equals(mimeTypes)) {
                        return contactAccountAction;
                    }
                }
            }
        }
        return null;
    }

    private static String getFullMimeTypesOfMimeType(String mimeType) {
        // The test is String.contains on the whole group string, so a substring of a group also
        // matches; the groups are tried in a fixed order and the first one that contains the type
        // wins.
        if (ContactsConstants.ALLOWED_CONTACT_ACCOUNT_FACEBOOK_MIMETYPES.contains(mimeType)) {
            return ContactsConstants.ALLOWED_CONTACT_ACCOUNT_FACEBOOK_MIMETYPES;
        } else if (ContactsConstants.ALLOWED_CONTACT_ACCOUNT_SKYPE_MIMETYPES.contains(mimeType)) {
            return ContactsConstants.ALLOWED_CONTACT_ACCOUNT_SKYPE_MIMETYPES;
        } else if (ContactsConstants.ALLOWED_CONTACT_ACCOUNT_WHATSAPP_MIMETYPES.contains(mimeType)) {
            return ContactsConstants.ALLOWED_CONTACT_ACCOUNT_WHATSAPP_MIMETYPES;
        }
        return null;
    }
}
