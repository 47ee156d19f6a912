/*
 * Binds the mobile actions item as ten views found by id: two ConstraintLayouts, four ImageViews,
 * three TextViews and one plain View. As with the photo item, inflate adds the layout to the given
 * parent and binds that parent, so getRoot is the parent and all ten children must exist under it.
 * bind looks the children up in a fixed order and stops at the first one that is absent.
 */
package com.briledor.android.modules.contacts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briledor.android.modules.contacts.R;

public final class ContactsAppViewMobileActionsItemBinding implements ViewBinding {
  /**
   * rootView is the parent handed to inflate, or whatever view bind received. It is not looked up
   * and so is never checked.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout callMobileActionsConstraintLayout;

  @NonNull
  public final ImageView editMobileActionsImageView;

  @NonNull
  public final ImageView iconMessageMobileActionImageView;

  @NonNull
  public final ImageView iconMobileActionImageView;

  /**
   * iconMobileActionImageView and iconMobileActionsImageView differ by one letter and resolve to
   * distinct ids, so confusing them binds the wrong image.
   */
  @NonNull
  public final ImageView iconMobileActionsImageView;

  @NonNull
  public final TextView labelMessageMobileActionTextView;

  @NonNull
  public final TextView labelMobileActionTextView;

  @NonNull
  public final ConstraintLayout messageMobileActionsConstraintLayout;

  /**
   * Typed as a plain View, so a widget of any class with this id satisfies the binding.
   */
  @NonNull
  public final View separatorMobileActionsView;

  @NonNull
  public final TextView titleMobileActionsTextView;

  private ContactsAppViewMobileActionsItemBinding(@NonNull View rootView,
      @NonNull ConstraintLayout callMobileActionsConstraintLayout,
      @NonNull ImageView editMobileActionsImageView,
      @NonNull ImageView iconMessageMobileActionImageView,
      @NonNull ImageView iconMobileActionImageView, @NonNull ImageView iconMobileActionsImageView,
      @NonNull TextView labelMessageMobileActionTextView,
      @NonNull TextView labelMobileActionTextView,
      @NonNull ConstraintLayout messageMobileActionsConstraintLayout,
      @NonNull View separatorMobileActionsView, @NonNull TextView titleMobileActionsTextView) {
    this.rootView = rootView;
    this.callMobileActionsConstraintLayout = callMobileActionsConstraintLayout;
    this.editMobileActionsImageView = editMobileActionsImageView;
    this.iconMessageMobileActionImageView = iconMessageMobileActionImageView;
    this.iconMobileActionImageView = iconMobileActionImageView;
    this.iconMobileActionsImageView = iconMobileActionsImageView;
    this.labelMessageMobileActionTextView = labelMessageMobileActionTextView;
    this.labelMobileActionTextView = labelMobileActionTextView;
    this.messageMobileActionsConstraintLayout = messageMobileActionsConstraintLayout;
    this.separatorMobileActionsView = separatorMobileActionsView;
    this.titleMobileActionsTextView = titleMobileActionsTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactsAppViewMobileActionsItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly because @NonNull is not enforced at run time; the exception message names
    // the argument.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaching to parent makes the layout's views descendants of parent, which is why bind below
    // starts from parent rather than from an inflated root.
    inflater.inflate(R.layout.contacts_app_view_mobile_actions_item, parent);
    return bind(parent);
  }

  @NonNull
  public static ContactsAppViewMobileActionsItemBinding bind(@NonNull View rootView) {
    int id;
    // The ten lookups run in field order, and the block is left at the first null, so later ids
    // are not looked up. If both the separator and the title are absent, the exception names only
    // the separator.
    missingId: {
      id = R.id.callMobileActionsConstraintLayout;
      // findChildViewById returns the found view cast to the variable's type. A view with this id
      // but of another class therefore throws ClassCastException rather than breaking to the
      // missing-id path.
      ConstraintLayout callMobileActionsConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (callMobileActionsConstraintLayout == null) {
        break missingId;
      }

      id = R.id.editMobileActionsImageView;
      ImageView editMobileActionsImageView = ViewBindings.findChildViewById(rootView, id);
      if (editMobileActionsImageView == null) {
        break missingId;
      }

      id = R.id.iconMessageMobileActionImageView;
      ImageView iconMessageMobileActionImageView = ViewBindings.findChildViewById(rootView, id);
      if (iconMessageMobileActionImageView == null) {
        break missingId;
      }

      id = R.id.iconMobileActionImageView;
      ImageView iconMobileActionImageView = ViewBindings.findChildViewById(rootView, id);
      if (iconMobileActionImageView == null) {
        break missingId;
      }

      id = R.id.iconMobileActionsImageView;
      ImageView iconMobileActionsImageView = ViewBindings.findChildViewById(rootView, id);
      if (iconMobileActionsImageView == null) {
        break missingId;
      }

      id = R.id.labelMessageMobileActionTextView;
      TextView labelMessageMobileActionTextView = ViewBindings.findChildViewById(rootView, id);
      if (labelMessageMobileActionTextView == null) {
        break missingId;
      }

      id = R.id.labelMobileActionTextView;
      TextView labelMobileActionTextView = ViewBindings.findChildViewById(rootView, id);
      if (labelMobileActionTextView == null) {
        break missingId;
      }

      id = R.id.messageMobileActionsConstraintLayout;
      ConstraintLayout messageMobileActionsConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (messageMobileActionsConstraintLayout == null) {
        break missingId;
      }

      id = R.id.separatorMobileActionsView;
      View separatorMobileActionsView = ViewBindings.findChildViewById(rootView, id);
      if (separatorMobileActionsView == null) {
        break missingId;
      }

      id = R.id.titleMobileActionsTextView;
      TextView titleMobileActionsTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleMobileActionsTextView == null) {
        break missingId;
      }

      // Arguments follow constructor order, and several share a type, so the compiler would not
      // catch two swapped ImageViews or TextViews.
      return new ContactsAppViewMobileActionsItemBinding(rootView,
          callMobileActionsConstraintLayout, editMobileActionsImageView,
          iconMessageMobileActionImageView, iconMobileActionImageView, iconMobileActionsImageView,
          labelMessageMobileActionTextView, labelMobileActionTextView,
          messageMobileActionsConstraintLayout, separatorMobileActionsView,
          titleMobileActionsTextView);
    }
    // getResourceName turns the saved id into its package:type/entry name, so the message
    // identifies which required view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
