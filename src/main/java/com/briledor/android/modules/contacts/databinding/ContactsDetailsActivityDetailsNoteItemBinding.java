/*
 * Binds the note item layout: a LinearLayout root with one TypeFacedTextView for the note text.
 * Both inflate overloads end in bind. bind throws a NullPointerException naming the text view's id
 * if that child is absent, and otherwise casts the root and wraps it.
 */
package com.briledor.android.modules.contacts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briledor.android.library.ui.views.TypeFacedTextView;
import com.briledor.android.modules.contacts.R;

public final class ContactsDetailsActivityDetailsNoteItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TypeFacedTextView contactsDetailsActivityDetailsNoteItemNoteText;

  private ContactsDetailsActivityDetailsNoteItemBinding(@NonNull LinearLayout rootView,
      @NonNull TypeFacedTextView contactsDetailsActivityDetailsNoteItemNoteText) {
    this.rootView = rootView;
    this.contactsDetailsActivityDetailsNoteItemNoteText = contactsDetailsActivityDetailsNoteItemNoteText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactsDetailsActivityDetailsNoteItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so the root is returned detached and without parent-specific layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactsDetailsActivityDetailsNoteItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that the layout root, not parent, is what reaches bind.
    View root = inflater.inflate(R.layout.contacts_details_activity_details_note_item, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactsDetailsActivityDetailsNoteItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.contacts_details_activity_details_note_item_note_text;
      TypeFacedTextView contactsDetailsActivityDetailsNoteItemNoteText = ViewBindings.findChildViewById(rootView, id);
      if (contactsDetailsActivityDetailsNoteItemNoteText == null) {
        break missingId;
      }

      // The cast happens only after the lookup succeeds; a root of any type other than
      // LinearLayout then throws ClassCastException.
      return new ContactsDetailsActivityDetailsNoteItemBinding((LinearLayout) rootView,
          contactsDetailsActivityDetailsNoteItemNoteText);
    }
    // With a single lookup, id can only be the note text's id when this line is reached.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
