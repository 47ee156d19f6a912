/*
 * Binds a favorite-contacts line item holding a single ErrorView: inflate attaches the layout's
 * views to the given parent, and bind finds the ErrorView among that parent's children, keeping
 * the parent as root.
 */
package com.briledor.android.modules.contacts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briledor.android.library.ui.views.ErrorView;
import com.briledor.android.modules.contacts.R;

public final class ContactsModuleViewFavoriteContactsLineItemBinding implements ViewBinding {

    @NonNull
    private final View rootView;

    @NonNull
    public final ErrorView errorLineFavoriteContactsItemTextView;

    private ContactsModuleViewFavoriteContactsLineItemBinding(
            @NonNull View rootView, @NonNull ErrorView errorLineFavoriteContactsItemTextView) {
        this.rootView = rootView;
        this.errorLineFavoriteContactsItemTextView = errorLineFavoriteContactsItemTextView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ContactsModuleViewFavoriteContactsLineItemBinding inflate(
            @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {

        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The inflated content is attached to parent, so the returned view is not kept.
        inflater.inflate(R.layout.contacts_module_view_favorite_contacts_line_item, parent);

        return ContactsModuleViewFavoriteContactsLineItemBinding.bind(parent);
    }

    @NonNull
    public static ContactsModuleViewFavoriteContactsLineItemBinding bind(@NonNull View rootView) {


        // With one required view there is a single lookup, so the id is fixed and no labeled block
        // is needed to remember which view failed.
        final int id = R.id.errorLineFavoriteContactsItemTextView;
        final ErrorView errorLineFavoriteContactsItemTextView = ViewBindings
                .findChildViewById(rootView, id);
        // A missing view stops construction here, so a returned binding always holds a non-null
        // ErrorView; the message carries the full resource name of the id.
        if (errorLineFavoriteContactsItemTextView == null) {
            final String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new ContactsModuleViewFavoriteContactsLineItemBinding(
                rootView,
                errorLineFavoriteContactsItemTextView);
    }
}
