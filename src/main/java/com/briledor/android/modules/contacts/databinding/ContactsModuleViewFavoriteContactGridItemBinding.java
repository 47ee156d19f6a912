/*
 * Binds a favorite-contact grid cell made of a contact icon and a text label, using the same
 * merge-into-parent pattern: inflate attaches the layout's views to the given parent, and bind
 * locates both views among the parent's children. The resulting binding keeps the parent, or any
 * view given to bind, as its root. It exposes the two views as non-null fields set once in the
 * private constructor.
 */
package com.briledor.android.modules.contacts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briledor.android.modules.contacts.R;
import com.briledor.android.modules.contacts.ui.ContactIconView;

public final class ContactsModuleViewFavoriteContactGridItemBinding implements ViewBinding {

    @NonNull
    private final View rootView;

    @NonNull
    public final ContactIconView iconGridFavoriteContactItemContactIconView;
    @NonNull
    public final TextView labelGridFavoriteContactItemContactIconView;

    private ContactsModuleViewFavoriteContactGridItemBinding(
            @NonNull View rootView,
            @NonNull ContactIconView iconGridFavoriteContactItemContactIconView,
            @NonNull TextView labelGridFavoriteContactItemContactIconView) {

        this.rootView = rootView;
        this.iconGridFavoriteContactItemContactIconView = iconGridFavoriteContactItemContactIconView;
        this.labelGridFavoriteContactItemContactIconView = labelGridFavoriteContactItemContactIconView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ContactsModuleViewFavoriteContactGridItemBinding inflate(
            @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {

        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.contacts_module_view_favorite_contact_grid_item, parent);

        return ContactsModuleViewFavoriteContactGridItemBinding.bind(parent);
    }

    @NonNull
    public static ContactsModuleViewFavoriteContactGridItemBinding bind(@NonNull View rootView) {
        // The first missing view breaks out with its id for the error message.
        int id;
        missingId: {
            id = R.id.iconGridFavoriteContactItemContactIconView;
            // findChildViewById looks only in the children of rootView, not rootView itself, and
            // gives null when rootView is not a ViewGroup, which sends control to the missing-view
            // error.
            ContactIconView iconGridFavoriteContactItemContactIconView = ViewBindings
                    .findChildViewById(rootView, id);
            if (iconGridFavoriteContactItemContactIconView == null) {
                break missingId;
            }

            // The icon is checked first, so when both views are absent the error message names the
            // icon's id.
            id = R.id.labelGridFavoriteContactItemContactIconView;
            TextView labelGridFavoriteContactItemContactIconView = ViewBindings
                    .findChildViewById(rootView, id);
            if (labelGridFavoriteContactItemContactIconView == null) {
                break missingId;
            }

            return new ContactsModuleViewFavoriteContactGridItemBinding(rootView,
                    iconGridFavoriteContactItemContactIconView,
                    labelGridFavoriteContactItemContactIconView);
        }
        // Reached only via break; for example a missing label leaves id at
        // labelGridFavoriteContactItemContactIconView and the message ends with that resource's
        // full name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
