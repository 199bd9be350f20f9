/*
 * Wraps the activity_reset_password_success layout, exposing its LinearLayout root and one start
 * TextView. Callers go through inflate, which inflates and then binds, or call bind directly on an
 * existing view. Either way, bind throws with the id's resource name if start cannot be found.
 */
package com.tordevo.yuelianjia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordevo.yuelianjia.R;

/**
 * Binding for activity_reset_password_success, whose start button goes back to log in.
 */
public final class ActivityResetPasswordSuccessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView start;

  /**
   * Reachable only from bind, so start is never stored as null.
   */
  private ActivityResetPasswordSuccessBinding(@NonNull LinearLayout rootView,
      @NonNull TextView start) {
    this.rootView = rootView;
    this.start = start;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityResetPasswordSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResetPasswordSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; parent, if any, only shapes the root's layout
    // params before the optional addView below.
    View root = inflater.inflate(R.layout.activity_reset_password_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityResetPasswordSuccessBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.start;
      TextView start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      return new ActivityResetPasswordSuccessBinding((LinearLayout) rootView, start);
    }
    // Only a failed lookup gets here; the stored id is turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
