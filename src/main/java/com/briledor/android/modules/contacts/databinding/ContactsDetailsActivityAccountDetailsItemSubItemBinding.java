/*
 * Binds one sub-item rooted at a LinearLayout, exposing the root under a second name along with an
 * icon ImageView and a TypeFacedTextView label. It is bound either on its own after inflate, or
 * from an existing container by the account details binding, which passes each of its three
 * sub-item containers here.
 */
package com.briledor.android.modules.contacts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briledor.android.library.ui.views.TypeFacedTextView;
import com.briledor.android.modules.contacts.R;

public final class ContactsDetailsActivityAccountDetailsItemSubItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, assigned in bind by casting the root.
   */
  @NonNull
  public final LinearLayout launcherContactDetailsActivityItemSubItem;

  @NonNull
  public final ImageView launcherContactDetailsActivityItemSubItemIcon;

  @NonNull
  public final TypeFacedTextView launcherContactDetailsActivityItemSubItemLabel;

  private ContactsDetailsActivityAccountDetailsItemSubItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout launcherContactDetailsActivityItemSubItem,
      @NonNull ImageView launcherContactDetailsActivityItemSubItemIcon,
      @NonNull TypeFacedTextView launcherContactDetailsActivityItemSubItemLabel) {
    this.rootView = rootView;
    this.launcherContactDetailsActivityItemSubItem = launcherContactDetailsActivityItemSubItem;
    this.launcherContactDetailsActivityItemSubItemIcon = launcherContactDetailsActivityItemSubItemIcon;
    this.launcherContactDetailsActivityItemSubItemLabel = launcherContactDetailsActivityItemSubItemLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactsDetailsActivityAccountDetailsItemSubItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent there are no parent-derived layout params, and the returned root is
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactsDetailsActivityAccountDetailsItemSubItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.contacts_details_activity_account_details_item_sub_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactsDetailsActivityAccountDetailsItemSubItemBinding bind(
      @NonNull View rootView) {
    int id;
    missingId: {
      // The cast happens first inside the block, so a root of any other class throws
      // ClassCastException before any id is checked. The cast cannot trigger the missing-id path.
      LinearLayout launcherContactDetailsActivityItemSubItem = (LinearLayout) rootView;

      // Searched only under the root. These two lookups decide whether the sub-item binds, and the
      // first null breaks out with id naming that view.
      id = R.id.launcher_contact_details_activity_item_sub_item_icon;
      ImageView launcherContactDetailsActivityItemSubItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (launcherContactDetailsActivityItemSubItemIcon == null) {
        break missingId;
      }

      id = R.id.launcher_contact_details_activity_item_sub_item_label;
      // The label must be a TypeFacedTextView or a subclass. A plain TextView with this id throws
      // ClassCastException at this assignment instead of a missing-view error.
      TypeFacedTextView launcherContactDetailsActivityItemSubItemLabel = ViewBindings.findChildViewById(rootView, id);
      if (launcherContactDetailsActivityItemSubItemLabel == null) {
        break missingId;
      }

      return new ContactsDetailsActivityAccountDetailsItemSubItemBinding((LinearLayout) rootView,
          launcherContactDetailsActivityItemSubItem, launcherContactDetailsActivityItemSubItemIcon,
          launcherContactDetailsActivityItemSubItemLabel);
    }
    // When called from the account details bind, this exception propagates through that caller, so
    // the message names this inner id, not the outer container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
