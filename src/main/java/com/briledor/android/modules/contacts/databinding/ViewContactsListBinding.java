/*
 * Holds typed references to the views of the contacts-list layout, so callers skip repeated
 * lookups. Callers get an instance from one of the two inflate methods or from bind on a view that
 * is already inflated. inflate always inflates without attaching, attaches the root to the parent
 * afterwards if asked, and then hands off to bind. bind resolves each child by its resource ID and
 * either returns a binding with all eight view fields set or throws, so every instance it hands
 * out is complete.
 */
package com.briledor.android.modules.contacts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briledor.android.modules.contacts.R;

/**
 * The root stays private and is reached only through getRoot, while each child view is a public
 * final field set once in the private constructor.
 */
public final class ViewContactsListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayoutContactsListActionsButton;

  @NonNull
  public final EditText editTextContactsListSearch;

  @NonNull
  public final FrameLayout frameLayoutContactsListCustomScrollBar;

  @NonNull
  public final Guideline guidelineContactsList;

  @NonNull
  public final ImageView imageViewContactsListAddContact;

  @NonNull
  public final ProgressBar progressBarContactsList;

  @NonNull
  public final RecyclerView recyclerViewContactsList;

  @NonNull
  public final TextView textViewContactsListNoContactsFound;

  private ViewContactsListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayoutContactsListActionsButton,
      @NonNull EditText editTextContactsListSearch,
      @NonNull FrameLayout frameLayoutContactsListCustomScrollBar,
      @NonNull Guideline guidelineContactsList, @NonNull ImageView imageViewContactsListAddContact,
      @NonNull ProgressBar progressBarContactsList, @NonNull RecyclerView recyclerViewContactsList,
      @NonNull TextView textViewContactsListNoContactsFound) {
    this.rootView = rootView;
    this.constraintLayoutContactsListActionsButton = constraintLayoutContactsListActionsButton;
    this.editTextContactsListSearch = editTextContactsListSearch;
    this.frameLayoutContactsListCustomScrollBar = frameLayoutContactsListCustomScrollBar;
    this.guidelineContactsList = guidelineContactsList;
    this.imageViewContactsListAddContact = imageViewContactsListAddContact;
    this.progressBarContactsList = progressBarContactsList;
    this.recyclerViewContactsList = recyclerViewContactsList;
    this.textViewContactsListNoContactsFound = textViewContactsListNoContactsFound;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewContactsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewContactsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attaching and the attach is done by hand on the next
    // lines, so bind sees the same root view either way; when attachToParent is true the parent
    // must be non-null.
    View root = inflater.inflate(R.layout.view_contacts_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each child in a fixed order and stores the current ID in id before each lookup; the
   * first null lookup leaves the labeled block with id still naming that view, so the error
   * reports only the first missing view.
   */
  @NonNull
  public static ViewContactsListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The block ends either with a return of the finished binding or with a break on a missing
    // view; only the break path reaches the code after it.
    missingId: {
      id = R.id.constraintLayoutContactsListActionsButton;
      // The cast assumes the view under this ID has the declared type; a view of another class
      // throws ClassCastException instead of giving null.
      ConstraintLayout constraintLayoutContactsListActionsButton = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutContactsListActionsButton == null) {
        break missingId;
      }

      id = R.id.editTextContactsListSearch;
      EditText editTextContactsListSearch = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (editTextContactsListSearch == null) {
        break missingId;
      }

      id = R.id.frameLayoutContactsListCustomScrollBar;
      FrameLayout frameLayoutContactsListCustomScrollBar = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutContactsListCustomScrollBar == null) {
        break missingId;
      }

      id = R.id.guidelineContactsList;
      Guideline guidelineContactsList = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineContactsList == null) {
        break missingId;
      }

      id = R.id.imageViewContactsListAddContact;
      ImageView imageViewContactsListAddContact = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageViewContactsListAddContact == null) {
        break missingId;
      }

      id = R.id.progressBarContactsList;
      ProgressBar progressBarContactsList = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBarContactsList == null) {
        break missingId;
      }

      id = R.id.recyclerViewContactsList;
      RecyclerView recyclerViewContactsList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewContactsList == null) {
        break missingId;
      }

      id = R.id.textViewContactsListNoContactsFound;
      TextView textViewContactsListNoContactsFound = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewContactsListNoContactsFound == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so the layout's top element must be one, or this
      // throws ClassCastException.
      return new ViewContactsListBinding((ConstraintLayout) rootView,
          constraintLayoutContactsListActionsButton, editTextContactsListSearch,
          frameLayoutContactsListCustomScrollBar, guidelineContactsList,
          imageViewContactsListAddContact, progressBarContactsList, recyclerViewContactsList,
          textViewContactsListNoContactsFound);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the message; it
    // throws Resources.NotFoundException if the ID is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
