/*
 * Binds a photo detail item that exposes two ImageViews found by id. Here inflate places the
 * layout's content straight into the caller's parent and binds from that parent, so getRoot
 * returns the parent that was passed in.
 */
package com.briledor.android.modules.contacts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briledor.android.modules.contacts.R;

public final class ContactsAppViewDetailItemPhotoBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView editPhotoItemImageView;

  @NonNull
  public final ImageView photoItemImageView;

  private ContactsAppViewDetailItemPhotoBinding(@NonNull View rootView,
      @NonNull ImageView editPhotoItemImageView, @NonNull ImageView photoItemImageView) {
    this.rootView = rootView;
    this.editPhotoItemImageView = editPhotoItemImageView;
    this.photoItemImageView = photoItemImageView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactsAppViewDetailItemPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation does not stop a null argument at run time, so this check fails fast with the
    // parameter name before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent, so the lookups in bind succeed only because
    // they search under parent.
    inflater.inflate(R.layout.contacts_app_view_detail_item_photo, parent);
    return bind(parent);
  }

  @NonNull
  public static ContactsAppViewDetailItemPhotoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.editPhotoItemImageView;
      ImageView editPhotoItemImageView = ViewBindings.findChildViewById(rootView, id);
      if (editPhotoItemImageView == null) {
        break missingId;
      }

      id = R.id.photoItemImageView;
      ImageView photoItemImageView = ViewBindings.findChildViewById(rootView, id);
      if (photoItemImageView == null) {
        break missingId;
      }

      return new ContactsAppViewDetailItemPhotoBinding(rootView, editPhotoItemImageView, photoItemImageView);
    }
    // Reached only through a break, when id holds the first missing view's id. getResourceName
    // renders it in package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
