/*
 * Gives typed access to the views of the dialog_confirm_reset2 layout. Both inflate overloads
 * create the view tree and pass its root to bind. bind looks up each required child by id, stops
 * at the first one that is absent, and otherwise builds the binding through the private
 * constructor. Every field is final and set once there, so a binding stays tied to the one view
 * tree it was built from.
 */
package com.tordevo.yuelianjia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordevo.yuelianjia.R;

public final class DialogConfirmReset2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final LinearLayout homeManage;

  @NonNull
  public final LinearLayout homeSetLine;

  /**
   * Holds the same object as rootView, because bind casts the root for it instead of looking up a
   * child with that id.
   */
  @NonNull
  public final ConstraintLayout layoutBottomSheetBehavior;

  private DialogConfirmReset2Binding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cancel, @NonNull TextView confirm, @NonNull LinearLayout homeManage,
      @NonNull LinearLayout homeSetLine, @NonNull ConstraintLayout layoutBottomSheetBehavior) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.confirm = confirm;
    this.homeManage = homeManage;
    this.homeSetLine = homeSetLine;
    this.layoutBottomSheetBehavior = layoutBottomSheetBehavior;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConfirmReset2Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConfirmReset2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here. Attaching is left to the step
    // below, so bind always receives the layout's own root and not the parent.
    View root = inflater.inflate(R.layout.dialog_confirm_reset2, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException on this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfirmReset2Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.cancel;
      // Lookups run in field order, so when both confirm and home_set_line are absent the
      // exception names confirm.
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.confirm;
      TextView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.home_manage;
      LinearLayout homeManage = ViewBindings.findChildViewById(rootView, id);
      if (homeManage == null) {
        break missingId;
      }

      id = R.id.home_set_line;
      LinearLayout homeSetLine = ViewBindings.findChildViewById(rootView, id);
      if (homeSetLine == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, not the missing-view
      // exception.
      ConstraintLayout layoutBottomSheetBehavior = (ConstraintLayout) rootView;

      return new DialogConfirmReset2Binding((ConstraintLayout) rootView, cancel, confirm,
          homeManage, homeSetLine, layoutBottomSheetBehavior);
    }
    // Turns the numeric id into its full resource name, so the message says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
