/*
 * Binds the temperature-unit dialog layout: inflate loads R.layout.dialog_temp_unit and passes its
 * root to bind, which finds the cancel, tempC and tempF text views and keeps them in final fields.
 * getRoot and layoutBottomSheetBehavior both return the one NestedScrollView root.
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

public final class DialogTempUnitBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final NestedScrollView layoutBottomSheetBehavior;

  @NonNull
  public final TextView tempC;

  @NonNull
  public final TextView tempF;

  private DialogTempUnitBinding(@NonNull NestedScrollView rootView, @NonNull TextView cancel,
      @NonNull NestedScrollView layoutBottomSheetBehavior, @NonNull TextView tempC,
      @NonNull TextView tempF) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.layoutBottomSheetBehavior = layoutBottomSheetBehavior;
    this.tempC = tempC;
    this.tempF = tempF;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTempUnitBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root takes no layout params from a container and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTempUnitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below so bind receives the inflated root; parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_temp_unit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTempUnitBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run cancel, temp_c, temp_f in order; the first null breaks out with id still naming
    // it, so only that one view is reported even if later ones are also missing.
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, R.id.cancel);
      if (cancel == null) {
        break missingId;
      }

      // This is the root itself, not a child; a root of another type throws ClassCastException
      // here.
      NestedScrollView layoutBottomSheetBehavior = (NestedScrollView) rootView;

      id = R.id.temp_c;
      TextView tempC = ViewBindings.findChildViewById(rootView, R.id.temp_c);
      if (tempC == null) {
        break missingId;
      }

      id = R.id.temp_f;
      TextView tempF = ViewBindings.findChildViewById(rootView, R.id.temp_f);
      if (tempF == null) {
        break missingId;
      }

      return new DialogTempUnitBinding((NestedScrollView) rootView, cancel,
          layoutBottomSheetBehavior, tempC, tempF);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
