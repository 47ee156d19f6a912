/*
 * Wraps an inflated names detail row, holding its root ConstraintLayout, an edit ImageView and a
 * name TextView so callers reach them without repeated lookups. Both inflate overloads lead into
 * bind, which finds each child by id and either builds the instance or throws an exception naming
 * the first id it could not find.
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

public final class ContactsAppViewDetailItemNamesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView editNamesDetailItemImageView;

  @NonNull
  public final TextView nameDetailItemTextView;

  private ContactsAppViewDetailItemNamesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView editNamesDetailItemImageView, @NonNull TextView nameDetailItemTextView) {
    this.rootView = rootView;
    this.editNamesDetailItemImageView = editNamesDetailItemImageView;
    this.nameDetailItemTextView = nameDetailItemTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactsAppViewDetailItemNamesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactsAppViewDetailItemNamesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets the parent supply layout params without adding the
    // view. The view is added only below when attachToParent is true, and then parent must be
    // non-null.
    View root = inflater.inflate(R.layout.contacts_app_view_detail_item_names, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactsAppViewDetailItemNamesBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding the id just tried. For
    // example, a missing name TextView leaves id at R.id.nameDetailItemTextView, and the exception
    // names that view.
    missingId: {
      id = R.id.editNamesDetailItemImageView;
      ImageView editNamesDetailItemImageView = ViewBindings.findChildViewById(rootView, id);
      if (editNamesDetailItemImageView == null) {
        break missingId;
      }

      id = R.id.nameDetailItemTextView;
      TextView nameDetailItemTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameDetailItemTextView == null) {
        break missingId;
      }

      // The cast requires the bound root to be a ConstraintLayout; any other view type throws
      // ClassCastException here.
      return new ContactsAppViewDetailItemNamesBinding((ConstraintLayout) rootView,
          editNamesDetailItemImageView, nameDetailItemTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
