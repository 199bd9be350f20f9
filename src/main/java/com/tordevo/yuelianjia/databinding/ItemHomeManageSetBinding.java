/*
 * Holds typed references to the item_home_manage_set layout: a LinearLayout root with three
 * TextViews and two ImageViews. The inflate overloads produce the root view and pass it to bind,
 * which resolves detail, family_name, ic_right, isCheck and is_own in that order. The result
 * carries all five views, or bind throws a NullPointerException with the resource name of the
 * first id it failed to find.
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

public final class ItemHomeManageSetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView detail;

  @NonNull
  public final TextView familyName;

  @NonNull
  public final ImageView icRight;

  @NonNull
  public final ImageView isCheck;

  @NonNull
  public final TextView isOwn;

  private ItemHomeManageSetBinding(@NonNull LinearLayout rootView, @NonNull TextView detail,
      @NonNull TextView familyName, @NonNull ImageView icRight, @NonNull ImageView isCheck,
      @NonNull TextView isOwn) {
    this.rootView = rootView;
    this.detail = detail;
    this.familyName = familyName;
    this.icRight = icRight;
    this.isCheck = isCheck;
    this.isOwn = isOwn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeManageSetBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the new root without a parent, so the caller must attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeManageSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so bind receives the layout root instead of parent.
    // addView then attaches it by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_home_manage_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeManageSetBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so it can be reported.
    int id;
    missingId: {
      id = R.id.detail;
      TextView detail = ViewBindings.findChildViewById(rootView, id);
      if (detail == null) {
        break missingId;
      }

      id = R.id.family_name;
      TextView familyName = ViewBindings.findChildViewById(rootView, id);
      if (familyName == null) {
        break missingId;
      }

      id = R.id.ic_right;
      ImageView icRight = ViewBindings.findChildViewById(rootView, id);
      if (icRight == null) {
        break missingId;
      }

      // This id is spelled isCheck, unlike the snake_case ids around it, so the lookup depends on
      // that exact spelling in the layout.
      id = R.id.isCheck;
      ImageView isCheck = ViewBindings.findChildViewById(rootView, id);
      if (isCheck == null) {
        break missingId;
      }

      id = R.id.is_own;
      TextView isOwn = ViewBindings.findChildViewById(rootView, id);
      if (isOwn == null) {
        break missingId;
      }

      // Fails with ClassCastException if rootView is not a LinearLayout.
      return new ItemHomeManageSetBinding((LinearLayout) rootView, detail, familyName, icRight,
          isCheck, isOwn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
