/*
 * Binds the contacts_mod_fragment_displayed_contact_accounts layout, a ConstraintLayout root
 * holding one required RecyclerView, contactAccountsRecyclerView. Both inflate overloads end in
 * bind, which finds the list under the root and throws with the id's resource name when it is
 * absent.
 */
package com.briledor.android.modules.contacts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briledor.android.modules.contacts.R;

public final class ContactsModFragmentDisplayedContactAccountsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView contactAccountsRecyclerView;

  private ContactsModFragmentDisplayedContactAccountsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView contactAccountsRecyclerView) {
    this.rootView = rootView;
    this.contactAccountsRecyclerView = contactAccountsRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactsModFragmentDisplayedContactAccountsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactsModFragmentDisplayedContactAccountsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens below when requested, and
    // then parent must not be null.
    View root = inflater.inflate(R.layout.contacts_mod_fragment_displayed_contact_accounts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactsModFragmentDisplayedContactAccountsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // With a single lookup the block either returns the binding or exits with id set to
    // contactAccountsRecyclerView.
    missingId: {
      id = R.id.contactAccountsRecyclerView;
      // The search covers views under rootView, and a view of another class under this id fails
      // with ClassCastException instead of the missing-id error.
      RecyclerView contactAccountsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (contactAccountsRecyclerView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws.
      return new ContactsModFragmentDisplayedContactAccountsBinding((ConstraintLayout) rootView,
          contactAccountsRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
