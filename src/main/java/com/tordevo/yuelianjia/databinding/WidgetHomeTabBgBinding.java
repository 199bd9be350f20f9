/*
 * Binds the widget_home_tab_bg layout to typed fields. inflate builds the view tree, optionally
 * adds it to a parent, and then hands the root to bind. bind looks up the TextView and ImageView
 * by id and wraps them, with the root LinearLayout, in a holder whose fields never change. A
 * missing child makes bind throw a NullPointerException that names its id.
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

public final class WidgetHomeTabBgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView chooseIconTabTv;

  @NonNull
  public final ImageView indicator;

  private WidgetHomeTabBgBinding(@NonNull LinearLayout rootView, @NonNull TextView chooseIconTabTv,
      @NonNull ImageView indicator) {
    this.rootView = rootView;
    this.chooseIconTabTv = chooseIconTabTv;
    this.indicator = indicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetHomeTabBgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetHomeTabBgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the inflater never attaches the view itself; attaching is done below, so
    // both paths reach bind the same way. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.widget_home_tab_bg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetHomeTabBgBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The labelled block lets each failed lookup break out while id still holds the failing id, so
    // there is one throw site. For example, if choose_icon_tab_tv is found but indicator is not,
    // the message names the indicator id.
    missingId: {
      id = R.id.choose_icon_tab_tv;
      TextView chooseIconTabTv = ViewBindings.findChildViewById(rootView, id);
      if (chooseIconTabTv == null) {
        break missingId;
      }

      id = R.id.indicator;
      ImageView indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException.
      return new WidgetHomeTabBgBinding((LinearLayout) rootView, chooseIconTabTv, indicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
