/*
 * Binds the views of the item_home_room_set layout to typed fields so callers can reach them
 * without their own lookups. Either inflate overload creates the view tree and hands it to bind,
 * which casts the root to LinearLayout, finds the four required children by id and throws if any
 * is absent. The private constructor is reached only through bind. The container field and
 * getRoot() return the same root object.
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

/**
 * A view binding for a layout XML file
 */
public final class ItemHomeRoomSetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LinearLayout delete;

  @NonNull
  public final LinearLayout deleteLine;

  @NonNull
  public final LinearLayout edit;

  @NonNull
  public final TextView roomName;

  private ItemHomeRoomSetBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull LinearLayout delete,
      @NonNull LinearLayout deleteLine, @NonNull LinearLayout edit, @NonNull TextView roomName) {
    this.rootView = rootView;
    this.container = container;
    this.delete = delete;
    this.deleteLine = deleteLine;
    this.edit = edit;
    this.roomName = roomName;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeRoomSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeRoomSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here still lets a non-null parent supply layout params for the root. Because
    // the root is added by hand afterwards, parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.item_home_room_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeRoomSetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This root cast runs before any id check, so a root of another type fails with
      // ClassCastException rather than the missing-id message.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.delete;
      LinearLayout delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      // Each id is stored before its lookup, so a break leaves id naming the view that failed. For
      // example, with delete found but delete_line absent, the exception names delete_line.
      id = R.id.delete_line;
      LinearLayout deleteLine = ViewBindings.findChildViewById(rootView, id);
      if (deleteLine == null) {
        break missingId;
      }

      id = R.id.edit;
      LinearLayout edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.room_name;
      TextView roomName = ViewBindings.findChildViewById(rootView, id);
      if (roomName == null) {
        break missingId;
      }

      return new ItemHomeRoomSetBinding((LinearLayout) rootView, container, delete, deleteLine,
          edit, roomName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
