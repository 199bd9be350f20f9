/*
 * Wraps an inflated fragment_home layout, whose root is a ConstraintLayout, and exposes each
 * required child as a typed, non-null field. The two inflate overloads inflate the layout and pass
 * the result to bind, which can also be called on an existing view. bind resolves seventeen ids in
 * order and either builds the binding or throws naming the first one missing. All references are
 * fixed at construction, and getRoot returns the root.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.tordevo.yuelianjia.R;
import com.tordevo.yuelianjia.ui.view.MyRefreshHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * All fields are final and filled by the private constructor, which only bind reaches.
 */
public final class FragmentHomeBinding implements ViewBinding {
  /**
   * Not found by id like the other fields: it is the view bind received, cast to ConstraintLayout,
   * and it is returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView addHome;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final TextView createHome;

  @NonNull
  public final TextView currentHome;

  @NonNull
  public final TextView devicesNum;

  /**
   * header and noData are ConstraintLayouts found by id lookup, so they are different objects from
   * rootView even though they share its type.
   */
  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final LinearLayout headerClick;

  @NonNull
  public final LinearLayout homeSet;

  @NonNull
  public final ImageView more;

  @NonNull
  public final ConstraintLayout noData;

  @NonNull
  public final ImageView noDataImg;

  @NonNull
  public final TextView noDataText;

  @NonNull
  public final MyRefreshHeader refreshHeader;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * tabLayout and viewPager are bound separately; the binding does not connect the tabs to the
   * pager.
   */
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final LinearLayout tabLayoutLine;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Parameter order matches the positional call in bind, so adding a view means updating the
   * field, this list, the assignments and that call together.
   */
  private FragmentHomeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView addHome,
      @NonNull LinearLayout content, @NonNull TextView createHome, @NonNull TextView currentHome,
      @NonNull TextView devicesNum, @NonNull ConstraintLayout header,
      @NonNull LinearLayout headerClick, @NonNull LinearLayout homeSet, @NonNull ImageView more,
      @NonNull ConstraintLayout noData, @NonNull ImageView noDataImg, @NonNull TextView noDataText,
      @NonNull MyRefreshHeader refreshHeader, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull TabLayout tabLayout, @NonNull LinearLayout tabLayoutLine,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.addHome = addHome;
    this.content = content;
    this.createHome = createHome;
    this.currentHome = currentHome;
    this.devicesNum = devicesNum;
    this.header = header;
    this.headerClick = headerClick;
    this.homeSet = homeSet;
    this.more = more;
    this.noData = noData;
    this.noDataImg = noDataImg;
    this.noDataText = noDataText;
    this.refreshHeader = refreshHeader;
    this.refreshLayout = refreshLayout;
    this.tabLayout = tabLayout;
    this.tabLayoutLine = tabLayoutLine;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout attributes are not turned into LayoutParams, and the
    // caller must attach the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets parent supply the root's LayoutParams;
    // attachment, if requested, happens in the next step.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    // A break leaves id set to the first missing view, so with both more and tab_layout absent the
    // error reports more.
    missingId: {
      id = R.id.add_home;
      // The generic lookup casts its result to the declared type, so a view with this id but of
      // another class throws ClassCastException instead of the missing-view error.
      ImageView addHome = ViewBindings.findChildViewById(rootView, id);
      if (addHome == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.create_home;
      TextView createHome = ViewBindings.findChildViewById(rootView, id);
      if (createHome == null) {
        break missingId;
      }

      id = R.id.current_home;
      TextView currentHome = ViewBindings.findChildViewById(rootView, id);
      if (currentHome == null) {
        break missingId;
      }

      id = R.id.devices_num;
      TextView devicesNum = ViewBindings.findChildViewById(rootView, id);
      if (devicesNum == null) {
        break missingId;
      }

      id = R.id.header;
      ConstraintLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.header_click;
      LinearLayout headerClick = ViewBindings.findChildViewById(rootView, id);
      if (headerClick == null) {
        break missingId;
      }

      id = R.id.home_set;
      LinearLayout homeSet = ViewBindings.findChildViewById(rootView, id);
      if (homeSet == null) {
        break missingId;
      }

      id = R.id.more;
      ImageView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.no_data;
      ConstraintLayout noData = ViewBindings.findChildViewById(rootView, id);
      if (noData == null) {
        break missingId;
      }

      id = R.id.no_data_img;
      ImageView noDataImg = ViewBindings.findChildViewById(rootView, id);
      if (noDataImg == null) {
        break missingId;
      }

      id = R.id.no_data_text;
      TextView noDataText = ViewBindings.findChildViewById(rootView, id);
      if (noDataText == null) {
        break missingId;
      }

      id = R.id.refresh_header;
      MyRefreshHeader refreshHeader = ViewBindings.findChildViewById(rootView, id);
      if (refreshHeader == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tab_layout_line;
      LinearLayout tabLayoutLine = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutLine == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root cast runs only after all seventeen lookups succeed, so a root that is not a
      // ConstraintLayout and also lacks a child reports the missing child, not a
      // ClassCastException.
      return new FragmentHomeBinding((ConstraintLayout) rootView, addHome, content, createHome,
          currentHome, devicesNum, header, headerClick, homeSet, more, noData, noDataImg,
          noDataText, refreshHeader, refreshLayout, tabLayout, tabLayoutLine, viewPager);
    }
    // Converts the id of the failed lookup into its resource name for the message; bind never
    // returns null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
