/*
 * Binds a contact line item whose layout is inflated straight into a parent supplied by the
 * caller. inflate adds the layout's children to that parent, then bind finds the heart image,
 * contact icon and label among the parent's children. The parent thus becomes the binding's root,
 * so getRoot returns the container rather than a view built from the layout. The private
 * constructor runs only after all three lookups succeed, so every public field is non-null once a
 * binding exists.
 */
package com.briledor.android.modules.contacts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briledor.android.modules.contacts.R;
import com.briledor.android.modules.contacts.ui.ContactIconView;

public final class ContactsModuleViewContactLineItemBinding implements ViewBinding {

    /**
     * Through inflate this is the parent container itself; through bind it is whatever view the
     * caller passed.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView heartLineContactItemImageView;
    @NonNull
    public final ContactIconView iconLineContactContactIconView;
    @NonNull
    public final TextView labelLineContactItemView;

    private ContactsModuleViewContactLineItemBinding(
            @NonNull View rootView,
            @NonNull ImageView heartLineContactItemImageView,
            @NonNull ContactIconView iconLineContactContactIconView,
            @NonNull TextView labelLineContactItemView) {

        this.rootView = rootView;
        this.heartLineContactItemImageView = heartLineContactItemImageView;
        this.iconLineContactContactIconView = iconLineContactContactIconView;
        this.labelLineContactItemView = labelLineContactItemView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ContactsModuleViewContactLineItemBinding inflate(
            @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {

        // The annotation is not checked at run time, so this test makes a null parent fail with a
        // NullPointerException naming parent before anything is inflated.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null parent this overload attaches the inflated views to it, so the returned
        // view is ignored and parent is handed to bind.
        inflater.inflate(R.layout.contacts_module_view_contact_line_item, parent);

        return ContactsModuleViewContactLineItemBinding.bind(parent);
    }

    @NonNull
    public static ContactsModuleViewContactLineItemBinding bind(@NonNull View rootView) {

        // The first missing view breaks out with its id for the error message.
        int id;
        missingId: {
            id = R.id.heartLineContactItemImageView;
            ImageView heartLineContactItemImageView = ViewBindings.findChildViewById(rootView, id);
            if (heartLineContactItemImageView == null) {
                break missingId;
            }

            id = R.id.iconLineContactContactIconView;
            ContactIconView iconLineContactContactIconView = ViewBindings
                    .findChildViewById(rootView, id);
            if (iconLineContactContactIconView == null) {
                break missingId;
            }

            id = R.id.labelLineContactItemView;
            TextView labelLineContactItemView = ViewBindings.findChildViewById(rootView, id);
            if (labelLineContactItemView == null) {
                break missingId;
            }

            return new ContactsModuleViewContactLineItemBinding(rootView,
                    heartLineContactItemImageView, iconLineContactContactIconView,
                    labelLineContactItemView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
