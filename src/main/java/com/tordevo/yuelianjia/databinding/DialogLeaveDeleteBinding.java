/*
 * Binds the dialog_leave_delete layout's button row, its cancel and start LinearLayouts and its
 * textView3 text to final fields. inflate builds the tree and passes its root to bind. bind looks
 * up the four children in order and builds the binding only when all are present. Otherwise it
 * throws a NullPointerException naming the first ID it could not find.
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

public final class DialogLeaveDeleteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout buttonLine;

  @NonNull
  public final LinearLayout cancel;

  @NonNull
  public final LinearLayout start;

  @NonNull
  public final TextView textView3;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument.
   */
  private DialogLeaveDeleteBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout buttonLine, @NonNull LinearLayout cancel, @NonNull LinearLayout start,
      @NonNull TextView textView3) {
    this.rootView = rootView;
    this.buttonLine = buttonLine;
    this.cancel = cancel;
    this.start = start;
    this.textView3 = textView3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLeaveDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLeaveDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so the inflater returns the layout root, while a non-null parent
    // still supplies layout params.
    View root = inflater.inflate(R.layout.dialog_leave_delete, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLeaveDeleteBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block and its ID is reported below.
    int id;
    // Order matters only for reporting: if both cancel and start are missing, the message names
    // cancel.
    missingId: {
      id = R.id.button_line;
      LinearLayout buttonLine = ViewBindings.findChildViewById(rootView, id);
      if (buttonLine == null) {
        break missingId;
      }

      id = R.id.cancel;
      LinearLayout cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.start;
      LinearLayout start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      // The root is cast only here, so a root of the wrong type surfaces as ClassCastException,
      // not as a missing-view error.
      return new DialogLeaveDeleteBinding((ConstraintLayout) rootView, buttonLine, cancel, start,
          textView3);
    }
    // getResourceName turns the ID from the failed step into a readable name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
