/*
 * Binds the take-photo dialog layout: inflate loads R.layout.dialog_take_photo and passes its root
 * to bind, which finds the cancel, select-photo and take-photo text views and stores them in final
 * fields. layoutBottomSheetBehavior and getRoot return the same NestedScrollView root.
 */
package com.tordevo.yuelianjia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordevo.yuelianjia.R;

public final class DialogTakePhotoBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final NestedScrollView layoutBottomSheetBehavior;

  @NonNull
  public final TextView selectPhoto;

  @NonNull
  public final TextView takePhoto;

  private DialogTakePhotoBinding(@NonNull NestedScrollView rootView, @NonNull TextView cancel,
      @NonNull NestedScrollView layoutBottomSheetBehavior, @NonNull TextView selectPhoto,
      @NonNull TextView takePhoto) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.layoutBottomSheetBehavior = layoutBottomSheetBehavior;
    this.selectPhoto = selectPhoto;
    this.takePhoto = takePhoto;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTakePhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTakePhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view, so bind always gets the inflated root rather than the
    // parent; parent only supplies layout params. With attachToParent true, parent must be
    // non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_take_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTakePhotoBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it on the first view not found; a missing
    // take_photo gives a message ending in its resource name, id/take_photo.
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, R.id.cancel);
      if (cancel == null) {
        break missingId;
      }

      // Reuses the root as this field, so the root must be a NestedScrollView or the cast throws
      // ClassCastException, though only once cancel was found.
      NestedScrollView layoutBottomSheetBehavior = (NestedScrollView) rootView;

      id = R.id.select_photo;
      TextView selectPhoto = ViewBindings.findChildViewById(rootView, R.id.select_photo);
      if (selectPhoto == null) {
        break missingId;
      }

      id = R.id.take_photo;
      TextView takePhoto = ViewBindings.findChildViewById(rootView, R.id.take_photo);
      if (takePhoto == null) {
        break missingId;
      }

      return new DialogTakePhotoBinding((NestedScrollView) rootView, cancel,
          layoutBottomSheetBehavior, selectPhoto, takePhoto);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
