/*
 * Wraps the contacts_mod_activity_displayed_contact_accounts layout, whose root
 * FragmentContainerView is also exposed as embeddedFragment, so binding is a single cast with no
 * child lookups. Use inflate to create the view, or bind on a view already inflated from that
 * layout.
 */
package com.briledor.android.modules.contacts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.briledor.android.modules.contacts.R;

public final class ContactsModActivityDisplayedContactAccountsBinding implements ViewBinding {
  @NonNull
  private final FragmentContainerView rootView;

  /**
   * Same object as rootView; the separate field only gives the container a public name.
   */
  @NonNull
  public final FragmentContainerView embeddedFragment;

  private ContactsModActivityDisplayedContactAccountsBinding(
      @NonNull FragmentContainerView rootView, @NonNull FragmentContainerView embeddedFragment) {
    this.rootView = rootView;
    this.embeddedFragment = embeddedFragment;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactsModActivityDisplayedContactAccountsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactsModActivityDisplayedContactAccountsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the root view, not the parent, is handed to bind; attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.contacts_mod_activity_displayed_contact_accounts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactsModActivityDisplayedContactAccountsBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a FragmentContainerView.
    FragmentContainerView embeddedFragment = (FragmentContainerView) rootView;

    return new ContactsModActivityDisplayedContactAccountsBinding((FragmentContainerView) rootView,
        embeddedFragment);
  }
}
