/*
 * Declares the typed handle for the login screen layout, with one final field per view that has an
 * id in R.layout.activity_login. A concrete subclass fills these fields through the protected
 * constructor. Callers get instances from the static inflate and bind methods. The overloads
 * without a component pass DataBindingUtil.getDefaultComponent() to the deprecated overloads that
 * take one. Every path ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with the
 * same layout id.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tordevo.yuelianjia.R;

/**
 * Abstract so that a subclass supplies the view lookups, while callers hold this type and read the
 * public fields directly.
 */
public abstract class ActivityLoginBinding extends ViewDataBinding {

  public final TextView agreeProtocol;

  public final TextView agreement;

  public final TextView and;

  public final ImageView clearPassword;

  public final ImageView clearUsername;

  public final ConstraintLayout container;

  public final CheckBox eye;

  public final LinearLayout eyeLine;

  public final TextView forget;

  public final TextView headerText;

  public final TextView headerTitle;

  public final TextView language;

  public final ProgressBar loading;

  public final TextView login;

  public final EditText password;

  public final TextView passwordError;

  public final LinearLayout passwordLine;

  public final TextView privacy;

  public final CheckBox read;

  public final LinearLayout readLine;

  public final TextView register;

  public final CheckBox rememberPassword;

  public final LinearLayout rememberPasswordLine;

  public final EditText username;

  public final TextView usernameError;

  public final LinearLayout usernameLine;

  /**
   * Each parameter is a positional slot copied into the field of the same name. Swapping two
   * arguments of the same type, such as two TextViews, would compile and silently wire the wrong
   * view.
   */
  protected ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView agreeProtocol, TextView agreement, TextView and, ImageView clearPassword,
      ImageView clearUsername, ConstraintLayout container, CheckBox eye, LinearLayout eyeLine,
      TextView forget, TextView headerText, TextView headerTitle, TextView language,
      ProgressBar loading, TextView login, EditText password, TextView passwordError,
      LinearLayout passwordLine, TextView privacy, CheckBox read, LinearLayout readLine,
      TextView register, CheckBox rememberPassword, LinearLayout rememberPasswordLine,
      EditText username, TextView usernameError, LinearLayout usernameLine) {
    // _localFieldCount tells the base class how many observable fields to track for rebinding.
    super(_bindingComponent, _root, _localFieldCount);
    this.agreeProtocol = agreeProtocol;
    this.agreement = agreement;
    this.and = and;
    this.clearPassword = clearPassword;
    this.clearUsername = clearUsername;
    this.container = container;
    this.eye = eye;
    this.eyeLine = eyeLine;
    this.forget = forget;
    this.headerText = headerText;
    this.headerTitle = headerTitle;
    this.language = language;
    this.loading = loading;
    this.login = login;
    this.password = password;
    this.passwordError = passwordError;
    this.passwordLine = passwordLine;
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

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, Object component) {
    // With a null parent and attachToRoot false, the result is a detached view tree that gets no
    // layout params from a container.
    return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, null, false, component);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, Object component) {
    // Passing root lets the inflater build layout params from it, and attachToRoot decides whether
    // the new tree is added to it.
    return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLoginBinding bind(@NonNull View view, Object component) {
    // Wraps a view tree that was already inflated rather than inflating a new one. The cast
    // assumes the view came from R.layout.activity_login.
    return (ActivityLoginBinding)bind(component, view, R.layout.activity_login);
  }
}
