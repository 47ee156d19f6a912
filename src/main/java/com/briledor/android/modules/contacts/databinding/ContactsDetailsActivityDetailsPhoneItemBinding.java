/*
 * Binds the phone item layout, a ConstraintLayout root with a dialer ImageView and two
 * TypeFacedTextView fields for phone and title text. inflate inflates the layout unattached, adds
 * it to the parent only on request, and passes it to bind. bind looks up the dialer image, phone
 * text and title text in that order. A binding exists only when all three are found, so its public
 * fields are never null; otherwise bind throws before constructing anything.
 */
package com.briledor.android.modules.contacts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briledor.android.library.ui.views.TypeFacedTextView;
import com.briledor.android.modules.contacts.R;

public final class ContactsDetailsActivityDetailsPhoneItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView contactsDetailsActivityDetailsPhoneItemDialerImage;

  @NonNull
  public final TypeFacedTextView contactsDetailsActivityDetailsPhoneItemPhoneText;

  @NonNull
  public final TypeFacedTextView contactsDetailsActivityDetailsPhoneItemTitleText;

  /**
   * Private, so instances come only from bind, which has already checked that each argument was
   * found under the root.
   */
  private ContactsDetailsActivityDetailsPhoneItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView contactsDetailsActivityDetailsPhoneItemDialerImage,
      @NonNull TypeFacedTextView contactsDetailsActivityDetailsPhoneItemPhoneText,
      @NonNull TypeFacedTextView contactsDetailsActivityDetailsPhoneItemTitleText) {
    this.rootView = rootView;
    this.contactsDetailsActivityDetailsPhoneItemDialerImage = contactsDetailsActivityDetailsPhoneItemDialerImage;
    this.contactsDetailsActivityDetailsPhoneItemPhoneText = contactsDetailsActivityDetailsPhoneItemPhoneText;
    this.contactsDetailsActivityDetailsPhoneItemTitleText = contactsDetailsActivityDetailsPhoneItemTitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactsDetailsActivityDetailsPhoneItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, leaving it to the caller to place the returned
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactsDetailsActivityDetailsPhoneItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the new root itself; with true it would return parent, and bind
    // would then cast parent and search under the wrong view.
    View root = inflater.inflate(R.layout.contacts_details_activity_details_phone_item, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactsDetailsActivityDetailsPhoneItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // Order matters for the error: if both text views are missing, the message names the phone
      // text, because its lookup runs before the title's.
      id = R.id.contacts_details_activity_details_phone_item_dialer_image;
      ImageView contactsDetailsActivityDetailsPhoneItemDialerImage = ViewBindings.findChildViewById(rootView, id);
      if (contactsDetailsActivityDetailsPhoneItemDialerImage == null) {
        break missingId;
      }

      id = R.id.contacts_details_activity_details_phone_item_phone_text;
      TypeFacedTextView contactsDetailsActivityDetailsPhoneItemPhoneText = ViewBindings.findChildViewById(rootView, id);
      if (contactsDetailsActivityDetailsPhoneItemPhoneText == null) {
        break missingId;
      }

      id = R.id.contacts_details_activity_details_phone_item_title_text;
      TypeFacedTextView contactsDetailsActivityDetailsPhoneItemTitleText = ViewBindings.findChildViewById(rootView, id);
      if (contactsDetailsActivityDetailsPhoneItemTitleText == null) {
        break missingId;
      }

      // The root is cast last, so a missing child is reported before a wrong root type would be.
      return new ContactsDetailsActivityDetailsPhoneItemBinding((ConstraintLayout) rootView,
          contactsDetailsActivityDetailsPhoneItemDialerImage,
          contactsDetailsActivityDetailsPhoneItemPhoneText,
          contactsDetailsActivityDetailsPhoneItemTitleText);
    }
    // Resolves the failing id to its resource name for the message; id always holds the last id
    // tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
