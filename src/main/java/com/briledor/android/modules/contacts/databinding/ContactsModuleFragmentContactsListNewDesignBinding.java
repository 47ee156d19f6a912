/*
 * Binds the contacts_module_fragment_contacts_list_new_design layout: a FrameLayout root holding a
 * scrollbar, a RecyclerView, an error view, a progress bar and an inner ConstraintLayout. inflate
 * hands the new root to bind, which resolves the five required views under it in declaration order
 * and throws with the resource name of the first id it cannot find. The binding stores references
 * only and changes no view state.
 */
package com.briledor.android.modules.contacts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briledor.android.library.components.scrollbar.BriledorScrollBarNewStyle;
import com.briledor.android.library.ui.views.ErrorView;
import com.briledor.android.modules.contacts.R;

/**
 * This binding uses the same ids as ContactsModuleFragmentContactsListBinding but has no search
 * bar. Here contactsMainBriledorScrollBar must be an BriledorScrollBarNewStyle.
 */
public final class ContactsModuleFragmentContactsListNewDesignBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Binding fails with ClassCastException rather than the missing-id error if the view under this
   * id is of another class.
   */
  @NonNull
  public final BriledorScrollBarNewStyle contactsMainBriledorScrollBar;

  @NonNull
  public final RecyclerView contactsMainRecyclerView;

  @NonNull
  public final ErrorView errorContactsMainErrorView;

  @NonNull
  public final ProgressBar progressContactsMainProgressBar;

  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Private; the only caller is bind, once all five views are found.
   */
  private ContactsModuleFragmentContactsListNewDesignBinding(@NonNull FrameLayout rootView,
      @NonNull BriledorScrollBarNewStyle contactsMainBriledorScrollBar,
      @NonNull RecyclerView contactsMainRecyclerView,
      @NonNull ErrorView errorContactsMainErrorView,
      @NonNull ProgressBar progressContactsMainProgressBar, @NonNull ConstraintLayout rootLayout) {
    this.rootView = rootView;
    this.contactsMainBriledorScrollBar = contactsMainBriledorScrollBar;
    this.contactsMainRecyclerView = contactsMainRecyclerView;
    this.errorContactsMainErrorView = errorContactsMainErrorView;
    this.progressContactsMainProgressBar = progressContactsMainProgressBar;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactsModuleFragmentContactsListNewDesignBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactsModuleFragmentContactsListNewDesignBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the layout root reaches bind; parent, when given, only supplies
    // layout params.
    View root = inflater.inflate(R.layout.contacts_module_fragment_contacts_list_new_design, parent, false);
    // A true flag with a null parent throws from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactsModuleFragmentContactsListNewDesignBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each lookup assigns id first, so a break reports the failing one; with the scrollbar and
    // list present but no error view, the message names errorContactsMainErrorView and the
    // progress bar and rootLayout are not checked.
    missingId: {
      id = R.id.contactsMainBriledorScrollBar;
      BriledorScrollBarNewStyle contactsMainBriledorScrollBar = ViewBindings.findChildViewById(rootView, id);
      if (contactsMainBriledorScrollBar == null) {
        break missingId;
      }

      id = R.id.contactsMainRecyclerView;
      RecyclerView contactsMainRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (contactsMainRecyclerView == null) {
        break missingId;
      }

      id = R.id.errorContactsMainErrorView;
      ErrorView errorContactsMainErrorView = ViewBindings.findChildViewById(rootView, id);
      if (errorContactsMainErrorView == null) {
        break missingId;
      }

      id = R.id.progressContactsMainProgressBar;
      ProgressBar progressContactsMainProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressContactsMainProgressBar == null) {
        break missingId;
      }

      id = R.id.rootLayout;
      // rootLayout is searched under rootView, so it must be a descendant ConstraintLayout, not
      // the FrameLayout root itself.
      ConstraintLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; a root that is not a FrameLayout throws
      // ClassCastException here.
      return new ContactsModuleFragmentContactsListNewDesignBinding((FrameLayout) rootView,
          contactsMainBriledorScrollBar, contactsMainRecyclerView, errorContactsMainErrorView,
          progressContactsMainProgressBar, rootLayout);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
