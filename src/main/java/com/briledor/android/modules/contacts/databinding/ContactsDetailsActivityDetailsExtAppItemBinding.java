/*
 * Binds the contacts_details_activity_details_ext_app_item layout, a ConstraintLayout with a logo,
 * a name text, a sub-views container, two separators and three nested sub-item entries. inflate
 * creates the tree and hands its root to bind, which finds each child by id in field order. For
 * the audio call, messaging and video call entries, the found view is passed on to
 * ContactsDetailsActivityAccountDetailsItemSubItemBinding.bind, so those fields hold nested
 * bindings rather than raw views. The first absent id stops bind with a NullPointerException
 * naming it; otherwise all eight public fields are non-null.
 */
package com.briledor.android.modules.contacts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briledor.android.library.ui.views.TypeFacedTextView;
import com.briledor.android.modules.contacts.R;

public final class ContactsDetailsActivityDetailsExtAppItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding over the view found under the audio call id; its contents come from the
   * sub-item binding's bind, not from lookups in this class.
   */
  @NonNull
  public final ContactsDetailsActivityAccountDetailsItemSubItemBinding contactsDetailsActivityDetailsExtAppItemAudioCallView;

  @NonNull
  public final ImageView contactsDetailsActivityDetailsExtAppItemLogoImage;

  @NonNull
  public final ContactsDetailsActivityAccountDetailsItemSubItemBinding contactsDetailsActivityDetailsExtAppItemMessagingView;

  @NonNull
  public final TypeFacedTextView contactsDetailsActivityDetailsExtAppItemNameText;

  @NonNull
  public final LinearLayout contactsDetailsActivityDetailsExtAppItemSubViewsLayout;

  /**
   * Built the same way as the audio call and messaging fields, from the view found under the video
   * call id.
   */
  @NonNull
  public final ContactsDetailsActivityAccountDetailsItemSubItemBinding contactsDetailsActivityDetailsExtAppItemVideoCallView;

  /**
   * The separators are typed as plain View, since bind needs only their presence.
   */
  @NonNull
  public final View contactsDetailsActivityDetailsExtAppItemVideoSeparator1View;

  @NonNull
  public final View contactsDetailsActivityDetailsExtAppItemVideoSeparator2View;

  /**
   * Receives the three nested bindings already built and stores the references, doing no lookups.
   */
  private ContactsDetailsActivityDetailsExtAppItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ContactsDetailsActivityAccountDetailsItemSubItemBinding contactsDetailsActivityDetailsExtAppItemAudioCallView,
      @NonNull ImageView contactsDetailsActivityDetailsExtAppItemLogoImage,
      @NonNull ContactsDetailsActivityAccountDetailsItemSubItemBinding contactsDetailsActivityDetailsExtAppItemMessagingView,
      @NonNull TypeFacedTextView contactsDetailsActivityDetailsExtAppItemNameText,
      @NonNull LinearLayout contactsDetailsActivityDetailsExtAppItemSubViewsLayout,
      @NonNull ContactsDetailsActivityAccountDetailsItemSubItemBinding contactsDetailsActivityDetailsExtAppItemVideoCallView,
      @NonNull View contactsDetailsActivityDetailsExtAppItemVideoSeparator1View,
      @NonNull View contactsDetailsActivityDetailsExtAppItemVideoSeparator2View) {
    this.rootView = rootView;
    this.contactsDetailsActivityDetailsExtAppItemAudioCallView = contactsDetailsActivityDetailsExtAppItemAudioCallView;
    this.contactsDetailsActivityDetailsExtAppItemLogoImage = contactsDetailsActivityDetailsExtAppItemLogoImage;
    this.contactsDetailsActivityDetailsExtAppItemMessagingView = contactsDetailsActivityDetailsExtAppItemMessagingView;
    this.contactsDetailsActivityDetailsExtAppItemNameText = contactsDetailsActivityDetailsExtAppItemNameText;
    this.contactsDetailsActivityDetailsExtAppItemSubViewsLayout = contactsDetailsActivityDetailsExtAppItemSubViewsLayout;
    this.contactsDetailsActivityDetailsExtAppItemVideoCallView = contactsDetailsActivityDetailsExtAppItemVideoCallView;
    this.contactsDetailsActivityDetailsExtAppItemVideoSeparator1View = contactsDetailsActivityDetailsExtAppItemVideoSeparator1View;
    this.contactsDetailsActivityDetailsExtAppItemVideoSeparator2View = contactsDetailsActivityDetailsExtAppItemVideoSeparator2View;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactsDetailsActivityDetailsExtAppItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactsDetailsActivityDetailsExtAppItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here, so the inflater returns the item root that bind needs; a
    // non-null parent is required when attachToParent is true, because addView is called on it.
    View root = inflater.inflate(R.layout.contacts_details_activity_details_ext_app_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactsDetailsActivityDetailsExtAppItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error.
    int id;
    // Lookups follow field order, and each nested binding is built right after its view is found,
    // so a sub-item bind runs before later siblings have been checked.
    missingId: {
      id = R.id.contacts_details_activity_details_ext_app_item_audio_call_view;
      // Found as a plain View because it is passed straight to the sub-item binding's bind, which
      // takes a View.
      View contactsDetailsActivityDetailsExtAppItemAudioCallView = ViewBindings.findChildViewById(rootView, id);
      if (contactsDetailsActivityDetailsExtAppItemAudioCallView == null) {
        break missingId;
      }
      // Any exception thrown inside the nested bind propagates out of this method unchanged and
      // skips the missingId message, which only a break can reach.
      ContactsDetailsActivityAccountDetailsItemSubItemBinding binding_contactsDetailsActivityDetailsExtAppItemAudioCallView = ContactsDetailsActivityAccountDetailsItemSubItemBinding.bind(contactsDetailsActivityDetailsExtAppItemAudioCallView);

      id = R.id.contacts_details_activity_details_ext_app_item_logo_image;
      ImageView contactsDetailsActivityDetailsExtAppItemLogoImage = ViewBindings.findChildViewById(rootView, id);
      if (contactsDetailsActivityDetailsExtAppItemLogoImage == null) {
        break missingId;
      }

      // If the audio call view exists but the logo does not, the audio call binding is already
      // built when the break at the logo step happens, and it is discarded along with the throw.
      id = R.id.contacts_details_activity_details_ext_app_item_messaging_view;
      View contactsDetailsActivityDetailsExtAppItemMessagingView = ViewBindings.findChildViewById(rootView, id);
      if (contactsDetailsActivityDetailsExtAppItemMessagingView == null) {
        break missingId;
      }
      ContactsDetailsActivityAccountDetailsItemSubItemBinding binding_contactsDetailsActivityDetailsExtAppItemMessagingView = ContactsDetailsActivityAccountDetailsItemSubItemBinding.bind(contactsDetailsActivityDetailsExtAppItemMessagingView);

      id = R.id.contacts_details_activity_details_ext_app_item_name_text;
      TypeFacedTextView contactsDetailsActivityDetailsExtAppItemNameText = ViewBindings.findChildViewById(rootView, id);
      if (contactsDetailsActivityDetailsExtAppItemNameText == null) {
        break missingId;
      }

      // Checked only for presence; the nested sub-item views are looked up from rootView, not from
      // this container.
      id = R.id.contacts_details_activity_details_ext_app_item_sub_views_layout;
      LinearLayout contactsDetailsActivityDetailsExtAppItemSubViewsLayout = ViewBindings.findChildViewById(rootView, id);
      if (contactsDetailsActivityDetailsExtAppItemSubViewsLayout == null) {
        break missingId;
      }

      id = R.id.contacts_details_activity_details_ext_app_item_video_call_view;
      View contactsDetailsActivityDetailsExtAppItemVideoCallView = ViewBindings.findChildViewById(rootView, id);
      if (contactsDetailsActivityDetailsExtAppItemVideoCallView == null) {
        break missingId;
      }
      ContactsDetailsActivityAccountDetailsItemSubItemBinding binding_contactsDetailsActivityDetailsExtAppItemVideoCallView = ContactsDetailsActivityAccountDetailsItemSubItemBinding.bind(contactsDetailsActivityDetailsExtAppItemVideoCallView);

      // The two separators are checked last, so if only the second is absent the message names the
      // second separator's id.
      id = R.id.contacts_details_activity_details_ext_app_item_video_separator_1_view;
      View contactsDetailsActivityDetailsExtAppItemVideoSeparator1View = ViewBindings.findChildViewById(rootView, id);
      if (contactsDetailsActivityDetailsExtAppItemVideoSeparator1View == null) {
        break missingId;
      }

      id = R.id.contacts_details_activity_details_ext_app_item_video_separator_2_view;
      View contactsDetailsActivityDetailsExtAppItemVideoSeparator2View = ViewBindings.findChildViewById(rootView, id);
      if (contactsDetailsActivityDetailsExtAppItemVideoSeparator2View == null) {
        break missingId;
      }

      // The constructor receives the nested bindings, not the raw views found under their ids.
      return new ContactsDetailsActivityDetailsExtAppItemBinding((ConstraintLayout) rootView,
          binding_contactsDetailsActivityDetailsExtAppItemAudioCallView,
          contactsDetailsActivityDetailsExtAppItemLogoImage,
          binding_contactsDetailsActivityDetailsExtAppItemMessagingView,
          contactsDetailsActivityDetailsExtAppItemNameText,
          contactsDetailsActivityDetailsExtAppItemSubViewsLayout,
          binding_contactsDetailsActivityDetailsExtAppItemVideoCallView,
          contactsDetailsActivityDetailsExtAppItemVideoSeparator1View,
          contactsDetailsActivityDetailsExtAppItemVideoSeparator2View);
    }
    // Reached only through a break, with id set to the first absent child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
