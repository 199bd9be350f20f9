/*
 * Holds typed references to the item_home_room_select layout: a LinearLayout root with an
 * ImageView and a TextView. bind uses the root itself as container, then resolves isCheck and
 * room_name in that order. It returns an instance, or throws a NullPointerException with the first
 * missing id's name.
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

public final class ItemHomeRoomSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same object as the root. It has no id lookup and is never reported missing.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView isCheck;

  @NonNull
  public final TextView roomName;

  private ItemHomeRoomSelectBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull ImageView isCheck, @NonNull TextView roomName) {
    this.rootView = rootView;
    this.container = container;
    this.isCheck = isCheck;
    this.roomName = roomName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeRoomSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeRoomSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // bind receives the layout root because attachToRoot is false. Attaching is done below and
    // needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_home_room_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeRoomSelectBinding bind(@NonNull View rootView) {
    // The root view itself serves as the container.
    LinearLayout container = (LinearLayout) rootView;

    // The cast above has already run, so a root of another type fails before either id is checked.
    int id;
    missingId: {
      id = R.id.isCheck;
      ImageView isCheck = ViewBindings.findChildViewById(rootView, id);
      if (isCheck == null) {
        break missingId;
      }

      id = R.id.room_name;
      TextView roomName = ViewBindings.findChildViewById(rootView, id);
      if (roomName == null) {
        break missingId;
      }

      // The root and container arguments are the same LinearLayout.
      return new ItemHomeRoomSelectBinding((LinearLayout) rootView, container, isCheck, roomName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
