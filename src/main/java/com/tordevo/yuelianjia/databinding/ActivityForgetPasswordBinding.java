/*
 * Holds typed references to the views of the activity_forget_password layout, so callers need no
 * lookups of their own. inflate builds the layout and passes its root to bind, which finds each
 * required child by id in a fixed order. bind then either builds the holder from all fourteen
 * views or throws, naming the first id it could not find. Every field is set once in the private
 * constructor, so a holder only exists when every child was found.
 */
package com.tordevo.yuelianjia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordevo.yuelianjia.R;

/**
 * Binding for activity_forget_password: phone, new password and SMS code fields with their errors.
 */
public final class ActivityForgetPasswordBinding implements ViewBinding {
  /**
   * The top-level view, returned by getRoot. bind casts whatever view it is given to LinearLayout,
   * so a root of any other type fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView clearCode;

  @NonNull
  public final ImageView clearPassword;

  @NonNull
  public final ImageView clearPhone;

  @NonNull
  public final EditText code;

  @NonNull
  public final TextView codeError;

  @NonNull
  public final CheckBox eye;

  @NonNull
  public final LinearLayout eyeLine;

  @NonNull
  public final TextView getCode;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final EditText password;

  @NonNull
  public final TextView passwordError;

  @NonNull
  public final EditText phone;

  @NonNull
  public final TextView phoneError;

  @NonNull
  public final TextView start;

  /**
   * Private, so instances come only from bind, which has already checked each view for null. The
   * argument order in bind's call must match this parameter list, because several parameters share
   * a type and a swap would still compile.
   */
  private ActivityForgetPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView clearCode, @NonNull ImageView clearPassword, @NonNull ImageView clearPhone,
      @NonNull EditText code, @NonNull TextView codeError, @NonNull CheckBox eye,
      @NonNull LinearLayout eyeLine, @NonNull TextView getCode, @NonNull ProgressBar loading,
      @NonNull EditText password, @NonNull TextView passwordError, @NonNull EditText phone,
      @NonNull TextView phoneError, @NonNull TextView start) {
    this.rootView = rootView;
    this.clearCode = clearCode;
    this.clearPassword = clearPassword;
    this.clearPhone = clearPhone;
    this.code = code;
    this.codeError = codeError;
    this.eye = eye;
    this.eyeLine = eyeLine;
    this.getCode = getCode;
    this.loading = loading;
    this.password = password;
    this.passwordError = passwordError;
    this.phone = phone;
    this.phoneError = phoneError;
    this.start = start;
  }

  /**
   * Returns the LinearLayout passed to bind, typed as LinearLayout rather than View so callers
   * need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and without attaching, which leaves the caller to place getRoot() in
   * a window or container.
   */
  @NonNull
  public static ActivityForgetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, so the inflater uses parent only to build layout params
    // for the root. Any attaching happens in the next step with addView, and bind runs on the
    // fully inflated tree either way.
    View root = inflater.inflate(R.layout.activity_forget_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgetPasswordBinding bind(@NonNull View rootView) {
    // Keeps the id of the lookup in progress, so after a break it still names the view that was
    // not found.
    int id;
    // Each lookup breaks out of this labeled block on null, which skips the return, so the lines
    // after the block run only on failure. Because the checks run in a fixed order, the first
    // missing id is the one reported: if both code and phone were absent, the message names code,
    // since it is checked earlier.
    missingId: {
      id = R.id.clear_code;
      ImageView clearCode = ViewBindings.findChildViewById(rootView, id);
      if (clearCode == null) {
        break missingId;
      }

      id = R.id.clear_password;
      ImageView clearPassword = ViewBindings.findChildViewById(rootView, id);
      if (clearPassword == null) {
        break missingId;
      }

      id = R.id.clear_phone;
      ImageView clearPhone = ViewBindings.findChildViewById(rootView, id);
      if (clearPhone == null) {
        break missingId;
      }

      id = R.id.code;
      EditText code = ViewBindings.findChildViewById(rootView, id);
      if (code == null) {
        break missingId;
      }

      id = R.id.code_error;
      TextView codeError = ViewBindings.findChildViewById(rootView, id);
      if (codeError == null) {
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

      id = R.id.get_code;
      TextView getCode = ViewBindings.findChildViewById(rootView, id);
      if (getCode == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.password;
      EditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.password_error;
      TextView passwordError = ViewBindings.findChildViewById(rootView, id);
      if (passwordError == null) {
        break missingId;
      }

      id = R.id.phone;
      EditText phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.phone_error;
      TextView phoneError = ViewBindings.findChildViewById(rootView, id);
      if (phoneError == null) {
        break missingId;
      }

      id = R.id.start;
      TextView start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      return new ActivityForgetPasswordBinding((LinearLayout) rootView, clearCode, clearPassword,
          clearPhone, code, codeError, eye, eyeLine, getCode, loading, password, passwordError,
          phone, phoneError, start);
    }
    // getResourceName turns the int id kept in id into its package:type/entry name, giving a
    // readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
