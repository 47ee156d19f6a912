/*
 * Binds the contacts_details_activity_details_email_item layout, a ConstraintLayout holding an
 * email text, a logo image and a title text. inflate creates the tree and passes its root to bind.
 * bind finds the three children by id in the order email, logo, title, then casts the root. If a
 * child is absent, bind throws a NullPointerException with the resource name of the first absent
 * id; otherwise the binding holds all three, none null.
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

/**
 * Unlike the two RelativeLayout bindings, no field aliases the root here, so the root is reached
 * only through getRoot.
 */
public final class ContactsDetailsActivityDetailsEmailItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TypeFacedTextView contactsDetailsActivityDetailsEmailItemEmailText;

  @NonNull
  public final ImageView contactsDetailsActivityDetailsEmailItemLogoImage;

  @NonNull
  public final TypeFacedTextView contactsDetailsActivityDetailsEmailItemTitleText;

  private ContactsDetailsActivityDetailsEmailItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TypeFacedTextView contactsDetailsActivityDetailsEmailItemEmailText,
      @NonNull ImageView contactsDetailsActivityDetailsEmailItemLogoImage,
      @NonNull TypeFacedTextView contactsDetailsActivityDetailsEmailItemTitleText) {
    this.rootView = rootView;
    this.contactsDetailsActivityDetailsEmailItemEmailText = contactsDetailsActivityDetailsEmailItemEmailText;
    this.contactsDetailsActivityDetailsEmailItemLogoImage = contactsDetailsActivityDetailsEmailItemLogoImage;
    this.contactsDetailsActivityDetailsEmailItemTitleText = contactsDetailsActivityDetailsEmailItemTitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The root is inflated without a parent and left detached.
   */
  @NonNull
  public static ContactsDetailsActivityDetailsEmailItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, because addView is called on it.
   */
  @NonNull
  public static ContactsDetailsActivityDetailsEmailItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false in the inflater call, so it returns the item root rather than the
    // parent; attaching, when asked, is the separate addView below.
    View root = inflater.inflate(R.layout.contacts_details_activity_details_email_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactsDetailsActivityDetailsEmailItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error.
    int id;
    missingId: {
      // Lookup order decides which id is reported: with both the email and title views absent, the
      // break happens at the email step and the message names the email text.
      id = R.id.contacts_details_activity_details_email_item_email_text;
      TypeFacedTextView contactsDetailsActivityDetailsEmailItemEmailText = ViewBindings.findChildViewById(rootView, id);
      if (contactsDetailsActivityDetailsEmailItemEmailText == null) {
        break missingId;
      }

      id = R.id.contacts_details_activity_details_email_item_logo_image;
      ImageView contactsDetailsActivityDetailsEmailItemLogoImage = ViewBindings.findChildViewById(rootView, id);
      if (contactsDetailsActivityDetailsEmailItemLogoImage == null) {
        break missingId;
      }

      id = R.id.contacts_details_activity_details_email_item_title_text;
      TypeFacedTextView contactsDetailsActivityDetailsEmailItemTitleText = ViewBindings.findChildViewById(rootView, id);
      if (contactsDetailsActivityDetailsEmailItemTitleText == null) {
        break missingId;
      }

      // The root is cast only here, after all three children are found, so a root that is not a
      // ConstraintLayout shows up as ClassCastException only when the children exist.
      return new ContactsDetailsActivityDetailsEmailItemBinding((ConstraintLayout) rootView,
          contactsDetailsActivityDetailsEmailItemEmailText,
          contactsDetailsActivityDetailsEmailItemLogoImage,
          contactsDetailsActivityDetailsEmailItemTitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
