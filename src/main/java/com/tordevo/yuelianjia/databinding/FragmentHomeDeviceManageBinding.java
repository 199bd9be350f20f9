/*
 * Gives callers typed access to the device-management screen's back button, delete and next texts,
 * empty-state text and list, so they need no repeated lookups. Both inflate methods inflate the
 * layout and pass the result to bind, which checks every required view and builds the single
 * instance. Callers may also call bind directly on a view they inflated elsewhere. The fields are
 * final, so one instance stays tied to one view tree.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordevo.yuelianjia.R;

/**
 * Binding for fragment_home_device_manage.
 */
public final class FragmentHomeDeviceManageBinding implements ViewBinding {
  /**
   * The layout root, returned by getRoot. bind casts the passed view to LinearLayout, so a root of
   * any other type fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView delete;

  @NonNull
  public final TextView next;

  @NonNull
  public final TextView noData;

  @NonNull
  public final RecyclerView recycler;

  private FragmentHomeDeviceManageBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull TextView delete, @NonNull TextView next, @NonNull TextView noData,
      @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.back = back;
    this.delete = delete;
    this.next = next;
    this.noData = noData;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeDeviceManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater always gets false, so it never attaches the view. A non-null parent still
   * supplies layout params, and the addView below attaches the view only when asked.
   * attachToParent true therefore needs a non-null parent.
   */
  @NonNull
  public static FragmentHomeDeviceManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_home_device_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeDeviceManageBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it still holds the first missing view. For
    // example, with delete absent, back passes, id becomes R.id.delete, and the message ends in
    // id/delete.
    int id;
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.delete;
      TextView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.next;
      TextView next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.no_data;
      TextView noData = ViewBindings.findChildViewById(rootView, id);
      if (noData == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      return new FragmentHomeDeviceManageBinding((LinearLayout) rootView, back, delete, next,
          noData, recycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
