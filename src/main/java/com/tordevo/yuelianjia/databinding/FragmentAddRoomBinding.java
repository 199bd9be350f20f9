/*
 * Binds the add-room screen: inflate loads R.layout.fragment_add_room and passes its LinearLayout
 * root to bind, which finds the back image, the content and custom-room layouts, the header, the
 * next and title texts and a SwipeRoomRecyclerView, then returns them in one holder. The container
 * field is not looked up; it is the root itself, so getRoot and container are the same view.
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
import com.tordevo.yuelianjia.ui.view.SwipeRoomRecyclerView;

public final class FragmentAddRoomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  /**
   * Same object as rootView, set from the cast root in bind.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final LinearLayout customRoom;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final TextView next;

  @NonNull
  public final SwipeRoomRecyclerView recycler;

  @NonNull
  public final TextView title;

  private FragmentAddRoomBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull LinearLayout container, @NonNull LinearLayout content,
      @NonNull LinearLayout customRoom, @NonNull LinearLayout header, @NonNull TextView next,
      @NonNull SwipeRoomRecyclerView recycler, @NonNull TextView title) {
    this.rootView = rootView;
    this.back = back;
    this.container = container;
    this.content = content;
    this.customRoom = customRoom;
    this.header = header;
    this.next = next;
    this.recycler = recycler;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the new view rather than the parent because attachToRoot is false;
    // addView below attaches it when asked and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_add_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddRoomBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, R.id.back);
      if (back == null) {
        break missingId;
      }

      // There is no lookup for container: the root is cast and reused, so a root that is not a
      // LinearLayout throws ClassCastException here, after back is found and before content is
      // checked.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, R.id.content);
      if (content == null) {
        break missingId;
      }

      id = R.id.custom_room;
      LinearLayout customRoom = ViewBindings.findChildViewById(rootView, R.id.custom_room);
      if (customRoom == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, R.id.header);
      if (header == null) {
        break missingId;
      }

      id = R.id.next;
      TextView next = ViewBindings.findChildViewById(rootView, R.id.next);
      if (next == null) {
        break missingId;
      }

      id = R.id.recycler;
      // The view with id recycler must be a SwipeRoomRecyclerView or a subclass, otherwise the
      // assignment throws ClassCastException.
      SwipeRoomRecyclerView recycler = ViewBindings.findChildViewById(rootView, R.id.recycler);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
      if (title == null) {
        break missingId;
      }

      // Both rootView and container receive the root, so the same LinearLayout is passed twice.
      return new FragmentAddRoomBinding((LinearLayout) rootView, back, container, content,
          customRoom, header, next, recycler, title);
    }
    // Names the first missing view; for example, a layout without custom_room yields a message
    // ending in id/custom_room.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
