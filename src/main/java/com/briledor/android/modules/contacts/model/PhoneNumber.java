/*
 * Holds one phone number with its raw text, an optional display-formatted text, a ContactsContract
 * phone type and a custom label, and can be passed through a Parcel. Only the raw number, type and
 * label are parceled, so a copy read back has a null formatted text and getFormattedOrPhoneNumber
 * then returns the raw number. Equality and hashing ignore whitespace in the raw number, so "06 12
 * 34" and "061234" count as the same entry in sets, maps and lists. getGoodLabel turns the type
 * into a localized string from the module's resources.
 */
package com.briledor.android.modules.contacts.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.briledor.android.library.utils.TelephonyUtils;
import com.briledor.android.modules.contacts.R;

import java.util.Objects;

public class PhoneNumber implements Parcelable {
    private String phoneNumber;
    private String formattedPhoneNumber;
    /**
     * Defaults to TYPE_OTHER, so a number built with the empty constructor is labelled with the
     * "other" string by getGoodLabel.
     */
    private int type = ContactsContract.CommonDataKinds.Phone.TYPE_OTHER;
    private String label;

    PhoneNumber(Parcel in) {
        readFromParcel(in);
    }

    public PhoneNumber() {
    }

    /**
     * Goes through the setters; formattedPhoneNumber stays null until set separately.
     */
    public PhoneNumber(String phoneNumber, int type, String label) {
        setPhoneNumber(phoneNumber);
        setType(type);
        setLabel(label);
    }



    public static final Creator<PhoneNumber> CREATOR
            = new Creator<PhoneNumber>() {
        public PhoneNumber createFromParcel(Parcel in) {
            return new PhoneNumber(in);
        }

        public PhoneNumber[] newArray(int size) {
            return new PhoneNumber[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Must read in the order writeToParcel writes: number, type, label; formattedPhoneNumber is
     * left untouched.
     */
    public void readFromParcel(Parcel in) {
        this.phoneNumber = in.readString();
        this.type = in.readInt();
        this.label = in.readString();
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(phoneNumber);
        dest.writeInt(type);
        dest.writeString(label);
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }
    /**
     * Removes every run of whitespace (spaces, tabs, line breaks), e.g. "+33 6 12 34" becomes
     * "+3361234"; this is the key that equals and hashCode compare. A null number stays null.
     */
    public String getPhoneNumberWithoutSpace() {
        if(phoneNumber==null) {
            return null;
        }
        return phoneNumber.replaceAll("\\s+","");
    }

    public void setFormattedPhoneNumber(String formattedPhoneNumber) {
        this.formattedPhoneNumber = formattedPhoneNumber;
    }

    public String getFormattedPhoneNumber() {
        return formattedPhoneNumber;
    }

    /**
     * TextUtils.isEmpty treats both null and "" as missing, so an empty formatted string also
     * falls back to the raw number.
     */
    public String getFormattedOrPhoneNumber() {
        if(!TextUtils.isEmpty(formattedPhoneNumber)) {
            return formattedPhoneNumber;
        }
        return phoneNumber;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public boolean isMobile() {
        return TelephonyUtils.isMobilePhoneNumber(phoneNumber);
    }

    /**
     * For TYPE_CUSTOM the stored label is returned as it is, possibly null. Each predefined
     * ContactsContract type maps to its own string resource. Any other type value returns null, so
     * callers must handle a null label.
     */
    public String getGoodLabel(Context context) {
        switch (type) {
            case ContactsContract.CommonDataKinds.Phone.TYPE_CUSTOM:
                return getLabel();
            case ContactsContract.CommonDataKinds.Phone.TYPE_HOME:
                return context.getResources().getString(R.string.common_phone_number_type_home);
            case ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE:
                return context.getResources().getString(R.string.common_phone_number_type_mobile);
            case ContactsContract.CommonDataKinds.Phone.TYPE_WORK:
                return context.getResources().getString(R.string.common_phone_number_type_work);
            case ContactsContract.CommonDataKinds.Phone.TYPE_FAX_WORK:
                return context.getResources().getString(R.string.common_phone_number_type_fax_work);
            case ContactsContract.CommonDataKinds.Phone.TYPE_FAX_HOME:
                return context.getResources().getString(R.string.common_phone_number_type_fax_home);
            case ContactsContract.CommonDataKinds.Phone.TYPE_PAGER:
                return context.getResources().getString(R.string.common_phone_number_type_pager);
            case ContactsContract.CommonDataKinds.Phone.TYPE_OTHER:
                return context.getResources().getString(R.string.common_phone_number_type_other);
            case ContactsContract.CommonDataKinds.Phone.TYPE_CALLBACK:
                return context.getResources().getString(R.string.common_phone_number_type_callback);
            case ContactsContract.CommonDataKinds.Phone.TYPE_CAR:
                return context.getResources().getString(R.string.common_phone_number_type_car);
            case ContactsContract.CommonDataKinds.Phone.TYPE_COMPANY_MAIN:
                return context.getResources().getString(R.string.common_phone_number_type_company_name);
            case ContactsContract.CommonDataKinds.Phone.TYPE_ISDN:
                return context.getResources().getString(R.string.common_phone_number_type_isdn);
            case ContactsContract.CommonDataKinds.Phone.TYPE_MAIN:
                return context.getResources().getString(R.string.common_phone_number_type_main);
            case ContactsContract.CommonDataKinds.Phone.TYPE_OTHER_FAX:
                return context.getResources().getString(R.string.common_phone_number_type_other_fax);
            case ContactsContract.CommonDataKinds.Phone.TYPE_RADIO:
                return context.getResources().getString(R.string.common_phone_number_type_radio);
            case ContactsContract.CommonDataKinds.Phone.TYPE_TELEX:
                return context.getResources().getString(R.string.common_phone_number_type_telex);
            case ContactsContract.CommonDataKinds.Phone.TYPE_TTY_TDD:
                return context.getResources().getString(R.string.common_phone_number_type_tty_tdd);
            case ContactsContract.CommonDataKinds.Phone.TYPE_WORK_MOBILE:
                return context.getResources().getString(R.string.common_phone_number_type_work_mobile);
            case ContactsContract.CommonDataKinds.Phone.TYPE_WORK_PAGER:
                return context.getResources().getString(R.string.common_phone_number_type_work_pager);
            case ContactsContract.CommonDataKinds.Phone.TYPE_ASSISTANT:
                return context.getResources().getString(R.string.common_phone_number_type_assistant);
            case ContactsContract.CommonDataKinds.Phone.TYPE_MMS:
                return context.getResources().getString(R.string.common_phone_number_type_mms);
            default:
                return null;
        }
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    @Override
    public boolean equals(Object o) {
        // Two numbers match when their whitespace-stripped texts are equal, which includes both
        // being null; type, label and formatted text are not compared.
        if (o != null && o instanceof PhoneNumber) {
            if (Objects.equals(((PhoneNumber) o).getPhoneNumberWithoutSpace(), getPhoneNumberWithoutSpace())) {
                return true;
            }
        }
        // Otherwise this is Object's identity comparison, which is true only for the same
        // instance.
        return super.equals(o);
    }

    /**
     * Hashes the number without whitespace, as equals compares it.
     */
    @Override
    public int hashCode() {
        return Objects.hashCode(getPhoneNumberWithoutSpace());
    }

    @Override
    public String toString() {
        return "PhoneNumber{" +
                "phoneNumber='" + phoneNumber + '\'' +
                ", formattedPhoneNumber='" + formattedPhoneNumber + '\'' +
                ", type=" + type +
                ", label='" + label + '\'' +
                '}';
    }
}
