/*
 * Binds a favorite-contacts item that contains one RecyclerView. inflate attaches the layout to
 * the caller's parent, and bind finds the RecyclerView among that parent's children.
 */
package com.briledor.android.modules.contacts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briledor.android.modules.contacts.R;

public final class ContactsViewFavoriteContactsItemBinding implements ViewBinding {
    
    @NonNull
    private final View rootView;

    /**
     * Required list view; a binding exists only if it was found, so callers may set its adapter or
     * layout manager without a null check.
     */
    @NonNull
    public final RecyclerView favoriteContactsItemRecyclerView;

    private ContactsViewFavoriteContactsItemBinding(
            @NonNull View rootView, @NonNull RecyclerView favoriteContactsItemRecyclerView) {

        this.rootView = rootView;
        this.favoriteContactsItemRecyclerView = favoriteContactsItemRecyclerView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ContactsViewFavoriteContactsItemBinding inflate(
            @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {

        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The content is attached to parent here, and parent, not the inflated view, becomes the
        // root passed to bind.
        inflater.inflate(R.layout.contacts_view_favorite_contacts_item, parent);

        return ContactsViewFavoriteContactsItemBinding.bind(parent);
    }

    @NonNull
    public static ContactsViewFavoriteContactsItemBinding bind(@NonNull View rootView) {

        final int id = R.id.favoriteContactsItemRecyclerView;
        final RecyclerView favoriteContactsItemRecyclerView = ViewBindings
                .findChildViewById(rootView, id);
        // With a single lookup the failing id is known up front, so the error is thrown directly
        // without a labeled block.
        if (favoriteContactsItemRecyclerView == null) {
            final String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new ContactsViewFavoriteContactsItemBinding(rootView, favoriteContactsItemRecyclerView);
    }
}
