/*
 * Binds the four views of a generic detail row (an edit icon, a label, a logo and a text), which
 * the layout inflates directly into a caller-supplied parent. inflate attaches them and passes the
 * parent to bind, so the parent is the binding root. bind resolves the four ids in order and
 * either returns a binding with all of them non-null or throws naming the first absent id.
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

public final class ContactsAppViewDetailItemGenericBinding implements ViewBinding {
  /**
   * Holds the parent after inflate, or whichever view a caller passed to bind directly.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView editDetailItemGenericImageView;

  @NonNull
  public final TextView labelDetailItemGenericTextView;

  @NonNull
  public final ImageView logoDetailItemGenericImageView;

  @NonNull
  public final TextView textDetailItemGenericTextView;

  private ContactsAppViewDetailItemGenericBinding(@NonNull View rootView,
      @NonNull ImageView editDetailItemGenericImageView,
      @NonNull TextView labelDetailItemGenericTextView,
      @NonNull ImageView logoDetailItemGenericImageView,
      @NonNull TextView textDetailItemGenericTextView) {
    this.rootView = rootView;
    this.editDetailItemGenericImageView = editDetailItemGenericImageView;
    this.labelDetailItemGenericTextView = labelDetailItemGenericTextView;
    this.logoDetailItemGenericImageView = logoDetailItemGenericImageView;
    this.textDetailItemGenericTextView = textDetailItemGenericTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactsAppViewDetailItemGenericBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Explicit runtime check, since the annotation does not stop a null argument.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.contacts_app_view_detail_item_generic, parent);
    // bind gets parent because the attached views now live under it.
    return bind(parent);
  }

  @NonNull
  public static ContactsAppViewDetailItemGenericBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that was not found.
    int id;
    // Lookups follow the constructor's parameter order; with the edit and label views present but
    // the logo missing, the throw reports R.id.logoDetailItemGenericImageView and the text view is
    // not searched.
    missingId: {
      id = R.id.editDetailItemGenericImageView;
      ImageView editDetailItemGenericImageView = ViewBindings.findChildViewById(rootView, id);
      if (editDetailItemGenericImageView == null) {
        break missingId;
      }

      id = R.id.labelDetailItemGenericTextView;
      TextView labelDetailItemGenericTextView = ViewBindings.findChildViewById(rootView, id);
      if (labelDetailItemGenericTextView == null) {
        break missingId;
      }

      id = R.id.logoDetailItemGenericImageView;
      ImageView logoDetailItemGenericImageView = ViewBindings.findChildViewById(rootView, id);
      if (logoDetailItemGenericImageView == null) {
        break missingId;
      }

      id = R.id.textDetailItemGenericTextView;
      TextView textDetailItemGenericTextView = ViewBindings.findChildViewById(rootView, id);
      if (textDetailItemGenericTextView == null) {
        break missingId;
      }

      // Argument order matters here: two ImageViews and two TextViews alternate, so swapping
      // same-typed arguments would compile but bind the wrong views.
      return new ContactsAppViewDetailItemGenericBinding(rootView,
          editDetailItemGenericImageView, labelDetailItemGenericTextView,
          logoDetailItemGenericImageView, textDetailItemGenericTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
