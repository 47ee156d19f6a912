/*
 * Binds the editor fragment layout, which exposes only its ConstraintLayout root. inflate creates
 * the root unattached and optionally adds it to the parent. bind then wraps it without any child
 * lookups.
 */
package com.briledor.android.modules.contacts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.briledor.android.modules.contacts.R;

public final class ContactsFragmentEditorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ContactsFragmentEditorBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactsFragmentEditorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactsFragmentEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached returns the root itself, which bind then wraps.
    View root = inflater.inflate(R.layout.contacts_fragment_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactsFragmentEditorBinding bind(@NonNull View rootView) {
    // No child lookup would fail on a null root, and casting null does not throw. This check is
    // therefore what keeps a binding from wrapping null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ContactsFragmentEditorBinding((ConstraintLayout) rootView);
  }
}
