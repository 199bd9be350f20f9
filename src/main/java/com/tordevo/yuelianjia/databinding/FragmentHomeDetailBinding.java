/*
 * Gives typed access to fragment_home_detail: a LinearLayout root with fifteen required children.
 * These fall into a manager-prefixed group and a memeber-prefixed group, each with its own content
 * container and family-name TextView, plus back, delete and exit. bind checks every child in a
 * fixed order and throws at the first missing id. A holder therefore always has all fifteen fields
 * set, even when only one group is shown.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordevo.yuelianjia.R;

/**
 * Binding for fragment_home_detail: one block of rows for the home's owner and one for a member.
 */
public final class FragmentHomeDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  /**
   * A LinearLayout container for one group; contentMemeber below is its counterpart. Both are
   * always bound, so callers decide which one to show.
   */
  @NonNull
  public final LinearLayout contentManager;

  @NonNull
  public final LinearLayout contentMemeber;

  @NonNull
  public final TextView delete;

  @NonNull
  public final TextView exit;

  /**
   * The manager-prefixed group has two views with no memeber-prefixed counterpart:
   * managerAddMemeber and managerLookName.
   */
  @NonNull
  public final LinearLayout managerAddMemeber;

  @NonNull
  public final TextView managerFamilyName;

  @NonNull
  public final LinearLayout managerLookLocation;

  @NonNull
  public final LinearLayout managerLookMemeber;

  @NonNull
  public final LinearLayout managerLookName;

  @NonNull
  public final LinearLayout managerLookRoom;

  /**
   * The memeber-prefixed group's TextView counterpart of managerFamilyName.
   */
  @NonNull
  public final TextView memeberFamilyName;

  @NonNull
  public final LinearLayout memeberLookLocation;

  @NonNull
  public final LinearLayout memeberLookMemeber;

  @NonNull
  public final LinearLayout memeberLookRoom;

  /**
   * Private, and the only caller is bind. Many parameters share the LinearLayout type, so a
   * reordered argument in bind would compile but bind the wrong view; the order here must match
   * that call.
   */
  private FragmentHomeDetailBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull LinearLayout contentManager, @NonNull LinearLayout contentMemeber,
      @NonNull TextView delete, @NonNull TextView exit, @NonNull LinearLayout managerAddMemeber,
      @NonNull TextView managerFamilyName, @NonNull LinearLayout managerLookLocation,
      @NonNull LinearLayout managerLookMemeber, @NonNull LinearLayout managerLookName,
      @NonNull LinearLayout managerLookRoom, @NonNull TextView memeberFamilyName,
      @NonNull LinearLayout memeberLookLocation, @NonNull LinearLayout memeberLookMemeber,
      @NonNull LinearLayout memeberLookRoom) {
    this.rootView = rootView;
    this.back = back;
    this.contentManager = contentManager;
    this.contentMemeber = contentMemeber;
    this.delete = delete;
    this.exit = exit;
    this.managerAddMemeber = managerAddMemeber;
    this.managerFamilyName = managerFamilyName;
    this.managerLookLocation = managerLookLocation;
    this.managerLookMemeber = managerLookMemeber;
    this.managerLookName = managerLookName;
    this.managerLookRoom = managerLookRoom;
    this.memeberFamilyName = memeberFamilyName;
    this.memeberLookLocation = memeberLookLocation;
    this.memeberLookMemeber = memeberLookMemeber;
    this.memeberLookRoom = memeberLookRoom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching; parent only contributes layout params, and the
    // addView below attaches when requested.
    View root = inflater.inflate(R.layout.fragment_home_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeDetailBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup breaks out of this block on null, which skips the constructor call. The order
    // decides the report: if content_memeber and exit were both absent, the message names
    // content_memeber, since it is looked up first.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.content_manager;
      LinearLayout contentManager = ViewBindings.findChildViewById(rootView, id);
      if (contentManager == null) {
        break missingId;
      }

      id = R.id.content_memeber;
      LinearLayout contentMemeber = ViewBindings.findChildViewById(rootView, id);
      if (contentMemeber == null) {
        break missingId;
      }

      id = R.id.delete;
      TextView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.exit;
      TextView exit = ViewBindings.findChildViewById(rootView, id);
      if (exit == null) {
        break missingId;
      }

      // Each view is searched from rootView, not from its group's container, so the lookups do not
      // depend on where each child sits inside the layout.
      id = R.id.manager_add_memeber;
      LinearLayout managerAddMemeber = ViewBindings.findChildViewById(rootView, id);
      if (managerAddMemeber == null) {
        break missingId;
      }

      id = R.id.manager_family_name;
      TextView managerFamilyName = ViewBindings.findChildViewById(rootView, id);
      if (managerFamilyName == null) {
        break missingId;
      }

      id = R.id.manager_look_location;
      LinearLayout managerLookLocation = ViewBindings.findChildViewById(rootView, id);
      if (managerLookLocation == null) {
        break missingId;
      }

      id = R.id.manager_look_memeber;
      LinearLayout managerLookMemeber = ViewBindings.findChildViewById(rootView, id);
      if (managerLookMemeber == null) {
        break missingId;
      }

      id = R.id.manager_look_name;
      LinearLayout managerLookName = ViewBindings.findChildViewById(rootView, id);
      if (managerLookName == null) {
        break missingId;
      }

      id = R.id.manager_look_room;
      LinearLayout managerLookRoom = ViewBindings.findChildViewById(rootView, id);
      if (managerLookRoom == null) {
        break missingId;
      }

      id = R.id.memeber_family_name;
      TextView memeberFamilyName = ViewBindings.findChildViewById(rootView, id);
      if (memeberFamilyName == null) {
        break missingId;
      }

      id = R.id.memeber_look_location;
      LinearLayout memeberLookLocation = ViewBindings.findChildViewById(rootView, id);
      if (memeberLookLocation == null) {
        break missingId;
      }

      id = R.id.memeber_look_memeber;
      LinearLayout memeberLookMemeber = ViewBindings.findChildViewById(rootView, id);
      if (memeberLookMemeber == null) {
        break missingId;
      }

      id = R.id.memeber_look_room;
      LinearLayout memeberLookRoom = ViewBindings.findChildViewById(rootView, id);
      if (memeberLookRoom == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root. The fifteen views are passed in the constructor's
      // order, grouped as back, the two containers, delete and exit, then the manager views and
      // the memeber views.
      return new FragmentHomeDetailBinding((LinearLayout) rootView, back, contentManager,
          contentMemeber, delete, exit, managerAddMemeber, managerFamilyName, managerLookLocation,
          managerLookMemeber, managerLookName, managerLookRoom, memeberFamilyName,
          memeberLookLocation, memeberLookMemeber, memeberLookRoom);
    }
    // Reached only when a lookup failed; getResourceName turns the id left in id into a readable
    // name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
