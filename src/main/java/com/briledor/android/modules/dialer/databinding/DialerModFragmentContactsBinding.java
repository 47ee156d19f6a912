/*
 * Binds the dialer_mod_fragment_contacts layout, whose root is itself a FragmentContainerView and
 * is exposed both as the root and as the only public field. The inflate overloads inflate the
 * layout and pass the root to bind, which does no child lookups and so has no missing-id case.
 */
package com.briledor.android.modules.dialer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.briledor.android.modules.dialer.R;

public final class DialerModFragmentContactsBinding implements ViewBinding {
  /**
   * Same object as contactsFragEmbeddedContactListFragment.
   */
  @NonNull
  private final FragmentContainerView rootView;

  @NonNull
  public final FragmentContainerView contactsFragEmbeddedContactListFragment;

  private DialerModFragmentContactsBinding(@NonNull FragmentContainerView rootView,
      @NonNull FragmentContainerView contactsFragEmbeddedContactListFragment) {
    this.rootView = rootView;
    this.contactsFragEmbeddedContactListFragment = contactsFragEmbeddedContactListFragment;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialerModFragmentContactsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialerModFragmentContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done below, so passing true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialer_mod_fragment_contacts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialerModFragmentContactsBinding bind(@NonNull View rootView) {
    // A cast of null would succeed, so this check stops a null root from giving a binding with
    // null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The field is the root itself; a root of any other class throws ClassCastException.
    FragmentContainerView contactsFragEmbeddedContactListFragment = (FragmentContainerView)rootView;

    return new DialerModFragmentContactsBinding((FragmentContainerView) rootView,
        contactsFragEmbeddedContactListFragment);
  }
}
