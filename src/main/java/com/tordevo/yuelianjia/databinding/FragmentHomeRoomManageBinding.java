/*
 * Gives the room-management screen typed access to its back button, room-name text, empty-state
 * text and two lists. Both inflate forms inflate the layout detached, optionally attach it to the
 * given parent, and pass it to bind. bind can also be used on its own for a view inflated
 * elsewhere. It resolves each child by id and builds the holder only when all five exist.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordevo.yuelianjia.R;

/**
 * Binding for fragment_home_room_manage: the room's devices above the unassigned ones.
 */
public final class FragmentHomeRoomManageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  /**
   * bind neither hides nor shows this text, so its visibility relative to the lists is up to the
   * caller.
   */
  @NonNull
  public final TextView noData;

  /**
   * The two lists are separate RecyclerView instances found by separate ids, so each needs its own
   * adapter and layout manager.
   */
  @NonNull
  public final RecyclerView recyclerBottom;

  @NonNull
  public final RecyclerView recyclerTop;

  @NonNull
  public final TextView roomName;

  private FragmentHomeRoomManageBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull TextView noData, @NonNull RecyclerView recyclerBottom,
      @NonNull RecyclerView recyclerTop, @NonNull TextView roomName) {
    this.rootView = rootView;
    this.back = back;
    this.noData = noData;
    this.recyclerBottom = recyclerBottom;
    this.recyclerTop = recyclerTop;
    this.roomName = roomName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeRoomManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeRoomManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false, so only the check below controls attachment; true with a null
    // parent throws.
    View root = inflater.inflate(R.layout.fragment_home_room_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeRoomManageBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow a fixed order: back, no_data, recycler_bottom, recycler_top, room_name. The
    // order only decides which id is reported. For example, if both lists are missing, the error
    // names recycler_bottom.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.no_data;
      TextView noData = ViewBindings.findChildViewById(rootView, id);
      if (noData == null) {
        break missingId;
      }

      id = R.id.recycler_bottom;
      RecyclerView recyclerBottom = ViewBindings.findChildViewById(rootView, id);
      if (recyclerBottom == null) {
        break missingId;
      }

      id = R.id.recycler_top;
      RecyclerView recyclerTop = ViewBindings.findChildViewById(rootView, id);
      if (recyclerTop == null) {
        break missingId;
      }

      id = R.id.room_name;
      TextView roomName = ViewBindings.findChildViewById(rootView, id);
      if (roomName == null) {
        break missingId;
      }

      return new FragmentHomeRoomManageBinding((LinearLayout) rootView, back, noData,
          recyclerBottom, recyclerTop, roomName);
    }
    // The message prefix is fixed; only the resource name varies with the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
