/*
 * Binds the dialog_confirm_exit layout: a ConstraintLayout root with cancel and start TextViews.
 * bind finds the two by id in that order and throws on the first absence. inflate inflates,
 * optionally attaches, then hands the root to bind.
 */
package com.tordevo.yuelianjia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordevo.yuelianjia.R;

/**
 * Binding for dialog_confirm_exit.
 */
public final class DialogConfirmExitBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView start;

  /**
   * Private; bind is its sole caller, after both views are found.
   */
  private DialogConfirmExitBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cancel,
      @NonNull TextView start) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.start = start;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConfirmExitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConfirmExitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps attachment under this method's control; parent only supplies
    // layout params.
    View root = inflater.inflate(R.layout.dialog_confirm_exit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfirmExitBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the constructor call. The exception below then names
    // whichever of cancel or start failed first.
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.start;
      TextView start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with ClassCastException.
      return new DialogConfirmExitBinding((ConstraintLayout) rootView, cancel, start);
    }
    // getResourceName turns the remaining id into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
