/*
 * Binds the favorite-contact item layout, whose views are inflated straight into a parent the
 * caller supplies rather than under a root of their own. inflate adds the layout's children to
 * that parent and then runs bind on the parent itself, so getRoot returns the parent. bind finds
 * the icon view and the name text and throws, naming the first one that is absent.
 */
package com.briledor.android.modules.contacts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briledor.android.modules.contacts.R;
import com.briledor.android.modules.contacts.ui.ContactIconView;

public final class ViewFavoriteContactItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ContactIconView contactIconViewFavoriteContact;

  @NonNull
  public final TextView textViewFavoriteContactName;

  private ViewFavoriteContactItemBinding(@NonNull View rootView,
      @NonNull ContactIconView contactIconViewFavoriteContact,
      @NonNull TextView textViewFavoriteContactName) {
    this.rootView = rootView;
    this.contactIconViewFavoriteContact = contactIconViewFavoriteContact;
    this.textViewFavoriteContactName = textViewFavoriteContactName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFavoriteContactItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required because it becomes the root of the binding; a null parent throws
    // before any inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflating with a parent and no attach flag attaches the content to the parent, which is why
    // the parent, not the returned view, is bound next.
    inflater.inflate(R.layout.view_favorite_contact_item, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewFavoriteContactItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.contactIconViewFavoriteContact;
      ContactIconView contactIconViewFavoriteContact = (ContactIconView) ViewBindings.findChildViewById(rootView, id);
      if (contactIconViewFavoriteContact == null) {
        break missingId;
      }

      id = R.id.textViewFavoriteContactName;
      TextView textViewFavoriteContactName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewFavoriteContactName == null) {
        break missingId;
      }

      // rootView is stored uncast as a plain View, so a parent of any type can serve as the root.
      return new ViewFavoriteContactItemBinding(rootView, contactIconViewFavoriteContact,
          textViewFavoriteContactName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
