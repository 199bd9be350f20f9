/*
 * Binds the dialog_home_edit_devices_name layout: an EditText for the device name, a TextView and
 * three LinearLayouts. Here cancel and confirm are LinearLayouts, not text or image views. inflate
 * creates the tree and calls bind, which looks up the five ids in field order and either builds
 * the binding or throws, naming the first missing one.
 */
package com.tordevo.yuelianjia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordevo.yuelianjia.R;

public final class DialogHomeEditDevicesNameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout buttonLine;

  @NonNull
  public final LinearLayout cancel;

  @NonNull
  public final LinearLayout confirm;

  /**
   * The binding only holds the EditText; reading or setting its text is up to the caller.
   */
  @NonNull
  public final EditText deviceName;

  @NonNull
  public final TextView textView3;

  /**
   * Private and called only from bind once all five lookups succeed, so every argument is
   * non-null.
   */
  private DialogHomeEditDevicesNameBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout buttonLine, @NonNull LinearLayout cancel,
      @NonNull LinearLayout confirm, @NonNull EditText deviceName, @NonNull TextView textView3) {
    this.rootView = rootView;
    this.buttonLine = buttonLine;
    this.cancel = cancel;
    this.confirm = confirm;
    this.deviceName = deviceName;
    this.textView3 = textView3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHomeEditDevicesNameBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the returned root is not attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHomeEditDevicesNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the layout's own root, which bind needs.
    View root = inflater.inflate(R.layout.dialog_home_edit_devices_name, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHomeEditDevicesNameBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.button_line;
      // This is the first lookup, so a layout lacking button_line fails here before any other id
      // is checked.
      LinearLayout buttonLine = ViewBindings.findChildViewById(rootView, id);
      if (buttonLine == null) {
        break missingId;
      }

      // A view of another type throws ClassCastException here.
      id = R.id.cancel;
      LinearLayout cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.confirm;
      LinearLayout confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.device_name;
      EditText deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      // The root cast comes after all lookups, so a missing child is reported before a wrong root
      // type.
      return new DialogHomeEditDevicesNameBinding((ConstraintLayout) rootView, buttonLine, cancel,
          confirm, deviceName, textView3);
    }
    // For example, a missing device_name leaves id at R.id.device_name, and its full resource name
    // ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
