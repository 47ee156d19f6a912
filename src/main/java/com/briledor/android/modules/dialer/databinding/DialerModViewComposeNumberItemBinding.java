/*
 * Wraps the compose number row layout, a LinearLayout root holding one text view. The inflate
 * overloads build the tree from R.layout.dialer_mod_view_compose_number_item and call bind, which
 * finds the text view by id, throws naming the id if it is absent, and casts the root to
 * LinearLayout.
 */
package com.briledor.android.modules.dialer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briledor.android.modules.dialer.R;

public final class DialerModViewComposeNumberItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The only child exposed; its id is the one bind requires.
   */
  @NonNull
  public final TextView dialerComposeFragmentNumberItemText;

  private DialerModViewComposeNumberItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dialerComposeFragmentNumberItemText) {
    this.rootView = rootView;
    this.dialerComposeFragmentNumberItemText = dialerComposeFragmentNumberItemText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialerModViewComposeNumberItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialerModViewComposeNumberItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately below, so a parent given here only supplies layout params;
    // attachToParent true requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.dialer_mod_view_compose_number_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialerModViewComposeNumberItemBinding bind(@NonNull View rootView) {
    int id = R.id.dialer_compose_fragment_number_item_text;
    TextView dialerComposeFragmentNumberItemText = ViewBindings.findChildViewById(rootView, id);
    // A missing text view is reported by resource name before the root cast is attempted.
    if (dialerComposeFragmentNumberItemText == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root must be a LinearLayout, otherwise this cast throws ClassCastException after the
    // child was found.
    return new DialerModViewComposeNumberItemBinding((LinearLayout) rootView,
        dialerComposeFragmentNumberItemText);
  }
}
