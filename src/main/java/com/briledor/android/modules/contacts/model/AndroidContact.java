/*
 * Holds one device contact for list display: identity fields, phone numbers, emails, photo URIs,
 * account actions and accounts, plus flags for favorite, SIM and locally stored contacts. It
 * serves as a RecyclerView item whose identity is the contact id and whose visible content is
 * compared field by field. It passes between components as a Parcelable. Two helpers fill a
 * ContactIconView from the thumbnail, the full photo, or the name with a color taken from the
 * lookup key, in that order of preference, and release drops the list and photo references.
 */
package com.briledor.android.modules.contacts.model;

import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.briledor.android.library.components.recycler_view.ItemModel;
import com.briledor.android.library.utils.AndroidUtils;
import com.briledor.android.library.utils.UriUtils;
import com.briledor.android.modules.contacts.ui.ContactIconView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * equals, hashCode and isContentSame compare different sets of fields: equals covers phone
 * numbers, id, name, photo URI, lookup key, alternative name and favorite, while isContentSame
 * also checks the thumbnail and photo id but leaves out id, phones and the lookup key.
 */
public class AndroidContact implements Parcelable, ItemModel {
    private long id;
    private String name;
    private String alternativeName;
    /**
     * The lists start empty and non-null; phoneNumbers and emails become null only through
     * release, since their setters clear on null.
     */
    private List<PhoneNumber> phoneNumbers = new ArrayList<>();
    private List<String> emails = new ArrayList<>();
    private Uri photoUri;
    private Uri thumbnailPhotoUri;
    private String lookupKey;
    //If this contact is from our Data(Shared Preference)
    private boolean fromSharedPreference;
    private List<ContactAccountAction> contactAccountActions = new ArrayList<>();
    private boolean favorite; //If this contact is Favorite
    private int photoId;
    private boolean simContact;

    /**
     * Not written to the parcel, so a contact rebuilt from a parcel starts with an empty account
     * list.
     */
    private List<ContactAccount> contactAccounts = new ArrayList<>();

    public static final Creator<AndroidContact> CREATOR = new Creator<AndroidContact>() {
        @Override
        public AndroidContact[] newArray(int size) {
            return new AndroidContact[size];
        }

        @Override
        public AndroidContact createFromParcel(Parcel parcel) {
            return new AndroidContact(parcel);
        }
    };

    public AndroidContact() {
    }

    AndroidContact(Parcel parcel) {
        readFromParcel(parcel);
    }

    /**
     * Fields must be read in exactly the order writeToParcel writes them; the three lists come
     * first and are filled in place, and the booleans arrive as strings that Boolean.parseBoolean
     * turns back into values.
     */
    public void readFromParcel(Parcel parcel) {
        parcel.readList(phoneNumbers, PhoneNumber.class.getClassLoader());
        parcel.readStringList(emails);
        parcel.readList(contactAccountActions, ContactAccountAction.class.getClassLoader());
        name = parcel.readString();
        alternativeName = parcel.readString();
        id = parcel.readLong();
        photoUri = parcel.readParcelable(Uri.class.getClassLoader());
        lookupKey = parcel.readString();
        fromSharedPreference = Boolean.parseBoolean(parcel.readString());
        favorite = Boolean.parseBoolean(parcel.readString());
        thumbnailPhotoUri = parcel.readParcelable(Uri.class.getClassLoader());
        photoId = parcel.readInt();
        simContact = Boolean.parseBoolean(parcel.readString());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeList(phoneNumbers);
        parcel.writeStringList(emails);
        parcel.writeList(contactAccountActions);
        parcel.writeString(name);
        parcel.writeString(alternativeName);
        parcel.writeLong(id);
        parcel.writeParcelable(photoUri, flags);
        parcel.writeString(lookupKey);
        // Booleans go out as "true" or "false" strings, matching the parseBoolean calls in
        // readFromParcel.
        parcel.writeString(Boolean.toString(fromSharedPreference));
        parcel.writeString(Boolean.toString(favorite));
        parcel.writeParcelable(thumbnailPhotoUri, flags);
        parcel.writeInt(photoId);
        parcel.writeString(Boolean.toString(simContact));
    }


    @Override
    public long getAdapterItemId() {
        return id;
    }

    @Override
    public void setAdapterItemId(long adapterId) {
        // No-op: the adapter item id is the contact id
    }

    public void setLookupKey(String lookUpKey) {
        this.lookupKey = lookUpKey;
    }

