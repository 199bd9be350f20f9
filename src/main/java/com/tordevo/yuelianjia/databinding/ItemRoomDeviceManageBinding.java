/*
 * Exposes the three children of the item_room_device_manage layout under a ConstraintLayout root:
 * a check icon, a device image and a device name. bind is the only construction path. It looks up
 * check, device_img and device_name in that order and returns a binding once all three are found;
 * otherwise it throws a NullPointerException naming the first id that was absent.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordevo.yuelianjia.R;

/**
 * A view binding for a layout XML file
 */
public final class ItemRoomDeviceManageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView check;

  @NonNull
  public final ImageView deviceImg;

  @NonNull
  public final TextView deviceName;

  private ItemRoomDeviceManageBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView check,
      @NonNull ImageView deviceImg, @NonNull TextView deviceName) {
    this.rootView = rootView;
    this.check = check;
    this.deviceImg = deviceImg;
    this.deviceName = deviceName;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRoomDeviceManageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so adding getRoot() to a view group is left to
    // the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRoomDeviceManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_room_device_manage, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRoomDeviceManageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.check;
      ImageView check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      id = R.id.device_img;
      ImageView deviceImg = ViewBindings.findChildViewById(rootView, id);
      if (deviceImg == null) {
        break missingId;
      }

      id = R.id.device_name;
      TextView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      // The cast to ConstraintLayout is unguarded, so a root of any other class fails here with
      // ClassCastException after the lookups.
      return new ItemRoomDeviceManageBinding((ConstraintLayout) rootView, check, deviceImg,
          deviceName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
