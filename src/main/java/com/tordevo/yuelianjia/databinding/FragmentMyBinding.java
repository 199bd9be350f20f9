/*
 * Gives typed access to the views of the fragment_my layout. The inflate methods build the layout
 * and pass its root to bind. bind looks up the fourteen required child views by ID, in declared
 * order, and either returns a binding that holds all of them or throws, naming the first ID it
 * could not find. Callers use getRoot as the fragment's content view and the public fields to set
 * text and click listeners.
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
 * Binding for fragment_my, the My tab.
 */
public final class FragmentMyBinding implements ViewBinding {
  /**
   * Top-level view of the layout. bind requires it to be a LinearLayout, and getRoot returns it as
   * is.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout about;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final LinearLayout avatarLine;

  @NonNull
  public final LinearLayout devicesManage;

  @NonNull
  public final LinearLayout help;

  @NonNull
  public final LinearLayout homeManage;

  @NonNull
  public final LinearLayout infoClick;

  @NonNull
  public final LinearLayout infoLine;

  @NonNull
  public final LinearLayout mark;

  @NonNull
  public final LinearLayout message;

  /**
   * nickname and phone are the only TextViews here. Like every field, they are set once in the
   * constructor and are non-null once bind has returned.
   */
  @NonNull
  public final TextView nickname;

  @NonNull
  public final TextView phone;

  @NonNull
  public final LinearLayout setting;

  @NonNull
  public final LinearLayout share;

  private FragmentMyBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout about,
      @NonNull ImageView avatar, @NonNull LinearLayout avatarLine,
      @NonNull LinearLayout devicesManage, @NonNull LinearLayout help,
      @NonNull LinearLayout homeManage, @NonNull LinearLayout infoClick,
      @NonNull LinearLayout infoLine, @NonNull LinearLayout mark, @NonNull LinearLayout message,
      @NonNull TextView nickname, @NonNull TextView phone, @NonNull LinearLayout setting,
      @NonNull LinearLayout share) {
    this.rootView = rootView;
    this.about = about;
    this.avatar = avatar;
    this.avatarLine = avatarLine;
    this.devicesManage = devicesManage;
    this.help = help;
    this.homeManage = homeManage;
    this.infoClick = infoClick;
    this.infoLine = infoLine;
    this.mark = mark;
    this.message = message;
    this.nickname = nickname;
    this.phone = phone;
    this.setting = setting;
    this.share = share;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passing no parent means the XML root gets no parent-generated layout params and is left
   * unattached.
   */
  @NonNull
  public static FragmentMyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding the view afterwards makes this return the layout's
    // own root instead of parent, while parent still shapes its layout params.
    View root = inflater.inflate(R.layout.fragment_my, parent, false);
    // attachToParent may only be true with a non-null parent, because with null the addView call
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyBinding bind(@NonNull View rootView) {
    // id is set before each lookup so that after a break it still holds the ID that failed. For
    // example, it holds R.id.avatar when about was found but avatar was not.
    int id;
    // Any missing view leaves this labelled block early, so the constructor is reached only when
    // every lookup succeeded.
    missingId: {
      id = R.id.about;
      // The generic result is cast to the local's type on assignment. A view with this ID but
      // another class therefore fails with ClassCastException, not with the missing-view error.
      LinearLayout about = ViewBindings.findChildViewById(rootView, id);
      if (about == null) {
        break missingId;
      }

      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.avatar_line;
      LinearLayout avatarLine = ViewBindings.findChildViewById(rootView, id);
      if (avatarLine == null) {
        break missingId;
      }

      id = R.id.devices_manage;
      LinearLayout devicesManage = ViewBindings.findChildViewById(rootView, id);
      if (devicesManage == null) {
        break missingId;
      }

      id = R.id.help;
      LinearLayout help = ViewBindings.findChildViewById(rootView, id);
      if (help == null) {
        break missingId;
      }

      id = R.id.home_manage;
      LinearLayout homeManage = ViewBindings.findChildViewById(rootView, id);
      if (homeManage == null) {
        break missingId;
      }

      id = R.id.info_click;
      LinearLayout infoClick = ViewBindings.findChildViewById(rootView, id);
      if (infoClick == null) {
        break missingId;
      }

      id = R.id.info_line;
      LinearLayout infoLine = ViewBindings.findChildViewById(rootView, id);
      if (infoLine == null) {
        break missingId;
      }

      id = R.id.mark;
      LinearLayout mark = ViewBindings.findChildViewById(rootView, id);
      if (mark == null) {
        break missingId;
      }

      id = R.id.message;
      LinearLayout message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.nickname;
      TextView nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.phone;
      TextView phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.setting;
      LinearLayout setting = ViewBindings.findChildViewById(rootView, id);
      if (setting == null) {
        break missingId;
      }

      id = R.id.share;
      LinearLayout share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      // rootView must be the LinearLayout at the top of fragment_my; any other view type throws
      // ClassCastException on this cast.
      return new FragmentMyBinding((LinearLayout) rootView, about, avatar, avatarLine,
          devicesManage, help, homeManage, infoClick, infoLine, mark, message, nickname, phone,
          setting, share);
    }
    // getResourceName turns the failing ID into its package:type/name form, so a layout lacking
    // share gives a message ending in id/share.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
