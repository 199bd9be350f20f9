/*
 * Binds the dialog_select_gender layout, whose root is a NestedScrollView, to fields for its
 * cancel, man and woman TextViews. inflate builds the tree and passes the root to bind. bind
 * checks the children in order and builds the binding only when all three exist. Otherwise it
 * reports the first missing ID in a NullPointerException.
 */
package com.tordevo.yuelianjia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordevo.yuelianjia.R;

public final class DialogSelectGenderBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView cancel;

  /**
   * This is the root view itself: bind casts rootView into it, so it is the same object that
   * getRoot returns.
   */
  @NonNull
  public final NestedScrollView layoutBottomSheetBehavior;

  @NonNull
  public final TextView man;

  @NonNull
  public final TextView woman;

  private DialogSelectGenderBinding(@NonNull NestedScrollView rootView, @NonNull TextView cancel,
      @NonNull NestedScrollView layoutBottomSheetBehavior, @NonNull TextView man,
      @NonNull TextView woman) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.layoutBottomSheetBehavior = layoutBottomSheetBehavior;
    this.man = man;
    this.woman = woman;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectGenderBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectGenderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is left to the next step, so the
    // layout root is what gets bound.
    View root = inflater.inflate(R.layout.dialog_select_gender, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectGenderBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block and its ID is reported below.
    int id;
    missingId: {
      // If cancel is missing, that is reported before the root type is ever checked.
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      // A root that is not a NestedScrollView throws ClassCastException here, before man or woman
      // is looked up.
      NestedScrollView layoutBottomSheetBehavior = (NestedScrollView) rootView;

      id = R.id.man;
      TextView man = ViewBindings.findChildViewById(rootView, id);
      if (man == null) {
        break missingId;
      }

      id = R.id.woman;
      TextView woman = ViewBindings.findChildViewById(rootView, id);
      if (woman == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as layoutBottomSheetBehavior, so both
      // fields refer to one view.
      return new DialogSelectGenderBinding((NestedScrollView) rootView, cancel,
          layoutBottomSheetBehavior, man, woman);
    }
    // Resolves the ID of the failed step to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
