/*
 * Binds a label and a logo that the layout inflates into a caller-supplied parent, keeping that
 * parent as the root returned by getRoot. inflate attaches the views and passes parent to bind,
 * which finds both children by id or throws a NullPointerException naming the first missing one.
 */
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

public final class ContactsAppViewDetailItemAddFieldBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView labelAddFieldTextView;

  @NonNull
  public final ImageView logoAddFieldImageView;

  private ContactsAppViewDetailItemAddFieldBinding(@NonNull View rootView,
      @NonNull TextView labelAddFieldTextView, @NonNull ImageView logoAddFieldImageView) {
    this.rootView = rootView;
    this.labelAddFieldTextView = labelAddFieldTextView;
    this.logoAddFieldImageView = logoAddFieldImageView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactsAppViewDetailItemAddFieldBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Null is rejected explicitly because @NonNull alone does not prevent it at runtime.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaching inflate: the views join parent at once, and a second call on the same parent adds
    // another copy.
    inflater.inflate(R.layout.contacts_app_view_detail_item_add_field, parent);
    return bind(parent);
  }

  @NonNull
  public static ContactsAppViewDetailItemAddFieldBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that was not found.
    int id;
    // The label is required before the logo; if only the logo is missing, id ends at
    // R.id.logoAddFieldImageView.
    missingId: {
      id = R.id.labelAddFieldTextView;
      TextView labelAddFieldTextView = ViewBindings.findChildViewById(rootView, id);
      if (labelAddFieldTextView == null) {
        break missingId;
      }

      id = R.id.logoAddFieldImageView;
      ImageView logoAddFieldImageView = ViewBindings.findChildViewById(rootView, id);
      if (logoAddFieldImageView == null) {
        break missingId;
      }

      return new ContactsAppViewDetailItemAddFieldBinding(rootView, labelAddFieldTextView,
          logoAddFieldImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
