/*
 * Binds the dialog_permission_error layout's button row, image, and four TextViews to final
 * fields. cancel and start are TextViews here, not LinearLayouts. inflate creates the tree and
 * passes its root to bind. bind finds each child by ID in order and builds the binding only when
 * none is missing. The first null lookup ends in a NullPointerException carrying that view's
 * resource name.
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

public final class DialogPermissionErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout buttonLine;

  /**
   * Typed TextView, so the layout's cancel view must be a TextView or a subclass for bind to
   * succeed.
   */
  @NonNull
  public final TextView cancel;

  @NonNull
  public final ImageView imageView;

  /**
   * Also a TextView, with the same type requirement as cancel.
   */
  @NonNull
  public final TextView start;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView3;

  private DialogPermissionErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout buttonLine, @NonNull TextView cancel, @NonNull ImageView imageView,
      @NonNull TextView start, @NonNull TextView textView, @NonNull TextView textView3) {
    this.rootView = rootView;
    this.buttonLine = buttonLine;
    this.cancel = cancel;
    this.imageView = imageView;
    this.start = start;
    this.textView = textView;
    this.textView3 = textView3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPermissionErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPermissionErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view separately keeps the returned view the
    // layout root.
    View root = inflater.inflate(R.layout.dialog_permission_error, parent, false);
    // A true flag requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPermissionErrorBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block and its ID is reported below.
    int id;
    missingId: {
      id = R.id.button_line;
      LinearLayout buttonLine = ViewBindings.findChildViewById(rootView, id);
      if (buttonLine == null) {
        break missingId;
      }

      // If the view with the cancel ID is not a TextView, the assignment throws
      // ClassCastException.
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.start;
      // The same cast rule as for cancel applies here: a view under start that is not a TextView
      // throws rather than breaking to the missing-ID report.
      TextView start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only at construction, after all six lookups succeed.
      return new DialogPermissionErrorBinding((ConstraintLayout) rootView, buttonLine, cancel,
          imageView, start, textView, textView3);
    }
    // id still holds the ID of the failed lookup, so the message names that one view only, even if
    // later ones are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
