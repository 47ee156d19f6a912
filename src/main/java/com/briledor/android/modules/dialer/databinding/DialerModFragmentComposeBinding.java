/*
 * Gives typed access to the dialer_mod_fragment_compose layout: a RelativeLayout root holding a
 * DialerGridLayout, a DigitsEditText, an erase LinearLayout, and card views with text views for
 * call and voicemail. The inflate overloads inflate the layout, may attach it to a parent and pass
 * the root to bind. bind looks up the eight children in field order and returns a binding only
 * when all are found. Otherwise it throws a NullPointerException naming the first missing id, so a
 * built binding never holds a null view.
 */
package com.briledor.android.modules.dialer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briledor.android.modules.dialer.R;
import com.briledor.android.modules.dialer.compose.DialerGridLayout;
import com.briledor.android.modules.dialer.compose.DigitsEditText;

public final class DialerModFragmentComposeBinding implements ViewBinding {
  /**
   * Returned by getRoot; every other field is a descendant of it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView callComposeCardView;

  @NonNull
  public final TextView callComposeTextView;

  /**
   * Typed as DialerGridLayout, so the view with this id in the layout must be that class for bind
   * to succeed.
   */
  @NonNull
  public final DialerGridLayout numbersComposeGridLayout;

  @NonNull
  public final CardView phoneNumberComposeCardView;

  /**
   * Typed as DigitsEditText; a view with this id of another class makes bind throw
   * ClassCastException.
   */
  @NonNull
  public final DigitsEditText phoneNumberComposeDigitsEditText;

  @NonNull
  public final LinearLayout phoneNumberEraseComposeLinearLayout;

  @NonNull
  public final CardView voiceMailComposeCardView;

  @NonNull
  public final TextView voicemailComposeTextView;

  private DialerModFragmentComposeBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView callComposeCardView, @NonNull TextView callComposeTextView,
      @NonNull DialerGridLayout numbersComposeGridLayout,
      @NonNull CardView phoneNumberComposeCardView,
      @NonNull DigitsEditText phoneNumberComposeDigitsEditText,
      @NonNull LinearLayout phoneNumberEraseComposeLinearLayout,
      @NonNull CardView voiceMailComposeCardView, @NonNull TextView voicemailComposeTextView) {
    this.rootView = rootView;
    this.callComposeCardView = callComposeCardView;
    this.callComposeTextView = callComposeTextView;
    this.numbersComposeGridLayout = numbersComposeGridLayout;
    this.phoneNumberComposeCardView = phoneNumberComposeCardView;
    this.phoneNumberComposeDigitsEditText = phoneNumberComposeDigitsEditText;
    this.phoneNumberEraseComposeLinearLayout = phoneNumberEraseComposeLinearLayout;
    this.voiceMailComposeCardView = voiceMailComposeCardView;
    this.voicemailComposeTextView = voicemailComposeTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialerModFragmentComposeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the root gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialerModFragmentComposeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is added to the parent in a separate step; with attachToParent true, parent must be
    // non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.dialer_mod_fragment_compose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialerModFragmentComposeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup first stores its id, so a break leaves id naming the view that was not found.
    missingId: {
      id = R.id.callComposeCardView;
      CardView callComposeCardView = ViewBindings.findChildViewById(rootView, id);
      if (callComposeCardView == null) {
        break missingId;
      }

      id = R.id.callComposeTextView;
      TextView callComposeTextView = ViewBindings.findChildViewById(rootView, id);
      if (callComposeTextView == null) {
        break missingId;
      }

      id = R.id.numbersComposeGridLayout;
      // The result type is inferred from the variable, so a matching id on a view of another class
      // throws ClassCastException here rather than breaking out.
      DialerGridLayout numbersComposeGridLayout = ViewBindings.findChildViewById(rootView, id);
      if (numbersComposeGridLayout == null) {
        break missingId;
      }

      id = R.id.phoneNumberComposeCardView;
      CardView phoneNumberComposeCardView = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberComposeCardView == null) {
        break missingId;
      }

      id = R.id.phoneNumberComposeDigitsEditText;
      // Same inference: a view with this id must be a DigitsEditText or the assignment throws
      // ClassCastException.
      DigitsEditText phoneNumberComposeDigitsEditText = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberComposeDigitsEditText == null) {
        break missingId;
      }

      id = R.id.phoneNumberEraseComposeLinearLayout;
      LinearLayout phoneNumberEraseComposeLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberEraseComposeLinearLayout == null) {
        break missingId;
      }

      id = R.id.voiceMailComposeCardView;
      CardView voiceMailComposeCardView = ViewBindings.findChildViewById(rootView, id);
      if (voiceMailComposeCardView == null) {
        break missingId;
      }

      // Example: if both voicemail views were missing, voiceMailComposeCardView breaks first and
      // is the one reported.
      id = R.id.voicemailComposeTextView;
      TextView voicemailComposeTextView = ViewBindings.findChildViewById(rootView, id);
      if (voicemailComposeTextView == null) {
        break missingId;
      }

      // The root is cast only after all eight lookups pass, so a missing child is reported before
      // a wrong root type.
      return new DialerModFragmentComposeBinding((RelativeLayout) rootView, callComposeCardView,
          callComposeTextView, numbersComposeGridLayout, phoneNumberComposeCardView,
          phoneNumberComposeDigitsEditText, phoneNumberEraseComposeLinearLayout,
          voiceMailComposeCardView, voicemailComposeTextView);
    }
    // getResourceName gives the id's package:type/name form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
