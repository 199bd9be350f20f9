/*
 * Holds typed references to the views of the item_device_manage layout: a LinearLayout root, two
 * ImageViews and four TextViews. Both inflate overloads end in bind, which checks the six child
 * ids in the order check, device_img, device_name, device_type, family_name, room_name. It either
 * builds an instance with every field set or throws a NullPointerException naming the first id it
 * could not find.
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
 * The constructor is private, so bind is the only way in and each field is non-null in any
 * instance.
 */
public final class ItemDeviceManageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView check;

  @NonNull
  public final ImageView deviceImg;

  @NonNull
  public final TextView deviceName;

  @NonNull
  public final TextView deviceType;

  @NonNull
  public final TextView familyName;

  @NonNull
  public final TextView roomName;

  private ItemDeviceManageBinding(@NonNull LinearLayout rootView, @NonNull ImageView check,
      @NonNull ImageView deviceImg, @NonNull TextView deviceName, @NonNull TextView deviceType,
      @NonNull TextView familyName, @NonNull TextView roomName) {
    this.rootView = rootView;
    this.check = check;
    this.deviceImg = deviceImg;
    this.deviceName = deviceName;
    this.deviceType = deviceType;
    this.familyName = familyName;
    this.roomName = roomName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeviceManageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the layout root rather than parent. The
    // manual addView that follows needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_device_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceManageBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so it can be reported.
    int id;
    missingId: {
      id = R.id.check;
      // findChildViewById searches the children of rootView and their descendants, so each id must
      // belong to a view below the root, not to the root itself.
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

      id = R.id.device_type;
      TextView deviceType = ViewBindings.findChildViewById(rootView, id);
      if (deviceType == null) {
        break missingId;
      }

      id = R.id.family_name;
      TextView familyName = ViewBindings.findChildViewById(rootView, id);
      if (familyName == null) {
        break missingId;
      }

      id = R.id.room_name;
      TextView roomName = ViewBindings.findChildViewById(rootView, id);
      if (roomName == null) {
        break missingId;
      }

      // The cast fails with ClassCastException unless rootView is a LinearLayout.
      return new ItemDeviceManageBinding((LinearLayout) rootView, check, deviceImg, deviceName,
          deviceType, familyName, roomName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
