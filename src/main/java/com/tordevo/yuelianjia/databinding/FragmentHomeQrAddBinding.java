/*
 * Binds the QR-add screen: back button, checkbox, picture text, border image and the
 * QRCodeReaderView. inflate hands the newly inflated tree to bind. bind resolves all five views in
 * order and throws on the first one missing, so every field of a returned instance is set. bind
 * only looks views up and changes none of their state.
 */
package com.tordevo.yuelianjia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dlazaro66.qrcodereaderview.QRCodeReaderView;
import com.tordevo.yuelianjia.R;

/**
 * Binding for fragment_home_qr_add: the camera preview with its border, torch and album buttons.
 */
public final class FragmentHomeQrAddBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  /**
   * A CheckBox, so callers read its checked state and attach change listeners to it; bind leaves
   * its state as inflated.
   */
  @NonNull
  public final CheckBox light;

  @NonNull
  public final TextView picture;

  @NonNull
  public final ImageView qrBorder;

  /**
   * Typed to the library's view class, so the layout's view with id qr_code_read_view must be of
   * that type or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final QRCodeReaderView qrCodeReadView;

  private FragmentHomeQrAddBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull CheckBox light, @NonNull TextView picture, @NonNull ImageView qrBorder,
      @NonNull QRCodeReaderView qrCodeReadView) {
    this.rootView = rootView;
    this.back = back;
    this.light = light;
    this.picture = picture;
    this.qrBorder = qrBorder;
    this.qrCodeReadView = qrCodeReadView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeQrAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeQrAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached even when a parent is given. That parent only supplies
    // layout params, and addView below attaches the root if requested.
    View root = inflater.inflate(R.layout.fragment_home_qr_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeQrAddBinding bind(@NonNull View rootView) {
    int id;
    // Five checks run in order: back, light, picture, qr_border, qr_code_read_view. For a layout
    // lacking the reader view, the first four pass, id ends as R.id.qr_code_read_view, and the
    // error names it.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.light;
      CheckBox light = ViewBindings.findChildViewById(rootView, id);
      if (light == null) {
        break missingId;
      }

      id = R.id.picture;
      TextView picture = ViewBindings.findChildViewById(rootView, id);
      if (picture == null) {
        break missingId;
      }

      id = R.id.qr_border;
      ImageView qrBorder = ViewBindings.findChildViewById(rootView, id);
      if (qrBorder == null) {
        break missingId;
      }

      id = R.id.qr_code_read_view;
      QRCodeReaderView qrCodeReadView = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeReadView == null) {
        break missingId;
      }

      // Reached only when all five lookups are non-null; the cast of the root still needs a
      // LinearLayout.
      return new FragmentHomeQrAddBinding((LinearLayout) rootView, back, light, picture, qrBorder,
          qrCodeReadView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
