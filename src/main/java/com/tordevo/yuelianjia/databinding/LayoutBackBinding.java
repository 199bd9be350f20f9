/*
 * Binds the layout_back layout, whose root is a single ImageView with no children to look up, so
 * bind only rejects a null root and casts it. The inflate overloads create that ImageView from the
 * layout before calling bind, and getRoot() returns it.
 */
package com.tordevo.yuelianjia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tordevo.yuelianjia.R;

/**
 * A view binding for a layout XML file
 */
public final class LayoutBackBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  private LayoutBackBinding(@NonNull ImageView rootView) {
    this.rootView = rootView;
  }

  @NonNull
  @Override
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_back, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBackBinding bind(@NonNull View rootView) {
    // With no child lookups there is no id to report, so a null root is rejected with the plain
    // message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutBackBinding((ImageView) rootView);
  }
}
