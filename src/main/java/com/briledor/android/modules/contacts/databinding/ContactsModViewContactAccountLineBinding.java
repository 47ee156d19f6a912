/*
 * Binds the contacts_mod_view_contact_account_line layout, which has no root of its own in the
 * binding: inflate adds the layout's views straight into the given parent and then binds that
 * parent. As a result getRoot returns the parent passed in, and four required views (icon, info
 * text, label text, switch) are looked up beneath it. bind may also be called directly on any view
 * that already contains those ids.
 */
package com.briledor.android.modules.contacts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briledor.android.modules.contacts.R;

public final class ContactsModViewContactAccountLineBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView iconContactAccountImageView;

  @NonNull
  public final TextView infoContactAccountTextView;

  @NonNull
  public final TextView labelContactAccountTextView;

  /**
   * Declared as SwitchCompat, so the view under this id must be that class or a subclass of it.
   */
  @NonNull
  public final SwitchCompat selectedContactAccountCheckBox;

  private ContactsModViewContactAccountLineBinding(@NonNull View rootView,
      @NonNull ImageView iconContactAccountImageView,
      @NonNull TextView infoContactAccountTextView,
      @NonNull TextView labelContactAccountTextView,
      @NonNull SwitchCompat selectedContactAccountCheckBox) {
    this.rootView = rootView;
    this.iconContactAccountImageView = iconContactAccountImageView;
    this.infoContactAccountTextView = infoContactAccountTextView;
    this.labelContactAccountTextView = labelContactAccountTextView;
    this.selectedContactAccountCheckBox = selectedContactAccountCheckBox;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactsModViewContactAccountLineBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required because the layout is inflated into it; the check fails before any
    // inflation work is done.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, so no separate addView is
    // needed and bind then searches the parent.
    inflater.inflate(R.layout.contacts_mod_view_contact_account_line, parent);
    return bind(parent);
  }

  @NonNull
  public static ContactsModViewContactAccountLineBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run in icon, info, label, switch order; the first missing one leaves id set to its
    // value, so a missing label reports labelContactAccountTextView and the switch is never
    // checked.
    missingId: {
      id = R.id.iconContactAccountImageView;
      ImageView iconContactAccountImageView = ViewBindings.findChildViewById(rootView, id);
      if (iconContactAccountImageView == null) {
        break missingId;
      }

      id = R.id.infoContactAccountTextView;
      TextView infoContactAccountTextView = ViewBindings.findChildViewById(rootView, id);
      if (infoContactAccountTextView == null) {
        break missingId;
      }

      id = R.id.labelContactAccountTextView;
      TextView labelContactAccountTextView = ViewBindings.findChildViewById(rootView, id);
      if (labelContactAccountTextView == null) {
        break missingId;
      }

      id = R.id.selectedContactAccountCheckBox;
      SwitchCompat selectedContactAccountCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (selectedContactAccountCheckBox == null) {
        break missingId;
      }

      return new ContactsModViewContactAccountLineBinding(rootView, iconContactAccountImageView,
          infoContactAccountTextView, labelContactAccountTextView, selectedContactAccountCheckBox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
