/*
 * Gives typed access to the views of the dialer_mod_activity_main layout: a FrameLayout root
 * holding two FragmentContainerViews and two plain background views. Either inflate overload
 * inflates that layout, may add it to a parent, and passes the root to bind. bind looks up each
 * required child by id and then builds the binding, or throws naming the first id it could not
 * find. Because the constructor is private and only bind calls it, every public field of a built
 * binding is final and non-null.
 */
package com.briledor.android.modules.dialer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briledor.android.modules.dialer.R;

public final class DialerModActivityMainBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FragmentContainerView containerMainDialerFragmentContainerView;

  @NonNull
  public final FrameLayout dialerDialerActivityLayout;

  @NonNull
  public final FragmentContainerView dockMainDialerFragmentContainerView;

  @NonNull
  public final View navbarBackground;

  @NonNull
  public final View statusbarBackground;

  private DialerModActivityMainBinding(@NonNull FrameLayout rootView,
      @NonNull FragmentContainerView containerMainDialerFragmentContainerView,
      @NonNull FrameLayout dialerDialerActivityLayout,
      @NonNull FragmentContainerView dockMainDialerFragmentContainerView,
      @NonNull View navbarBackground, @NonNull View statusbarBackground) {
    this.rootView = rootView;
    this.containerMainDialerFragmentContainerView = containerMainDialerFragmentContainerView;
    this.dialerDialerActivityLayout = dialerDialerActivityLayout;
    this.dockMainDialerFragmentContainerView = dockMainDialerFragmentContainerView;
    this.navbarBackground = navbarBackground;
    this.statusbarBackground = statusbarBackground;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialerModActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent from which to build layout params for the root
    // view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialerModActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach always false and adds the view afterwards, so a given parent still
    // supplies layout params; a true flag with a null parent fails at addView with a
    // NullPointerException.
    View root = inflater.inflate(R.layout.dialer_mod_activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialerModActivityMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id before its lookup, so breaking out leaves id holding the missing view's
    // id; checks run in this order, so only the first missing view is reported.
    missingId: {
      id = R.id.containerMainDialerFragmentContainerView;
      FragmentContainerView containerMainDialerFragmentContainerView = ViewBindings.findChildViewById(rootView, id);
      if (containerMainDialerFragmentContainerView == null) {
        break missingId;
      }

      // The root itself is bound here, not a child; a root that is not a FrameLayout throws
      // ClassCastException.
      FrameLayout dialerDialerActivityLayout = (FrameLayout) rootView;

      id = R.id.dockMainDialerFragmentContainerView;
      FragmentContainerView dockMainDialerFragmentContainerView = ViewBindings.findChildViewById(rootView, id);
      if (dockMainDialerFragmentContainerView == null) {
        break missingId;
      }

      id = R.id.navbar_background;
      View navbarBackground = ViewBindings.findChildViewById(rootView, id);
      if (navbarBackground == null) {
        break missingId;
      }

      id = R.id.statusbar_background;
      View statusbarBackground = ViewBindings.findChildViewById(rootView, id);
      if (statusbarBackground == null) {
        break missingId;
      }

      return new DialerModActivityMainBinding((FrameLayout) rootView,
          containerMainDialerFragmentContainerView, dialerDialerActivityLayout,
          dockMainDialerFragmentContainerView, navbarBackground, statusbarBackground);
    }
    // getResourceName turns the numeric id back into its package:type/name form, so the message
    // names the layout's id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
