/*
 * Holds typed references to the item_home_memeber_info layout: a LinearLayout root, a
 * LinearLayout, a plain View, an ImageView and two TextViews. bind takes the root itself as
 * container with no id lookup. It then resolves delete_line, line, memeber_img, memeber_name and
 * role_type in that order, throwing with the first missing id's name. In a built instance,
 * container and getRoot() return the same object.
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

public final class ItemHomeMemeberInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView. It is never looked up by id, so it can never be reported missing.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LinearLayout deleteLine;

  @NonNull
  public final View line;

  @NonNull
  public final ImageView memeberImg;

  @NonNull
  public final TextView memeberName;

  @NonNull
  public final TextView roleType;

  private ItemHomeMemeberInfoBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull LinearLayout deleteLine, @NonNull View line,
      @NonNull ImageView memeberImg, @NonNull TextView memeberName, @NonNull TextView roleType) {
    this.rootView = rootView;
    this.container = container;
    this.deleteLine = deleteLine;
    this.line = line;
    this.memeberImg = memeberImg;
    this.memeberName = memeberName;
    this.roleType = roleType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeMemeberInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeMemeberInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so bind gets the layout root. Attaching with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.item_home_memeber_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeMemeberInfoBinding bind(@NonNull View rootView) {
    // The root view itself serves as the container.
    LinearLayout container = (LinearLayout) rootView;

    // The cast above runs before any lookup, so a root that is not a LinearLayout throws
    // ClassCastException before any id is checked.
    int id;
    missingId: {
      id = R.id.delete_line;
      LinearLayout deleteLine = ViewBindings.findChildViewById(rootView, id);
      if (deleteLine == null) {
        break missingId;
      }

      id = R.id.line;
      // line is typed as View, so any view class with this id passes.
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.memeber_img;
      ImageView memeberImg = ViewBindings.findChildViewById(rootView, id);
      if (memeberImg == null) {
        break missingId;
      }

      id = R.id.memeber_name;
      TextView memeberName = ViewBindings.findChildViewById(rootView, id);
      if (memeberName == null) {
        break missingId;
      }

      id = R.id.role_type;
      TextView roleType = ViewBindings.findChildViewById(rootView, id);
      if (roleType == null) {
        break missingId;
      }

      // rootView is cast again here and passed as both the root and the container.
      return new ItemHomeMemeberInfoBinding((LinearLayout) rootView, container, deleteLine, line,
          memeberImg, memeberName, roleType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
