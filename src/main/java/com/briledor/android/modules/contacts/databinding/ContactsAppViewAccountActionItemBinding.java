/*
 * Binds an icon and a label that the layout adds straight into a caller-supplied parent, so that
 * parent serves as the binding root. inflate attaches the layout to parent and then calls bind on
 * parent, which finds the two children by id or throws naming the first one missing.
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

public final class ContactsAppViewAccountActionItemBinding implements ViewBinding {
  /**
   * Holds whatever view bind was given; after inflate this is the parent, not a view created by
   * the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView iconAccountActionImageView;

  @NonNull
  public final TextView labelAccountActionTextView;

  private ContactsAppViewAccountActionItemBinding(@NonNull View rootView,
      @NonNull ImageView iconAccountActionImageView,
      @NonNull TextView labelAccountActionTextView) {
    this.rootView = rootView;
    this.iconAccountActionImageView = iconAccountActionImageView;
    this.labelAccountActionTextView = labelAccountActionTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactsAppViewAccountActionItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at runtime, so null is rejected here with a message naming the
    // argument before the inflater is used.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent, so calling this twice on the same parent adds
    // the views twice.
    inflater.inflate(R.layout.contacts_app_view_account_action_item, parent);
    return bind(parent);
  }

  @NonNull
  public static ContactsAppViewAccountActionItemBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that was not found.
    int id;
    missingId: {
      id = R.id.iconAccountActionImageView;
      ImageView iconAccountActionImageView = ViewBindings.findChildViewById(rootView, id);
      if (iconAccountActionImageView == null) {
        break missingId;
      }

      id = R.id.labelAccountActionTextView;
      TextView labelAccountActionTextView = ViewBindings.findChildViewById(rootView, id);
      if (labelAccountActionTextView == null) {
        break missingId;
      }

      return new ContactsAppViewAccountActionItemBinding(rootView, iconAccountActionImageView,
          labelAccountActionTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
