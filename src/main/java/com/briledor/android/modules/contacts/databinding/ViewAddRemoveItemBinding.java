/*
 * Binds an add/remove item layout with a ConstraintLayout root and one Button. inflate creates the
 * root detached and optionally adds it to parent, and bind finds the button and casts the root.
 */
package com.briledor.android.modules.contacts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briledor.android.modules.contacts.R;

public final class ViewAddRemoveItemBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final Button buttonAddRemoveItem;

    private ViewAddRemoveItemBinding(@NonNull ConstraintLayout rootView,
                                     @NonNull Button buttonAddRemoveItem) {
        this.rootView = rootView;
        this.buttonAddRemoveItem = buttonAddRemoveItem;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewAddRemoveItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewAddRemoveItemBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root view is returned here rather than parent because attachToRoot is false; parent
        // only supplies layout parameters.
        final View root = inflater.inflate(R.layout.view_add_remove_item, parent, false);

        // Adding requires a non-null parent; the one-argument inflate passes false, so a null
        // parent there is never dereferenced.
        if (attachToParent) {
            parent.addView(root);
        }

        return ViewAddRemoveItemBinding.bind(root);
    }

    @NonNull
    public static ViewAddRemoveItemBinding bind(@NonNull View rootView) {

        final String missingId;
        final int id;

        // Only one view is required, so the id is fixed and the error path needs no labeled block.
        id = R.id.buttonAddRemoveItem;
        final Button buttonAddRemoveItem = ViewBindings.findChildViewById(rootView, id);
        if (buttonAddRemoveItem == null) {
            missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // A root that is not a ConstraintLayout makes this cast throw ClassCastException after the
        // button lookup succeeded.
        return new ViewAddRemoveItemBinding((ConstraintLayout) rootView, buttonAddRemoveItem);
    }
}
