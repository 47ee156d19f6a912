/*
 * Holds typed references to the views of the contact details popup layout: its list, its loading
 * indicator, and its return, edit and delete cards. Either inflate the layout through one of the
 * inflate methods or hand an already inflated root to bind. Both paths end in bind, which finds
 * every required child by id and builds the instance through the private constructor. Fields are
 * final and set once, so a binding always reflects the view tree it was made from, and a new tree
 * needs a new binding.
 */
package com.briledor.android.modules.contacts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briledor.android.modules.contacts.R;

/**
 * Every public view field is non-null once an instance exists, because bind builds one only after
 * every lookup succeeds.
 */
public final class ContactsAppFragmentContactDetailsPopupBinding implements ViewBinding {
  /**
   * Root ConstraintLayout of the layout, exposed only through getRoot; bind casts the view it
   * receives to this type, so a root of any other type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView detailsContactDetailsRecyclerView;

  @NonNull
  public final CardView launcherContactDetailsActivityContactCard;

  @NonNull
  public final CardView launcherContactDetailsActivityDeleteButtonCard;

  @NonNull
  public final ImageView launcherContactDetailsActivityDeleteButtonIcon;

  @NonNull
  public final TextView launcherContactDetailsActivityDeleteButtonLabel;

  @NonNull
  public final CardView launcherContactDetailsActivityEditButtonCard;

  @NonNull
  public final ImageView launcherContactDetailsActivityEditButtonIcon;

  @NonNull
  public final TextView launcherContactDetailsActivityEditButtonLabel;

  @NonNull
  public final LinearLayout launcherContactDetailsActivityEditionButtons;

  @NonNull
  public final CardView launcherContactDetailsActivityReturnCard;

  @NonNull
  public final ImageView launcherContactDetailsActivityReturnCardArrow;

  @NonNull
  public final TextView launcherContactDetailsActivityReturnCardText;

  /**
   * Loading indicator; bind looks it up last, so it is named in the exception only when every
   * other view was found.
   */
  @NonNull
  public final ProgressBar loadingContactDetailsProgressBar;

