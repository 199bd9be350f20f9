/*
 * Binds the item_all_device layout to typed fields for its nine child views, with a LinearLayout
 * root. Both inflate overloads inflate the layout and pass its root to bind. bind looks up each
 * child by id in a fixed order and throws a NullPointerException naming the first id that is
 * absent. A binding is built only when every view exists.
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

public final class ItemAllDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout addDevice;

  @NonNull
  public final TextView deviceBelong;

  @NonNull
  public final ImageView deviceImg;

  @NonNull
  public final TextView deviceName;

  @NonNull
  public final ImageView edit;

  @NonNull
  public final LinearLayout editLine;

  @NonNull
  public final LinearLayout normal;

  @NonNull
  public final LinearLayout statusOffline;

  @NonNull
  public final LinearLayout statusOnline;

  private ItemAllDeviceBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout addDevice,
      @NonNull TextView deviceBelong, @NonNull ImageView deviceImg, @NonNull TextView deviceName,
      @NonNull ImageView edit, @NonNull LinearLayout editLine, @NonNull LinearLayout normal,
      @NonNull LinearLayout statusOffline, @NonNull LinearLayout statusOnline) {
    this.rootView = rootView;
    this.addDevice = addDevice;
    this.deviceBelong = deviceBelong;
    this.deviceImg = deviceImg;
    this.deviceName = deviceName;
    this.edit = edit;
    this.editLine = editLine;
    this.normal = normal;
    this.statusOffline = statusOffline;
    this.statusOnline = statusOnline;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAllDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAllDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false gives the root layout params suited to that
    // parent without adding it, so the returned view is the item root itself.
    View root = inflater.inflate(R.layout.item_all_device, parent, false);
    // Attaching is optional and done after inflation. A true flag needs a non-null parent, since
    // addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAllDeviceBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    // Each lookup sets id first, so a break leaves the missing view's id in place. For example,
    // without status_offline, id is R.id.status_offline, and status_online is never searched.
    missingId: {
      id = R.id.add_device;
      LinearLayout addDevice = ViewBindings.findChildViewById(rootView, id);
      if (addDevice == null) {
        break missingId;
      }

      id = R.id.device_belong;
      TextView deviceBelong = ViewBindings.findChildViewById(rootView, id);
      if (deviceBelong == null) {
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

      id = R.id.edit;
      ImageView edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.edit_line;
      LinearLayout editLine = ViewBindings.findChildViewById(rootView, id);
      if (editLine == null) {
        break missingId;
      }

      id = R.id.normal;
      LinearLayout normal = ViewBindings.findChildViewById(rootView, id);
      if (normal == null) {
        break missingId;
      }

      id = R.id.status_offline;
      LinearLayout statusOffline = ViewBindings.findChildViewById(rootView, id);
      if (statusOffline == null) {
        break missingId;
      }

      id = R.id.status_online;
      LinearLayout statusOnline = ViewBindings.findChildViewById(rootView, id);
      if (statusOnline == null) {
        break missingId;
      }

      // Every lookup found its view by this point. The root must be a LinearLayout for the cast to
      // succeed.
      return new ItemAllDeviceBinding((LinearLayout) rootView, addDevice, deviceBelong, deviceImg,
          deviceName, edit, editLine, normal, statusOffline, statusOnline);
    }
    // Only a break reaches here. The id left behind is converted to its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
