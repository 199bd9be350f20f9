/*
 * Binds the about screen layout: inflate loads R.layout.fragment_about and passes its root to
 * bind, which looks up twelve child views, including text rows, images and LinearLayout entries
 * such as logout, support and userFeedback, and returns them as final fields of one holder.
 * Construction happens only in bind, so every field is non-null once an instance exists; the root
 * is a FrameLayout.
 */
package com.tordevo.yuelianjia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordevo.yuelianjia.R;

public final class FragmentAboutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView agreement;

  @NonNull
  public final ImageView back;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final LinearLayout introduce;

  @NonNull
  public final LinearLayout logout;

  @NonNull
  public final LinearLayout offSite;

  @NonNull
  public final TextView privacy;

  @NonNull
  public final LinearLayout support;

  @NonNull
  public final LinearLayout userFeedback;

  @NonNull
  public final TextView version;

  /**
   * Private, so bind is the only way to build a holder, and it passes only views it has checked
   * for null.
   */
  private FragmentAboutBinding(@NonNull FrameLayout rootView, @NonNull TextView agreement,
      @NonNull ImageView back, @NonNull LinearLayout content, @NonNull LinearLayout header,
      @NonNull ImageView imageView2, @NonNull LinearLayout introduce, @NonNull LinearLayout logout,
      @NonNull LinearLayout offSite, @NonNull TextView privacy, @NonNull LinearLayout support,
      @NonNull LinearLayout userFeedback, @NonNull TextView version) {
    this.rootView = rootView;
    this.agreement = agreement;
    this.back = back;
    this.content = content;
    this.header = header;
    this.imageView2 = imageView2;
    this.introduce = introduce;
    this.logout = logout;
    this.offSite = offSite;
    this.privacy = privacy;
    this.support = support;
    this.userFeedback = userFeedback;
    this.version = version;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflate with a null parent and no attaching; the caller decides where the root
    // goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the new root rather than parent and
    // bind can cast it; attaching, if asked, follows by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAboutBinding bind(@NonNull View rootView) {
    int id;
    // Each of the twelve lookups sets id first and then breaks out on null, so the exception names
    // the first missing view in this order: agreement, back, content, header, imageView2 and so on
    // to version.
    missingId: {
      id = R.id.agreement;
      TextView agreement = ViewBindings.findChildViewById(rootView, R.id.agreement);
      if (agreement == null) {
        break missingId;
      }

      id = R.id.back;
      // findChildViewById is generic, so the variable's type sets the cast; a view with this id
      // but another class fails with ClassCastException, not the missing-view message.
      ImageView back = ViewBindings.findChildViewById(rootView, R.id.back);
      if (back == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, R.id.content);
      if (content == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, R.id.header);
      if (header == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, R.id.imageView2);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.introduce;
      LinearLayout introduce = ViewBindings.findChildViewById(rootView, R.id.introduce);
      if (introduce == null) {
        break missingId;
      }

      id = R.id.logout;
      LinearLayout logout = ViewBindings.findChildViewById(rootView, R.id.logout);
      if (logout == null) {
        break missingId;
      }

      id = R.id.off_site;
      LinearLayout offSite = ViewBindings.findChildViewById(rootView, R.id.off_site);
      if (offSite == null) {
        break missingId;
      }

      id = R.id.privacy;
      TextView privacy = ViewBindings.findChildViewById(rootView, R.id.privacy);
      if (privacy == null) {
        break missingId;
      }

      id = R.id.support;
      LinearLayout support = ViewBindings.findChildViewById(rootView, R.id.support);
      if (support == null) {
        break missingId;
      }

      id = R.id.user_feedback;
      LinearLayout userFeedback = ViewBindings.findChildViewById(rootView, R.id.user_feedback);
      if (userFeedback == null) {
        break missingId;
      }

      id = R.id.version;
      TextView version = ViewBindings.findChildViewById(rootView, R.id.version);
      if (version == null) {
        break missingId;
      }

      // The FrameLayout cast is the last step, so a root of another type is reported only after
      // all twelve children are found.
      return new FragmentAboutBinding((FrameLayout) rootView, agreement, back, content, header,
          imageView2, introduce, logout, offSite, privacy, support, userFeedback, version);
    }
    // Reached only through a break; getResourceName turns id into its full name, so a missing
    // version view gives a message ending in id/version.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
