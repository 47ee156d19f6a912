/*
 * Inflates or binds the details item layout, whose RelativeLayout root holds two TypeFacedTextView
 * labels and an ImageView icon. inflate always inflates without attaching, optionally adds the
 * root to the parent, then hands it to bind. bind resolves the three children by id in the order
 * action label, contact label, icon, and throws on the first one absent. The root is exposed
 * twice, through getRoot and through a public field, and both refer to the same RelativeLayout.
 */
package com.briledor.android.modules.contacts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briledor.android.library.ui.views.TypeFacedTextView;
import com.briledor.android.modules.contacts.R;

public final class ContactsDetailsActivityDetailsItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TypeFacedTextView launcherContactDetailsActivityItemActionLabel;

  @NonNull
  public final TypeFacedTextView launcherContactDetailsActivityItemContactLabel;

  @NonNull
  public final ImageView launcherContactDetailsActivityItemIcon;

  /**
   * Not found by a child lookup: bind sets it from the root view itself, so this field and getRoot
   * always return the same object.
   */
  @NonNull
  public final RelativeLayout launcherContactsDetailsActivityDetailsItemRootLayout;

  private ContactsDetailsActivityDetailsItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TypeFacedTextView launcherContactDetailsActivityItemActionLabel,
      @NonNull TypeFacedTextView launcherContactDetailsActivityItemContactLabel,
      @NonNull ImageView launcherContactDetailsActivityItemIcon,
      @NonNull RelativeLayout launcherContactsDetailsActivityDetailsItemRootLayout) {
    this.rootView = rootView;
    this.launcherContactDetailsActivityItemActionLabel = launcherContactDetailsActivityItemActionLabel;
    this.launcherContactDetailsActivityItemContactLabel = launcherContactDetailsActivityItemContactLabel;
    this.launcherContactDetailsActivityItemIcon = launcherContactDetailsActivityItemIcon;
    this.launcherContactsDetailsActivityDetailsItemRootLayout = launcherContactsDetailsActivityDetailsItemRootLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactsDetailsActivityDetailsItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Convenience overload with no parent; the returned root is left unattached and the caller
    // must add it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactsDetailsActivityDetailsItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is still passed so inflate can build matching layout params for the root, while false
    // keeps inflate returning the root itself instead of parent.
    View root = inflater.inflate(R.layout.contacts_details_activity_details_item, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactsDetailsActivityDetailsItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // The lookup order decides which id the error names. For example, if only the icon is
      // absent, the two labels pass and id ends as the icon's id.
      id = R.id.launcher_contact_details_activity_item_action_label;
      TypeFacedTextView launcherContactDetailsActivityItemActionLabel = ViewBindings.findChildViewById(rootView, id);
      if (launcherContactDetailsActivityItemActionLabel == null) {
        break missingId;
      }

      id = R.id.launcher_contact_details_activity_item_contact_label;
      TypeFacedTextView launcherContactDetailsActivityItemContactLabel = ViewBindings.findChildViewById(rootView, id);
      if (launcherContactDetailsActivityItemContactLabel == null) {
        break missingId;
      }

      id = R.id.launcher_contact_details_activity_item_icon;
      ImageView launcherContactDetailsActivityItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (launcherContactDetailsActivityItemIcon == null) {
        break missingId;
      }

      // The cast runs after all three lookups, so a root that is not a RelativeLayout fails only
      // here, once the children have been found.
      RelativeLayout launcherContactsDetailsActivityDetailsItemRootLayout = (RelativeLayout) rootView;

      return new ContactsDetailsActivityDetailsItemBinding((RelativeLayout) rootView,
          launcherContactDetailsActivityItemActionLabel,
          launcherContactDetailsActivityItemContactLabel, launcherContactDetailsActivityItemIcon,
          launcherContactsDetailsActivityDetailsItemRootLayout);
    }
    // id still holds the value set just before the failed lookup; getResourceName turns it into
    // the package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
