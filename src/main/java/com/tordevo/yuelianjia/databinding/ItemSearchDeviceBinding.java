/*
 * Maps the item_search_device layout onto fields inside a LinearLayout root: a LinearLayout
 * connect area, a device image, and three texts for name, type and module. Both inflate overloads
 * hand the new tree to bind. bind finds the five children by id, stops at the first absent one and
 * reports it through a NullPointerException built from that id's resource name. The binding stores
 * only the views; it keeps no data and adds no listeners.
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
 * A view binding for a layout XML file
 */
public final class ItemSearchDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The lookup result is assigned to this type, so a connect view of another class fails with
   * ClassCastException during bind.
   */
  @NonNull
  public final LinearLayout connect;

  @NonNull
  public final ImageView deviceImg;

  @NonNull
  public final TextView deviceName;

  @NonNull
  public final TextView deviceType;

  @NonNull
  public final TextView module;

  private ItemSearchDeviceBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout connect,
      @NonNull ImageView deviceImg, @NonNull TextView deviceName, @NonNull TextView deviceType,
      @NonNull TextView module) {
    this.rootView = rootView;
    this.connect = connect;
    this.deviceImg = deviceImg;
    this.deviceName = deviceName;
    this.deviceType = deviceType;
    this.module = module;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly. When attachToParent is true the root is added to parent
    // afterwards, so bind always receives the row root.
    View root = inflater.inflate(R.layout.item_search_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchDeviceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.connect;
      LinearLayout connect = ViewBindings.findChildViewById(rootView, id);
      if (connect == null) {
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

      // module is checked last, so it is reported only when the four earlier children were all
      // found.
      id = R.id.module;
      TextView module = ViewBindings.findChildViewById(rootView, id);
      if (module == null) {
        break missingId;
      }

      return new ItemSearchDeviceBinding((LinearLayout) rootView, connect, deviceImg, deviceName,
          deviceType, module);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
