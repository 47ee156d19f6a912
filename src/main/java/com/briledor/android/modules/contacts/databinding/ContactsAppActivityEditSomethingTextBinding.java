/*
 * Binds the nine views of the edit-something layout to public final fields: three toolbar items, a
 * FrameLayout and a ConstraintLayout, two labels and two edit texts. inflate always inflates
 * detached, optionally adds the result to a parent, and passes it to bind. bind builds the binding
 * only when every id resolves.
 */
package com.briledor.android.modules.contacts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briledor.android.library.components.toolbar.ToolbarItemView;
import com.briledor.android.modules.contacts.R;

/**
 * Holds the views of contacts_app_activity_edit_something_text. Every field is non-null once
 * construction succeeds, and the root is a ConstraintLayout.
 */
public final class ContactsAppActivityEditSomethingTextBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it typed as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ToolbarItemView cancelEditSomethingToolbarItemView;

  @NonNull
  public final FrameLayout contentAreaEditSomethingFrameLayout;

  @NonNull
  public final ConstraintLayout contentEditSomethingConstraintLayout;

  @NonNull
  public final ToolbarItemView deleteEditSomethingToolbarItemView;

  @NonNull
  public final TextView label1EditSomethingTextView;

  @NonNull
  public final TextView label2EditSomethingTextView;

  @NonNull
  public final ToolbarItemView saveEditSomethingToolbarItemView;

  @NonNull
  public final EditText text1EditSomethingEditText;

  @NonNull
  public final EditText text2EditSomethingEditText;

  /**
   * Several parameters share a type (three ToolbarItemView, two TextView, two EditText), so type
   * checking cannot catch a change in their order. bind must pass them in exactly this order.
   */
  private ContactsAppActivityEditSomethingTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull ToolbarItemView cancelEditSomethingToolbarItemView,
      @NonNull FrameLayout contentAreaEditSomethingFrameLayout,
      @NonNull ConstraintLayout contentEditSomethingConstraintLayout,
      @NonNull ToolbarItemView deleteEditSomethingToolbarItemView,
      @NonNull TextView label1EditSomethingTextView, @NonNull TextView label2EditSomethingTextView,
      @NonNull ToolbarItemView saveEditSomethingToolbarItemView,
      @NonNull EditText text1EditSomethingEditText, @NonNull EditText text2EditSomethingEditText) {
    this.rootView = rootView;
    this.cancelEditSomethingToolbarItemView = cancelEditSomethingToolbarItemView;
    this.contentAreaEditSomethingFrameLayout = contentAreaEditSomethingFrameLayout;
    this.contentEditSomethingConstraintLayout = contentEditSomethingConstraintLayout;
    this.deleteEditSomethingToolbarItemView = deleteEditSomethingToolbarItemView;
    this.label1EditSomethingTextView = label1EditSomethingTextView;
    this.label2EditSomethingTextView = label2EditSomethingTextView;
    this.saveEditSomethingToolbarItemView = saveEditSomethingToolbarItemView;
    this.text1EditSomethingEditText = text1EditSomethingEditText;
    this.text2EditSomethingEditText = text2EditSomethingEditText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Same object as the rootView given to bind, not a copy and not the parent.
    return rootView;
  }

  @NonNull
  public static ContactsAppActivityEditSomethingTextBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent, so the view gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactsAppActivityEditSomethingTextBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view and returning the parent, so root
    // is always the layout's own top view.
    View root = inflater.inflate(R.layout.contacts_app_activity_edit_something_text, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each id under rootView in field order and fails on the first one that is absent.
   */
  @NonNull
  public static ContactsAppActivityEditSomethingTextBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so at a break it holds the id of the view that was not
    // found.
    int id;
    // break missingId jumps past the return to the throw below. The block never ends by falling
    // through, because its last statement returns.
    missingId: {
      id = R.id.cancelEditSomethingToolbarItemView;
      // findChildViewById searches the root's children, so an id carried by the root itself is not
      // matched.
      ToolbarItemView cancelEditSomethingToolbarItemView = ViewBindings.findChildViewById(rootView, id);
      if (cancelEditSomethingToolbarItemView == null) {
        break missingId;
      }

      id = R.id.contentAreaEditSomethingFrameLayout;
      FrameLayout contentAreaEditSomethingFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentAreaEditSomethingFrameLayout == null) {
        break missingId;
      }

      id = R.id.contentEditSomethingConstraintLayout;
      ConstraintLayout contentEditSomethingConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentEditSomethingConstraintLayout == null) {
        break missingId;
      }

      id = R.id.deleteEditSomethingToolbarItemView;
      ToolbarItemView deleteEditSomethingToolbarItemView = ViewBindings.findChildViewById(rootView, id);
      if (deleteEditSomethingToolbarItemView == null) {
        break missingId;
      }

      id = R.id.label1EditSomethingTextView;
      TextView label1EditSomethingTextView = ViewBindings.findChildViewById(rootView, id);
      if (label1EditSomethingTextView == null) {
        break missingId;
      }

      id = R.id.label2EditSomethingTextView;
      TextView label2EditSomethingTextView = ViewBindings.findChildViewById(rootView, id);
      if (label2EditSomethingTextView == null) {
        break missingId;
      }

      id = R.id.saveEditSomethingToolbarItemView;
      ToolbarItemView saveEditSomethingToolbarItemView = ViewBindings.findChildViewById(rootView, id);
      if (saveEditSomethingToolbarItemView == null) {
        break missingId;
      }

      // Both EditTexts are required, so a layout without the second one fails here even if the
      // first was found.
      id = R.id.text1EditSomethingEditText;
      EditText text1EditSomethingEditText = ViewBindings.findChildViewById(rootView, id);
      if (text1EditSomethingEditText == null) {
        break missingId;
      }

      id = R.id.text2EditSomethingEditText;
      EditText text2EditSomethingEditText = ViewBindings.findChildViewById(rootView, id);
      if (text2EditSomethingEditText == null) {
        break missingId;
      }

      // The root is cast without a check, so a layout whose top view is not a ConstraintLayout
      // throws ClassCastException here, after all nine lookups succeed.
      return new ContactsAppActivityEditSomethingTextBinding((ConstraintLayout) rootView,
          cancelEditSomethingToolbarItemView, contentAreaEditSomethingFrameLayout,
          contentEditSomethingConstraintLayout, deleteEditSomethingToolbarItemView,
          label1EditSomethingTextView, label2EditSomethingTextView,
          saveEditSomethingToolbarItemView, text1EditSomethingEditText, text2EditSomethingEditText);
    }
    // getResourceName turns the int id into its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The message names only the first missing view, so a layout with several missing views fails
    // on the next one once this one is restored.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
