/*
 * Binds an account details row rooted at a RelativeLayout, holding an icon, an action label, two
 * separators and three nested sub-item bindings. bind finds each nested container by id and hands
 * it to ContactsDetailsActivityAccountDetailsItemSubItemBinding.bind, so a child missing inside a
 * sub-item throws from that nested call rather than from this one. The root itself is also exposed
 * as a named field. Callers can inflate the row on its own or into a parent, and every path ends
 * in bind.
 */
package com.briledor.android.modules.contacts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briledor.android.library.ui.views.TypeFacedTextView;
import com.briledor.android.modules.contacts.R;

public final class ContactsDetailsActivityAccountDetailsItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each of the three sub-item fields is a separate binding over its own container, so their icon
   * and label views are distinct even though the classes match.
   */
  @NonNull
  public final ContactsDetailsActivityAccountDetailsItemSubItemBinding launcherContactDetailsActivityAccountDetailsItemAudioCall;

  @NonNull
  public final ContactsDetailsActivityAccountDetailsItemSubItemBinding launcherContactDetailsActivityAccountDetailsItemMessaging;

  @NonNull
  public final ContactsDetailsActivityAccountDetailsItemSubItemBinding launcherContactDetailsActivityAccountDetailsItemVideoCall;

  @NonNull
  public final TypeFacedTextView launcherContactDetailsActivityItemActionLabel;

  @NonNull
  public final ImageView launcherContactDetailsActivityItemIcon;

  /**
   * Holds the same object as rootView; bind takes it from the root by a cast instead of a lookup.
   */
  @NonNull
  public final RelativeLayout launcherContactsDetailsActivityDetailsItem;

  @NonNull
  public final View launcherContactsDetailsActivityDetailsItemSeparator1;

  @NonNull
  public final View launcherContactsDetailsActivityDetailsItemSeparator2;

  private ContactsDetailsActivityAccountDetailsItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ContactsDetailsActivityAccountDetailsItemSubItemBinding launcherContactDetailsActivityAccountDetailsItemAudioCall,
      @NonNull ContactsDetailsActivityAccountDetailsItemSubItemBinding launcherContactDetailsActivityAccountDetailsItemMessaging,
      @NonNull ContactsDetailsActivityAccountDetailsItemSubItemBinding launcherContactDetailsActivityAccountDetailsItemVideoCall,
      @NonNull TypeFacedTextView launcherContactDetailsActivityItemActionLabel,
      @NonNull ImageView launcherContactDetailsActivityItemIcon,
      @NonNull RelativeLayout launcherContactsDetailsActivityDetailsItem,
      @NonNull View launcherContactsDetailsActivityDetailsItemSeparator1,
      @NonNull View launcherContactsDetailsActivityDetailsItemSeparator2) {
    this.rootView = rootView;
    this.launcherContactDetailsActivityAccountDetailsItemAudioCall = launcherContactDetailsActivityAccountDetailsItemAudioCall;
    this.launcherContactDetailsActivityAccountDetailsItemMessaging = launcherContactDetailsActivityAccountDetailsItemMessaging;
    this.launcherContactDetailsActivityAccountDetailsItemVideoCall = launcherContactDetailsActivityAccountDetailsItemVideoCall;
    this.launcherContactDetailsActivityItemActionLabel = launcherContactDetailsActivityItemActionLabel;
    this.launcherContactDetailsActivityItemIcon = launcherContactDetailsActivityItemIcon;
    this.launcherContactsDetailsActivityDetailsItem = launcherContactsDetailsActivityDetailsItem;
    this.launcherContactsDetailsActivityDetailsItemSeparator1 = launcherContactsDetailsActivityDetailsItemSeparator1;
    this.launcherContactsDetailsActivityDetailsItemSeparator2 = launcherContactsDetailsActivityDetailsItemSeparator2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactsDetailsActivityAccountDetailsItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passing a null parent and false yields a detached root with no layout params derived from a
    // parent, and the caller must add it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactsDetailsActivityAccountDetailsItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses parent only to create matching layout params; attaching happens separately
    // below. With attachToParent true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.contacts_details_activity_account_details_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactsDetailsActivityAccountDetailsItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its id before searching, so leaving the block by a break carries the
    // first missing view's id to the exception below.
    missingId: {
      id = R.id.launcher_contact_details_activity_account_details_item_audio_call;
      // Looked up as a plain View because the nested bind does its own cast, which requires this
      // container to be a LinearLayout.
      View launcherContactDetailsActivityAccountDetailsItemAudioCall = ViewBindings.findChildViewById(rootView, id);
      if (launcherContactDetailsActivityAccountDetailsItemAudioCall == null) {
        break missingId;
      }
      // The sub-item's own bind runs at once. If its container exists but lacks an icon or label,
      // a NullPointerException naming that inner id propagates from here, and the later lookups in
      // this method never run.
      ContactsDetailsActivityAccountDetailsItemSubItemBinding binding_launcherContactDetailsActivityAccountDetailsItemAudioCall = ContactsDetailsActivityAccountDetailsItemSubItemBinding.bind(launcherContactDetailsActivityAccountDetailsItemAudioCall);

      id = R.id.launcher_contact_details_activity_account_details_item_messaging;
      View launcherContactDetailsActivityAccountDetailsItemMessaging = ViewBindings.findChildViewById(rootView, id);
      if (launcherContactDetailsActivityAccountDetailsItemMessaging == null) {
        break missingId;
      }
      ContactsDetailsActivityAccountDetailsItemSubItemBinding binding_launcherContactDetailsActivityAccountDetailsItemMessaging = ContactsDetailsActivityAccountDetailsItemSubItemBinding.bind(launcherContactDetailsActivityAccountDetailsItemMessaging);

      id = R.id.launcher_contact_details_activity_account_details_item_video_call;
      View launcherContactDetailsActivityAccountDetailsItemVideoCall = ViewBindings.findChildViewById(rootView, id);
      if (launcherContactDetailsActivityAccountDetailsItemVideoCall == null) {
        break missingId;
      }
      ContactsDetailsActivityAccountDetailsItemSubItemBinding binding_launcherContactDetailsActivityAccountDetailsItemVideoCall = ContactsDetailsActivityAccountDetailsItemSubItemBinding.bind(launcherContactDetailsActivityAccountDetailsItemVideoCall);

      id = R.id.launcher_contact_details_activity_item_action_label;
      // The view with this id must be a TypeFacedTextView or a subclass; otherwise the assignment
      // throws ClassCastException.
      TypeFacedTextView launcherContactDetailsActivityItemActionLabel = ViewBindings.findChildViewById(rootView, id);
      if (launcherContactDetailsActivityItemActionLabel == null) {
        break missingId;
      }

      id = R.id.launcher_contact_details_activity_item_icon;
      ImageView launcherContactDetailsActivityItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (launcherContactDetailsActivityItemIcon == null) {
        break missingId;
      }

      // The row's root doubles as this field, so no id is looked up and it cannot be missing. The
      // cast requires the root to be a RelativeLayout.
      RelativeLayout launcherContactsDetailsActivityDetailsItem = (RelativeLayout) rootView;

      id = R.id.launcher_contacts_details_activity_details_item_separator_1;
      View launcherContactsDetailsActivityDetailsItemSeparator1 = ViewBindings.findChildViewById(rootView, id);
      if (launcherContactsDetailsActivityDetailsItemSeparator1 == null) {
        break missingId;
      }

      id = R.id.launcher_contacts_details_activity_details_item_separator_2;
      View launcherContactsDetailsActivityDetailsItemSeparator2 = ViewBindings.findChildViewById(rootView, id);
      if (launcherContactsDetailsActivityDetailsItemSeparator2 == null) {
        break missingId;
      }

      // The same root is passed twice, as rootView and as the named field. The sub-item fields
      // carry bindings rather than views, so callers reach a sub-item's container through its
      // getRoot.
      return new ContactsDetailsActivityAccountDetailsItemBinding((RelativeLayout) rootView,
          binding_launcherContactDetailsActivityAccountDetailsItemAudioCall,
          binding_launcherContactDetailsActivityAccountDetailsItemMessaging,
          binding_launcherContactDetailsActivityAccountDetailsItemVideoCall,
          launcherContactDetailsActivityItemActionLabel, launcherContactDetailsActivityItemIcon,
          launcherContactsDetailsActivityDetailsItem,
          launcherContactsDetailsActivityDetailsItemSeparator1,
          launcherContactsDetailsActivityDetailsItemSeparator2);
    }
    // For example, if the audio call and messaging containers are found but the video call
    // container is absent, id equals the video call id at the break, and the message names that
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
