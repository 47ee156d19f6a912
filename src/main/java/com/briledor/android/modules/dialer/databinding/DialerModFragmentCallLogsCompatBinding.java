/*
 * Binds the dialer_mod_fragment_call_logs_compat layout, whose root is itself a
 * FragmentContainerView and is exposed both as the root and as the single public field. The
 * inflate overloads inflate the layout and pass it to bind, which does no child lookups and so
 * never reports a missing id.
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

public final class DialerModFragmentCallLogsCompatBinding implements ViewBinding {
  @NonNull
  private final FragmentContainerView rootView;

  @NonNull
  public final FragmentContainerView contactsFragEmbeddedContactListFragment;

  private DialerModFragmentCallLogsCompatBinding(@NonNull FragmentContainerView rootView,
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
  public static DialerModFragmentCallLogsCompatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialerModFragmentCallLogsCompatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens below, so a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.dialer_mod_fragment_call_logs_compat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialerModFragmentCallLogsCompatBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so without this check a null root would produce a binding
    // whose non-null fields are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the container, not a child of it; a root of any other class throws
    // ClassCastException.
    FragmentContainerView contactsFragEmbeddedContactListFragment = (FragmentContainerView)rootView;

    return new DialerModFragmentCallLogsCompatBinding((FragmentContainerView) rootView,
        contactsFragEmbeddedContactListFragment);
  }
}
