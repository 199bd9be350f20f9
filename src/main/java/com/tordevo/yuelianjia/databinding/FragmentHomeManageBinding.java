/*
 * Gives the home-management screen typed access to its back button, its create-home, family-count
 * and join-home texts, and its list. The layout is inflated detached, optionally added to a
 * parent, then passed to bind. bind fetches the five child views in a fixed order. It either
 * returns a fully filled instance or throws a NullPointerException naming the first missing id.
 */
package com.tordevo.yuelianjia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordevo.yuelianjia.R;

/**
 * Binding for fragment_home_manage.
 */
public final class FragmentHomeManageBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, the ViewBinding method a caller uses to get the
   * view to display.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView createHome;

  /**
   * A plain TextView; bind does not set its text, so it shows whatever the layout or a caller puts
   * there.
   */
  @NonNull
  public final TextView familyNum;

  @NonNull
  public final TextView joinHome;

  @NonNull
  public final RecyclerView recycler;

  /**
   * Private, so instances come only from bind, which has checked that every argument is non-null
   * before calling this.
   */
  private FragmentHomeManageBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull TextView createHome, @NonNull TextView familyNum, @NonNull TextView joinHome,
      @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.back = back;
    this.createHome = createHome;
    this.familyNum = familyNum;
    this.joinHome = joinHome;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view, so the addView below is the single attach point and
    // adds it once when asked.
    View root = inflater.inflate(R.layout.fragment_home_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeManageBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any of the five failed lookups skip the return and reach one shared
    // error path. For example, with family_num missing, back and create_home pass, id holds
    // R.id.family_num, and the throw names it.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.create_home;
      TextView createHome = ViewBindings.findChildViewById(rootView, id);
      if (createHome == null) {
        break missingId;
      }

      id = R.id.family_num;
      TextView familyNum = ViewBindings.findChildViewById(rootView, id);
      if (familyNum == null) {
        break missingId;
      }

      id = R.id.join_home;
      TextView joinHome = ViewBindings.findChildViewById(rootView, id);
      if (joinHome == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      // The cast works only when the layout's root is a LinearLayout. bind called on another view
      // type throws ClassCastException here, after all lookups succeed.
      return new FragmentHomeManageBinding((LinearLayout) rootView, back, createHome, familyNum,
          joinHome, recycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
