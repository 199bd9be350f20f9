/*
 * Gives typed access to the item_search_wifi layout: a LinearLayout root with a connect icon and a
 * network name text. bind looks up connect and then wifi_name and builds the binding only if both
 * exist. Otherwise it throws a NullPointerException naming the first absent id.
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
public final class ItemSearchWifiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * R.id.connect is also looked up by ItemSearchDeviceBinding, which types it as a LinearLayout.
   * The id is shared, and each bind casts the result to its own field type.
   */
  @NonNull
  public final ImageView connect;

  @NonNull
  public final TextView wifiName;

  private ItemSearchWifiBinding(@NonNull LinearLayout rootView, @NonNull ImageView connect,
      @NonNull TextView wifiName) {
    this.rootView = rootView;
    this.connect = connect;
    this.wifiName = wifiName;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchWifiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_search_wifi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchWifiBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.connect;
      ImageView connect = ViewBindings.findChildViewById(rootView, id);
      if (connect == null) {
        break missingId;
      }

      id = R.id.wifi_name;
      TextView wifiName = ViewBindings.findChildViewById(rootView, id);
      if (wifiName == null) {
        break missingId;
      }

      // The root cast comes last and is unguarded, so a root that is not a LinearLayout fails
      // here.
      return new ItemSearchWifiBinding((LinearLayout) rootView, connect, wifiName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
