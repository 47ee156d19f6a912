/*
 * Binds the contacts_details_activity_contact_item layout. inflate builds the tree, and bind finds
 * the name text and the photo view by id and wraps them with the root. The RelativeLayout root is
 * exposed both through getRoot and as launcherContactDetailsActivityContactItem. If either child
 * is absent, bind throws a NullPointerException naming the first one missing.
 */
package com.briledor.android.modules.contacts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briledor.android.library.ui.views.TypeFacedTextView;
import com.briledor.android.modules.contacts.R;
import com.briledor.android.modules.contacts.ui.ContactIconView;

public final class ContactsDetailsActivityContactItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView; bind fills it by casting the root, with no id lookup.
   */
  @NonNull
  public final RelativeLayout launcherContactDetailsActivityContactItem;

  @NonNull
  public final TypeFacedTextView launcherContactDetailsActivityContactName;

  @NonNull
  public final ContactIconView launcherContactDetailsActivityContactPhoto;

  private ContactsDetailsActivityContactItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout launcherContactDetailsActivityContactItem,
      @NonNull TypeFacedTextView launcherContactDetailsActivityContactName,
      @NonNull ContactIconView launcherContactDetailsActivityContactPhoto) {
    this.rootView = rootView;
    this.launcherContactDetailsActivityContactItem = launcherContactDetailsActivityContactItem;
    this.launcherContactDetailsActivityContactName = launcherContactDetailsActivityContactName;
    this.launcherContactDetailsActivityContactPhoto = launcherContactDetailsActivityContactPhoto;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactsDetailsActivityContactItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true the parent must be non-null; with false the root is returned detached
   * for the caller to place.
   */
  @NonNull
  public static ContactsDetailsActivityContactItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false gives the root layout params from it, while still
    // returning the item root that bind needs.
    View root = inflater.inflate(R.layout.contacts_details_activity_contact_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactsDetailsActivityContactItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error.
    int id;
    missingId: {
      // The cast comes before any lookup here, unlike in the activity binding, so a root of the
      // wrong type fails with ClassCastException before a missing child can be reported.
      RelativeLayout launcherContactDetailsActivityContactItem = (RelativeLayout) rootView;

      // The name is checked before the photo, so if both are absent the error names the name view.
      id = R.id.launcher_contact_details_activity_contact_name;
      TypeFacedTextView launcherContactDetailsActivityContactName = ViewBindings.findChildViewById(rootView, id);
      if (launcherContactDetailsActivityContactName == null) {
        break missingId;
      }

      id = R.id.launcher_contact_details_activity_contact_photo;
      ContactIconView launcherContactDetailsActivityContactPhoto = ViewBindings.findChildViewById(rootView, id);
      if (launcherContactDetailsActivityContactPhoto == null) {
        break missingId;
      }

      return new ContactsDetailsActivityContactItemBinding((RelativeLayout) rootView,
          launcherContactDetailsActivityContactItem, launcherContactDetailsActivityContactName,
          launcherContactDetailsActivityContactPhoto);
    }
    // id still holds the value set just before the failed lookup, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
