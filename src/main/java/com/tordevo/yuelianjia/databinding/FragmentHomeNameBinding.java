/*
 * Binds the home-naming screen: back button, name input field and next text. The layout is
 * inflated without attaching. bind then fetches the three views, fails fast on the first absent
 * one, and wraps them in a single holder with final fields that it returns to the caller.
 */
package com.tordevo.yuelianjia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordevo.yuelianjia.R;

/**
 * Binding for fragment_home_name.
 */
public final class FragmentHomeNameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  /**
   * An EditText, so callers read the entered name from it; bind only finds the field and leaves
   * its content untouched.
   */
  @NonNull
  public final EditText familyName;

  @NonNull
  public final TextView next;

  private FragmentHomeNameBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull EditText familyName, @NonNull TextView next) {
    this.rootView = rootView;
    this.back = back;
    this.familyName = familyName;
    this.next = next;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeNameBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attaching; the caller must add getRoot() to a view
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_home_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeNameBinding bind(@NonNull View rootView) {
    int id;
    // Order is back, family_name, next. For example, a layout with only back and next fails at
    // family_name, and id still equals R.id.family_name when the block is left.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.family_name;
      EditText familyName = ViewBindings.findChildViewById(rootView, id);
      if (familyName == null) {
        break missingId;
      }

      id = R.id.next;
      TextView next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      return new FragmentHomeNameBinding((LinearLayout) rootView, back, familyName, next);
    }
    // Reached only via break; the thrown message is the fixed prefix joined to the resource name
    // of that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
