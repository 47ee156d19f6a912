/*
 * Binds a spinner and an info text that the layout adds directly into a caller-supplied parent,
 * which becomes the binding root. inflate requires a parent, attaches the views and hands parent
 * to bind. bind resolves both children by id or throws naming the first missing one.
 */
package com.briledor.android.modules.contacts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briledor.android.modules.contacts.R;

public final class ContactsAppViewDetailItemAccountsBinding implements ViewBinding {
  /**
   * After inflate this is the parent passed in, so it may hold other views besides the spinner and
   * the text.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final Spinner accountContactItemSpinner;

  @NonNull
  public final TextView infoAccountContactItemTextView;

  private ContactsAppViewDetailItemAccountsBinding(@NonNull View rootView,
      @NonNull Spinner accountContactItemSpinner,
      @NonNull TextView infoAccountContactItemTextView) {
    this.rootView = rootView;
    this.accountContactItemSpinner = accountContactItemSpinner;
    this.infoAccountContactItemTextView = infoAccountContactItemTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactsAppViewDetailItemAccountsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Guards against null at runtime, since the annotation is not enforced.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.contacts_app_view_detail_item_accounts, parent);
    return bind(parent);
  }

  @NonNull
  public static ContactsAppViewDetailItemAccountsBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that was not found.
    int id;
    // The spinner is checked first, so when both views are missing the message names
    // R.id.accountContactItemSpinner.
    missingId: {
      id = R.id.accountContactItemSpinner;
      Spinner accountContactItemSpinner = ViewBindings.findChildViewById(rootView, id);
      if (accountContactItemSpinner == null) {
        break missingId;
      }

      id = R.id.infoAccountContactItemTextView;
      TextView infoAccountContactItemTextView = ViewBindings.findChildViewById(rootView, id);
      if (infoAccountContactItemTextView == null) {
        break missingId;
      }

      // Stores rootView as given with no cast, so any View type is accepted as root.
      return new ContactsAppViewDetailItemAccountsBinding(rootView, accountContactItemSpinner,
          infoAccountContactItemTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
