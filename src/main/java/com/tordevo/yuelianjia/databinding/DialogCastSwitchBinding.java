/*
 * Binds dialog_cast_switch with no child fields, so the holder carries only its ConstraintLayout
 * root. bind performs no id lookups: it checks the root and casts it.
 */
package com.tordevo.yuelianjia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tordevo.yuelianjia.R;

/**
 * Binding for dialog_cast_switch; the dialog finds its confirm button by id.
 */
public final class DialogCastSwitchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private DialogCastSwitchBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCastSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCastSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the root's layout params come from parent while attaching stays a
    // separate, optional step.
    View root = inflater.inflate(R.layout.dialog_cast_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCastSwitchBinding bind(@NonNull View rootView) {
    // With no child views to look up, the only check is on the root itself; a null root fails here
    // with the message "rootView" rather than later in the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Throws ClassCastException if the layout's root is not a ConstraintLayout.
    return new DialogCastSwitchBinding((ConstraintLayout) rootView);
  }
}
