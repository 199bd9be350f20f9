/*
 * Provides the typed handle for the registration layout. Its ScrollView root holds username,
 * phone, code and password inputs with their clear icons, error labels and row containers, plus
 * the agreement checkbox, link text views, login and register text views and a progress bar. bind
 * looks up each of the 32 views by id in a fixed order and constructs the binding only when all
 * are found. The first missing view aborts with a NullPointerException that names it. Both inflate
 * overloads build the tree and then funnel into bind, so every path shares that check.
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
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordevo.yuelianjia.R;

/**
 * Implements ViewBinding directly, unlike the login binding, so it has no rebind cycle and holds
 * only view references.
 */
public final class ActivityRegisterBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the view that bind received, cast to ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView agreeProtocol;

  @NonNull
  public final TextView agreement;

  @NonNull
  public final TextView and;

  @NonNull
  public final ImageView clearCode;

  @NonNull
  public final ImageView clearPassword;

  @NonNull
  public final ImageView clearPhone;

  @NonNull
  public final ImageView clearUsername;

  @NonNull
  public final EditText code;

  @NonNull
  public final TextView codeError;

  @NonNull
  public final LinearLayout codeLine;

  @NonNull
  public final CheckBox eye;

  @NonNull
  public final LinearLayout eyeLine;

  @NonNull
  public final TextView getCode;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final TextView login;

  @NonNull
  public final EditText password;

  @NonNull
  public final TextView passwordError;

  @NonNull
  public final LinearLayout passwordLine;

  @NonNull
  public final EditText phone;

  @NonNull
  public final TextView phoneError;

  @NonNull
  public final LinearLayout phoneLine;

  @NonNull
  public final TextView privacy;

  @NonNull
  public final CheckBox read;

  @NonNull
  public final LinearLayout readLine;

  @NonNull
  public final TextView register;

  @NonNull
  public final CheckBox rememberPassword;

  @NonNull
  public final LinearLayout rememberPasswordLine;

  @NonNull
  public final EditText username;

  @NonNull
  public final TextView usernameError;

  @NonNull
  public final LinearLayout usernameLine;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found.
   */
  private ActivityRegisterBinding(@NonNull ScrollView rootView, @NonNull TextView agreeProtocol,
      @NonNull TextView agreement, @NonNull TextView and, @NonNull ImageView clearCode,
      @NonNull ImageView clearPassword, @NonNull ImageView clearPhone,
      @NonNull ImageView clearUsername, @NonNull EditText code, @NonNull TextView codeError,
      @NonNull LinearLayout codeLine, @NonNull CheckBox eye, @NonNull LinearLayout eyeLine,
      @NonNull TextView getCode, @NonNull TextView headerText, @NonNull TextView headerTitle,
      @NonNull ProgressBar loading, @NonNull TextView login, @NonNull EditText password,
      @NonNull TextView passwordError, @NonNull LinearLayout passwordLine, @NonNull EditText phone,
      @NonNull TextView phoneError, @NonNull LinearLayout phoneLine, @NonNull TextView privacy,
      @NonNull CheckBox read, @NonNull LinearLayout readLine, @NonNull TextView register,
      @NonNull CheckBox rememberPassword, @NonNull LinearLayout rememberPasswordLine,
      @NonNull EditText username, @NonNull TextView usernameError,
      @NonNull LinearLayout usernameLine) {
    this.rootView = rootView;
    this.agreeProtocol = agreeProtocol;
    this.agreement = agreement;
    this.and = and;
    this.clearCode = clearCode;
    this.clearPassword = clearPassword;
    this.clearPhone = clearPhone;
    this.clearUsername = clearUsername;
    this.code = code;
    this.codeError = codeError;
    this.codeLine = codeLine;
    this.eye = eye;
    this.eyeLine = eyeLine;
    this.getCode = getCode;
    this.headerText = headerText;
    this.headerTitle = headerTitle;
    this.loading = loading;
    this.login = login;
    this.password = password;
    this.passwordError = passwordError;
    this.passwordLine = passwordLine;
    this.phone = phone;
    this.phoneError = phoneError;
    this.phoneLine = phoneLine;
    this.privacy = privacy;
    this.read = read;
    this.readLine = readLine;
    this.register = register;
    this.rememberPassword = rememberPassword;
    this.rememberPasswordLine = rememberPasswordLine;
    this.username = username;
    this.usernameError = usernameError;
    this.usernameLine = usernameLine;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed on. Inflating detached and adding afterwards keeps root
    // pointing at the layout's ScrollView instead of at parent.
    View root = inflater.inflate(R.layout.activity_register, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    // bind runs after the attach, so a missing view throws only after root has already been added
    // to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so on a break it holds the id of the view that was not
    // found.
    int id;
    // Each failed lookup breaks out of this labeled block to the shared error path below instead
    // of repeating the throw.
    missingId: {
      // Lookups run in alphabetical order of id name, and only the first miss is reported. For
      // example, with both phone and username absent, the message names phone because it is
      // checked first.
      id = R.id.agree_protocol;
      // findChildViewById searches below the root and returns null on a miss. The typed assignment
      // relies on the layout giving this id a TextView; any other widget type raises
      // ClassCastException here rather than reaching the null check.
      TextView agreeProtocol = ViewBindings.findChildViewById(rootView, id);
      if (agreeProtocol == null) {
        break missingId;
      }

      id = R.id.agreement;
      TextView agreement = ViewBindings.findChildViewById(rootView, id);
      if (agreement == null) {
        break missingId;
      }

      id = R.id.and;
      TextView and = ViewBindings.findChildViewById(rootView, id);
      if (and == null) {
        break missingId;
      }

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

      id = R.id.clear_username;
      ImageView clearUsername = ViewBindings.findChildViewById(rootView, id);
      if (clearUsername == null) {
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

      // eye, read and remember_password are typed CheckBox, so each must be a CheckBox or a
      // subclass of one in the layout.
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

      id = R.id.header_text;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.header_title;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.login;
      TextView login = ViewBindings.findChildViewById(rootView, id);
      if (login == null) {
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

      // phone, phone_error and phone_line, together with the code views, have no counterpart in
      // the login binding.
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

      id = R.id.phone_line;
      LinearLayout phoneLine = ViewBindings.findChildViewById(rootView, id);
      if (phoneLine == null) {
        break missingId;
      }

      id = R.id.privacy;
      TextView privacy = ViewBindings.findChildViewById(rootView, id);
      if (privacy == null) {
        break missingId;
      }

      id = R.id.read;
      CheckBox read = ViewBindings.findChildViewById(rootView, id);
      if (read == null) {
        break missingId;
      }

      id = R.id.read_line;
      LinearLayout readLine = ViewBindings.findChildViewById(rootView, id);
      if (readLine == null) {
        break missingId;
      }

      id = R.id.register;
      TextView register = ViewBindings.findChildViewById(rootView, id);
      if (register == null) {
        break missingId;
      }

      id = R.id.remember_password;
      CheckBox rememberPassword = ViewBindings.findChildViewById(rootView, id);
      if (rememberPassword == null) {
        break missingId;
      }

      id = R.id.remember_password_line;
      LinearLayout rememberPasswordLine = ViewBindings.findChildViewById(rootView, id);
      if (rememberPasswordLine == null) {
        break missingId;
      }

      id = R.id.username;
      EditText username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      id = R.id.username_error;
      TextView usernameError = ViewBindings.findChildViewById(rootView, id);
      if (usernameError == null) {
        break missingId;
      }

      // This is the last lookup, so reaching the constructor below means all 32 views were found.
      id = R.id.username_line;
      LinearLayout usernameLine = ViewBindings.findChildViewById(rootView, id);
      if (usernameLine == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order. Swapping two of the same type, such as
      // the password and phone EditTexts, would compile and wire the wrong fields.
      return new ActivityRegisterBinding((ScrollView) rootView, agreeProtocol, agreement, and,
          clearCode, clearPassword, clearPhone, clearUsername, code, codeError, codeLine, eye,
          eyeLine, getCode, headerText, headerTitle, loading, login, password, passwordError,
          passwordLine, phone, phoneError, phoneLine, privacy, read, readLine, register,
          rememberPassword, rememberPasswordLine, username, usernameError, usernameLine);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers need not declare it. It also propagates out of both
    // inflate overloads.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
