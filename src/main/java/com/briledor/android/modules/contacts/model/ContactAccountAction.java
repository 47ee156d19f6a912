/*
 * Carries one contact action (a MIME type, an optional data URI, the owning account's type and
 * name, a source id, a label and an arbitrary Parcelable payload) so it can be passed between
 * components through a Parcel. writeToParcel and readFromParcel must visit the fields in the same
 * order. The payload is preceded by its Class, so the reader can create it with that class's own
 * loader. The is...AccountType checks compare accountType against ContactsConstants values.
 */
package com.briledor.android.modules.contacts.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.briledor.android.modules.contacts.utils.ContactsConstants;

public class ContactAccountAction implements Parcelable {
    private String mimeType;
    private Uri data;
    private String accountType;
    private String accountName;
    private String sourceId;
    private String label;
    private Parcelable information;

    /**
     * Used by CREATOR; fills every field from the parcel in the order writeToParcel wrote them.
     */
    ContactAccountAction(Parcel in) {
        readFromParcel(in);
    }

    public ContactAccountAction() {
    }

    public static final Creator<ContactAccountAction> CREATOR
            = new Creator<ContactAccountAction>() {
        public ContactAccountAction createFromParcel(Parcel in) {
            return new ContactAccountAction(in);
        }

        public ContactAccountAction[] newArray(int size) {
            return new ContactAccountAction[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public void readFromParcel(Parcel in) {
        mimeType = in.readString();
        String dataStr = in.readString();
        // The URI travels as its string form; a null URI is written as a null string and read back
        // as null rather than parsed.
        data = dataStr != null ? Uri.parse(dataStr) : null;
        accountType = in.readString();
        accountName = in.readString();
        sourceId = in.readString();
        label = in.readString();
        // Reads the Class written just before the payload and passes its loader, so the payload is
        // rebuilt with the loader of its own class.
        information = in.readParcelable(((Class) in.readSerializable()).getClassLoader());
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mimeType);
        dest.writeString(data != null ? data.toString() : null);
        dest.writeString(accountType);
        dest.writeString(accountName);
        dest.writeString(sourceId);
        dest.writeString(label);
        // information must be non-null here: its class is written first, and readFromParcel needs
        // that class to pick the loader.
        dest.writeSerializable(information.getClass());
        dest.writeParcelable(information, flags);
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public Uri getData() {
        return data;
    }

    public void setData(Uri data) {
        this.data = data;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getSourceId() {
        return sourceId;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public Parcelable getInformation() {
        return information;
    }

    public void setInformation(Parcelable information) {
        this.information = information;
    }

    /**
     * The constant is the receiver of equals, so a null accountType yields false instead of
     * throwing; the two checks below work the same way.
     */
    public boolean isEmailAccountType() {
        return ContactsConstants.ACCOUNT_TYPE_EMAIL.equals(getAccountType());
    }

    public boolean isPhoneAccountType() {
        return ContactsConstants.ACCOUNT_TYPE_PHONE_NUMBER_OTHER.equals(getAccountType());
    }

    public boolean isNoteAccountType() {
        return ContactsConstants.ACCOUNT_TYPE_NOTE.equals(getAccountType());
    }

    @Override
    public String toString() {
        // Starts with Object.toString (class name and identity hash) so separate instances with
        // equal fields can be told apart in logs.
        return "" + super.toString() + " mimeType=" + mimeType
                + " data=" + data + " accountType=" + accountType
                + " accountName=" + accountName + " sourceId=" + sourceId
                + " label=" + label
                + " information=" + information;
    }
}
