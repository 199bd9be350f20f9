/*
 * Holds typed references to the item_home_room_custom layout, a LinearLayout root with one
 * TextView. inflate builds the tree and bind resolves room_name, returning an instance or throwing
 * with that id's resource name.
 */
package com.tordevo.yuelianjia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordevo.yuelianjia.R;

public final class ItemHomeRoomCustomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView roomName;

  private ItemHomeRoomCustomBinding(@NonNull LinearLayout rootView,
      @NonNull TextView roomName) {
    this.rootView = rootView;
    this.roomName = roomName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeRoomCustomBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so placing the root is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeRoomCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the layout root, not parent, since attachToRoot is false. addView below
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_home_room_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeRoomCustomBinding bind(@NonNull View rootView) {
    // With a single lookup, a failure always reports room_name.
    int id;
    missingId: {
      id = R.id.room_name;
      // The search covers only the descendants of rootView.
      TextView roomName = ViewBindings.findChildViewById(rootView, id);
      if (roomName == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout.
      return new ItemHomeRoomCustomBinding((LinearLayout) rootView, roomName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
