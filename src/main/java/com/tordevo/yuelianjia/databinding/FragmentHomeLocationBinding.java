/*
 * Holds typed references to the location screen's back button, its confirm and next texts, the
 * location row and its address text. Callers get one through inflate or bind. inflate only
 * inflates the layout and defers to bind. bind finds each of the five views below the root and
 * builds the instance only if all are present; otherwise it throws, naming the first one missing.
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
 * Binding for fragment_home_location.
 */
public final class FragmentHomeLocationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView confirm;

  /**
   * Typed as LinearLayout: if the layout's view with this id is of another type, assigning the
   * lookup result in bind fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout location;

  @NonNull
  public final TextView locationAddress;

  @NonNull
  public final TextView next;

  private FragmentHomeLocationBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull TextView confirm, @NonNull LinearLayout location, @NonNull TextView locationAddress,
      @NonNull TextView next) {
    this.rootView = rootView;
    this.back = back;
    this.confirm = confirm;
    this.location = location;
    this.locationAddress = locationAddress;
    this.next = next;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the parent shape the root's layout params without adding the
    // root to it. Attachment, if any, happens on the next line.
    View root = inflater.inflate(R.layout.fragment_home_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeLocationBinding bind(@NonNull View rootView) {
    int id;
    // Checks run back, confirm, location, location_address, next and stop at the first null. id
    // moves on only after a check passes, so with both confirm and next absent, only confirm is
    // reported.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.confirm;
      TextView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.location;
      LinearLayout location = ViewBindings.findChildViewById(rootView, id);
      if (location == null) {
        break missingId;
      }

      id = R.id.location_address;
      TextView locationAddress = ViewBindings.findChildViewById(rootView, id);
      if (locationAddress == null) {
        break missingId;
      }

      id = R.id.next;
      TextView next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      return new FragmentHomeLocationBinding((LinearLayout) rootView, back, confirm, location,
          locationAddress, next);
    }
    // Reached only through a break, so id here is never a view that was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
