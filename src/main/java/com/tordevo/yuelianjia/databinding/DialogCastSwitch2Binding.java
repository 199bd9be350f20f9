/*
 * Holds the ConstraintLayout root of dialog_cast_switch2 and its close ImageView. inflate inflates
 * the layout and passes it to bind, which finds close by id and throws naming that id if it is
 * absent. A holder therefore always has both views.
 */
package com.tordevo.yuelianjia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordevo.yuelianjia.R;

/**
 * Binding for dialog_cast_switch2; the dialog finds its confirm button by id.
 */
public final class DialogCastSwitch2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView close;

  /**
   * Private; bind calls it only after close has been found.
   */
  private DialogCastSwitch2Binding(@NonNull ConstraintLayout rootView, @NonNull ImageView close) {
    this.rootView = rootView;
    this.close = close;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCastSwitch2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCastSwitch2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is not asked to attach; a parent only shapes layout params, and addView below
    // attaches when requested.
    View root = inflater.inflate(R.layout.dialog_cast_switch2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCastSwitch2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // close is the only child looked up, so it is the only id this message can ever name.
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      return new DialogCastSwitch2Binding((ConstraintLayout) rootView, close);
    }
    // Reached only when close was missing; getResourceName makes the id readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
