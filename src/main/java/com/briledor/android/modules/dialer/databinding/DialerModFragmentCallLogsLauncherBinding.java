/*
 * Gives typed access to the dialer_mod_fragment_call_logs_launcher layout: a ConstraintLayout root
 * with title and description text views and an install button. The inflate overloads inflate the
 * layout, may attach it to a parent and hand it to bind. bind resolves the three children in order
 * and builds the binding only when all are present, otherwise throwing a NullPointerException
 * naming the first missing id.
 */
package com.briledor.android.modules.dialer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briledor.android.modules.dialer.R;

public final class DialerModFragmentCallLogsLauncherBinding implements ViewBinding {
  /**
   * Returned by getRoot; the three child fields are found inside it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView callLogsLauncherDescTextView;

  @NonNull
  public final Button callLogsLauncherInstallButton;

  @NonNull
  public final TextView callLogsLauncherTitleTextView;

  private DialerModFragmentCallLogsLauncherBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView callLogsLauncherDescTextView,
      @NonNull Button callLogsLauncherInstallButton,
      @NonNull TextView callLogsLauncherTitleTextView) {
    this.rootView = rootView;
    this.callLogsLauncherDescTextView = callLogsLauncherDescTextView;
    this.callLogsLauncherInstallButton = callLogsLauncherInstallButton;
    this.callLogsLauncherTitleTextView = callLogsLauncherTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialerModFragmentCallLogsLauncherBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialerModFragmentCallLogsLauncherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the next step so a parent can shape layout params without being joined
    // yet; true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialer_mod_fragment_call_logs_launcher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialerModFragmentCallLogsLauncherBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block turns any missing view into one exit path, with id recording which lookup
    // failed.
    missingId: {
      id = R.id.callLogsLauncherDescTextView;
      TextView callLogsLauncherDescTextView = ViewBindings.findChildViewById(rootView, id);
      if (callLogsLauncherDescTextView == null) {
        break missingId;
      }

      id = R.id.callLogsLauncherInstallButton;
      // The button's type comes from the variable, so a non-Button view with this id throws
      // ClassCastException instead of being treated as missing.
      Button callLogsLauncherInstallButton = ViewBindings.findChildViewById(rootView, id);
      if (callLogsLauncherInstallButton == null) {
        break missingId;
      }

      id = R.id.callLogsLauncherTitleTextView;
      TextView callLogsLauncherTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (callLogsLauncherTitleTextView == null) {
        break missingId;
      }

      // The root is cast only after the three lookups pass; a root that is not a ConstraintLayout
      // throws ClassCastException.
      return new DialerModFragmentCallLogsLauncherBinding((ConstraintLayout) rootView,
          callLogsLauncherDescTextView, callLogsLauncherInstallButton, callLogsLauncherTitleTextView
          );
    }
    // Example: if the description view is missing, id still holds its id and the message names it,
    // even if later views are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
