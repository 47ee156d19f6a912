/*
 * Binds the views of the contact details layout to typed fields. Both inflate overloads inflate
 * the layout without attaching it, add it to the parent only when asked, and then hand the root to
 * bind. bind looks up each required child by id and builds the binding only when all of them are
 * found. A missing child ends bind with a NullPointerException that names the resource, so callers
 * never receive a partly filled binding.
 */
package com.briledor.android.modules.contacts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briledor.android.modules.contacts.R;

/**
 * Holds the views of contacts_app_fragment_contact_details. Every field is non-null once
 * construction succeeds, and the root is a ConstraintLayout.
 */
public final class ContactsAppFragmentContactDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView contactDetailsCancelCard;

  @NonNull
  public final LinearLayout contactDetailsCreationButtons;

  @NonNull
  public final CardView contactDetailsReturnCard;

  @NonNull
  public final FrameLayout contactDetailsReturnContainer;

  @NonNull
  public final CardView contactDetailsSaveCard;

  @NonNull
  public final RecyclerView detailsContactDetailsRecyclerView;

  @NonNull
  public final ImageView editPhotoContactDetailsImageView;

  @NonNull
  public final ImageView photoContactDetailsImageView;

  /**
   * Private: bind is the only caller, and it passes only views it has already found.
   */
  private ContactsAppFragmentContactDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView contactDetailsCancelCard,
      @NonNull LinearLayout contactDetailsCreationButtons,
      @NonNull CardView contactDetailsReturnCard,
      @NonNull FrameLayout contactDetailsReturnContainer,
      @NonNull CardView contactDetailsSaveCard,
      @NonNull RecyclerView detailsContactDetailsRecyclerView,
      @NonNull ImageView editPhotoContactDetailsImageView,
      @NonNull ImageView photoContactDetailsImageView) {
    this.rootView = rootView;
    this.contactDetailsCancelCard = contactDetailsCancelCard;
    this.contactDetailsCreationButtons = contactDetailsCreationButtons;
    this.contactDetailsReturnCard = contactDetailsReturnCard;
    this.contactDetailsReturnContainer = contactDetailsReturnContainer;
    this.contactDetailsSaveCard = contactDetailsSaveCard;
    this.detailsContactDetailsRecyclerView = detailsContactDetailsRecyclerView;
    this.editPhotoContactDetailsImageView = editPhotoContactDetailsImageView;
    this.photoContactDetailsImageView = photoContactDetailsImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactsAppFragmentContactDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout attributes of the root have no container to produce LayoutParams,
    // so the caller must attach the root itself with its own params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactsAppFragmentContactDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout always inflates with attachToRoot false, and the view is added below if needed.
    // This way bind receives the layout's own root rather than parent, while a non-null parent
    // still generates the root's LayoutParams.
    View root = inflater.inflate(R.layout.contacts_app_fragment_contact_details, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each id under rootView in field order and fails on the first one that is absent.
   */
  @NonNull
  public static ContactsAppFragmentContactDetailsBinding bind(@NonNull View rootView) {
    // id always holds the id currently being looked up, so after a break it names the view that
    // was missing.
    int id;
    // Labeled block: every failed lookup breaks out to the shared error path below, and the only
    // normal exit is the return at the end of the block.
    missingId: {
      id = R.id.contactDetailsCancelCard;
      // findChildViewById yields null when no view with this id exists under rootView, and that
      // null sends control to the error path.
      CardView contactDetailsCancelCard = ViewBindings.findChildViewById(rootView, id);
      if (contactDetailsCancelCard == null) {
        break missingId;
      }

      id = R.id.contactDetailsCreationButtons;
      LinearLayout contactDetailsCreationButtons = ViewBindings.findChildViewById(rootView, id);
      if (contactDetailsCreationButtons == null) {
        break missingId;
      }

      id = R.id.contactDetailsReturnCard;
      CardView contactDetailsReturnCard = ViewBindings.findChildViewById(rootView, id);
      if (contactDetailsReturnCard == null) {
        break missingId;
      }

      id = R.id.contactDetailsReturnContainer;
      FrameLayout contactDetailsReturnContainer = ViewBindings.findChildViewById(rootView, id);
      if (contactDetailsReturnContainer == null) {
        break missingId;
      }

      id = R.id.contactDetailsSaveCard;
      CardView contactDetailsSaveCard = ViewBindings.findChildViewById(rootView, id);
      if (contactDetailsSaveCard == null) {
        break missingId;
      }

      id = R.id.detailsContactDetailsRecyclerView;
      RecyclerView detailsContactDetailsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (detailsContactDetailsRecyclerView == null) {
        break missingId;
      }

      id = R.id.editPhotoContactDetailsImageView;
      ImageView editPhotoContactDetailsImageView = ViewBindings.findChildViewById(rootView, id);
      if (editPhotoContactDetailsImageView == null) {
        break missingId;
      }

      id = R.id.photoContactDetailsImageView;
      ImageView photoContactDetailsImageView = ViewBindings.findChildViewById(rootView, id);
      if (photoContactDetailsImageView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout. A root of another type passed
      // to bind fails here with ClassCastException, even after every id was found.
      return new ContactsAppFragmentContactDetailsBinding((ConstraintLayout) rootView,
          contactDetailsCancelCard, contactDetailsCreationButtons, contactDetailsReturnCard,
          contactDetailsReturnContainer, contactDetailsSaveCard, detailsContactDetailsRecyclerView,
          editPhotoContactDetailsImageView, photoContactDetailsImageView);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // identifies the missing view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
