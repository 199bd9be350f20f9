/*
 * Holds typed references to the views of the fragment_dashboard layout, so callers reach them as
 * fields instead of looking them up by id. Callers either inflate the layout with one of the
 * inflate overloads or pass an already inflated tree to bind. Both paths end in bind, which
 * resolves each required view in a fixed order and builds the instance through the private
 * constructor. Once built, the object only hands out the views it was given, with the top-level
 * view exposed through getRoot.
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
import com.tordevo.yuelianjia.ui.view.MyRefreshHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Every view field is final and assigned once in the private constructor, so one binding always
 * refers to the views of a single inflation.
 */
public final class FragmentDashboardBinding implements ViewBinding {
  /**
   * Kept private and typed as LinearLayout because bind casts the inflated root to that type;
   * callers reach it through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout avatarLine;

  @NonNull
  public final ImageView back;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final TextView humidity;

  @NonNull
  public final TextView locationText;

  @NonNull
  public final LinearLayout noPermission;

  @NonNull
  public final TextView pIndex;

  @NonNull
  public final TextView pm25;

  @NonNull
  public final TextView quality;

  @NonNull
  public final MyRefreshHeader refreshHeader;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final LinearLayout smart2;

  @NonNull
  public final LinearLayout smart3;

  @NonNull
  public final TextView temp;

  @NonNull
  public final LinearLayout weather;

  @NonNull
  public final ImageView weatherImg;

  @NonNull
  public final TextView weatherText;

  /**
   * Private, so instances come only from bind, after each looked-up view has passed its null
   * check.
   */
  private FragmentDashboardBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout avatarLine,
      @NonNull ImageView back, @NonNull LinearLayout content, @NonNull LinearLayout header,
      @NonNull TextView humidity, @NonNull TextView locationText, @NonNull LinearLayout noPermission,
      @NonNull TextView pIndex, @NonNull TextView pm25, @NonNull TextView quality,
      @NonNull MyRefreshHeader refreshHeader, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull LinearLayout smart2, @NonNull LinearLayout smart3, @NonNull TextView temp,
      @NonNull LinearLayout weather, @NonNull ImageView weatherImg, @NonNull TextView weatherText) {
    this.rootView = rootView;
    this.avatarLine = avatarLine;
    this.back = back;
    this.content = content;
    this.header = header;
    this.humidity = humidity;
    this.locationText = locationText;
    this.noPermission = noPermission;
    this.pIndex = pIndex;
    this.pm25 = pm25;
    this.quality = quality;
    this.refreshHeader = refreshHeader;
    this.refreshLayout = refreshLayout;
    this.smart2 = smart2;
    this.smart3 = smart3;
    this.temp = temp;
    this.weather = weather;
    this.weatherImg = weatherImg;
    this.weatherText = weatherText;
  }

  /**
   * Returns the top-level view of the inflated layout, the same object that bind received, which a
   * fragment can return as its content view.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no ViewGroup to build LayoutParams from, so the root's
   * layout_ attributes are not applied until it is added to a parent.
   */
  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed to the inflater so the returned view is the inflated root and not the
    // parent; parent is still passed so the root gets LayoutParams of the parent's type.
    View root = inflater.inflate(R.layout.fragment_dashboard, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDashboardBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labeled block with id still holding the id that failed;
    // only a complete pass reaches the return inside it.
    missingId: {
      id = R.id.avatar_line;
      // The search covers rootView's descendants and not rootView itself, so the root cannot
      // satisfy any of these ids.
      LinearLayout avatarLine = ViewBindings.findChildViewById(rootView, id);
      if (avatarLine == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.humidity;
      TextView humidity = ViewBindings.findChildViewById(rootView, id);
      if (humidity == null) {
        break missingId;
      }

      id = R.id.location_text;
      TextView locationText = ViewBindings.findChildViewById(rootView, id);
      if (locationText == null) {
        break missingId;
      }

      id = R.id.no_permission;
      LinearLayout noPermission = ViewBindings.findChildViewById(rootView, id);
      if (noPermission == null) {
        break missingId;
      }

      id = R.id.p_index;
      TextView pIndex = ViewBindings.findChildViewById(rootView, id);
      if (pIndex == null) {
        break missingId;
      }

      id = R.id.pm2_5;
      TextView pm25 = ViewBindings.findChildViewById(rootView, id);
      if (pm25 == null) {
        break missingId;
      }

      id = R.id.quality;
      TextView quality = ViewBindings.findChildViewById(rootView, id);
      if (quality == null) {
        break missingId;
      }

      id = R.id.refresh_header;
      MyRefreshHeader refreshHeader = ViewBindings.findChildViewById(rootView, id);
      if (refreshHeader == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.smart2;
      LinearLayout smart2 = ViewBindings.findChildViewById(rootView, id);
      if (smart2 == null) {
        break missingId;
      }

      id = R.id.smart3;
      LinearLayout smart3 = ViewBindings.findChildViewById(rootView, id);
      if (smart3 == null) {
        break missingId;
      }

      id = R.id.temp;
      TextView temp = ViewBindings.findChildViewById(rootView, id);
      if (temp == null) {
        break missingId;
      }

      id = R.id.weather;
      LinearLayout weather = ViewBindings.findChildViewById(rootView, id);
      if (weather == null) {
        break missingId;
      }

      id = R.id.weather_img;
      ImageView weatherImg = ViewBindings.findChildViewById(rootView, id);
      if (weatherImg == null) {
        break missingId;
      }

      id = R.id.weather_text;
      TextView weatherText = ViewBindings.findChildViewById(rootView, id);
      if (weatherText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new FragmentDashboardBinding((LinearLayout) rootView, avatarLine, back, content,
          header, humidity, locationText, noPermission, pIndex, pm25, quality, refreshHeader,
          refreshLayout, smart2, smart3, temp, weather, weatherImg, weatherText);
    }
    // getResourceName turns the numeric id into a package:type/entry string. For example, if
    // weather_img is absent, id still holds R.id.weather_img, and the exception message ends in
    // id/weather_img.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
