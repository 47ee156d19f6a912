/*
 * Gives typed access to the views of the dialer_mod_activity_onboarding layout: a ConstraintLayout
 * root with title, description and CGU text views, an accept button and a LinearLayout of actions.
 * The inflate overloads inflate the layout, may attach it to a parent and pass it to bind. bind
 * resolves the five children in a fixed order and builds the binding only when all exist, so its
 * public fields are never null. Otherwise it throws a NullPointerException naming the first
 * missing id.
 */
package com.briledor.android.modules.dialer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briledor.android.modules.dialer.R;

public final class DialerModActivityOnboardingBinding implements ViewBinding {
  /**
   * Held only to be returned by getRoot; the five child fields are its descendants found by id.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button onBoardingAcceptButton;

  @NonNull
  public final LinearLayout onBoardingActionsButtonLayout;

  @NonNull
  public final TextView onBoardingCGUTextView;

  @NonNull
  public final TextView onBoardingDescriptionTextView;

  @NonNull
  public final TextView onBoardingTitleTextView;

  private DialerModActivityOnboardingBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button onBoardingAcceptButton,
      @NonNull LinearLayout onBoardingActionsButtonLayout, @NonNull TextView onBoardingCGUTextView,
      @NonNull TextView onBoardingDescriptionTextView, @NonNull TextView onBoardingTitleTextView) {
    this.rootView = rootView;
    this.onBoardingAcceptButton = onBoardingAcceptButton;
    this.onBoardingActionsButtonLayout = onBoardingActionsButtonLayout;
    this.onBoardingCGUTextView = onBoardingCGUTextView;
    this.onBoardingDescriptionTextView = onBoardingDescriptionTextView;
    this.onBoardingTitleTextView = onBoardingTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialerModActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout params are derived for the inflated root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialerModActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately below so a non-null parent can still supply layout params;
    // passing true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.dialer_mod_activity_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialerModActivityOnboardingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Breaking out of this block skips the return and reaches the throw below, with id still set
    // to the lookup that returned null.
    missingId: {
      id = R.id.onBoardingAcceptButton;
      // The lookup's result type is inferred from the variable, so a view with this id but another
      // class fails with ClassCastException here rather than breaking out.
      Button onBoardingAcceptButton = ViewBindings.findChildViewById(rootView, id);
      if (onBoardingAcceptButton == null) {
        break missingId;
      }

      id = R.id.onBoardingActionsButtonLayout;
      LinearLayout onBoardingActionsButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (onBoardingActionsButtonLayout == null) {
        break missingId;
      }

      id = R.id.onBoardingCGUTextView;
      TextView onBoardingCGUTextView = ViewBindings.findChildViewById(rootView, id);
      if (onBoardingCGUTextView == null) {
        break missingId;
      }

      id = R.id.onBoardingDescriptionTextView;
      TextView onBoardingDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (onBoardingDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.onBoardingTitleTextView;
      TextView onBoardingTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (onBoardingTitleTextView == null) {
        break missingId;
      }

      // The root is cast only after all five lookups succeed, so a missing child is reported
      // before a wrong root type.
      return new DialerModActivityOnboardingBinding((ConstraintLayout) rootView,
          onBoardingAcceptButton, onBoardingActionsButtonLayout, onBoardingCGUTextView,
          onBoardingDescriptionTextView, onBoardingTitleTextView);
    }
    // Example: if only onBoardingCGUTextView were absent, the first two lookups pass and id names
    // that view in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
