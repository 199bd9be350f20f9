/*
 * Binds the fragment_my_detail layout to fourteen typed fields: image views, text values and the
 * clickable rows around them. inflate creates the view tree and delegates to bind, which resolves
 * every field by ID and stops at the first absent one. A binding exists only when all lookups
 * succeed, so code holding one can use every field without null checks. Otherwise a
 * NullPointerException carries the resource name of the missing ID.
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
 * Binding for fragment_my_detail, the profile rows.
 */
public final class FragmentMyDetailBinding implements ViewBinding {
  /**
   * The LinearLayout that bind received and cast; getRoot hands it out for use as the content
   * view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final LinearLayout avatarLine;

  @NonNull
  public final ImageView back;

  /**
   * birthday, email, gender and nickname are TextViews that show values. The matching LinearLayout
   * fields are separate views found under their own IDs.
   */
  @NonNull
  public final TextView birthday;

  @NonNull
  public final LinearLayout birthdayLine;

  @NonNull
  public final TextView email;

  @NonNull
  public final TextView gender;

  @NonNull
  public final ImageView genderIc;

  @NonNull
  public final LinearLayout genderLine;

  @NonNull
  public final LinearLayout modifyEmail;

  @NonNull
  public final LinearLayout modifyPassword;

  @NonNull
  public final LinearLayout modifyPhone;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final LinearLayout nicknameLine;

  private FragmentMyDetailBinding(@NonNull LinearLayout rootView, @NonNull ImageView avatar,
      @NonNull LinearLayout avatarLine, @NonNull ImageView back, @NonNull TextView birthday,
      @NonNull LinearLayout birthdayLine, @NonNull TextView email, @NonNull TextView gender,
      @NonNull ImageView genderIc, @NonNull LinearLayout genderLine,
      @NonNull LinearLayout modifyEmail, @NonNull LinearLayout modifyPassword,
      @NonNull LinearLayout modifyPhone, @NonNull TextView nickname,
      @NonNull LinearLayout nicknameLine) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.avatarLine = avatarLine;
    this.back = back;
    this.birthday = birthday;
    this.birthdayLine = birthdayLine;
    this.email = email;
    this.gender = gender;
    this.genderIc = genderIc;
    this.genderLine = genderLine;
    this.modifyEmail = modifyEmail;
    this.modifyPassword = modifyPassword;
    this.modifyPhone = modifyPhone;
    this.nickname = nickname;
    this.nicknameLine = nicknameLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Single-argument form: the view is inflated with no parent and is not attached.
   */
  @NonNull
  public static FragmentMyDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root. parent is passed only so
    // the inflater can generate layout params for that root.
    View root = inflater.inflate(R.layout.fragment_my_detail, parent, false);
    // With attachToParent true, parent must not be null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyDetailBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress; the error path after the block reads it.
    int id;
    // Each failed lookup breaks out here, so the first missing view in declared order is the one
    // reported. For example, if both back and email are missing, the message names back.
    missingId: {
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

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.birthday;
      TextView birthday = ViewBindings.findChildViewById(rootView, id);
      if (birthday == null) {
        break missingId;
      }

      id = R.id.birthday_line;
      LinearLayout birthdayLine = ViewBindings.findChildViewById(rootView, id);
      if (birthdayLine == null) {
        break missingId;
      }

      id = R.id.email;
      TextView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.gender;
      TextView gender = ViewBindings.findChildViewById(rootView, id);
      if (gender == null) {
        break missingId;
      }

      id = R.id.gender_ic;
      ImageView genderIc = ViewBindings.findChildViewById(rootView, id);
      if (genderIc == null) {
        break missingId;
      }

      id = R.id.gender_line;
      LinearLayout genderLine = ViewBindings.findChildViewById(rootView, id);
      if (genderLine == null) {
        break missingId;
      }

      id = R.id.modify_email;
      LinearLayout modifyEmail = ViewBindings.findChildViewById(rootView, id);
      if (modifyEmail == null) {
        break missingId;
      }

      id = R.id.modify_password;
      LinearLayout modifyPassword = ViewBindings.findChildViewById(rootView, id);
      if (modifyPassword == null) {
        break missingId;
      }

      id = R.id.modify_phone;
      LinearLayout modifyPhone = ViewBindings.findChildViewById(rootView, id);
      if (modifyPhone == null) {
        break missingId;
      }

      id = R.id.nickname;
      TextView nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.nickname_line;
      LinearLayout nicknameLine = ViewBindings.findChildViewById(rootView, id);
      if (nicknameLine == null) {
        break missingId;
      }

      // The constructor receives the views in the same order as the fields. The cast fails with
      // ClassCastException if rootView is not a LinearLayout.
      return new FragmentMyDetailBinding((LinearLayout) rootView, avatar, avatarLine, back,
          birthday, birthdayLine, email, gender, genderIc, genderLine, modifyEmail, modifyPassword,
          modifyPhone, nickname, nicknameLine);
    }
    // The reported name comes from the view's resources, so the message shows the ID's entry name,
    // such as id/back, not its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
