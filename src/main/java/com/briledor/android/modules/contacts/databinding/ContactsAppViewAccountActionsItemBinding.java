/*
 * Binds a container, an icon and a title that the layout inflates directly into a caller-supplied
 * parent. inflate attaches the views, then bind searches parent for each id. bind builds the
 * binding with parent as its root, or throws a NullPointerException naming the first id it cannot
 * find.
 */
package com.briledor.android.modules.contacts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briledor.android.modules.contacts.R;

public final class ContactsAppViewAccountActionsItemBinding implements ViewBinding {
  /**
   * Set to the parent after inflate, so getRoot returns the container the caller passed in rather
   * than a layout root.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout actionsAccountActionsConstraintLayout;

  @NonNull
  public final ImageView iconAccountActionsImageView;

  @NonNull
  public final TextView titleAccountActionsTextView;

  private ContactsAppViewAccountActionsItemBinding(@NonNull View rootView,
      @NonNull ConstraintLayout actionsAccountActionsConstraintLayout,
      @NonNull ImageView iconAccountActionsImageView,
      @NonNull TextView titleAccountActionsTextView) {
    this.rootView = rootView;
    this.actionsAccountActionsConstraintLayout = actionsAccountActionsConstraintLayout;
    this.iconAccountActionsImageView = iconAccountActionsImageView;
    this.titleAccountActionsTextView = titleAccountActionsTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactsAppViewAccountActionsItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects null before inflating, with a message naming the argument, since the annotation
    // alone does not stop it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.contacts_app_view_account_actions_item, parent);
    // The parent is passed to bind, not a separate inflated view, because the views were attached
    // to parent and are found beneath it.
    return bind(parent);
  }

  @NonNull
  public static ContactsAppViewAccountActionsItemBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that was not found.
    int id;
    // Checks run in declared order; if the container and icon exist but the title does not, id is
    // left at R.id.titleAccountActionsTextView and that name goes into the message.
    missingId: {
      id = R.id.actionsAccountActionsConstraintLayout;
      ConstraintLayout actionsAccountActionsConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionsAccountActionsConstraintLayout == null) {
        break missingId;
      }

      id = R.id.iconAccountActionsImageView;
      ImageView iconAccountActionsImageView = ViewBindings.findChildViewById(rootView, id);
      if (iconAccountActionsImageView == null) {
        break missingId;
      }

      id = R.id.titleAccountActionsTextView;
      TextView titleAccountActionsTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleAccountActionsTextView == null) {
        break missingId;
      }

      return new ContactsAppViewAccountActionsItemBinding(rootView,
          actionsAccountActionsConstraintLayout, iconAccountActionsImageView,
          titleAccountActionsTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
