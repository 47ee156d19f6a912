/*
 * Wraps the aggregated call log row layout, exposing its notification bubble, contact icon, three
 * image views and three text views as typed fields. Unlike the fragment bindings, inflate takes a
 * required parent, inflates the layout straight into it and then binds the parent itself, so the
 * returned root is that parent rather than a new view. bind checks the eight children in a fixed
 * order and throws with the resource name of the first one it cannot find. Instances exist only
 * through bind.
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

import com.briledor.android.library.ui.views.CircularNotificationBubbleView;
import com.briledor.android.modules.contacts.ui.ContactIconView;
import com.briledor.android.modules.dialer.R;

/**
 * The root is typed as a plain View, so bind accepts any view without a cast and only its children
 * are checked.
 */
public final class DialerModViewAggregattedCallLogItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CircularNotificationBubbleView callLogAggregatedCircularNotificationBubbleView;

  @NonNull
  public final ContactIconView callLogAggregatedContactIconView;

  @NonNull
  public final ImageView endIconCallLogAggregatedImageView;

  @NonNull
  public final ImageView incomingCallLogAggregatedImageView;

  @NonNull
  public final TextView labelCallLogAggregatedTextView;

  /**
   * The numCalls1 and numCalls2 text views are separate required children; bind fails if either is
   * absent.
   */
  @NonNull
  public final TextView numCalls1CallLogAggregatedTextView;

  @NonNull
  public final TextView numCalls2CallLogAggregatedTextView;

  @NonNull
  public final ImageView outgoingCallLogAggregatedImageView;

  private DialerModViewAggregattedCallLogItemBinding(@NonNull View rootView,
      @NonNull CircularNotificationBubbleView callLogAggregatedCircularNotificationBubbleView,
      @NonNull ContactIconView callLogAggregatedContactIconView,
      @NonNull ImageView endIconCallLogAggregatedImageView,
      @NonNull ImageView incomingCallLogAggregatedImageView,
      @NonNull TextView labelCallLogAggregatedTextView,
      @NonNull TextView numCalls1CallLogAggregatedTextView,
      @NonNull TextView numCalls2CallLogAggregatedTextView,
      @NonNull ImageView outgoingCallLogAggregatedImageView) {
    this.rootView = rootView;
    this.callLogAggregatedCircularNotificationBubbleView = callLogAggregatedCircularNotificationBubbleView;
    this.callLogAggregatedContactIconView = callLogAggregatedContactIconView;
    this.endIconCallLogAggregatedImageView = endIconCallLogAggregatedImageView;
    this.incomingCallLogAggregatedImageView = incomingCallLogAggregatedImageView;
    this.labelCallLogAggregatedTextView = labelCallLogAggregatedTextView;
    this.numCalls1CallLogAggregatedTextView = numCalls1CallLogAggregatedTextView;
    this.numCalls2CallLogAggregatedTextView = numCalls2CallLogAggregatedTextView;
    this.outgoingCallLogAggregatedImageView = outgoingCallLogAggregatedImageView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Here the parent is mandatory, since the layout's views are attached into it and the lookups
   * start from it.
   */
  @NonNull
  public static DialerModViewAggregattedCallLogItemBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The annotation alone does not stop a null at run time, so this check throws before inflate
    // is called, with "parent" as the message.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null parent attaches the inflated views to that parent,
    // so no separate addView is needed.
    inflater.inflate(R.layout.dialer_mod_view_aggregatted_call_log_item, parent);
    // Binding the parent rather than the returned inflated view means the lookups search the whole
    // parent, and getRoot will return that parent.
    return bind(parent);
  }

  @NonNull
  public static DialerModViewAggregattedCallLogItemBinding bind(@NonNull View rootView) {
    int id;
    // Each of the eight lookups breaks out of this block on a null result, leaving id at the view
    // that was missing for the message below.
    missingId: {
      // The order of these checks decides which id is reported when several are missing; the
      // bubble view is checked first, the outgoing image view last.
      id = R.id.callLogAggregatedCircularNotificationBubbleView;
      CircularNotificationBubbleView callLogAggregatedCircularNotificationBubbleView = ViewBindings.findChildViewById(rootView, id);
      if (callLogAggregatedCircularNotificationBubbleView == null) {
        break missingId;
      }

      id = R.id.callLogAggregatedContactIconView;
      ContactIconView callLogAggregatedContactIconView = ViewBindings.findChildViewById(rootView, id);
      if (callLogAggregatedContactIconView == null) {
        break missingId;
      }

      id = R.id.endIconCallLogAggregatedImageView;
      ImageView endIconCallLogAggregatedImageView = ViewBindings.findChildViewById(rootView, id);
      if (endIconCallLogAggregatedImageView == null) {
        break missingId;
      }

      id = R.id.incomingCallLogAggregatedImageView;
      ImageView incomingCallLogAggregatedImageView = ViewBindings.findChildViewById(rootView, id);
      if (incomingCallLogAggregatedImageView == null) {
        break missingId;
      }

      id = R.id.labelCallLogAggregatedTextView;
      TextView labelCallLogAggregatedTextView = ViewBindings.findChildViewById(rootView, id);
      if (labelCallLogAggregatedTextView == null) {
        break missingId;
      }

      id = R.id.numCalls1CallLogAggregatedTextView;
      TextView numCalls1CallLogAggregatedTextView = ViewBindings.findChildViewById(rootView, id);
      if (numCalls1CallLogAggregatedTextView == null) {
        break missingId;
      }

      id = R.id.numCalls2CallLogAggregatedTextView;
      TextView numCalls2CallLogAggregatedTextView = ViewBindings.findChildViewById(rootView, id);
      if (numCalls2CallLogAggregatedTextView == null) {
        break missingId;
      }

      id = R.id.outgoingCallLogAggregatedImageView;
      ImageView outgoingCallLogAggregatedImageView = ViewBindings.findChildViewById(rootView, id);
      if (outgoingCallLogAggregatedImageView == null) {
        break missingId;
      }

      // Reached only after every lookup returned a view, so all eight fields are non-null.
      return new DialerModViewAggregattedCallLogItemBinding(rootView,
          callLogAggregatedCircularNotificationBubbleView, callLogAggregatedContactIconView,
          endIconCallLogAggregatedImageView, incomingCallLogAggregatedImageView,
          labelCallLogAggregatedTextView, numCalls1CallLogAggregatedTextView,
          numCalls2CallLogAggregatedTextView, outgoingCallLogAggregatedImageView);
    }
    // Converts the last id tried into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
