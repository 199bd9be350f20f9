/*
 * Binds the dialog_confirm_reset layout to typed fields, with the cancel control held as an
 * ImageView and confirm as a TextView. inflate builds the tree and hands its root to bind. bind
 * resolves the four child ids one after another and either constructs the binding or throws,
 * naming the first absent id. The root is stored twice, as rootView and as
 * layoutBottomSheetBehavior.
 */
package com.tordevo.yuelianjia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordevo.yuelianjia.R;

public final class DialogConfirmResetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cancel;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final LinearLayout homeManage;

  @NonNull
  public final LinearLayout homeSetLine;

  @NonNull
  public final ConstraintLayout layoutBottomSheetBehavior;

  /**
   * Private, so the only way to get an instance is through bind, after every lookup has returned a
   * view.
   */
  private DialogConfirmResetBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView cancel,
      @NonNull TextView confirm, @NonNull LinearLayout homeManage, @NonNull LinearLayout homeSetLine,
      @NonNull ConstraintLayout layoutBottomSheetBehavior) {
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
  public static DialogConfirmResetBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller must add the returned root to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConfirmResetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout's own root instead of the parent, which is what bind
    // expects.
    View root = inflater.inflate(R.layout.dialog_confirm_reset, parent, false);
    if (attachToParent) {
      // Needs a non-null parent; a null one here throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfirmResetBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // A cancel view that is not an ImageView throws ClassCastException at this assignment, not a
      // missing-view error.
      id = R.id.cancel;
      ImageView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.confirm;
      // Reached only if cancel was found; a missing confirm leaves id set to R.id.confirm for the
      // message.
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

      // This is the same cast as in the constructor call below, so a root that is not a
      // ConstraintLayout fails with ClassCastException on this line first.
      ConstraintLayout layoutBottomSheetBehavior = (ConstraintLayout) rootView;

      return new DialogConfirmResetBinding((ConstraintLayout) rootView, cancel, confirm,
          homeManage, homeSetLine, layoutBottomSheetBehavior);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException. For example, a layout without home_manage gives a message
    // ending in that id's full resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
