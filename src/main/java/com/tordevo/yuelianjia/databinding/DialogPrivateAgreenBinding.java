/*
 * Binds the dialog_private_agreen layout's button row, three TextViews and a WebView to final
 * fields. inflate builds the tree and passes the root to bind. bind checks the five children in
 * order and calls the private constructor only if all are found. Otherwise it throws a
 * NullPointerException with the first missing ID's name, so no field of a built binding is null.
 */
package com.tordevo.yuelianjia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordevo.yuelianjia.R;

public final class DialogPrivateAgreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout buttonLine;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView start;

  @NonNull
  public final TextView textView;

  /**
   * bind only finds this WebView. It loads no content and changes no settings, so callers
   * configure it after bind returns.
   */
  @NonNull
  public final WebView webView;

  private DialogPrivateAgreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout buttonLine, @NonNull TextView cancel, @NonNull TextView start,
      @NonNull TextView textView, @NonNull WebView webView) {
    this.rootView = rootView;
    this.buttonLine = buttonLine;
    this.cancel = cancel;
    this.start = start;
    this.textView = textView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPrivateAgreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPrivateAgreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params, and the view is not attached by this call.
    View root = inflater.inflate(R.layout.dialog_private_agreen, parent, false);
    // With attachToParent true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPrivateAgreenBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block and its ID is reported below.
    int id;
    // Checks run from button_line through web_view, so the error names the earliest missing view
    // in that sequence.
    missingId: {
      id = R.id.button_line;
      LinearLayout buttonLine = ViewBindings.findChildViewById(rootView, id);
      if (buttonLine == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.start;
      TextView start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root's type is only checked by this cast; a non-ConstraintLayout root throws
      // ClassCastException.
      return new DialogPrivateAgreenBinding((ConstraintLayout) rootView, buttonLine, cancel, start,
          textView, webView);
    }
    // Maps the integer ID left in id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
