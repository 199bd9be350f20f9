/*
 * Binds fragment_home_custom_room: a LinearLayout root holding back, recycler, roomName and save.
 * inflate inflates the layout and passes it to bind. bind looks up the four children in that order
 * and throws, naming the id, at the first one missing; otherwise every field of the holder is
 * non-null. The recycler is exposed as a plain RecyclerView, so adapter and layout manager setup
 * is left to the caller.
 */
package com.tordevo.yuelianjia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
 * Binding for fragment_home_custom_room: the room name field, the list of names and save.
 */
public final class FragmentHomeCustomRoomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final EditText roomName;

  @NonNull
  public final TextView save;

  /**
   * Private; bind is the only caller, and the argument order there must follow this parameter
   * list.
   */
  private FragmentHomeCustomRoomBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull RecyclerView recycler, @NonNull EditText roomName, @NonNull TextView save) {
    this.rootView = rootView;
    this.back = back;
    this.recycler = recycler;
    this.roomName = roomName;
    this.save = save;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeCustomRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeCustomRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false leaves attaching to the addView below, while parent still provides layout
    // params for the root.
    View root = inflater.inflate(R.layout.fragment_home_custom_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeCustomRoomBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup exits this block on null, and the order decides the report: with recycler and
    // save both missing, the message names recycler, because it is checked first.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.room_name;
      EditText roomName = ViewBindings.findChildViewById(rootView, id);
      if (roomName == null) {
        break missingId;
      }

      id = R.id.save;
      TextView save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root; the four children are passed in constructor order.
      return new FragmentHomeCustomRoomBinding((LinearLayout) rootView, back, recycler, roomName,
          save);
    }
    // Reached only by a break; the id left in id becomes a resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
