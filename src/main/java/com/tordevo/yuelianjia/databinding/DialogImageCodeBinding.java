/*
 * Binds the eight required children of the dialog_image_code layout to final fields: an EditText,
 * two ImageViews, three LinearLayouts, a TextView and a plain View. inflate builds the tree from
 * the layout and passes its root to bind. bind checks the children in a fixed order and calls the
 * private constructor only after all are found. A failed lookup ends in a NullPointerException
 * naming the missing ID, so a built binding never holds a null field.
 */
package com.tordevo.yuelianjia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordevo.yuelianjia.R;

public final class DialogImageCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout buttonLine;

  @NonNull
  public final LinearLayout cancel;

  /**
   * Typed as EditText, so the view under image_code must be an EditText or a subclass, or the
   * assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final EditText imageCode;

  @NonNull
  public final ImageView img;

  @NonNull
  public final ImageView reset;

  @NonNull
  public final LinearLayout start;

  @NonNull
  public final TextView textView3;

  /**
   * Declared as a plain View, so any widget type under the view ID is accepted.
   */
  @NonNull
  public final View view;

  private DialogImageCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout buttonLine, @NonNull LinearLayout cancel, @NonNull EditText imageCode,
      @NonNull ImageView img, @NonNull ImageView reset, @NonNull LinearLayout start,
      @NonNull TextView textView3, @NonNull View view) {
    this.rootView = rootView;
    this.buttonLine = buttonLine;
    this.cancel = cancel;
    this.imageCode = imageCode;
    this.img = img;
    this.reset = reset;
    this.start = start;
    this.textView3 = textView3;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogImageCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching; the caller adds getRoot wherever it is
    // needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogImageCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params here; attaching is handled by the next
    // step, so the returned view is always the layout root.
    View root = inflater.inflate(R.layout.dialog_image_code, parent, false);
    // A true attachToParent with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogImageCodeBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block and its ID is reported below.
    int id;
    // Lookups run from button_line through view. When several views are missing, the one reported
    // is the earliest in this sequence.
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

      id = R.id.image_code;
      EditText imageCode = ViewBindings.findChildViewById(rootView, id);
      if (imageCode == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.reset;
      ImageView reset = ViewBindings.findChildViewById(rootView, id);
      if (reset == null) {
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

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The root's type is checked only by this cast, after all eight lookups succeed. A root that
      // is not a ConstraintLayout throws ClassCastException rather than the missing-view error.
      return new DialogImageCodeBinding((ConstraintLayout) rootView, buttonLine, cancel, imageCode,
          img, reset, start, textView3, view);
    }
    // Converts the numeric ID left in id into its resource name for the message, for example the
    // name of img if that lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
