/*
 * Gives typed access to the views of the fragment_device_cast_mirror layout. Both inflate
 * overloads inflate the layout and then hand the tree to bind, which can also be called directly
 * on a tree that is already inflated. bind finds each required child by id in a fixed order, and
 * it stops at the first one that is missing. Unlike the other fields, bg is not looked up; it is
 * the root itself, so bg and getRoot return the same view. The private constructor only stores
 * what bind resolved, so every instance has been checked.
 */
package com.tordevo.yuelianjia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordevo.yuelianjia.R;
import com.tordevo.yuelianjia.ui.view.RemoteControllerView;

/**
 * All fields are final and set once, so the views a binding exposes do not change after bind
 * returns.
 */
public final class FragmentDeviceCastMirrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  /**
   * Holds the same LinearLayout as rootView; bind assigns it from the root instead of searching
   * children, so no id check guards it.
   */
  @NonNull
  public final LinearLayout bg;

  @NonNull
  public final LinearLayout cmSwitch;

  @NonNull
  public final ImageView cmSwitchImg;

  @NonNull
  public final TextView cmSwitchText;

  @NonNull
  public final RelativeLayout config;

  @NonNull
  public final RelativeLayout content;

  /**
   * Typed as RemoteControllerView, so the layout must place that class under the controls id for
   * bind to succeed.
   */
  @NonNull
  public final RemoteControllerView controls;

  @NonNull
  public final TextView deviceName;

  @NonNull
  public final TextView deviceWifi;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final ImageView icCast;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView offlineControls;

  @NonNull
  public final TextView phoneWifi;

  @NonNull
  public final TextView reset;

  @NonNull
  public final TextView setting;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView statusDescription;

  @NonNull
  public final TextView statusTip;

  @NonNull
  public final RelativeLayout tutorial;

  @NonNull
  public final TextView wifiSetting;

  /**
   * Reachable only from bind, which passes rootView twice, once as the root and once as bg.
   */
  private FragmentDeviceCastMirrorBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull LinearLayout bg, @NonNull LinearLayout cmSwitch, @NonNull ImageView cmSwitchImg,
      @NonNull TextView cmSwitchText, @NonNull RelativeLayout config,
      @NonNull RelativeLayout content, @NonNull RemoteControllerView controls,
      @NonNull TextView deviceName, @NonNull TextView deviceWifi, @NonNull LinearLayout header,
      @NonNull ImageView icCast, @NonNull TextView name, @NonNull ImageView offlineControls,
      @NonNull TextView phoneWifi, @NonNull TextView reset, @NonNull TextView setting,
      @NonNull TextView status, @NonNull TextView statusDescription, @NonNull TextView statusTip,
      @NonNull RelativeLayout tutorial, @NonNull TextView wifiSetting) {
    this.rootView = rootView;
    this.back = back;
    this.bg = bg;
    this.cmSwitch = cmSwitch;
    this.cmSwitchImg = cmSwitchImg;
    this.cmSwitchText = cmSwitchText;
    this.config = config;
    this.content = content;
    this.controls = controls;
    this.deviceName = deviceName;
    this.deviceWifi = deviceWifi;
    this.header = header;
    this.icCast = icCast;
    this.name = name;
    this.offlineControls = offlineControls;
    this.phoneWifi = phoneWifi;
    this.reset = reset;
    this.setting = setting;
    this.status = status;
    this.statusDescription = statusDescription;
    this.statusTip = statusTip;
    this.tutorial = tutorial;
    this.wifiSetting = wifiSetting;
  }

  /**
   * Returns the inflated top-level view, which is also the bg field.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceCastMirrorBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflater creates no LayoutParams for the root from its layout_
    // attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceCastMirrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout's root; parent, when given, is
    // still used to generate the root's LayoutParams.
    View root = inflater.inflate(R.layout.fragment_device_cast_mirror, parent, false);
    // Adding the root manually means the caller must pass a non-null parent whenever
    // attachToParent is true, or addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceCastMirrorBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Breaking out of this block leaves id set to the lookup that failed, and the code after the
    // block reports that id; the return inside is reached only when every lookup succeeds.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      // No null check is needed here because rootView is a non-null parameter. The cast still
      // throws ClassCastException if the layout's root is not a LinearLayout.
      LinearLayout bg = (LinearLayout) rootView;

      id = R.id.cm_switch;
      LinearLayout cmSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cmSwitch == null) {
        break missingId;
      }

      id = R.id.cm_switch_img;
      ImageView cmSwitchImg = ViewBindings.findChildViewById(rootView, id);
      if (cmSwitchImg == null) {
        break missingId;
      }

      id = R.id.cm_switch_text;
      TextView cmSwitchText = ViewBindings.findChildViewById(rootView, id);
      if (cmSwitchText == null) {
        break missingId;
      }

      id = R.id.config;
      RelativeLayout config = ViewBindings.findChildViewById(rootView, id);
      if (config == null) {
        break missingId;
      }

      id = R.id.content;
      RelativeLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.controls;
      // findChildViewById is generic and its result is cast at this assignment, so a view of
      // another class under this id throws ClassCastException instead of taking the missing-view
      // path.
      RemoteControllerView controls = ViewBindings.findChildViewById(rootView, id);
      if (controls == null) {
        break missingId;
      }

      id = R.id.device_name;
      TextView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.device_wifi;
      TextView deviceWifi = ViewBindings.findChildViewById(rootView, id);
      if (deviceWifi == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.ic_cast;
      ImageView icCast = ViewBindings.findChildViewById(rootView, id);
      if (icCast == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.offline_controls;
      ImageView offlineControls = ViewBindings.findChildViewById(rootView, id);
      if (offlineControls == null) {
        break missingId;
      }

      id = R.id.phone_wifi;
      TextView phoneWifi = ViewBindings.findChildViewById(rootView, id);
      if (phoneWifi == null) {
        break missingId;
      }

      id = R.id.reset;
      TextView reset = ViewBindings.findChildViewById(rootView, id);
      if (reset == null) {
        break missingId;
      }

      id = R.id.setting;
      TextView setting = ViewBindings.findChildViewById(rootView, id);
      if (setting == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.status_description;
      TextView statusDescription = ViewBindings.findChildViewById(rootView, id);
      if (statusDescription == null) {
        break missingId;
      }

      id = R.id.status_tip;
      TextView statusTip = ViewBindings.findChildViewById(rootView, id);
      if (statusTip == null) {
        break missingId;
      }

      id = R.id.tutorial;
      RelativeLayout tutorial = ViewBindings.findChildViewById(rootView, id);
      if (tutorial == null) {
        break missingId;
      }

      id = R.id.wifi_setting;
      TextView wifiSetting = ViewBindings.findChildViewById(rootView, id);
      if (wifiSetting == null) {
        break missingId;
      }

      // The root is cast again for the rootView parameter; it is the same object already stored in
      // bg.
      return new FragmentDeviceCastMirrorBinding((LinearLayout) rootView, back, bg, cmSwitch,
          cmSwitchImg, cmSwitchText, config, content, controls, deviceName, deviceWifi, header,
          icCast, name, offlineControls, phoneWifi, reset, setting, status, statusDescription,
          statusTip, tutorial, wifiSetting);
    }
    // The numeric id becomes a readable package:type/entry name. For example, if status_tip is
    // missing, the lookups before it pass, id holds R.id.status_tip, and the exception message
    // ends in id/status_tip.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
