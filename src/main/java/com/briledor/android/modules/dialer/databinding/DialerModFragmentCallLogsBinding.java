/*
 * Gives typed access to the dialer_mod_fragment_call_logs layout, whose ConstraintLayout root
 * holds a LoadingErrorView and a RecyclerView. The inflate overloads inflate the layout, may
 * attach it to a parent and pass the root to bind. bind finds both children by id and returns a
 * binding whose fields are non-null, or throws a NullPointerException naming the first id not
 * found.
 */
package com.briledor.android.modules.dialer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briledor.android.library.ui.views.LoadingErrorView;
import com.briledor.android.modules.dialer.R;

public final class DialerModFragmentCallLogsBinding implements ViewBinding {
  /**
   * Returned by getRoot; the two child fields lie inside it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LoadingErrorView callLogsLoadingErrorView;

  @NonNull
  public final RecyclerView callLogsRecyclerView;

  private DialerModFragmentCallLogsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LoadingErrorView callLogsLoadingErrorView,
      @NonNull RecyclerView callLogsRecyclerView) {
    this.rootView = rootView;
    this.callLogsLoadingErrorView = callLogsLoadingErrorView;
    this.callLogsRecyclerView = callLogsRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialerModFragmentCallLogsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the inflated root without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialerModFragmentCallLogsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is attached below rather than here; attachToParent set to true requires a non-null
    // parent, or addView throws.
    View root = inflater.inflate(R.layout.dialer_mod_fragment_call_logs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialerModFragmentCallLogsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before every lookup so that, after a break, it identifies the missing view for
    // the message.
    missingId: {
      id = R.id.callLogsLoadingErrorView;
      LoadingErrorView callLogsLoadingErrorView = ViewBindings.findChildViewById(rootView, id);
      if (callLogsLoadingErrorView == null) {
        break missingId;
      }

      id = R.id.callLogsRecyclerView;
      // If both children were missing, only callLogsLoadingErrorView is reported, because its
      // check runs first and breaks out.
      RecyclerView callLogsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (callLogsRecyclerView == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after both children
      // are found.
      return new DialerModFragmentCallLogsBinding((ConstraintLayout) rootView,
          callLogsLoadingErrorView, callLogsRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
