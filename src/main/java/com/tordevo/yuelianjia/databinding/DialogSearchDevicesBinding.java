/*
 * Binds the dialog_search_devices layout's back ImageView, NestedScrollView content, LinearLayout
 * header and RecyclerView to final fields. inflate creates the tree from the layout and passes its
 * root to bind. bind looks up the four children by ID in order and builds the binding only when
 * all exist. A missing child ends in a NullPointerException naming its ID.
 */
package com.tordevo.yuelianjia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordevo.yuelianjia.R;

public final class DialogSearchDevicesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final NestedScrollView content;

  @NonNull
  public final LinearLayout header;

  /**
   * Found only, with no adapter or layout manager set; both must be set by the caller before the
   * list shows items.
   */
  @NonNull
  public final RecyclerView recycler;

  private DialogSearchDevicesBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
      @NonNull NestedScrollView content, @NonNull LinearLayout header,
      @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.back = back;
    this.content = content;
    this.header = header;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSearchDevicesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSearchDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root; attaching is done by the
    // next step.
    View root = inflater.inflate(R.layout.dialog_search_devices, parent, false);
    // A null parent with attachToParent true fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSearchDevicesBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block and its ID is reported below.
    int id;
    // Lookup order sets which missing view is reported: back is checked first, then content,
    // header and recycler.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.content;
      NestedScrollView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      // The root is cast here, after every child is found, so a wrong root type shows up as
      // ClassCastException.
      return new DialogSearchDevicesBinding((ConstraintLayout) rootView, back, content, header,
          recycler);
    }
    // Resolves the ID of the failed lookup to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
