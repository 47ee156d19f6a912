/*
 * Inflates and binds the header item layout, keeping its ConstraintLayout root plus a
 * ContactIconView and a TypeFacedTextView as final fields. The one-argument inflate delegates to
 * the three-argument one. That overload always inflates detached and then calls bind. bind looks
 * up the two children by id in a fixed order and builds the object only when both are found;
 * otherwise it throws, naming the first id it could not find.
 */
package com.briledor.android.modules.contacts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briledor.android.library.ui.views.TypeFacedTextView;
import com.briledor.android.modules.contacts.R;
import com.briledor.android.modules.contacts.ui.ContactIconView;

public final class ContactsDetailsActivityDetailsHeaderItemBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind fills it by casting the view it receives, so the layout's top
   * element must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ContactIconView contactsDetailsActivityDetailsHeaderItemContactImage;

  @NonNull
  public final TypeFacedTextView contactsDetailsActivityDetailsHeaderItemContactText;

  private ContactsDetailsActivityDetailsHeaderItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ContactIconView contactsDetailsActivityDetailsHeaderItemContactImage,
      @NonNull TypeFacedTextView contactsDetailsActivityDetailsHeaderItemContactText) {
    this.rootView = rootView;
    this.contactsDetailsActivityDetailsHeaderItemContactImage = contactsDetailsActivityDetailsHeaderItemContactImage;
    this.contactsDetailsActivityDetailsHeaderItemContactText = contactsDetailsActivityDetailsHeaderItemContactText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactsDetailsActivityDetailsHeaderItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater cannot turn the root's XML layout attributes into
    // parent-specific layout params, and the root comes back unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactsDetailsActivityDetailsHeaderItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than parent, which is the
    // view bind must receive; attaching is done separately below.
    View root = inflater.inflate(R.layout.contacts_details_activity_details_header_item, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, because addView is called on
      // it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactsDetailsActivityDetailsHeaderItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.contacts_details_activity_details_header_item_contact_image;
      ContactIconView contactsDetailsActivityDetailsHeaderItemContactImage = ViewBindings.findChildViewById(rootView, id);
      if (contactsDetailsActivityDetailsHeaderItemContactImage == null) {
        break missingId;
      }

      id = R.id.contacts_details_activity_details_header_item_contact_text;
      TypeFacedTextView contactsDetailsActivityDetailsHeaderItemContactText = ViewBindings.findChildViewById(rootView, id);
      if (contactsDetailsActivityDetailsHeaderItemContactText == null) {
        break missingId;
      }

      // The cast runs only after both lookups succeed, so a missing child is reported by the
      // NullPointerException below before a wrong root type could raise ClassCastException.
      return new ContactsDetailsActivityDetailsHeaderItemBinding((ConstraintLayout) rootView,
          contactsDetailsActivityDetailsHeaderItemContactImage,
          contactsDetailsActivityDetailsHeaderItemContactText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
