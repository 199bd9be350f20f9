/*
 * Binds the dialog_select_home layout's home_manage and home_set_line LinearLayouts and
 * home_set_list RecyclerView to final fields, and keeps its ConstraintLayout root. inflate builds
 * the tree and hands the root to bind. bind finds the three children by ID in order and builds the
 * binding only when all are present. Otherwise it throws a NullPointerException naming the first
 * missing ID.
 */
package com.tordevo.yuelianjia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordevo.yuelianjia.R;

public final class DialogSelectHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout homeManage;

  @NonNull
  public final LinearLayout homeSetLine;

  @NonNull
  public final RecyclerView homeSetList;

  /**
   * The same object as the root, since bind assigns it from rootView rather than looking up a
   * child.
   */
  @NonNull
  public final ConstraintLayout layoutBottomSheetBehavior;

  private DialogSelectHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout homeManage, @NonNull LinearLayout homeSetLine,
      @NonNull RecyclerView homeSetList,
      @NonNull ConstraintLayout layoutBottomSheetBehavior) {
    this.rootView = rootView;
    this.homeManage = homeManage;
    this.homeSetLine = homeSetLine;
    this.homeSetList = homeSetList;
    this.layoutBottomSheetBehavior = layoutBottomSheetBehavior;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout root, while a given parent still
    // shapes its layout params.
    View root = inflater.inflate(R.layout.dialog_select_home, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectHomeBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block and its ID is reported below.
    int id;
    // If both home_manage and home_set_list are missing, only home_manage is reported, because it
    // is checked first.
    missingId: {
      id = R.id.home_manage;
      LinearLayout homeManage = ViewBindings.findChildViewById(rootView, id);
      if (homeManage == null) {
        break missingId;
      }

      id = R.id.home_set_line;
      LinearLayout homeSetLine = ViewBindings.findChildViewById(rootView, id);
      if (homeSetLine == null) {
        break missingId;
      }

      id = R.id.home_set_list;
      RecyclerView homeSetList = ViewBindings.findChildViewById(rootView, id);
      if (homeSetList == null) {
        break missingId;
      }

      // The root is cast only after all three lookups succeed, so a wrong root type throws
      // ClassCastException instead of a missing-view error.
      ConstraintLayout layoutBottomSheetBehavior = (ConstraintLayout) rootView;

      return new DialogSelectHomeBinding((ConstraintLayout) rootView, homeManage, homeSetLine,
          homeSetList, layoutBottomSheetBehavior);
    }
    // Converts the ID of the failed lookup to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
