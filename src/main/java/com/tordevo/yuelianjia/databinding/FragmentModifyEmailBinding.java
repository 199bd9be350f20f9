/*
 * Builds typed references to the views of the fragment_modify_email layout: two EditTexts, their
 * clear icons and error texts, and the text views named getCode and start. inflate creates the
 * view tree and always hands its root to bind. bind looks up all thirteen child views in a fixed
 * order and then either returns one holder or throws, naming the first id it could not find. Every
 * field is final and set only in the private constructor, so a binding never changes its views.
 */
package com.tordevo.yuelianjia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * getRoot returns the ConstraintLayout passed to bind, and every public field is non-null once an
 * instance exists.
 */
public final class FragmentModifyEmailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView clearCode;

  @NonNull
  public final ImageView clearEmail;

  @NonNull
  public final EditText code;

  @NonNull
  public final TextView codeError;

  @NonNull
  public final LinearLayout codeLine;

  /**
   * Unlike header and the other line containers, content is typed as ConstraintLayout, so the view
   * with this id must be one or bind throws ClassCastException when assigning it.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final EditText email;

  @NonNull
  public final TextView emailError;

  @NonNull
  public final TextView getCode;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final LinearLayout newPhoneLine;

  @NonNull
  public final TextView start;

  /**
   * Only bind calls this constructor, and bind does so only after every lookup has succeeded.
   */
  private FragmentModifyEmailBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
      @NonNull ImageView clearCode, @NonNull ImageView clearEmail, @NonNull EditText code,
      @NonNull TextView codeError, @NonNull LinearLayout codeLine,
      @NonNull ConstraintLayout content, @NonNull EditText email, @NonNull TextView emailError,
      @NonNull TextView getCode, @NonNull LinearLayout header, @NonNull LinearLayout newPhoneLine,
      @NonNull TextView start) {
    this.rootView = rootView;
    this.back = back;
    this.clearCode = clearCode;
    this.clearEmail = clearEmail;
    this.code = code;
    this.codeError = codeError;
    this.codeLine = codeLine;
    this.content = content;
    this.email = email;
    this.emailError = emailError;
    this.getCode = getCode;
    this.header = header;
    this.newPhoneLine = newPhoneLine;
    this.start = start;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentModifyEmailBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached root, for callers that attach it themselves, such as a fragment returning
    // it from its view creation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentModifyEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to size the root's layout params; attaching is done by the
    // explicit addView below instead.
    View root = inflater.inflate(R.layout.fragment_modify_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentModifyEmailBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Lookups follow field order and stop at the first view that is absent; every later id is
    // skipped.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      // Example: if clear_code and email were both absent, the break happens here, the message
      // names clear_code, and email is never looked up.
      id = R.id.clear_code;
      ImageView clearCode = ViewBindings.findChildViewById(rootView, id);
      if (clearCode == null) {
        break missingId;
      }

      id = R.id.clear_email;
      ImageView clearEmail = ViewBindings.findChildViewById(rootView, id);
      if (clearEmail == null) {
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

      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.email;
      EditText email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.email_error;
      TextView emailError = ViewBindings.findChildViewById(rootView, id);
      if (emailError == null) {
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

      // This field matches the new_phone_line id; renaming that id in the layout requires renaming
      // this lookup and field to match.
      id = R.id.new_phone_line;
      LinearLayout newPhoneLine = ViewBindings.findChildViewById(rootView, id);
      if (newPhoneLine == null) {
        break missingId;
      }

      id = R.id.start;
      TextView start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      // The arguments must follow the constructor's parameter order. code and email are both
      // EditTexts, and getCode and start are both TextViews, so swapping either pair would still
      // compile but bind the wrong views.
      return new FragmentModifyEmailBinding((ConstraintLayout) rootView, back, clearCode,
          clearEmail, code, codeError, codeLine, content, email, emailError, getCode, header,
          newPhoneLine, start);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
