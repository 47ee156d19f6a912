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

/**
 * Binds a contact item with a favorite image, a contact icon, a name text and a second image,
 * draggableImageView. inflate attaches the layout's views to the caller's parent and passes parent
 * to bind. bind looks the four views up in declaration order and breaks to the error path at the
 * first missing one; otherwise it builds a binding whose fields are all non-null.
 */
public final class ContactsViewItemBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView contactItemFavoriteImageView;
    @NonNull
    public final ContactIconView contactItemIconView;
    @NonNull
    public final TextView contactItemNameTextView;
    @NonNull
    public final ImageView draggableImageView;

    private ContactsViewItemBinding(
            @NonNull View rootView,
            @NonNull ImageView contactItemFavoriteImageView,
            @NonNull ContactIconView contactItemIconView,
            @NonNull TextView contactItemNameTextView,
            @NonNull ImageView draggableImageView) {
        this.rootView = rootView;
        this.contactItemFavoriteImageView = contactItemFavoriteImageView;
        this.contactItemIconView = contactItemIconView;
        this.contactItemNameTextView = contactItemNameTextView;
        this.draggableImageView = draggableImageView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ContactsViewItemBinding inflate(
            @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {

        // A null parent is rejected before inflation, because parent is both where the views are
        // added and the root handed to bind.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches to a non-null parent, so the layout's views become
        // parent's children.
        inflater.inflate(R.layout.contacts_view_item, parent);

        return ContactsViewItemBinding.bind(parent);
    }

    @NonNull
    public static ContactsViewItemBinding bind(@NonNull View rootView) {

        // The first missing view breaks out with its id for the error message.
        int id;
        missingId: {
            id = R.id.contactItemFavoriteImageView;
            // Each lookup searches only rootView's children; for example, a rootView that is not a
            // ViewGroup fails at this first lookup.
            ImageView contactItemFavoriteImageView = ViewBindings.findChildViewById(rootView, id);
            if (contactItemFavoriteImageView == null) {
                break missingId;
            }

            id = R.id.contactItemIconView;
            ContactIconView contactItemIconView = ViewBindings.findChildViewById(rootView, id);
            if (contactItemIconView == null) {
                break missingId;
            }

            id = R.id.contactItemNameTextView;
            TextView contactItemNameTextView = ViewBindings.findChildViewById(rootView, id);
            if (contactItemNameTextView == null) {
                break missingId;
            }

            // Checked last, so it is reported only when the other three views were all found.
            id = R.id.draggableImageView;
            ImageView draggableImageView = ViewBindings.findChildViewById(rootView, id);
            if (draggableImageView == null) {
                break missingId;
            }

            return new ContactsViewItemBinding(rootView,
                    contactItemFavoriteImageView,
                    contactItemIconView,
                    contactItemNameTextView,
                    draggableImageView);
        }
        // Converts the failing id to its full resource name; if the id were unknown to these
        // resources, getResourceName would throw Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
