/*
 * Binds the contacts_details_activity layout to typed fields, so callers reach each child without
 * repeated id lookups. inflate builds the view tree from the layout resource and passes its root
 * to bind. bind finds twelve required child views by id in a fixed order and hands them, with the
 * root, to the private constructor. Every field is final and is set once, so a binding never
 * changes after bind returns. If the layout lacks any of these ids, bind throws a
 * NullPointerException naming the first absent one, so the layout and this class must be changed
 * together.
 */
package com.briledor.android.modules.contacts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briledor.android.modules.contacts.R;

/**
 * The constructor is private, so instances come only from bind, called directly or through
 * inflate, and every view field is non-null for the life of the object.
 */
public final class ContactsDetailsActivityBinding implements ViewBinding {
  /**
   * Top of the inflated tree, returned by getRoot; bind passes the same cast root for this field
   * and for launcherContactDetailsActivityRoot, so both refer to one object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView launcherContactDetailsActivityContactCard;

  @NonNull
  public final RecyclerView launcherContactDetailsActivityContactDetails;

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
   * Alias of rootView under the id the layout gives its root element; bind fills it by casting
   * rootView, not by an id lookup.
   */
  @NonNull
  public final RelativeLayout launcherContactDetailsActivityRoot;

  /**
   * Receives views that bind has already resolved and checked for null; it does no lookups or
   * checks of its own.
   */
  private ContactsDetailsActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView launcherContactDetailsActivityContactCard,
      @NonNull RecyclerView launcherContactDetailsActivityContactDetails,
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
      @NonNull RelativeLayout launcherContactDetailsActivityRoot) {
    this.rootView = rootView;
    this.launcherContactDetailsActivityContactCard = launcherContactDetailsActivityContactCard;
    this.launcherContactDetailsActivityContactDetails = launcherContactDetailsActivityContactDetails;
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
    this.launcherContactDetailsActivityRoot = launcherContactDetailsActivityRoot;
  }

  /**
   * Narrows the ViewBinding return type to RelativeLayout, so callers can use layout-specific
   * methods without a cast; each call returns the same instance.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is left detached and the caller must attach it, for
   * example with setContentView.
   */
  @NonNull
  public static ContactsDetailsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When a parent is given, the inflater can build layout params for the root from it even though
   * attaching is done separately; with attachToParent true the parent must be non-null, because
   * addView is called on it directly.
   */
  @NonNull
  public static ContactsDetailsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, inflate returns the layout's own root rather than the parent,
    // which is the view bind expects.
    View root = inflater.inflate(R.layout.contacts_details_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Precondition: rootView is the root of this layout and is a RelativeLayout, or a
   * ClassCastException follows once all child lookups have passed.
   */
  @NonNull
  public static ContactsDetailsActivityBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error.
    int id;
    // The block ends in a return, so control reaches the code after it only through a break.
    missingId: {
      // Each step stores the id before its lookup, so on a break id holds the one that failed; if
      // the contact card is present but the details list is not, the error names the contact
      // details id.
      id = R.id.launcher_contact_details_activity_contact_card;
      // A null result means no view with this id sits under rootView; a view of another class
      // under this id fails the assignment with ClassCastException instead of reaching this check.
      CardView launcherContactDetailsActivityContactCard = ViewBindings.findChildViewById(rootView, id);
      if (launcherContactDetailsActivityContactCard == null) {
        break missingId;
      }

      id = R.id.launcher_contact_details_activity_contact_details;
      RecyclerView launcherContactDetailsActivityContactDetails = ViewBindings.findChildViewById(rootView, id);
      if (launcherContactDetailsActivityContactDetails == null) {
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

      // The root is cast only after all twelve children are found, so a missing child is reported
      // before a wrong root type.
      RelativeLayout launcherContactDetailsActivityRoot = (RelativeLayout) rootView;

      // The root goes in twice: once as rootView for getRoot, and once as the field named after
      // the root's layout id.
      return new ContactsDetailsActivityBinding((RelativeLayout) rootView,
          launcherContactDetailsActivityContactCard, launcherContactDetailsActivityContactDetails,
          launcherContactDetailsActivityDeleteButtonCard,
          launcherContactDetailsActivityDeleteButtonIcon,
          launcherContactDetailsActivityDeleteButtonLabel,
          launcherContactDetailsActivityEditButtonCard,
          launcherContactDetailsActivityEditButtonIcon,
          launcherContactDetailsActivityEditButtonLabel,
          launcherContactDetailsActivityEditionButtons,
          launcherContactDetailsActivityReturnCard,
          launcherContactDetailsActivityReturnCardArrow,
          launcherContactDetailsActivityReturnCardText, launcherContactDetailsActivityRoot);
    }
    // getResourceName turns the numeric id into its full package, type and entry name, so the
    // message shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, instead of returning null, means no caller ever holds a binding with absent
    // views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
