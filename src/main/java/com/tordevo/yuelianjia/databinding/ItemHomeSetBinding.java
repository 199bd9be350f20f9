/*
 * Wraps the item_home_set layout, whose LinearLayout root holds a name text, an image and an
 * ownership text. bind looks those three up by id in order, stops at the first one that is absent
 * and reports it by resource name in a NullPointerException. The item field is the root itself, so
 * item and getRoot() refer to one view.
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
public final class ItemHomeSetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView familyName;

  @NonNull
  public final ImageView img;

  @NonNull
  public final TextView isOwn;

  @NonNull
  public final LinearLayout item;

  private ItemHomeSetBinding(@NonNull LinearLayout rootView, @NonNull TextView familyName,
      @NonNull ImageView img, @NonNull TextView isOwn, @NonNull LinearLayout item) {
    this.rootView = rootView;
    this.familyName = familyName;
    this.img = img;
    this.isOwn = isOwn;
    this.item = item;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeSetBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout params from, so the root's
    // layout_width and layout_height from the XML are not kept.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_home_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeSetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.family_name;
      TextView familyName = ViewBindings.findChildViewById(rootView, id);
      if (familyName == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.is_own;
      TextView isOwn = ViewBindings.findChildViewById(rootView, id);
      if (isOwn == null) {
        break missingId;
      }

      // Unlike the lookups, this cast is not guarded. A root that is not a LinearLayout raises
      // ClassCastException here, after the three children were already found.
      LinearLayout item = (LinearLayout) rootView;

      return new ItemHomeSetBinding((LinearLayout) rootView, familyName, img, isOwn, item);
    }
    // getResourceName turns the int id left by the break into its readable resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
