/*
 * Binds a confirm-favorite dialog layout whose root is a LinearLayout holding a contact icon, a
 * text and a title. Unlike the merge-into-parent bindings, inflate creates the layout as its own
 * view tree: parent only supplies layout parameters, and the view is added to parent only when
 * attachToParent is true. bind then finds the three children and casts the root to LinearLayout,
 * so getRoot returns that typed root.
 */
package com.briledor.android.modules.contacts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briledor.android.modules.contacts.R;
import com.briledor.android.modules.contacts.ui.ContactIconView;

public final class DialerContactsFragmentConfirmFavoriteDialogBinding implements ViewBinding {

    /**
     * Typed as LinearLayout so getRoot can return it without a cast at the call site.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ContactIconView dialerContactsFragmentConfirmFavoriteDialogIcon;
    @NonNull
    public final TextView dialerContactsFragmentConfirmFavoriteDialogText;
    @NonNull
    public final TextView dialerContactsFragmentConfirmFavoriteDialogTitle;

    private DialerContactsFragmentConfirmFavoriteDialogBinding(
            @NonNull LinearLayout rootView,
            @NonNull ContactIconView dialerContactsFragmentConfirmFavoriteDialogIcon,
            @NonNull TextView dialerContactsFragmentConfirmFavoriteDialogText,
            @NonNull TextView dialerContactsFragmentConfirmFavoriteDialogTitle) {

        this.rootView = rootView;
        this.dialerContactsFragmentConfirmFavoriteDialogIcon = dialerContactsFragmentConfirmFavoriteDialogIcon;
        this.dialerContactsFragmentConfirmFavoriteDialogText = dialerContactsFragmentConfirmFavoriteDialogText;
        this.dialerContactsFragmentConfirmFavoriteDialogTitle = dialerContactsFragmentConfirmFavoriteDialogTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialerContactsFragmentConfirmFavoriteDialogBinding inflate(
            @NonNull LayoutInflater inflater) {

        // Shorthand for inflating with no parent and no attachment, leaving the root detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialerContactsFragmentConfirmFavoriteDialogBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {

        // attachToRoot is always false here, so the created root view is returned, not parent; a
        // non-null parent still sets its layout parameters.
        final View root = inflater.inflate(
                R.layout.dialer_contacts_fragment_confirm_favorite_dialog,
                parent,
                false
        );

        // attachToParent true needs a non-null parent; with null, parent.addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }

        return DialerContactsFragmentConfirmFavoriteDialogBinding.bind(root);
    }

    /**
     * bind can also wrap an already inflated root, as long as it is a LinearLayout whose children
     * include the three ids.
     */
    @NonNull
    public static DialerContactsFragmentConfirmFavoriteDialogBinding bind(@NonNull View rootView) {

        // The first missing view breaks out with its id for the error message.
        int id;
        missingId: {
            id = R.id.dialer_contacts_fragment_confirm_favorite_dialog_icon;
            // Lookups go icon, text, title; a missing one leaves id at its value for the error
            // below.
            ContactIconView dialerContactsFragmentConfirmFavoriteDialogIcon = ViewBindings.findChildViewById(rootView, id);
            if (dialerContactsFragmentConfirmFavoriteDialogIcon == null) {
                break missingId;
            }

            id = R.id.dialer_contacts_fragment_confirm_favorite_dialog_text;
            TextView dialerContactsFragmentConfirmFavoriteDialogText = ViewBindings.findChildViewById(rootView, id);
            if (dialerContactsFragmentConfirmFavoriteDialogText == null) {
                break missingId;
            }

            id = R.id.dialer_contacts_fragment_confirm_favorite_dialog_title;
            TextView dialerContactsFragmentConfirmFavoriteDialogTitle = ViewBindings.findChildViewById(rootView, id);
            if (dialerContactsFragmentConfirmFavoriteDialogTitle == null) {
                break missingId;
            }

            // The cast throws ClassCastException if bind is given a root that is not a
            // LinearLayout, even when all three children were found.
            return new DialerContactsFragmentConfirmFavoriteDialogBinding(
                    (LinearLayout) rootView,
                    dialerContactsFragmentConfirmFavoriteDialogIcon,
                    dialerContactsFragmentConfirmFavoriteDialogText,
                    dialerContactsFragmentConfirmFavoriteDialogTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
