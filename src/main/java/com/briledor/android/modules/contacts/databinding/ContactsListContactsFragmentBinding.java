/*
 * Binds the views of the contacts_list_contacts_fragment layout so callers get typed references
 * instead of repeated lookups. Either inflate the layout through one of the inflate overloads,
 * which all end in bind, or call bind on a view already inflated from that layout. bind resolves
 * eight required descendant views by id in a fixed order and stops at the first one absent,
 * throwing with that id's resource name. The returned object only holds the references; it keeps
 * no other state and does not react to later changes in the view tree.
 */
package com.briledor.android.modules.contacts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briledor.android.modules.contacts.R;

/**
 * Holds a LinearLayout root plus eight descendant views; every field is final and set once by the
 * private constructor, so instances come only from bind.
 */
public final class ContactsListContactsFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView contactsListContactsFragmentList;

  @NonNull
  public final FrameLayout contactsListContactsFragmentScrollbar;

  @NonNull
  public final RelativeLayout contactsListContactsFragmentSearchBar;

  @NonNull
  public final CardView contactsListContactsFragmentSearchBarAddContactCard;

  @NonNull
  public final CardView contactsListContactsFragmentSearchBarCard;

  @NonNull
  public final RelativeLayout contactsListContactsFragmentSearchBarCardLayout;

  @NonNull
  public final ImageView contactsListContactsFragmentSearchBarIcon;

  @NonNull
  public final EditText contactsListContactsFragmentSearchBarTitle;

  private ContactsListContactsFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView contactsListContactsFragmentList,
      @NonNull FrameLayout contactsListContactsFragmentScrollbar,
      @NonNull RelativeLayout contactsListContactsFragmentSearchBar,
      @NonNull CardView contactsListContactsFragmentSearchBarAddContactCard,
      @NonNull CardView contactsListContactsFragmentSearchBarCard,
      @NonNull RelativeLayout contactsListContactsFragmentSearchBarCardLayout,
      @NonNull ImageView contactsListContactsFragmentSearchBarIcon,
      @NonNull EditText contactsListContactsFragmentSearchBarTitle) {
    this.rootView = rootView;
    this.contactsListContactsFragmentList = contactsListContactsFragmentList;
    this.contactsListContactsFragmentScrollbar = contactsListContactsFragmentScrollbar;
    this.contactsListContactsFragmentSearchBar = contactsListContactsFragmentSearchBar;
    this.contactsListContactsFragmentSearchBarAddContactCard = contactsListContactsFragmentSearchBarAddContactCard;
    this.contactsListContactsFragmentSearchBarCard = contactsListContactsFragmentSearchBarCard;
    this.contactsListContactsFragmentSearchBarCardLayout = contactsListContactsFragmentSearchBarCardLayout;
    this.contactsListContactsFragmentSearchBarIcon = contactsListContactsFragmentSearchBarIcon;
    this.contactsListContactsFragmentSearchBarTitle = contactsListContactsFragmentSearchBarTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactsListContactsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a parent and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactsListContactsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used only to build layout params for root; attachment is left to
    // the step below so that root, not the parent, is what bind receives.
    View root = inflater.inflate(R.layout.contacts_list_contacts_fragment, parent, false);
    // attachToParent true requires a non-null parent, since addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactsListContactsFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each lookup sets id before searching, so when break leaves the block id holds exactly the id
    // that failed; for example, if the list and scrollbar are found but the search bar is not, the
    // error names contacts_list_contacts_fragment_search_bar.
    missingId: {
      id = R.id.contacts_list_contacts_fragment_list;
      // The found view is cast to the declared type through the generic return, so a view of
      // another class under this id throws ClassCastException instead of the missing-id error.
      RecyclerView contactsListContactsFragmentList = ViewBindings.findChildViewById(rootView, id);
      if (contactsListContactsFragmentList == null) {
        break missingId;
      }

      id = R.id.contacts_list_contacts_fragment_scrollbar;
      FrameLayout contactsListContactsFragmentScrollbar = ViewBindings.findChildViewById(rootView, id);
      if (contactsListContactsFragmentScrollbar == null) {
        break missingId;
      }

      id = R.id.contacts_list_contacts_fragment_search_bar;
      RelativeLayout contactsListContactsFragmentSearchBar = ViewBindings.findChildViewById(rootView, id);
      if (contactsListContactsFragmentSearchBar == null) {
        break missingId;
      }

      id = R.id.contacts_list_contacts_fragment_search_bar_add_contact_card;
      CardView contactsListContactsFragmentSearchBarAddContactCard = ViewBindings.findChildViewById(rootView, id);
      if (contactsListContactsFragmentSearchBarAddContactCard == null) {
        break missingId;
      }

      id = R.id.contacts_list_contacts_fragment_search_bar_card;
      CardView contactsListContactsFragmentSearchBarCard = ViewBindings.findChildViewById(rootView, id);
      if (contactsListContactsFragmentSearchBarCard == null) {
        break missingId;
      }

      id = R.id.contacts_list_contacts_fragment_search_bar_card_layout;
      RelativeLayout contactsListContactsFragmentSearchBarCardLayout = ViewBindings.findChildViewById(rootView, id);
      if (contactsListContactsFragmentSearchBarCardLayout == null) {
        break missingId;
      }

      id = R.id.contacts_list_contacts_fragment_search_bar_icon;
      ImageView contactsListContactsFragmentSearchBarIcon = ViewBindings.findChildViewById(rootView, id);
      if (contactsListContactsFragmentSearchBarIcon == null) {
        break missingId;
      }

      id = R.id.contacts_list_contacts_fragment_search_bar_title;
      EditText contactsListContactsFragmentSearchBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (contactsListContactsFragmentSearchBarTitle == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the cast requires rootView to be a
      // LinearLayout.
      return new ContactsListContactsFragmentBinding((LinearLayout) rootView,
          contactsListContactsFragmentList, contactsListContactsFragmentScrollbar,
          contactsListContactsFragmentSearchBar, contactsListContactsFragmentSearchBarAddContactCard,
          contactsListContactsFragmentSearchBarCard, contactsListContactsFragmentSearchBarCardLayout,
          contactsListContactsFragmentSearchBarIcon, contactsListContactsFragmentSearchBarTitle);
    }
    // Resources.getResourceName yields the full package:type/entry name, so the message identifies
    // the layout id precisely.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
