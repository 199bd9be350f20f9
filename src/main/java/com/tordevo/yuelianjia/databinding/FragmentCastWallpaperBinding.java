/*
 * Gives typed access to the views of the fragment_cast_wallpaper layout. The inflate overloads
 * create the view tree and pass its root to bind, which finds seven required children by ID and
 * stores them, with the root, in final fields. The recycler field is only looked up here; no
 * adapter or layout manager is set on it, so that is left to callers after binding. A missing view
 * makes bind throw, naming the first absent ID in lookup order.
 */
package com.tordevo.yuelianjia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordevo.yuelianjia.R;

public final class FragmentCastWallpaperBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final TextView more;

  @NonNull
  public final ImageView moreIc;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final LinearLayout start;

  private FragmentCastWallpaperBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
      @NonNull RelativeLayout content, @NonNull LinearLayout header, @NonNull TextView more,
      @NonNull ImageView moreIc, @NonNull RecyclerView recycler, @NonNull LinearLayout start) {
    this.rootView = rootView;
    this.back = back;
    this.content = content;
    this.header = header;
    this.more = more;
    this.moreIc = moreIc;
    this.recycler = recycler;
    this.start = start;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCastWallpaperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCastWallpaperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; parent only shapes the root's LayoutParams,
    // and a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_cast_wallpaper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCastWallpaperBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block to the error path below, with id still holding
    // the ID that was not found, so the checks run in the order back, content, header, more,
    // more_ic, recycler, start.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.content;
      RelativeLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.more;
      TextView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.more_ic;
      ImageView moreIc = ViewBindings.findChildViewById(rootView, id);
      if (moreIc == null) {
        break missingId;
      }

      id = R.id.recycler;
      // A view with this ID that is not a RecyclerView makes the assignment throw
      // ClassCastException instead of the missing-view error.
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.start;
      LinearLayout start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      // Casting to ConstraintLayout requires the layout's root to be one; otherwise this throws
      // ClassCastException after all seven lookups passed.
      return new FragmentCastWallpaperBinding((ConstraintLayout) rootView, back, content, header,
          more, moreIc, recycler, start);
    }
    // The resource name is resolved only on this failure path, so a successful bind does no name
    // lookups.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
