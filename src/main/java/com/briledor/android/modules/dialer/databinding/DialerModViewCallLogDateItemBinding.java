/*
 * Wraps the call log date row layout, giving typed access to its date text view and delete image
 * view. inflate attaches the layout into a required parent and binds that parent, while bind looks
 * both children up by id and throws naming the first one it cannot find.
 */
package com.briledor.android.modules.dialer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briledor.android.modules.dialer.R;

public final class DialerModViewCallLogDateItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView callLogDateItemTextView;

  @NonNull
  public final ImageView deleteCallLogDateItemImageView;

  private DialerModViewCallLogDateItemBinding(@NonNull View rootView,
      @NonNull TextView callLogDateItemTextView,
      @NonNull ImageView deleteCallLogDateItemImageView) {
    this.rootView = rootView;
    this.callLogDateItemTextView = callLogDateItemTextView;
    this.deleteCallLogDateItemImageView = deleteCallLogDateItemImageView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The parent cannot be omitted here: the views are inflated into it and it becomes the binding's
   * root.
   */
  @NonNull
  public static DialerModViewCallLogDateItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked at run time because the annotation does not prevent a null argument; failing here
    // keeps inflate from running with no parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.dialer_mod_view_call_log_date_item, parent);
    // The lookups start from the parent, so getRoot returns the parent passed in, not a separate
    // inflated view.
    return bind(parent);
  }

  @NonNull
  public static DialerModViewCallLogDateItemBinding bind(@NonNull View rootView) {
    // A missing text view is reported before the delete image view is even looked up, because the
    // first null exits this block.
    int id;
    missingId: {
      id = R.id.callLogDateItemTextView;
      TextView callLogDateItemTextView = ViewBindings.findChildViewById(rootView, id);
      if (callLogDateItemTextView == null) {
        break missingId;
      }

      id = R.id.deleteCallLogDateItemImageView;
      ImageView deleteCallLogDateItemImageView = ViewBindings.findChildViewById(rootView, id);
      if (deleteCallLogDateItemImageView == null) {
        break missingId;
      }

      return new DialerModViewCallLogDateItemBinding(rootView, callLogDateItemTextView,
          deleteCallLogDateItemImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
