/*
 * Binds the fullscreen contact layout: a RelativeLayout root, a CardView return button and an
 * ImageView. Both inflate overloads funnel into bind. bind finds the button, takes the root itself
 * as a second layout field, then finds the image; on a missing child it throws naming that child's
 * id. The root is held twice, as rootView and as a public field, and both refer to the same
 * object.
 */
package com.briledor.android.modules.contacts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briledor.android.modules.contacts.R;

public final class ContactsDetailsActivityFullscreenContactBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView contactsDetailsFullscreenContactReturnButton;

  /**
   * Not a child view: bind assigns the root view to it, so it always equals what getRoot returns.
   */
  @NonNull
  public final RelativeLayout launcherContactsDetailsActivityFullscreenContact;

  @NonNull
  public final ImageView launcherContactsDetailsActivityFullscreenContactImage;

  private ContactsDetailsActivityFullscreenContactBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView contactsDetailsFullscreenContactReturnButton,
      @NonNull RelativeLayout launcherContactsDetailsActivityFullscreenContact,
      @NonNull ImageView launcherContactsDetailsActivityFullscreenContactImage) {
    this.rootView = rootView;
    this.contactsDetailsFullscreenContactReturnButton = contactsDetailsFullscreenContactReturnButton;
    this.launcherContactsDetailsActivityFullscreenContact = launcherContactsDetailsActivityFullscreenContact;
    this.launcherContactsDetailsActivityFullscreenContactImage = launcherContactsDetailsActivityFullscreenContactImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactsDetailsActivityFullscreenContactBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent, so the root is returned detached and its layout params are not adapted to any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactsDetailsActivityFullscreenContactBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached makes inflate return the layout root itself, which bind then casts.
    View root = inflater.inflate(R.layout.contacts_details_activity_fullscreen_contact, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactsDetailsActivityFullscreenContactBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.contacts_details_fullscreen_contact_return_button;
      CardView contactsDetailsFullscreenContactReturnButton = ViewBindings.findChildViewById(rootView, id);
      if (contactsDetailsFullscreenContactReturnButton == null) {
        break missingId;
      }

      // This cast sits between the two lookups. If the root is not a RelativeLayout,
      // ClassCastException is thrown before the image is looked up, even when the image is also
      // missing.
      RelativeLayout launcherContactsDetailsActivityFullscreenContact = (RelativeLayout) rootView;

      id = R.id.launcher_contacts_details_activity_fullscreen_contact_image;
      ImageView launcherContactsDetailsActivityFullscreenContactImage = ViewBindings.findChildViewById(rootView, id);
      if (launcherContactsDetailsActivityFullscreenContactImage == null) {
        break missingId;
      }

      return new ContactsDetailsActivityFullscreenContactBinding((RelativeLayout) rootView,
          contactsDetailsFullscreenContactReturnButton,
          launcherContactsDetailsActivityFullscreenContact,
          launcherContactsDetailsActivityFullscreenContactImage);
    }
    // If only the image is missing, id holds the image id assigned just before its lookup, not the
    // button's, so the message names the image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
