/*
 * Wraps the dock layout, a vertical-or-horizontal LinearLayout root holding four dock items and
 * three separator views, so callers reach each piece through a typed field instead of repeated id
 * lookups. Either inflate overload builds the view tree from R.layout.dialer_mod_fragment_dock and
 * hands the root to bind, which finds every required child by id and fails fast when one is
 * absent. Each dock item is itself wrapped by DialerModViewDockItemBinding.bind, so one call here
 * also resolves the card, overlay, icon and label inside all four items. Instances are only
 * created through bind, never directly.
 */
package com.briledor.android.modules.dialer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briledor.android.modules.dialer.R;

/**
 * Holds references only; it never changes the views, and every field is final, so a binding stays
 * tied to the tree it was built from.
 */
public final class DialerModFragmentDockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Points at the same LinearLayout object as rootView, because bind casts the root itself into
   * this field rather than looking up a child.
   */
  @NonNull
  public final LinearLayout dialerDialerDockFragmentLayout;

  /**
   * Each dock item is held as its own nested binding, so its inner views are reached as, for
   * example, dialerDockFragmentItemCallLogs.dialerDockFragmentItemLabel.
   */
  @NonNull
  public final DialerModViewDockItemBinding dialerDockFragmentItemCallLogs;

  @NonNull
  public final DialerModViewDockItemBinding dialerDockFragmentItemCompose;

  @NonNull
  public final DialerModViewDockItemBinding dialerDockFragmentItemContacts;

  @NonNull
  public final DialerModViewDockItemBinding dialerDockFragmentItemFavoriteContacts;

  /**
   * The three separators are kept as plain View references with no cast, so any view type under
   * these ids is accepted.
   */
  @NonNull
  public final View dialerDockFragmentItemSeparator1;

  @NonNull
  public final View dialerDockFragmentItemSeparator2;

  @NonNull
  public final View dialerDockFragmentItemSeparator3;

  private DialerModFragmentDockBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout dialerDialerDockFragmentLayout,
      @NonNull DialerModViewDockItemBinding dialerDockFragmentItemCallLogs,
      @NonNull DialerModViewDockItemBinding dialerDockFragmentItemCompose,
      @NonNull DialerModViewDockItemBinding dialerDockFragmentItemContacts,
      @NonNull DialerModViewDockItemBinding dialerDockFragmentItemFavoriteContacts,
      @NonNull View dialerDockFragmentItemSeparator1,
      @NonNull View dialerDockFragmentItemSeparator2,
      @NonNull View dialerDockFragmentItemSeparator3) {
    this.rootView = rootView;
    this.dialerDialerDockFragmentLayout = dialerDialerDockFragmentLayout;
    this.dialerDockFragmentItemCallLogs = dialerDockFragmentItemCallLogs;
    this.dialerDockFragmentItemCompose = dialerDockFragmentItemCompose;
    this.dialerDockFragmentItemContacts = dialerDockFragmentItemContacts;
    this.dialerDockFragmentItemFavoriteContacts = dialerDockFragmentItemFavoriteContacts;
    this.dialerDockFragmentItemSeparator1 = dialerDockFragmentItemSeparator1;
    this.dialerDockFragmentItemSeparator2 = dialerDockFragmentItemSeparator2;
    this.dialerDockFragmentItemSeparator3 = dialerDockFragmentItemSeparator3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Builds a detached tree with no parent, so the root gets no parent-supplied layout params until
   * the caller adds it somewhere.
   */
  @NonNull
  public static DialerModFragmentDockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialerModFragmentDockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets the parent supply layout params, and the
    // manual addView below then attaches it; when attachToParent is true the parent must be
    // non-null or addView fails.
    View root = inflater.inflate(R.layout.dialer_mod_fragment_dock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialerModFragmentDockBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out of this labeled block to the shared error path, with id still
    // holding the identifier that was being searched.
    missingId: {
      // The root view must be a LinearLayout; any other type throws ClassCastException here,
      // before any child lookup.
      LinearLayout dialerDialerDockFragmentLayout = (LinearLayout) rootView;

      id = R.id.dialer_dock_fragment_item_call_logs;
      View dialerDockFragmentItemCallLogs = ViewBindings.findChildViewById(rootView, id);
      if (dialerDockFragmentItemCallLogs == null) {
        break missingId;
      }
      // Binding the nested item runs its own lookups, so a dock item lacking its card, overlay,
      // icon or label throws from that class with that inner id.
      DialerModViewDockItemBinding binding_dialerDockFragmentItemCallLogs = DialerModViewDockItemBinding.bind(dialerDockFragmentItemCallLogs);

      id = R.id.dialer_dock_fragment_item_compose;
      View dialerDockFragmentItemCompose = ViewBindings.findChildViewById(rootView, id);
      if (dialerDockFragmentItemCompose == null) {
        break missingId;
      }
      DialerModViewDockItemBinding binding_dialerDockFragmentItemCompose = DialerModViewDockItemBinding.bind(dialerDockFragmentItemCompose);

      id = R.id.dialer_dock_fragment_item_contacts;
      View dialerDockFragmentItemContacts = ViewBindings.findChildViewById(rootView, id);
      if (dialerDockFragmentItemContacts == null) {
        break missingId;
      }
      DialerModViewDockItemBinding binding_dialerDockFragmentItemContacts = DialerModViewDockItemBinding.bind(dialerDockFragmentItemContacts);

      id = R.id.dialer_dock_fragment_item_favorite_contacts;
      View dialerDockFragmentItemFavoriteContacts = ViewBindings.findChildViewById(rootView, id);
      if (dialerDockFragmentItemFavoriteContacts == null) {
        break missingId;
      }
      DialerModViewDockItemBinding binding_dialerDockFragmentItemFavoriteContacts = DialerModViewDockItemBinding.bind(dialerDockFragmentItemFavoriteContacts);

      // Lookups run in a fixed order, so when several views are missing the reported id is the
      // first missing one, e.g. separator_1 is reported before separator_2.
      id = R.id.dialer_dock_fragment_item_separator_1;
      View dialerDockFragmentItemSeparator1 = ViewBindings.findChildViewById(rootView, id);
      if (dialerDockFragmentItemSeparator1 == null) {
        break missingId;
      }

      id = R.id.dialer_dock_fragment_item_separator_2;
      View dialerDockFragmentItemSeparator2 = ViewBindings.findChildViewById(rootView, id);
      if (dialerDockFragmentItemSeparator2 == null) {
        break missingId;
      }

      id = R.id.dialer_dock_fragment_item_separator_3;
      View dialerDockFragmentItemSeparator3 = ViewBindings.findChildViewById(rootView, id);
      if (dialerDockFragmentItemSeparator3 == null) {
        break missingId;
      }

      // Reached only when all seven child lookups succeeded, so every field of the new binding is
      // non-null.
      return new DialerModFragmentDockBinding((LinearLayout) rootView, dialerDialerDockFragmentLayout,
          binding_dialerDockFragmentItemCallLogs, binding_dialerDockFragmentItemCompose,
          binding_dialerDockFragmentItemContacts, binding_dialerDockFragmentItemFavoriteContacts,
          dialerDockFragmentItemSeparator1, dialerDockFragmentItemSeparator2,
          dialerDockFragmentItemSeparator3);
    }
    // Turns the numeric id into its resource name so the exception message says which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
