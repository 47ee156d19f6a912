/*
 * Binds a contacts-source row made of a checkbox, an image and a text view. inflate adds the
 * layout's views to the supplied parent and passes that parent to bind. bind looks up the three
 * views in order and builds the binding only when all are found; otherwise it reports the first
 * missing id.
 */
package com.briledor.android.modules.contacts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briledor.android.modules.contacts.R;

public final class ContactsViewContactsSourceItemBinding  implements ViewBinding {

    @NonNull
    private final View rootView;

    /**
     * These three fields are final and assigned once, so callers can hold them for the binding's
     * lifetime without further lookups.
     */
    @NonNull
    public final CheckBox contactsAccountCheckBox;
    @NonNull
    public final ImageView contactsAccountImageView;
    @NonNull
    public final TextView contactsAccountTextView;

    private ContactsViewContactsSourceItemBinding(
            @NonNull View rootView, @NonNull CheckBox contactsAccountCheckBox,
            @NonNull ImageView contactsAccountImageView, @NonNull TextView contactsAccountTextView) {

        this.rootView = rootView;
        this.contactsAccountCheckBox = contactsAccountCheckBox;
        this.contactsAccountImageView = contactsAccountImageView;
        this.contactsAccountTextView = contactsAccountTextView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ContactsViewContactsSourceItemBinding inflate(
            @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {

        // Rejects a null parent explicitly, since parent is both the inflation target and the root
        // passed to bind.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.contacts_view_contacts_source_item, parent);

        return ContactsViewContactsSourceItemBinding.bind(parent);
    }

    @NonNull
    public static ContactsViewContactsSourceItemBinding bind(@NonNull View rootView) {

        // The first missing view breaks out with its id for the error message.
        int id;
        missingId: {
            id = R.id.contactsAccountCheckBox;
            // Lookup order is checkbox, image, text; the first one that returns null decides which
            // id the error names.
            CheckBox contactsAccountCheckBox = ViewBindings.findChildViewById(rootView, id);
            if (contactsAccountCheckBox == null) {
                break missingId;
            }

            id = R.id.contactsAccountImageView;
            ImageView contactsAccountImageView = ViewBindings.findChildViewById(rootView, id);
            if (contactsAccountImageView == null) {
                break missingId;
            }

            id = R.id.contactsAccountTextView;
            TextView contactsAccountTextView = ViewBindings.findChildViewById(rootView, id);
            if (contactsAccountTextView == null) {
                break missingId;
            }

            return new ContactsViewContactsSourceItemBinding(rootView,
                    contactsAccountCheckBox,
                    contactsAccountImageView,
                    contactsAccountTextView);
        }
        // getResourceName turns the numeric id into its package:type/entry form, so the message
        // reads as a resource name rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
