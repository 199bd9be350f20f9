/*
 * Binds the views of the dialog_home_more layout to typed final fields, so callers can reach them
 * without repeated lookups. Either inflate overload builds the view tree and hands its root to
 * bind. bind can also be used on a tree inflated elsewhere. It looks up each required child by ID
 * in a fixed order and calls the private constructor only when all are found, so every public
 * field of a built binding is non-null.
 */
package com.tordevo.yuelianjia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordevo.yuelianjia.R;

public final class DialogHomeMoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout deviceManage;

  @NonNull
  public final LinearLayout homeManage;

  @NonNull
  public final LinearLayout homeSetLine;

  @NonNull
  public final RecyclerView homeSetList;

  /**
   * This is the layout root itself, not a child: bind assigns it from rootView, so it is the same
   * object that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout layoutBottomSheetBehavior;

  @NonNull
  public final LinearLayout roomManage;

  private DialogHomeMoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout deviceManage, @NonNull LinearLayout homeManage,
      @NonNull LinearLayout homeSetLine, @NonNull RecyclerView homeSetList,
      @NonNull ConstraintLayout layoutBottomSheetBehavior, @NonNull LinearLayout roomManage) {
    this.rootView = rootView;
    this.deviceManage = deviceManage;
    this.homeManage = homeManage;
    this.homeSetLine = homeSetLine;
    this.homeSetList = homeSetList;
    this.layoutBottomSheetBehavior = layoutBottomSheetBehavior;
    this.roomManage = roomManage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHomeMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to resolve the root's layout attributes
    // against, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHomeMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater build layout params from it
    // without adding the view. Attaching separately keeps the returned view the layout root rather
    // than the parent.
    View root = inflater.inflate(R.layout.dialog_home_more, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHomeMoreBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block and its ID is reported below.
    int id;
    missingId: {
      id = R.id.device_manage;
      LinearLayout deviceManage = ViewBindings.findChildViewById(rootView, id);
      if (deviceManage == null) {
        break missingId;
      }

      id = R.id.home_manage;
      LinearLayout homeManage = ViewBindings.findChildViewById(rootView, id);
      if (homeManage == null) {
        break missingId;
      }

      id = R.id.home_set_line;
      LinearLayout homeSetLine = ViewBindings.findChildViewById(rootView, id);
      if (homeSetLine == null) {
        break missingId;
      }

      id = R.id.home_set_list;
      RecyclerView homeSetList = ViewBindings.findChildViewById(rootView, id);
      if (homeSetList == null) {
        break missingId;
      }

      // No lookup is needed because this field is the root. The cast throws ClassCastException if
      // the root is not a ConstraintLayout, even after the four earlier views were found.
      ConstraintLayout layoutBottomSheetBehavior = (ConstraintLayout) rootView;

      id = R.id.room_manage;
      LinearLayout roomManage = ViewBindings.findChildViewById(rootView, id);
      if (roomManage == null) {
        break missingId;
      }

      return new DialogHomeMoreBinding((ConstraintLayout) rootView, deviceManage, homeManage,
          homeSetLine, homeSetList, layoutBottomSheetBehavior, roomManage);
    }
    // id still holds the ID of the view that failed. For example, if only room_manage is missing,
    // the message ends with its full resource name in package:id/room_manage form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
