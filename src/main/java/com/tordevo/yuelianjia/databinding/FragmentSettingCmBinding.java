/*
 * Binds the views of the fragment_setting_cm layout to typed final fields, so callers reach each
 * child without looking it up again. Both inflate overloads end in bind. bind resolves nineteen
 * child ids under the root in a fixed order, then passes them and the root, cast to
 * ConstraintLayout, to the private constructor. A binding therefore exists only when every listed
 * view was found; the first absent id aborts with a NullPointerException that names it. Apart from
 * these view references the object keeps no state, and getRoot returns the same root each time.
 */
package com.tordevo.yuelianjia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordevo.yuelianjia.R;

public final class FragmentSettingCmBinding implements ViewBinding {
  /**
   * Top element of the inflated layout. It is private and exposed only through getRoot, which
   * keeps its concrete ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView compatibilityCheck;

  @NonNull
  public final TextView compatibilityTitle;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final LinearLayout content2;

  @NonNull
  public final LinearLayout content3;

  @NonNull
  public final TextView descrtion;

  @NonNull
  public final TextView deviceName;

  @NonNull
  public final LinearLayout deviceNameLine;

  @NonNull
  public final View downLine;

  @NonNull
  public final TextView downLink;

  @NonNull
  public final TextView familyName;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final LinearLayout onlineCast;

  @NonNull
  public final LinearLayout roomLine;

  @NonNull
  public final TextView roomName;

  @NonNull
  public final LinearLayout start;

  @NonNull
  public final RelativeLayout tutorial;

  @NonNull
  public final LinearLayout wallpaperSetting;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found.
   */
  private FragmentSettingCmBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
      @NonNull ImageView compatibilityCheck, @NonNull TextView compatibilityTitle,
      @NonNull LinearLayout content, @NonNull LinearLayout content2, @NonNull LinearLayout content3,
      @NonNull TextView descrtion, @NonNull TextView deviceName,
      @NonNull LinearLayout deviceNameLine, @NonNull View downLine, @NonNull TextView downLink,
      @NonNull TextView familyName, @NonNull LinearLayout header, @NonNull LinearLayout onlineCast,
      @NonNull LinearLayout roomLine, @NonNull TextView roomName, @NonNull LinearLayout start,
      @NonNull RelativeLayout tutorial, @NonNull LinearLayout wallpaperSetting) {
    this.rootView = rootView;
    this.back = back;
    this.compatibilityCheck = compatibilityCheck;
    this.compatibilityTitle = compatibilityTitle;
    this.content = content;
    this.content2 = content2;
    this.content3 = content3;
    this.descrtion = descrtion;
    this.deviceName = deviceName;
    this.deviceNameLine = deviceNameLine;
    this.downLine = downLine;
    this.downLink = downLink;
    this.familyName = familyName;
    this.header = header;
    this.onlineCast = onlineCast;
    this.roomLine = roomLine;
    this.roomName = roomName;
    this.start = start;
    this.tutorial = tutorial;
    this.wallpaperSetting = wallpaperSetting;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout, so callers can use layout-specific
   * methods without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingCmBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached; the
    // caller must add getRoot() to a view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingCmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater can build the root's layout
    // params from it without attaching. LayoutInflater then returns the inflated root rather than
    // the parent, which is the view bind needs.
    View root = inflater.inflate(R.layout.fragment_setting_cm, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingCmBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    // Each step assigns id before searching, so whichever check breaks leaves that view's id
    // behind. For example, if content2 is absent, id holds R.id.content2 at the break, even though
    // back through content were found.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.compatibility_check;
      ImageView compatibilityCheck = ViewBindings.findChildViewById(rootView, id);
      if (compatibilityCheck == null) {
        break missingId;
      }

      id = R.id.compatibility_title;
      TextView compatibilityTitle = ViewBindings.findChildViewById(rootView, id);
      if (compatibilityTitle == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.content2;
      LinearLayout content2 = ViewBindings.findChildViewById(rootView, id);
      if (content2 == null) {
        break missingId;
      }

      id = R.id.content3;
      LinearLayout content3 = ViewBindings.findChildViewById(rootView, id);
      if (content3 == null) {
        break missingId;
      }

      id = R.id.descrtion;
      TextView descrtion = ViewBindings.findChildViewById(rootView, id);
      if (descrtion == null) {
        break missingId;
      }

      id = R.id.device_name;
      TextView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.device_name_line;
      LinearLayout deviceNameLine = ViewBindings.findChildViewById(rootView, id);
      if (deviceNameLine == null) {
        break missingId;
      }

      id = R.id.down_line;
      View downLine = ViewBindings.findChildViewById(rootView, id);
      if (downLine == null) {
        break missingId;
      }

      id = R.id.down_link;
      TextView downLink = ViewBindings.findChildViewById(rootView, id);
      if (downLink == null) {
        break missingId;
      }

      id = R.id.family_name;
      TextView familyName = ViewBindings.findChildViewById(rootView, id);
      if (familyName == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.online_cast;
      LinearLayout onlineCast = ViewBindings.findChildViewById(rootView, id);
      if (onlineCast == null) {
        break missingId;
      }

      id = R.id.room_line;
      LinearLayout roomLine = ViewBindings.findChildViewById(rootView, id);
      if (roomLine == null) {
        break missingId;
      }

      id = R.id.room_name;
      TextView roomName = ViewBindings.findChildViewById(rootView, id);
      if (roomName == null) {
        break missingId;
      }

      id = R.id.start;
      LinearLayout start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      id = R.id.tutorial;
      RelativeLayout tutorial = ViewBindings.findChildViewById(rootView, id);
      if (tutorial == null) {
        break missingId;
      }

      id = R.id.wallpaper_setting;
      LinearLayout wallpaperSetting = ViewBindings.findChildViewById(rootView, id);
      if (wallpaperSetting == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ConstraintLayout. Reaching this line
      // means all nineteen lookups returned views, so no field is null.
      return new FragmentSettingCmBinding((ConstraintLayout) rootView, back, compatibilityCheck,
          compatibilityTitle, content, content2, content3, descrtion, deviceName, deviceNameLine,
          downLine, downLink, familyName, header, onlineCast, roomLine, roomName, start, tutorial,
          wallpaperSetting);
    }
    // Reached only through a break. getResourceName turns the numeric id still held in id into its
    // resource name, which makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view fails here, at bind time, rather than later as a null field access in the
    // caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
