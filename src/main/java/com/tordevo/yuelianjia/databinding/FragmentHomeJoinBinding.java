/*
 * Binds the join screen's back button, invitation-code field and start text into final fields,
 * either by inflating the layout or by wrapping an existing view. inflate always goes through
 * bind, which looks each view up in order and throws if one is absent, so a returned instance
 * holds no null field.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordevo.yuelianjia.R;

/**
 * Binding for fragment_home_join.
 */
public final class FragmentHomeJoinBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final EditText invitationCode;

  @NonNull
  public final TextView start;

  private FragmentHomeJoinBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull EditText invitationCode, @NonNull TextView start) {
    this.rootView = rootView;
    this.back = back;
    this.invitationCode = invitationCode;
    this.start = start;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no parent layout params and is not attached.
   */
  @NonNull
  public static FragmentHomeJoinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeJoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching here rather than in the inflater keeps a single bind path for both cases.
    // parent.addView runs only when attachToParent is true, so that flag with a null parent
    // throws.
    View root = inflater.inflate(R.layout.fragment_home_join, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeJoinBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is back, invitation_code, start, and the first null breaks out with id still
    // naming it. For example, a layout lacking start passes two checks and reports id/start.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.invitation_code;
      EditText invitationCode = ViewBindings.findChildViewById(rootView, id);
      if (invitationCode == null) {
        break missingId;
      }

      id = R.id.start;
      TextView start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      return new FragmentHomeJoinBinding((LinearLayout) rootView, back, invitationCode, start);
    }
    // getResourceName turns the numeric id into its package:id/name form, so the
    // NullPointerException message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
