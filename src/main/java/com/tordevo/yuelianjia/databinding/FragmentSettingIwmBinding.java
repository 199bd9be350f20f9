/*
 * Binds the views of the fragment_setting_iwm layout to typed final fields. inflate creates the
 * view hierarchy and hands it to bind. bind finds twelve children by id in a fixed order and
 * builds the binding only when all of them exist; otherwise it throws with the missing id's
 * resource name. The root is held privately and returned as a ConstraintLayout by getRoot.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordevo.yuelianjia.R;

public final class FragmentSettingIwmBinding implements ViewBinding {
  /**
   * Root of the layout; bind casts the view it receives to this type, so a different top element
   * fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final LinearLayout content2;

  @NonNull
  public final TextView descrtion;

  @NonNull
  public final LinearLayout descrtionLine;

  @NonNull
  public final TextView deviceName;

  @NonNull
  public final LinearLayout deviceNameLine;

  @NonNull
  public final TextView familyName;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final LinearLayout roomLine;

  @NonNull
  public final TextView roomName;

  @NonNull
  public final LinearLayout start;

  /**
   * Reachable only through bind, which guarantees that every view passed in is non-null.
   */
  private FragmentSettingIwmBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
      @NonNull LinearLayout content, @NonNull LinearLayout content2, @NonNull TextView descrtion,
      @NonNull LinearLayout descrtionLine, @NonNull TextView deviceName,
      @NonNull LinearLayout deviceNameLine, @NonNull TextView familyName,
      @NonNull LinearLayout header, @NonNull LinearLayout roomLine, @NonNull TextView roomName,
      @NonNull LinearLayout start) {
    this.rootView = rootView;
    this.back = back;
    this.content = content;
    this.content2 = content2;
    this.descrtion = descrtion;
    this.descrtionLine = descrtionLine;
    this.deviceName = deviceName;
    this.deviceNameLine = deviceNameLine;
    this.familyName = familyName;
    this.header = header;
    this.roomLine = roomLine;
    this.roomName = roomName;
    this.start = start;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingIwmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingIwmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets the parent supply layout params, and it keeps
    // the return value as the new root instead of the parent.
    View root = inflater.inflate(R.layout.fragment_setting_iwm, parent, false);
    // Attaching is done here separately, so a true flag with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingIwmBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path below. id keeps the
    // last id searched, so if room_line is absent the message names room_line and the later
    // room_name and start lookups never run.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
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

      id = R.id.descrtion;
      TextView descrtion = ViewBindings.findChildViewById(rootView, id);
      if (descrtion == null) {
        break missingId;
      }

      id = R.id.descrtion_line;
      LinearLayout descrtionLine = ViewBindings.findChildViewById(rootView, id);
      if (descrtionLine == null) {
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

      // Every lookup has succeeded by this point. The only remaining requirement is that rootView
      // is a ConstraintLayout.
      return new FragmentSettingIwmBinding((ConstraintLayout) rootView, back, content, content2,
          descrtion, descrtionLine, deviceName, deviceNameLine, familyName, header, roomLine,
          roomName, start);
    }
    // Only a break reaches here. The resource name of the id that was not found is looked up and
    // built into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
