/*
 * Binds a single account row whose root is a ConstraintLayout holding an image and a text view.
 * Both inflate overloads end in bind, which requires both children by id and casts the root, so a
 * binding exists only for a complete row.
 */
package com.briledor.android.modules.contacts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briledor.android.modules.contacts.R;

public final class ContactsAppViewDetailItemAccountBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout so getRoot needs no cast; bind's cast fails with ClassCastException
   * for any other root type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView accountContactItemImageView;

  @NonNull
  public final TextView accountContactItemTextView;

  private ContactsAppViewDetailItemAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView accountContactItemImageView,
      @NonNull TextView accountContactItemTextView) {
    this.rootView = rootView;
    this.accountContactItemImageView = accountContactItemImageView;
    this.accountContactItemTextView = accountContactItemTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactsAppViewDetailItemAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactsAppViewDetailItemAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params here; attachment is done below so the method binds the
    // row's own root, and attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.contacts_app_view_detail_item_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactsAppViewDetailItemAccountBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that was not found.
    int id;
    // Stops at the first missing child; with the image absent, the message names
    // R.id.accountContactItemImageView and the text view is never looked up.
    missingId: {
      id = R.id.accountContactItemImageView;
      ImageView accountContactItemImageView = ViewBindings.findChildViewById(rootView, id);
      if (accountContactItemImageView == null) {
        break missingId;
      }

      id = R.id.accountContactItemTextView;
      TextView accountContactItemTextView = ViewBindings.findChildViewById(rootView, id);
      if (accountContactItemTextView == null) {
        break missingId;
      }

      return new ContactsAppViewDetailItemAccountBinding((ConstraintLayout) rootView,
          accountContactItemImageView, accountContactItemTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
