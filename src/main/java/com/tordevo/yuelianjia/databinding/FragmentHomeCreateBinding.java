/*
 * Holds typed references for fragment_home_create: a LinearLayout root, a back ImageView and a
 * create TextView. inflate builds the view tree and delegates to bind, which looks up back, then
 * create. It returns a holder only when both are found.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordevo.yuelianjia.R;

/**
 * Binding for fragment_home_create.
 */
public final class FragmentHomeCreateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView create;

  /**
   * Private, so callers must go through inflate or bind.
   */
  private FragmentHomeCreateBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull TextView create) {
    this.rootView = rootView;
    this.back = back;
    this.create = create;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeCreateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached; parent, if given, only sets the root's layout params, and addView below
    // attaches when asked.
    View root = inflater.inflate(R.layout.fragment_home_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeCreateBinding bind(@NonNull View rootView) {
    int id;
    // A missing view breaks here with id still holding its id; if back is absent, create is not
    // searched and the message names back.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.create;
      TextView create = ViewBindings.findChildViewById(rootView, id);
      if (create == null) {
        break missingId;
      }

      // Requires the layout's root to be a LinearLayout, or this cast throws.
      return new FragmentHomeCreateBinding((LinearLayout) rootView, back, create);
    }
    // Only failed lookups reach here; the id is shown as its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
