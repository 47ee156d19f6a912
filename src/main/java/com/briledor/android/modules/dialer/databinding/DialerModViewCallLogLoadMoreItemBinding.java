/*
 * Wraps the call log load-more row layout, which has a single required text view. inflate attaches
 * the layout into a required parent and binds that parent, and bind looks the one child up and
 * throws naming its id if it is absent.
 */
package com.briledor.android.modules.dialer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briledor.android.modules.dialer.R;

public final class DialerModViewCallLogLoadMoreItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Resolved from R.id.callLogDateItemTextView, the same id used in the date row layout, so the
   * load-more layout must declare a child with that id.
   */
  @NonNull
  public final TextView callLogDateItemTextView;

  private DialerModViewCallLogLoadMoreItemBinding(@NonNull View rootView,
      @NonNull TextView callLogDateItemTextView) {
    this.rootView = rootView;
    this.callLogDateItemTextView = callLogDateItemTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialerModViewCallLogLoadMoreItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails before inflating when no parent is passed, since the views are attached into it and it
    // becomes the root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.dialer_mod_view_call_log_load_more_item, parent);
    return bind(parent);
  }

  @NonNull
  public static DialerModViewCallLogLoadMoreItemBinding bind(@NonNull View rootView) {
    // With only one child to find there is no labeled block; the check and the throw sit inline.
    int id = R.id.callLogDateItemTextView;
    TextView callLogDateItemTextView = ViewBindings.findChildViewById(rootView, id);
    if (callLogDateItemTextView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root is kept as a plain View with no cast, so the parent passed to inflate can be any
    // ViewGroup.
    return new DialerModViewCallLogLoadMoreItemBinding(rootView, callLogDateItemTextView);
  }
}
