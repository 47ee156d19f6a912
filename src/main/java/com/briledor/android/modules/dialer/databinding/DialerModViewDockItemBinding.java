/*
 * Wraps one dock entry layout, a RelativeLayout root holding a card, an overlay frame, an icon and
 * a label, into typed fields. It is used both on its own through inflate and as the nested binding
 * for each item in the dock fragment, where the dock's bind passes each found item view straight
 * to bind here. bind checks the four children in order and throws naming the first missing id,
 * then casts the root to RelativeLayout.
 */
package com.briledor.android.modules.dialer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briledor.android.modules.dialer.R;

/**
 * Because the dock fragment binding calls bind here for each of its four items, a change to the
 * required children affects binding of the whole dock.
 */
public final class DialerModViewDockItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView dialerDockFragmentItemCard;

  /**
   * Kept as a FrameLayout, so the view under this id must be a FrameLayout or a subclass of it, or
   * the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final FrameLayout dialerDockFragmentItemCardOverlay;

  @NonNull
  public final ImageView dialerDockFragmentItemIcon;

  @NonNull
  public final TextView dialerDockFragmentItemLabel;

  private DialerModViewDockItemBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView dialerDockFragmentItemCard,
      @NonNull FrameLayout dialerDockFragmentItemCardOverlay,
      @NonNull ImageView dialerDockFragmentItemIcon, @NonNull TextView dialerDockFragmentItemLabel) {
    this.rootView = rootView;
    this.dialerDockFragmentItemCard = dialerDockFragmentItemCard;
    this.dialerDockFragmentItemCardOverlay = dialerDockFragmentItemCardOverlay;
    this.dialerDockFragmentItemIcon = dialerDockFragmentItemIcon;
    this.dialerDockFragmentItemLabel = dialerDockFragmentItemLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialerModViewDockItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached item with no parent; the caller attaches it and supplies its layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialerModViewDockItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout params here; when attachToParent is true it must be
    // non-null for the addView below.
    View root = inflater.inflate(R.layout.dialer_mod_view_dock_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialerModViewDockItemBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup leaves this block early with id set to the view not found, which the code
    // after the block reports by name.
    missingId: {
      id = R.id.dialer_dock_fragment_item_card;
      CardView dialerDockFragmentItemCard = ViewBindings.findChildViewById(rootView, id);
      if (dialerDockFragmentItemCard == null) {
        break missingId;
      }

      id = R.id.dialer_dock_fragment_item_card_overlay;
      FrameLayout dialerDockFragmentItemCardOverlay = ViewBindings.findChildViewById(rootView, id);
      if (dialerDockFragmentItemCardOverlay == null) {
        break missingId;
      }

      id = R.id.dialer_dock_fragment_item_icon;
      ImageView dialerDockFragmentItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (dialerDockFragmentItemIcon == null) {
        break missingId;
      }

      id = R.id.dialer_dock_fragment_item_label;
      TextView dialerDockFragmentItemLabel = ViewBindings.findChildViewById(rootView, id);
      if (dialerDockFragmentItemLabel == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other type throws ClassCastException here after all
      // four children were found.
      return new DialerModViewDockItemBinding((RelativeLayout) rootView,
          dialerDockFragmentItemCard, dialerDockFragmentItemCardOverlay, dialerDockFragmentItemIcon,
          dialerDockFragmentItemLabel);
    }
    // When called through the dock fragment binding, this message names the inner item id, not the
    // dock item that contained it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