  /**
   * Only bind calls this constructor, after all lookups succeeded, so no argument is null here;
   * several parameters share a type, so the order bind passes them in must match or views would be
   * silently swapped.
   */
  private ContactsAppFragmentContactDetailsPopupBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView detailsContactDetailsRecyclerView,
      @NonNull CardView launcherContactDetailsActivityContactCard,
      @NonNull CardView launcherContactDetailsActivityDeleteButtonCard,
      @NonNull ImageView launcherContactDetailsActivityDeleteButtonIcon,
      @NonNull TextView launcherContactDetailsActivityDeleteButtonLabel,
      @NonNull CardView launcherContactDetailsActivityEditButtonCard,
      @NonNull ImageView launcherContactDetailsActivityEditButtonIcon,
      @NonNull TextView launcherContactDetailsActivityEditButtonLabel,
      @NonNull LinearLayout launcherContactDetailsActivityEditionButtons,
      @NonNull CardView launcherContactDetailsActivityReturnCard,
      @NonNull ImageView launcherContactDetailsActivityReturnCardArrow,
      @NonNull TextView launcherContactDetailsActivityReturnCardText,
      @NonNull ProgressBar loadingContactDetailsProgressBar) {
    this.rootView = rootView;
    this.detailsContactDetailsRecyclerView = detailsContactDetailsRecyclerView;
    this.launcherContactDetailsActivityContactCard = launcherContactDetailsActivityContactCard;
    this.launcherContactDetailsActivityDeleteButtonCard = launcherContactDetailsActivityDeleteButtonCard;
    this.launcherContactDetailsActivityDeleteButtonIcon = launcherContactDetailsActivityDeleteButtonIcon;
    this.launcherContactDetailsActivityDeleteButtonLabel = launcherContactDetailsActivityDeleteButtonLabel;
    this.launcherContactDetailsActivityEditButtonCard = launcherContactDetailsActivityEditButtonCard;
    this.launcherContactDetailsActivityEditButtonIcon = launcherContactDetailsActivityEditButtonIcon;
    this.launcherContactDetailsActivityEditButtonLabel = launcherContactDetailsActivityEditButtonLabel;
    this.launcherContactDetailsActivityEditionButtons = launcherContactDetailsActivityEditionButtons;
    this.launcherContactDetailsActivityReturnCard = launcherContactDetailsActivityReturnCard;
    this.launcherContactDetailsActivityReturnCardArrow = launcherContactDetailsActivityReturnCardArrow;
    this.launcherContactDetailsActivityReturnCardText = launcherContactDetailsActivityReturnCardText;
    this.loadingContactDetailsProgressBar = loadingContactDetailsProgressBar;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is attached
   * nowhere; the caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static ContactsAppFragmentContactDetailsPopupBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactsAppFragmentContactDetailsPopupBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater uses parent only to build the root's layout params;
    // attaching is done by hand below, so the returned view is the layout root rather than the
    // parent.
    View root = inflater.inflate(R.layout.contacts_app_fragment_contact_details_popup, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attachment, so a missing child id still throws even though the root has
    // already been added to parent.
    return bind(root);
  }

  /**
   * Looks up each required child under rootView by id in a fixed order and stops at the first one
   * that is absent.
   */
  @NonNull
  public static ContactsAppFragmentContactDetailsPopupBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that was not found.
    int id;
    // Any break jumps past the constructor call to the throw below, carrying the current id; if
    // the recycler view is found but the contact card is not, id still holds
    // R.id.launcher_contact_details_activity_contact_card and the exception names that resource.
    missingId: {
      id = R.id.detailsContactDetailsRecyclerView;
      RecyclerView detailsContactDetailsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (detailsContactDetailsRecyclerView == null) {
        break missingId;
      }

      id = R.id.launcher_contact_details_activity_contact_card;
      CardView launcherContactDetailsActivityContactCard = ViewBindings.findChildViewById(rootView, id);
      if (launcherContactDetailsActivityContactCard == null) {
        break missingId;
      }

      id = R.id.launcher_contact_details_activity_delete_button_card;
      CardView launcherContactDetailsActivityDeleteButtonCard = ViewBindings.findChildViewById(rootView, id);
      if (launcherContactDetailsActivityDeleteButtonCard == null) {
        break missingId;
      }

      id = R.id.launcher_contact_details_activity_delete_button_icon;
      ImageView launcherContactDetailsActivityDeleteButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (launcherContactDetailsActivityDeleteButtonIcon == null) {
        break missingId;
      }

      id = R.id.launcher_contact_details_activity_delete_button_label;
      TextView launcherContactDetailsActivityDeleteButtonLabel = ViewBindings.findChildViewById(rootView, id);
      if (launcherContactDetailsActivityDeleteButtonLabel == null) {
        break missingId;
      }

      id = R.id.launcher_contact_details_activity_edit_button_card;
      CardView launcherContactDetailsActivityEditButtonCard = ViewBindings.findChildViewById(rootView, id);
      if (launcherContactDetailsActivityEditButtonCard == null) {
        break missingId;
      }

      id = R.id.launcher_contact_details_activity_edit_button_icon;
      ImageView launcherContactDetailsActivityEditButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (launcherContactDetailsActivityEditButtonIcon == null) {
        break missingId;
      }

      id = R.id.launcher_contact_details_activity_edit_button_label;
      TextView launcherContactDetailsActivityEditButtonLabel = ViewBindings.findChildViewById(rootView, id);
      if (launcherContactDetailsActivityEditButtonLabel == null) {
        break missingId;
      }

      id = R.id.launcher_contact_details_activity_edition_buttons;
      LinearLayout launcherContactDetailsActivityEditionButtons = ViewBindings.findChildViewById(rootView, id);
      if (launcherContactDetailsActivityEditionButtons == null) {
        break missingId;
      }

      id = R.id.launcher_contact_details_activity_return_card;
      CardView launcherContactDetailsActivityReturnCard = ViewBindings.findChildViewById(rootView, id);
      if (launcherContactDetailsActivityReturnCard == null) {
        break missingId;
      }

      id = R.id.launcher_contact_details_activity_return_card_arrow;
      ImageView launcherContactDetailsActivityReturnCardArrow = ViewBindings.findChildViewById(rootView, id);
      if (launcherContactDetailsActivityReturnCardArrow == null) {
        break missingId;
      }

      id = R.id.launcher_contact_details_activity_return_card_text;
      TextView launcherContactDetailsActivityReturnCardText = ViewBindings.findChildViewById(rootView, id);
      if (launcherContactDetailsActivityReturnCardText == null) {
        break missingId;
      }

      id = R.id.loadingContactDetailsProgressBar;
      ProgressBar loadingContactDetailsProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingContactDetailsProgressBar == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned non-null; the cast of rootView to
      // ConstraintLayout happens here, after the child checks.
      return new ContactsAppFragmentContactDetailsPopupBinding((ConstraintLayout) rootView,
          detailsContactDetailsRecyclerView, launcherContactDetailsActivityContactCard,
          launcherContactDetailsActivityDeleteButtonCard,
          launcherContactDetailsActivityDeleteButtonIcon,
          launcherContactDetailsActivityDeleteButtonLabel,
          launcherContactDetailsActivityEditButtonCard,
          launcherContactDetailsActivityEditButtonIcon,
          launcherContactDetailsActivityEditButtonLabel,
          launcherContactDetailsActivityEditionButtons, launcherContactDetailsActivityReturnCard,
          launcherContactDetailsActivityReturnCardArrow,
          launcherContactDetailsActivityReturnCardText, loadingContactDetailsProgressBar);
    }
    // getResourceName turns the numeric id into its package:type/name form so the message is
    // readable; the failure is raised as a NullPointerException, in line with the @NonNull fields.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
