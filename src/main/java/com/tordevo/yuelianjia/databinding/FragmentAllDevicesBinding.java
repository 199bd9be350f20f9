/*
 * Binds the all-devices layout: inflate loads R.layout.fragment_all_devices and passes its
 * ConstraintLayout root to bind, which finds the noData ConstraintLayout with its noDataImg image
 * and noDataText text, plus a RecyclerView, and returns all four in one holder.
 */
package com.tordevo.yuelianjia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordevo.yuelianjia.R;

public final class FragmentAllDevicesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout noData;

  @NonNull
  public final ImageView noDataImg;

  @NonNull
  public final TextView noDataText;

  @NonNull
  public final RecyclerView recycler;

  private FragmentAllDevicesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout noData, @NonNull ImageView noDataImg, @NonNull TextView noDataText,
      @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.noData = noData;
    this.noDataImg = noDataImg;
    this.noDataText = noDataText;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAllDevicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAllDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view, so bind gets this root; a true attachToParent with a
    // null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.fragment_all_devices, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAllDevicesBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run no_data, no_data_img, no_data_text, recycler; the first null one is what the
    // exception names.
    missingId: {
      id = R.id.no_data;
      ConstraintLayout noData = ViewBindings.findChildViewById(rootView, R.id.no_data);
      if (noData == null) {
        break missingId;
      }

      id = R.id.no_data_img;
      ImageView noDataImg = ViewBindings.findChildViewById(rootView, R.id.no_data_img);
      if (noDataImg == null) {
        break missingId;
      }

      id = R.id.no_data_text;
      TextView noDataText = ViewBindings.findChildViewById(rootView, R.id.no_data_text);
      if (noDataText == null) {
        break missingId;
      }

      id = R.id.recycler;
      // The view with id recycler must be a RecyclerView or a subclass, or this assignment throws
      // ClassCastException rather than the missing-view error.
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, R.id.recycler);
      if (recycler == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; the cast runs only after all four children are found.
      return new FragmentAllDevicesBinding((ConstraintLayout) rootView, noData, noDataImg,
          noDataText, recycler);
    }
    // For example, a missing no_data_text leaves id at R.id.no_data_text and the message ends in
    // id/no_data_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
