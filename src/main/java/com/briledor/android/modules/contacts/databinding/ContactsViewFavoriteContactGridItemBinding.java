/*
 * Binds a favorite-contact grid item with a contact icon and a text view. inflate attaches the
 * layout to the caller's parent, and bind resolves both views among that parent's children, so the
 * parent serves as the binding's root.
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

public final class ContactsViewFavoriteContactGridItemBinding implements ViewBinding {
    /**
     * Declared as View, so getRoot returns whatever view bind received without any cast.
     */
    @NonNull private final View rootView;


    @NonNull public final ContactIconView favoriteContactGridContactIconView;
    @NonNull public final TextView favoriteContactGridTextView;

    private ContactsViewFavoriteContactGridItemBinding(
            @NonNull View rootView,
            @NonNull ContactIconView favoriteContactGridContactIconView,
            @NonNull TextView favoriteContactGridTextView) {
        this.rootView = rootView;
        this.favoriteContactGridContactIconView = favoriteContactGridContactIconView;
        this.favoriteContactGridTextView = favoriteContactGridTextView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ContactsViewFavoriteContactGridItemBinding inflate(
            @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {


        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Inflating with a parent attaches the layout's views to it; the return value is dropped
        // because the binding is built from parent.
        inflater.inflate(R.layout.contacts_view_favorite_contact_grid_item, parent);
        return ContactsViewFavoriteContactGridItemBinding.bind(parent);
    }

    @NonNull
    public static ContactsViewFavoriteContactGridItemBinding bind(@NonNull View rootView) {
        // The first missing view breaks out with its id for the error message.
        int id;
        missingId: {
            id = R.id.favoriteContactGridContactIconView;
            // If rootView is not a ViewGroup, findChildViewById returns null and the icon is
            // reported missing.
            ContactIconView favoriteContactGridContactIconView = ViewBindings.findChildViewById(rootView, id);
            if (favoriteContactGridContactIconView == null) {
                break missingId;
            }

            id = R.id.favoriteContactGridTextView;
            // Reached only when the icon was found; a null here reports
            // favoriteContactGridTextView.
            TextView favoriteContactGridTextView = ViewBindings.findChildViewById(rootView, id);
            if (favoriteContactGridTextView == null) {
                break missingId;
            }

            return new ContactsViewFavoriteContactGridItemBinding(
                    rootView,
                    favoriteContactGridContactIconView,
                    favoriteContactGridTextView);
        }
        // id holds the last id assigned before the break, which is always the id of the view that
        // was missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
