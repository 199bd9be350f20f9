/*
 * Builds typed references to the views of the fragment_modify_phone layout. These are three
 * EditTexts, each with a clear icon, an error text and a line, plus an eye CheckBox with its line
 * and the getCode, header and start text views. inflate creates the tree and passes its root to
 * bind, which looks up the nineteen child views in a fixed order. bind returns one holder only if
 * all are found; otherwise it throws, naming the first id it could not find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordevo.yuelianjia.R;

/**
 * getRoot returns the ConstraintLayout given to bind, and each public field is non-null once an
 * instance exists.
 */
public final class FragmentModifyPhoneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView clearCode;

  @NonNull
  public final ImageView clearNewPhone;

  @NonNull
  public final ImageView clearPassword;

  @NonNull
  public final EditText code;

  @NonNull
  public final TextView codeError;

  @NonNull
  public final LinearLayout codeLine;

  /**
   * content is typed as ConstraintLayout, so the view with this id must be one or the assignment
   * in bind throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout content;

  /**
   * eye is a CheckBox looked up with its own eye_line container; bind requires both.
   */
  @NonNull
  public final CheckBox eye;

  @NonNull
  public final LinearLayout eyeLine;

  @NonNull
  public final TextView getCode;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final EditText newPhone;

  @NonNull
  public final TextView newPhoneError;

  @NonNull
  public final LinearLayout newPhoneLine;

  @NonNull
  public final EditText password;

  @NonNull
  public final TextView passwordError;

  @NonNull
  public final LinearLayout passwordLine;

  @NonNull
  public final TextView start;

  /**
   * Only bind calls this constructor, after every lookup has returned a non-null view.
   */
  private FragmentModifyPhoneBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
      @NonNull ImageView clearCode, @NonNull ImageView clearNewPhone,
      @NonNull ImageView clearPassword, @NonNull EditText code, @NonNull TextView codeError,
      @NonNull LinearLayout codeLine, @NonNull ConstraintLayout content, @NonNull CheckBox eye,
      @NonNull LinearLayout eyeLine, @NonNull TextView getCode, @NonNull LinearLayout header,
      @NonNull EditText newPhone, @NonNull TextView newPhoneError,
      @NonNull LinearLayout newPhoneLine, @NonNull EditText password,
      @NonNull TextView passwordError, @NonNull LinearLayout passwordLine,
      @NonNull TextView start) {
    this.rootView = rootView;
    this.back = back;
    this.clearCode = clearCode;
    this.clearNewPhone = clearNewPhone;
    this.clearPassword = clearPassword;
    this.code = code;
    this.codeError = codeError;
    this.codeLine = codeLine;
    this.content = content;
    this.eye = eye;
    this.eyeLine = eyeLine;
    this.getCode = getCode;
    this.header = header;
    this.newPhone = newPhone;
    this.newPhoneError = newPhoneError;
    this.newPhoneLine = newPhoneLine;
    this.password = password;
    this.passwordError = passwordError;
    this.passwordLine = passwordLine;
    this.start = start;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentModifyPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attach yields a detached root whose layout params come only from its
    // layout file.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentModifyPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only to size the root's layout params; attaching is left to the addView
    // below so it happens at most once.
    View root = inflater.inflate(R.layout.fragment_modify_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentModifyPhoneBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Any break jumps past the return with id still set to the failed id, so the message names
    // exactly the first view that was absent.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.clear_code;
      ImageView clearCode = ViewBindings.findChildViewById(rootView, id);
      if (clearCode == null) {
        break missingId;
      }

      // Example: if clear_new_phone and password were both absent, the break happens here and the
      // message names clear_new_phone; password is never looked up.
      id = R.id.clear_new_phone;
      ImageView clearNewPhone = ViewBindings.findChildViewById(rootView, id);
      if (clearNewPhone == null) {
        break missingId;
      }

      id = R.id.clear_password;
      ImageView clearPassword = ViewBindings.findChildViewById(rootView, id);
      if (clearPassword == null) {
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

      id = R.id.code_line;
      LinearLayout codeLine = ViewBindings.findChildViewById(rootView, id);
      if (codeLine == null) {
        break missingId;
      }

      // The lookup's generic return type is inferred from this declaration, so a
      // non-ConstraintLayout view with this id fails here with ClassCastException, not at the null
      // check.
      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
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

      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.new_phone;
      EditText newPhone = ViewBindings.findChildViewById(rootView, id);
      if (newPhone == null) {
        break missingId;
      }

      id = R.id.new_phone_error;
      TextView newPhoneError = ViewBindings.findChildViewById(rootView, id);
      if (newPhoneError == null) {
        break missingId;
      }

      id = R.id.new_phone_line;
      LinearLayout newPhoneLine = ViewBindings.findChildViewById(rootView, id);
      if (newPhoneLine == null) {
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

      id = R.id.password_line;
      LinearLayout passwordLine = ViewBindings.findChildViewById(rootView, id);
      if (passwordLine == null) {
        break missingId;
      }

      id = R.id.start;
      TextView start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      // Arguments follow the constructor's order. code, newPhone and password are all EditTexts
      // and the three error texts are all TextViews, so swapping two of them would compile but
      // bind the wrong views.
      return new FragmentModifyPhoneBinding((ConstraintLayout) rootView, back, clearCode,
          clearNewPhone, clearPassword, code, codeError, codeLine, content, eye, eyeLine, getCode,
          header, newPhone, newPhoneError, newPhoneLine, password, passwordError, passwordLine,
          start);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the thrown
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
