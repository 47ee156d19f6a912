/*
 * Binds the contacts list fragment layout, a ConstraintLayout root that holds an error view,
 * progress bar, recycler view, scroll bar frame, search bar and swipe-refresh layout. inflate
 * creates the layout unattached, adds it to the parent only when asked, then passes it to bind.
 * bind tries the six ids one after another and stops at the first child it cannot find, throwing
 * with that id's resource name. The binding, and so every public field, exists only when all six
 * are present.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briledor.android.library.ui.ContactSearchBarView;
import com.briledor.android.library.ui.views.ErrorView;
import com.briledor.android.modules.contacts.R;

public final class ContactsListContactsFragment2Binding implements ViewBinding {
  /**
   * Returned by getRoot; bind fills it by casting the root it receives.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ErrorView contactsFragmentErrorView;

  @NonNull
  public final ProgressBar contactsFragmentProgressBar;

  @NonNull
  public final RecyclerView contactsFragmentRecyclerView;

  @NonNull
  public final FrameLayout contactsFragmentScrollBarLayout;

  @NonNull
  public final ContactSearchBarView contactsFragmentSearchBarView;

  @NonNull
  public final SwipeRefreshLayout contactsFragmentSwipeRefreshLayout;

  /**
   * Private; only bind calls it, after every lookup has succeeded.
   */
  private ContactsListContactsFragment2Binding(@NonNull ConstraintLayout rootView,
      @NonNull ErrorView contactsFragmentErrorView,
      @NonNull ProgressBar contactsFragmentProgressBar,
      @NonNull RecyclerView contactsFragmentRecyclerView,
      @NonNull FrameLayout contactsFragmentScrollBarLayout,
      @NonNull ContactSearchBarView contactsFragmentSearchBarView,
      @NonNull SwipeRefreshLayout contactsFragmentSwipeRefreshLayout) {
    this.rootView = rootView;
    this.contactsFragmentErrorView = contactsFragmentErrorView;
    this.contactsFragmentProgressBar = contactsFragmentProgressBar;
    this.contactsFragmentRecyclerView = contactsFragmentRecyclerView;
    this.contactsFragmentScrollBarLayout = contactsFragmentScrollBarLayout;
    this.contactsFragmentSearchBarView = contactsFragmentSearchBarView;
    this.contactsFragmentSwipeRefreshLayout = contactsFragmentSwipeRefreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactsListContactsFragment2Binding inflate(@NonNull LayoutInflater inflater) {
    // Returns a root with no parent and no parent layout params; the caller must add it to a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactsListContactsFragment2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate's return value the layout root rather than parent.
    View root = inflater.inflate(R.layout.contacts_list_contacts_fragment2, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactsListContactsFragment2Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // Lookups follow a fixed order, error view first and swipe-refresh layout last. For example,
      // with the error view and progress bar present but the recycler view absent, bind leaves at
      // the third check and id holds the recycler view's id.
      id = R.id.contactsFragmentErrorView;
      ErrorView contactsFragmentErrorView = ViewBindings.findChildViewById(rootView, id);
      if (contactsFragmentErrorView == null) {
        break missingId;
      }

      id = R.id.contactsFragmentProgressBar;
      ProgressBar contactsFragmentProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (contactsFragmentProgressBar == null) {
        break missingId;
      }

      id = R.id.contactsFragmentRecyclerView;
      RecyclerView contactsFragmentRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (contactsFragmentRecyclerView == null) {
        break missingId;
      }

      id = R.id.contactsFragmentScrollBarLayout;
      FrameLayout contactsFragmentScrollBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (contactsFragmentScrollBarLayout == null) {
        break missingId;
      }

      id = R.id.contactsFragmentSearchBarView;
      ContactSearchBarView contactsFragmentSearchBarView = ViewBindings.findChildViewById(rootView, id);
      if (contactsFragmentSearchBarView == null) {
        break missingId;
      }

      // findChildViewById searches every descendant of the root, not only its direct children, so
      // each of these views may be nested at any depth and still be found.
      id = R.id.contactsFragmentSwipeRefreshLayout;
      SwipeRefreshLayout contactsFragmentSwipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (contactsFragmentSwipeRefreshLayout == null) {
        break missingId;
      }

      // The root cast comes last, so a missing child is always reported before a wrong root type.
      return new ContactsListContactsFragment2Binding((ConstraintLayout) rootView,
          contactsFragmentErrorView, contactsFragmentProgressBar, contactsFragmentRecyclerView,
          contactsFragmentScrollBarLayout, contactsFragmentSearchBarView,
          contactsFragmentSwipeRefreshLayout);
    }
    // getResourceName gives the package:type/entry form of the last id tried, which the message
    // reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
