/*
 * Binds the share screen's back button and its two row containers, share_invite and share_join.
 * inflate inflates the layout detached, attaches it only on request, and then calls bind. bind
 * looks up both rows along with back and throws, naming the first absent one.
 */
package com.tordevo.yuelianjia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordevo.yuelianjia.R;

/**
 * Binding for fragment_home_share.
 */
public final class FragmentHomeShareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  /**
   * Typed as LinearLayout; bind fails with ClassCastException if the layout's view with this id is
   * of another type. The same holds for shareJoin.
   */
  @NonNull
  public final LinearLayout shareInvite;

  @NonNull
  public final LinearLayout shareJoin;

  private FragmentHomeShareBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull LinearLayout shareInvite, @NonNull LinearLayout shareJoin) {
    this.rootView = rootView;
    this.back = back;
    this.shareInvite = shareInvite;
    this.shareJoin = shareJoin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the three-argument form with a null parent and false, so no layout params come from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_home_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeShareBinding bind(@NonNull View rootView) {
    int id;
    // Checks back, share_invite and share_join in that order. If share_join alone is missing, the
    // two earlier checks pass and the error names share_join.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.share_invite;
      LinearLayout shareInvite = ViewBindings.findChildViewById(rootView, id);
      if (shareInvite == null) {
        break missingId;
      }

      id = R.id.share_join;
      LinearLayout shareJoin = ViewBindings.findChildViewById(rootView, id);
      if (shareJoin == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; getRoot later returns this same
      // object.
      return new FragmentHomeShareBinding((LinearLayout) rootView, back, shareInvite, shareJoin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
