/*
 * Wraps the contacts_main_activity layout, whose root is itself the only bound view, so binding
 * needs no child lookups and the two fields refer to the same RelativeLayout.
 */
package com.briledor.android.modules.contacts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.briledor.android.modules.contacts.R;

public final class ContactsMainActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout contactsMainActivityLayout;

  private ContactsMainActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout contactsMainActivityLayout) {
    this.rootView = rootView;
    this.contactsMainActivityLayout = contactsMainActivityLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactsMainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactsMainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that bind always receives the layout root; attaching is done
    // separately and then needs a non-null parent.
    View root = inflater.inflate(R.layout.contacts_main_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactsMainActivityBinding bind(@NonNull View rootView) {
    // Checked explicitly because no child lookup follows that would otherwise fail on a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any RelativeLayout root is accepted; a root of another class throws ClassCastException here.
    RelativeLayout contactsMainActivityLayout = (RelativeLayout) rootView;

    return new ContactsMainActivityBinding((RelativeLayout) rootView, contactsMainActivityLayout);
  }
}
