/*
 * Binds the dialog_home_invitation layout: three LinearLayouts (buttonLine, cancel, copy) and two
 * TextViews (invitationCode, textView3). inflate builds the view tree and passes its root to bind.
 * bind resolves the five ids in the order the fields are declared and stops at the first absent
 * one, throwing with its resource name.
 */
package com.tordevo.yuelianjia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordevo.yuelianjia.R;

public final class DialogHomeInvitationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout buttonLine;

  @NonNull
  public final LinearLayout cancel;

  @NonNull
  public final LinearLayout copy;

  @NonNull
  public final TextView invitationCode;

  @NonNull
  public final TextView textView3;

  /**
   * Private, so a binding is only made by bind after every lookup has found its view.
   */
  private DialogHomeInvitationBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout buttonLine, @NonNull LinearLayout cancel, @NonNull LinearLayout copy,
      @NonNull TextView invitationCode, @NonNull TextView textView3) {
    this.rootView = rootView;
    this.buttonLine = buttonLine;
    this.cancel = cancel;
    this.copy = copy;
    this.invitationCode = invitationCode;
    this.textView3 = textView3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHomeInvitationBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the caller receives a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHomeInvitationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the inflater returns the layout root instead of the parent; the parent only sets
    // layout params.
    View root = inflater.inflate(R.layout.dialog_home_invitation, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHomeInvitationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.button_line;
      LinearLayout buttonLine = ViewBindings.findChildViewById(rootView, id);
      if (buttonLine == null) {
        break missingId;
      }

      id = R.id.cancel;
      LinearLayout cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      // Reached only when button_line and cancel exist; a missing copy leaves id at R.id.copy for
      // the message.
      id = R.id.copy;
      LinearLayout copy = ViewBindings.findChildViewById(rootView, id);
      if (copy == null) {
        break missingId;
      }

      id = R.id.invitation_code;
      TextView invitationCode = ViewBindings.findChildViewById(rootView, id);
      if (invitationCode == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after all five
      // lookups have passed.
      return new DialogHomeInvitationBinding((ConstraintLayout) rootView, buttonLine, cancel, copy,
          invitationCode, textView3);
    }
    // Converts the failing id to its full resource name so the NullPointerException says which
    // view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
