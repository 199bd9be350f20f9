/*
 * Ties the item_iwm_daily layout to typed fields: a ConstraintLayout row with high and low
 * temperature texts, a weather icon, a weather text and a week label. Both inflate overloads
 * create the row and defer to bind. bind fetches the five children in declaration order and throws
 * on the first one it cannot find, so a returned binding has every field set.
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
public final class ItemIwmDailyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView temphigh;

  @NonNull
  public final TextView templow;

  @NonNull
  public final ImageView weatherImg;

  @NonNull
  public final TextView weatherText;

  @NonNull
  public final TextView week;

  private ItemIwmDailyBinding(@NonNull ConstraintLayout rootView, @NonNull TextView temphigh,
      @NonNull TextView templow, @NonNull ImageView weatherImg, @NonNull TextView weatherText,
      @NonNull TextView week) {
    this.rootView = rootView;
    this.temphigh = temphigh;
    this.templow = templow;
    this.weatherImg = weatherImg;
    this.weatherText = weatherText;
    this.week = week;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIwmDailyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIwmDailyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false even when attachToParent is true. The root is added
    // afterwards with addView, so bind receives the row itself rather than the parent that inflate
    // returns when it attaches.
    View root = inflater.inflate(R.layout.item_iwm_daily, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIwmDailyBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is a single exit for every failed lookup: any break jumps past the return
    // to the code that reports the id.
    missingId: {
      id = R.id.temphigh;
      TextView temphigh = ViewBindings.findChildViewById(rootView, id);
      if (temphigh == null) {
        break missingId;
      }

      id = R.id.templow;
      TextView templow = ViewBindings.findChildViewById(rootView, id);
      if (templow == null) {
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

      id = R.id.week;
      TextView week = ViewBindings.findChildViewById(rootView, id);
      if (week == null) {
        break missingId;
      }

      // The root is cast only after all five lookups pass, so a wrong root type shows up here as
      // ClassCastException.
      return new ItemIwmDailyBinding((ConstraintLayout) rootView, temphigh, templow, weatherImg,
          weatherText, week);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
