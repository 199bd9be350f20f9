/*
 * Binds the fragment_room_select layout: a back image, a next text view and a RecyclerView.
 * inflate creates the tree under an optional parent and passes its root to bind. bind finds the
 * three children by ID and fails with a NullPointerException that names the first missing one.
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
 * Binding for fragment_room_select.
 */
public final class FragmentRoomSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView next;

  /**
   * The list view; bind types it as RecyclerView, so a layout entry of a different class with this
   * ID fails with ClassCastException.
   */
  @NonNull
  public final RecyclerView recycler;

  private FragmentRoomSelectBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull TextView next, @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.back = back;
    this.next = next;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRoomSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRoomSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and then adding the view manually lets the method return the layout
    // root whether or not it is attached.
    View root = inflater.inflate(R.layout.fragment_room_select, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRoomSelectBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block is the success path. A break skips the return and falls through to the
    // error, with id holding the failed lookup.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.next;
      TextView next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      // rootView must be the layout's LinearLayout root; any other view type fails this cast.
      return new FragmentRoomSelectBinding((LinearLayout) rootView, back, next, recycler);
    }
    // If next is absent, id is R.id.next here, and the message ends with id/next.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
