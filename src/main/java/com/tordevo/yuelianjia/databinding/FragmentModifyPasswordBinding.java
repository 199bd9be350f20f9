/*
 * Builds typed references to the views of the fragment_modify_password layout. These are three
 * password EditTexts, each with a clear icon, an error text and a LinearLayout line, plus three
 * eye CheckBoxes, each with its own line, and the forget, header and start views. inflate creates
 * the tree from the layout and hands its root to bind. bind resolves the twenty-three child views
 * in a fixed order and returns one holder only if all are present. Otherwise it throws, naming the
 * first id it could not find. Fields are final and assigned once, so a binding is tied to one view
 * tree.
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
 * getRoot returns the ConstraintLayout given to bind, and all public fields are non-null once an
 * instance exists.
 */
public final class FragmentModifyPasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView clearConfirmPassword;

  @NonNull
  public final ImageView clearNewPassword;

  @NonNull
  public final ImageView clearOriginPassword;

  /**
   * Its ids are comfirm_password and comfirm_password_line, while its error text uses
   * confirm_password_error. Each lookup must use the id exactly as spelled in the layout, or bind
   * fails at that point.
   */
  @NonNull
  public final EditText comfirmPassword;

  @NonNull
  public final LinearLayout comfirmPasswordLine;

  @NonNull
  public final TextView confirmPasswordError;

  /**
   * content is typed as ConstraintLayout, not LinearLayout, so the view with this id must be one
   * or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout content;

  /**
   * The eye fields are CheckBoxes, each checked together with a separate eyeNLine container.
   * Removing either one from the layout makes bind throw.
   */
  @NonNull
  public final CheckBox eye1;

  @NonNull
  public final LinearLayout eye1Line;

  @NonNull
  public final CheckBox eye2;

  @NonNull
  public final LinearLayout eye2Line;

  @NonNull
  public final CheckBox eye3;

  @NonNull
  public final LinearLayout eye3Line;

  @NonNull
  public final TextView forget;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final EditText newPassword;

  @NonNull
  public final TextView newPasswordError;

  @NonNull
  public final LinearLayout newPasswordLine;

  @NonNull
  public final EditText originPassword;

  @NonNull
  public final TextView originPasswordError;

  @NonNull
  public final LinearLayout originPasswordLine;

  @NonNull
  public final TextView start;

  /**
   * Only bind calls this constructor, after all twenty-three lookups succeed, so the non-null
   * annotations hold for every field.
   */
  private FragmentModifyPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView back, @NonNull ImageView clearConfirmPassword,
      @NonNull ImageView clearNewPassword, @NonNull ImageView clearOriginPassword,
      @NonNull EditText comfirmPassword, @NonNull LinearLayout comfirmPasswordLine,
      @NonNull TextView confirmPasswordError, @NonNull ConstraintLayout content,
      @NonNull CheckBox eye1, @NonNull LinearLayout eye1Line, @NonNull CheckBox eye2,
      @NonNull LinearLayout eye2Line, @NonNull CheckBox eye3, @NonNull LinearLayout eye3Line,
      @NonNull TextView forget, @NonNull LinearLayout header, @NonNull EditText newPassword,
      @NonNull TextView newPasswordError, @NonNull LinearLayout newPasswordLine,
      @NonNull EditText originPassword, @NonNull TextView originPasswordError,
      @NonNull LinearLayout originPasswordLine, @NonNull TextView start) {
    this.rootView = rootView;
    this.back = back;
    this.clearConfirmPassword = clearConfirmPassword;
    this.clearNewPassword = clearNewPassword;
    this.clearOriginPassword = clearOriginPassword;
    this.comfirmPassword = comfirmPassword;
    this.comfirmPasswordLine = comfirmPasswordLine;
    this.confirmPasswordError = confirmPasswordError;
    this.content = content;
    this.eye1 = eye1;
    this.eye1Line = eye1Line;
    this.eye2 = eye2;
    this.eye2Line = eye2Line;
    this.eye3 = eye3;
    this.eye3Line = eye3Line;
    this.forget = forget;
    this.header = header;
    this.newPassword = newPassword;
    this.newPasswordError = newPasswordError;
    this.newPasswordLine = newPasswordLine;
    this.originPassword = originPassword;
    this.originPasswordError = originPasswordError;
    this.originPasswordLine = originPasswordLine;
    this.start = start;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentModifyPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root keeps only the layout params set in its own
    // layout file.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentModifyPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater builds layout params suited to it. Attaching stays
    // false here so the addView below is the single place the root joins the parent.
    View root = inflater.inflate(R.layout.fragment_modify_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentModifyPasswordBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A break from any lookup leaves this block with id set to the failed id. Falling through
    // every check ends in the return, so the throw below runs only on a missing view.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      // Example: if clear_confirm_password and eye2 were both absent, the break happens here and
      // the message names clear_confirm_password; eye2 is never checked.
      id = R.id.clear_confirm_password;
      ImageView clearConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (clearConfirmPassword == null) {
        break missingId;
      }

      id = R.id.clear_new_password;
      ImageView clearNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (clearNewPassword == null) {
        break missingId;
      }

      id = R.id.clear_origin_password;
      ImageView clearOriginPassword = ViewBindings.findChildViewById(rootView, id);
      if (clearOriginPassword == null) {
        break missingId;
      }

      id = R.id.comfirm_password;
      EditText comfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (comfirmPassword == null) {
        break missingId;
      }

      id = R.id.comfirm_password_line;
      LinearLayout comfirmPasswordLine = ViewBindings.findChildViewById(rootView, id);
      if (comfirmPasswordLine == null) {
        break missingId;
      }

      id = R.id.confirm_password_error;
      TextView confirmPasswordError = ViewBindings.findChildViewById(rootView, id);
      if (confirmPasswordError == null) {
        break missingId;
      }

      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // Each eye CheckBox is looked up before its matching eyeNLine container, following the
      // alphabetical field order used throughout.
      id = R.id.eye1;
      CheckBox eye1 = ViewBindings.findChildViewById(rootView, id);
      if (eye1 == null) {
        break missingId;
      }

      id = R.id.eye1_line;
      LinearLayout eye1Line = ViewBindings.findChildViewById(rootView, id);
      if (eye1Line == null) {
        break missingId;
      }

      id = R.id.eye2;
      CheckBox eye2 = ViewBindings.findChildViewById(rootView, id);
      if (eye2 == null) {
        break missingId;
      }

      id = R.id.eye2_line;
      LinearLayout eye2Line = ViewBindings.findChildViewById(rootView, id);
      if (eye2Line == null) {
        break missingId;
      }

      id = R.id.eye3;
      CheckBox eye3 = ViewBindings.findChildViewById(rootView, id);
      if (eye3 == null) {
        break missingId;
      }

      id = R.id.eye3_line;
      LinearLayout eye3Line = ViewBindings.findChildViewById(rootView, id);
      if (eye3Line == null) {
        break missingId;
      }

      id = R.id.forget;
      TextView forget = ViewBindings.findChildViewById(rootView, id);
      if (forget == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.new_password;
      EditText newPassword = ViewBindings.findChildViewById(rootView, id);
      if (newPassword == null) {
        break missingId;
      }

      id = R.id.new_password_error;
      TextView newPasswordError = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordError == null) {
        break missingId;
      }

      id = R.id.new_password_line;
      LinearLayout newPasswordLine = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordLine == null) {
        break missingId;
      }

      id = R.id.origin_password;
      EditText originPassword = ViewBindings.findChildViewById(rootView, id);
      if (originPassword == null) {
        break missingId;
      }

      id = R.id.origin_password_error;
      TextView originPasswordError = ViewBindings.findChildViewById(rootView, id);
      if (originPasswordError == null) {
        break missingId;
      }

      id = R.id.origin_password_line;
      LinearLayout originPasswordLine = ViewBindings.findChildViewById(rootView, id);
      if (originPasswordLine == null) {
        break missingId;
      }

      id = R.id.start;
      TextView start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order. The three password EditTexts share a
      // type, as do the error TextViews and the line layouts, so swapping two of them would
      // compile but bind the wrong views.
      return new FragmentModifyPasswordBinding((ConstraintLayout) rootView, back,
          clearConfirmPassword, clearNewPassword, clearOriginPassword, comfirmPassword,
          comfirmPasswordLine, confirmPasswordError, content, eye1, eye1Line, eye2, eye2Line, eye3,
          eye3Line, forget, header, newPassword, newPasswordError, newPasswordLine, originPassword,
          originPasswordError, originPasswordLine, start);
    }
    // getResourceName gives the full package:type/entry name, so the message reads as the layout
    // id rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
