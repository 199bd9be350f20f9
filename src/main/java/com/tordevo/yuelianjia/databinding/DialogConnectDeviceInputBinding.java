/*
 * Binds the dialog_connect_device_input layout to typed fields: two EditText fields, a CheckBox, a
 * RecyclerView, a TextView, two ImageViews and two LinearLayouts. inflate produces the view tree
 * and passes its root to bind. bind resolves the nine ids in the order the fields are declared and
 * stops at the first that cannot be found. The root is kept only as rootView and returned by
 * getRoot.
 */
package com.tordevo.yuelianjia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordevo.yuelianjia.R;

public final class DialogConnectDeviceInputBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final CheckBox eye;

  @NonNull
  public final LinearLayout eyeLine;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final TextView next;

  @NonNull
  public final EditText password;

  /**
   * Found by id like the others; the binding sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final EditText wifiName;

  @NonNull
  public final ImageView wifiSetting;

  /**
   * Called only from bind after all nine lookups succeeded, so none of the arguments is null.
   */
  private DialogConnectDeviceInputBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView back, @NonNull CheckBox eye, @NonNull LinearLayout eyeLine,
      @NonNull LinearLayout header, @NonNull TextView next, @NonNull EditText password,
      @NonNull RecyclerView recycler, @NonNull EditText wifiName,
      @NonNull ImageView wifiSetting) {
    this.rootView = rootView;
    this.back = back;
    this.eye = eye;
    this.eyeLine = eyeLine;
    this.header = header;
    this.next = next;
    this.password = password;
    this.recycler = recycler;
    this.wifiName = wifiName;
    this.wifiSetting = wifiSetting;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConnectDeviceInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the returned root is unattached and the caller must place it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConnectDeviceInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the inflater returns the layout's root rather than the parent, and the parent
    // only shapes its layout params.
    View root = inflater.inflate(R.layout.dialog_connect_device_input, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConnectDeviceInputBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Checks follow field order. A layout missing only wifi_setting still runs the eight earlier
      // lookups before failing on the last one.
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.eye;
      CheckBox eye = ViewBindings.findChildViewById(rootView, id);
      if (eye == null) {
        break missingId;
      }

      id = R.id.eye_line;
      LinearLayout eyeLine = ViewBindings.findChildViewById(rootView, id);
      if (eyeLine == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.next;
      TextView next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.password;
      EditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.wifi_name;
      EditText wifiName = ViewBindings.findChildViewById(rootView, id);
      if (wifiName == null) {
        break missingId;
      }

      id = R.id.wifi_setting;
      ImageView wifiSetting = ViewBindings.findChildViewById(rootView, id);
      if (wifiSetting == null) {
        break missingId;
      }

      // The root cast happens only after every child lookup succeeds, so a missing child is
      // reported before a wrong root type, which throws ClassCastException.
      return new DialogConnectDeviceInputBinding((ConstraintLayout) rootView, back, eye, eyeLine,
          header, next, password, recycler, wifiName, wifiSetting);
    }
    // The id left from the failed step is turned into its full resource name for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
