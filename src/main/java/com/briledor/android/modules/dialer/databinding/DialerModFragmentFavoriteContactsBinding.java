/*
 * Wraps the favorite contacts screen layout, a FrameLayout root with a LoadingErrorView and a
 * RecyclerView, into typed fields. The inflate overloads build the tree from
 * R.layout.dialer_mod_fragment_favorite_contacts and pass the root to bind, which looks both
 * children up by id and throws with the missing resource name if either is absent.
 */
package com.briledor.android.modules.dialer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briledor.android.library.ui.views.LoadingErrorView;
import com.briledor.android.modules.dialer.R;

public final class DialerModFragmentFavoriteContactsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LoadingErrorView favoriteContactsLoadingErrorView;

  @NonNull
  public final RecyclerView recyclerViewFavoriteContacts;

  private DialerModFragmentFavoriteContactsBinding(@NonNull FrameLayout rootView,
      @NonNull LoadingErrorView favoriteContactsLoadingErrorView,
      @NonNull RecyclerView recyclerViewFavoriteContacts) {
    this.rootView = rootView;
    this.favoriteContactsLoadingErrorView = favoriteContactsLoadingErrorView;
    this.recyclerViewFavoriteContacts = recyclerViewFavoriteContacts;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialerModFragmentFavoriteContactsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialerModFragmentFavoriteContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; attaching happens in the next
    // step, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialer_mod_fragment_favorite_contacts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialerModFragmentFavoriteContactsBinding bind(@NonNull View rootView) {
    int id;
    // Both lookups share one error path: a null result breaks out of this block with id left at
    // the view that was not found.
    missingId: {
      id = R.id.favoriteContactsLoadingErrorView;
      LoadingErrorView favoriteContactsLoadingErrorView = ViewBindings.findChildViewById(rootView, id);
      if (favoriteContactsLoadingErrorView == null) {
        break missingId;
      }

      id = R.id.recyclerViewFavoriteContacts;
      RecyclerView recyclerViewFavoriteContacts = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewFavoriteContacts == null) {
        break missingId;
      }

      // The root must be a FrameLayout, otherwise this cast throws ClassCastException after both
      // children were already found.
      return new DialerModFragmentFavoriteContactsBinding((FrameLayout) rootView,
          favoriteContactsLoadingErrorView, recyclerViewFavoriteContacts);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
