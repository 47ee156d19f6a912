/*
 * Binds the contacts_module_fragment_contacts_list layout: a FrameLayout root with a scrollbar, a
 * RecyclerView, an error view, a progress bar, an inner ConstraintLayout and a contact search bar.
 * inflate builds the view tree and hands its root to bind, which looks up all six views under it
 * in declaration order and throws naming the first id it cannot find. The binding stores
 * references only and changes no view state.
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

import com.briledor.android.library.components.scrollbar.BriledorScrollBar;
import com.briledor.android.library.ui.ContactSearchBarView;
import com.briledor.android.library.ui.views.ErrorView;
import com.briledor.android.modules.contacts.R;

public final class ContactsModuleFragmentContactsListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BriledorScrollBar contactsMainBriledorScrollBar;

  @NonNull
  public final RecyclerView contactsMainRecyclerView;

  @NonNull
  public final ErrorView errorContactsMainErrorView;

  @NonNull
  public final ProgressBar progressContactsMainProgressBar;

  /**
   * An inner ConstraintLayout found under the root, a different view from rootView.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ContactSearchBarView searchMainContactsContactSearchBarView;

  /**
   * Private so instances come only from bind, after every required view has been found.
   */
  private ContactsModuleFragmentContactsListBinding(@NonNull FrameLayout rootView,
      @NonNull BriledorScrollBar contactsMainBriledorScrollBar,
      @NonNull RecyclerView contactsMainRecyclerView,
      @NonNull ErrorView errorContactsMainErrorView,
      @NonNull ProgressBar progressContactsMainProgressBar, @NonNull ConstraintLayout rootLayout,
      @NonNull ContactSearchBarView searchMainContactsContactSearchBarView) {
    this.rootView = rootView;
    this.contactsMainBriledorScrollBar = contactsMainBriledorScrollBar;
    this.contactsMainRecyclerView = contactsMainRecyclerView;
    this.errorContactsMainErrorView = errorContactsMainErrorView;
    this.progressContactsMainProgressBar = progressContactsMainProgressBar;
    this.rootLayout = rootLayout;
    this.searchMainContactsContactSearchBarView = searchMainContactsContactSearchBarView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactsModuleFragmentContactsListBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactsModuleFragmentContactsListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind always receives the layout root; passing parent still lets it
    // supply layout params.
    View root = inflater.inflate(R.layout.contacts_module_fragment_contacts_list, parent, false);
    // When true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactsModuleFragmentContactsListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is updated before every lookup, so a break leaves the failing id behind; if, say, the
    // first three views exist but the progress bar does not, the error names
    // progressContactsMainProgressBar and later ids are never checked.
    missingId: {
      id = R.id.contactsMainBriledorScrollBar;
      // A view under this id that is not an BriledorScrollBar throws ClassCastException rather
      // than the missing-id error.
      BriledorScrollBar contactsMainBriledorScrollBar = ViewBindings.findChildViewById(rootView, id);
      if (contactsMainBriledorScrollBar == null) {
        break missingId;
      }

      id = R.id.contactsMainRecyclerView;
      RecyclerView contactsMainRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (contactsMainRecyclerView == null) {
        break missingId;
      }

      id = R.id.errorContactsMainErrorView;
      // ErrorView and ContactSearchBarView come from the library package; a view of a different
      // class under these ids fails with ClassCastException, as with the scrollbar.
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
      ConstraintLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.searchMainContactsContactSearchBarView;
      ContactSearchBarView searchMainContactsContactSearchBarView = ViewBindings.findChildViewById(rootView, id);
      if (searchMainContactsContactSearchBarView == null) {
        break missingId;
      }

      // The root must be a FrameLayout; otherwise this cast throws ClassCastException even though
      // every child was found.
      return new ContactsModuleFragmentContactsListBinding((FrameLayout) rootView,
          contactsMainBriledorScrollBar, contactsMainRecyclerView, errorContactsMainErrorView,
          progressContactsMainProgressBar, rootLayout, searchMainContactsContactSearchBarView);
    }
    // getResourceName gives package:type/entry, so the message names the exact missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