    public String getLookupKey() {
        return lookupKey;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setAlternativeName(String alternativeName) {
        this.alternativeName = alternativeName;
    }

    public String getAlternativeName() {
        return alternativeName;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    public void setEmails(List<String> emails) {
        // A non-null list is stored by reference, not copied, so later changes made by the caller
        // show up here; null clears the current list instead of storing null.
        if (emails != null) {
            this.emails = emails;
        } else {
            this.emails.clear();
        }
    }

    public void addEmail(String email) {
        emails.add(email);
    }

    public List<String> getEmails() {
        return emails;
    }

    public void setPhoneNumbers(List<PhoneNumber> phoneNumbers) {
        if (phoneNumbers != null) {
            this.phoneNumbers = phoneNumbers;
        } else {
            this.phoneNumbers.clear();
        }
    }

    public void addPhoneNumber(PhoneNumber phoneNumber) {
        phoneNumbers.add(phoneNumber);
    }

    public List<PhoneNumber> getPhoneNumbers() {
        return phoneNumbers;
    }

    public void setPhotoUri(Uri photoUri) {
        this.photoUri = photoUri;
    }

    public Uri getPhotoUri() {
        return photoUri;
    }

    public void setFromSharedPreference(boolean fromSharedPreference) {
        this.fromSharedPreference = fromSharedPreference;
    }

    public boolean isFromSharedPreference() {
        return fromSharedPreference;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setContactAccountActions(List<ContactAccountAction> contactAccountActions) {
        this.contactAccountActions = contactAccountActions;
    }

    public List<ContactAccountAction> getContactAccountActions() {
        return contactAccountActions;
    }

    public void setThumbnailPhotoUri(Uri thumbnailPhotoUri) {
        this.thumbnailPhotoUri = thumbnailPhotoUri;
    }

    public Uri getThumbnailPhotoUri() {
        return thumbnailPhotoUri;
    }

    public void setPhotoId(int photoId) {
        this.photoId = photoId;
    }

    public void setIsSimContact(boolean simContact) {
        this.simContact = simContact;
    }

    public boolean isSimContact() {
        return simContact;
    }

    public int getPhotoId() {
        return photoId;
    }

    @Override
    public String toString() {
        return "AndroidContact(adapterId=" + getAdapterItemId() + " name=" + name + ")";
    }

    /**
     * Clears the lists in place first, which also empties any list a caller passed to a setter,
     * and then drops the references; afterwards getPhoneNumbers and getEmails return null.
     */
    public void release() {
        if (phoneNumbers != null) {
            phoneNumbers.clear();
        }
        if (emails != null) {
            emails.clear();
        }
        this.photoUri = null;
        this.thumbnailPhotoUri = null;
        this.phoneNumbers = null;
        this.emails = null;
    }

    /**
     * Recycles the view before setting it. The thumbnail wins when it is present, and the full
     * photo is used only when the device is not low on memory. Otherwise the view shows the name
     * with a color computed from the lookup key.
     */
    public void setToContactIconView(Context context, ContactIconView iconView) {
        iconView.recycle();
        if (!UriUtils.isEmpty(thumbnailPhotoUri)) {
            iconView.setImageUri(thumbnailPhotoUri);
        } else if (!UriUtils.isEmpty(photoUri) && !AndroidUtils.isLowMemory(context)) {
            iconView.setImageUri(photoUri);
        } else {
            iconView.setName(getName(), AndroidUtils.getColorOfContact(context, getLookupKey()));
        }
    }

    @Override
    public boolean equals(Object obj) {
        return fullEquals(obj);
    }

    public boolean fullEquals(Object obj) {
        if (obj == null || !(obj instanceof AndroidContact)) return false;

        AndroidContact other = (AndroidContact) obj;
        boolean equalPhones = Objects.equals(this.getPhoneNumbers(), other.getPhoneNumbers());
        boolean equalId = this.getId() == other.getId();
        boolean equalName = Objects.equals(this.getName(), other.getName());
        boolean equalPhotoUri = Objects.equals(this.getPhotoUri(), other.getPhotoUri());
        boolean equalLookUpKey = Objects.equals(this.getLookupKey(), other.getLookupKey());
        boolean equalAlternativeName = Objects.equals(this.getAlternativeName(), other.getAlternativeName());
        boolean equalIsFavorite = Objects.equals(this.isFavorite(), other.isFavorite());
        return equalPhones && equalId && equalName && equalPhotoUri && equalLookUpKey && equalAlternativeName && equalIsFavorite;
    }

    /**
     * Hashes the fields that fullEquals compares.
     */
    @Override
    public int hashCode() {
        return Objects.hash(getPhoneNumbers(), getId(), getName(), getPhotoUri(), getLookupKey(), getAlternativeName(), isFavorite());
    }

    /**
     * Unlike setToContactIconView, this checks only for null URIs, does not recycle the view first
     * and ignores memory pressure; it takes the color context from the view itself.
     */
    public void setInContactItemIconView(ContactIconView contactAvatar) {
        if (thumbnailPhotoUri != null) {
            contactAvatar.setImageUri(thumbnailPhotoUri);
        } else if (photoUri != null) {
            contactAvatar.setImageUri(photoUri);
        } else {
            contactAvatar.setName(name, AndroidUtils.getColorOfContact(contactAvatar.getContext(), lookupKey));
        }
    }

    public void addContactAccount(String accountName, String accountType) {
        // The account type is passed before the name, the reverse of this method's parameter
        // order.
        ContactAccount contactAccount = new ContactAccount(accountType, accountName, true, false);
        contactAccounts.add(contactAccount);
    }

    public List<ContactAccount> getContactAccounts() {
        return contactAccounts;
    }

    public void setContactAccounts(List<ContactAccount> contactAccounts) {
        this.contactAccounts = contactAccounts;
    }

    @Override
    public boolean isItemSame(ItemModel otherItem) {
        // Two items are the same when their adapter ids match, and for this class that id is the
        // contact id; the other item may be any ItemModel type.
        return getAdapterItemId() == otherItem.getAdapterItemId();
    }

    @Override
    public boolean isContentSame(ItemModel otherItem) {
        if (!(otherItem instanceof AndroidContact)) return false;

        AndroidContact other = (AndroidContact) otherItem;
        // Photo URIs are compared through UriUtils.isEquals here, while fullEquals uses
        // Objects.equals.
        return other.favorite == this.favorite
                && Objects.equals(other.alternativeName, this.alternativeName)
                && Objects.equals(other.name, this.name)
                && other.photoId == this.photoId
                && UriUtils.isEquals(other.photoUri, this.photoUri)
                && UriUtils.isEquals(other.thumbnailPhotoUri, this.thumbnailPhotoUri);
    }
}
