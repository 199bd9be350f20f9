/*
 * Holds the member-info screen's back button and its swipe-enabled list, typed as the project's
 * SwipeRoomRecyclerView. inflate inflates the layout and then calls bind. bind finds both views or
 * throws, so a returned instance always has both.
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
import com.tordevo.yuelianjia.ui.view.SwipeRoomRecyclerView;

/**
 * Binding for fragment_home_memeber_info, whose member list swipes open per row.
 */
public final class FragmentHomeMemeberInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  /**
   * Declared as SwipeRoomRecyclerView, so the layout's view with id recycler must be that type or
   * a subclass. Otherwise the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final SwipeRoomRecyclerView recycler;

  private FragmentHomeMemeberInfoBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull SwipeRoomRecyclerView recycler) {
    this.rootView = rootView;
    this.back = back;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeMemeberInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeMemeberInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater. The layout is inflated detached and added
    // below only when the flag is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_home_memeber_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeMemeberInfoBinding bind(@NonNull View rootView) {
    int id;
    // back is checked before recycler, so when both are absent the error names back.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.recycler;
      SwipeRoomRecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new FragmentHomeMemeberInfoBinding((LinearLayout) rootView, back, recycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
