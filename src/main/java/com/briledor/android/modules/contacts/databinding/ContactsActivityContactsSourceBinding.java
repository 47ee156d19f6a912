/*
 * Binds the three children of the contacts source layout to typed fields. inflate creates the
 * layout and hands it to bind. bind finds each view by id under the root, then either builds the
 * binding or throws with the first missing id. The fields are final and set only by the
 * constructor.
 */
package com.briledor.android.modules.contacts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briledor.android.library.ui.views.ErrorView;
import com.briledor.android.modules.contacts.R;

/**
 * The contacts source screen: a FrameLayout holding the progress bar, the list and the error view
 * (the three scenes of DisplayedContactAccountsActivity).
 */
public final class ContactsActivityContactsSourceBinding implements ViewBinding {
  /**
   * Returned by getRoot: the layout's outer view, typed as a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ErrorView contactsSourceErrorView;

  @NonNull
  public final ProgressBar contactsSourceProgressBar;

  @NonNull
  public final RecyclerView contactsSourceRecyclerView;

  /**
   * Private, so bind is the only way to get a binding, and only after every view has been found.
   */
  private ContactsActivityContactsSourceBinding(@NonNull FrameLayout rootView,
      @NonNull ErrorView contactsSourceErrorView, @NonNull ProgressBar contactsSourceProgressBar,
      @NonNull RecyclerView contactsSourceRecyclerView) {
    this.rootView = rootView;
    this.contactsSourceErrorView = contactsSourceErrorView;
    this.contactsSourceProgressBar = contactsSourceProgressBar;
    this.contactsSourceRecyclerView = contactsSourceRecyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactsActivityContactsSourceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactsActivityContactsSourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and the view is added by hand below, so bind
    // always receives the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.contacts_activity_contacts_source, parent, false);
    if (attachToParent) {
      // When attachToParent is true and parent is null, this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactsActivityContactsSourceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // If the progress bar is missing, id already holds its id when the block is left, so the
      // message names it and the list is never looked up.
      id = R.id.contactsSourceErrorView;
      ErrorView contactsSourceErrorView = ViewBindings.findChildViewById(rootView, id);
      if (contactsSourceErrorView == null) {
        break missingId;
      }

      id = R.id.contactsSourceProgressBar;
      ProgressBar contactsSourceProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (contactsSourceProgressBar == null) {
        break missingId;
      }

      id = R.id.contactsSourceRecyclerView;
      RecyclerView contactsSourceRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (contactsSourceRecyclerView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a FrameLayout.
      return new ContactsActivityContactsSourceBinding((FrameLayout) rootView,
          contactsSourceErrorView, contactsSourceProgressBar, contactsSourceRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
