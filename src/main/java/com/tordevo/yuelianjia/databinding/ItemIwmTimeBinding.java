/*
 * Holds typed references for the item_iwm_time layout: a temperature, a time label, a weather icon
 * and a weather text inside a ConstraintLayout root. The inflate overloads build the tree from
 * that layout and pass it to bind. bind resolves the four children by id in the order temp, time,
 * weather_img, weather_text, and builds the binding only when all of them are present.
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
public final class ItemIwmTimeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView temp;

  @NonNull
  public final TextView time;

  @NonNull
  public final ImageView weatherImg;

  @NonNull
  public final TextView weatherText;

  private ItemIwmTimeBinding(@NonNull ConstraintLayout rootView, @NonNull TextView temp,
      @NonNull TextView time, @NonNull ImageView weatherImg, @NonNull TextView weatherText) {
    this.rootView = rootView;
    this.temp = temp;
    this.time = time;
    this.weatherImg = weatherImg;
    this.weatherText = weatherText;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIwmTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false); the caller then adds getRoot() to a view group
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIwmTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_iwm_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIwmTimeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If both temp and time are absent, the exception names temp, because the lookups stop at
      // the first failure.
      id = R.id.temp;
      TextView temp = ViewBindings.findChildViewById(rootView, id);
      if (temp == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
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

      return new ItemIwmTimeBinding((ConstraintLayout) rootView, temp, time, weatherImg,
          weatherText);
    }
    // The resource name comes from the root's Resources, so the message shows the
    // package:type/entry form of the id that broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
