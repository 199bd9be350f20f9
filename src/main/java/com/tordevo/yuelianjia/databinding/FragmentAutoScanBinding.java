/*
 * Binds the auto-scan layout: inflate loads R.layout.fragment_auto_scan, and bind finds its single
 * scaning image view and returns it with the ConstraintLayout root.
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

public final class FragmentAutoScanBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView scaning;

  private FragmentAutoScanBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView scaning) {
    this.rootView = rootView;
    this.scaning = scaning;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAutoScanBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container layout params apply and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAutoScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind gets the new root; when attachToParent is true, parent must
    // be non-null.
    View root = inflater.inflate(R.layout.fragment_auto_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAutoScanBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup, id can only be R.id.scaning on break, so the message always ends in
    // id/scaning.
    missingId: {
      id = R.id.scaning;
      ImageView scaning = ViewBindings.findChildViewById(rootView, R.id.scaning);
      if (scaning == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new FragmentAutoScanBinding((ConstraintLayout) rootView, scaning);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
