/*
 * Binds the fragment_settting layout, whose root is a LinearLayout, to typed final fields for its
 * sixteen child views. Callers either inflate the layout through one of the inflate overloads or
 * pass an existing view to bind. Either way, bind searches for each child id in a fixed order and
 * only then builds the binding. If any child is absent, bind throws a NullPointerException that
 * names the first missing id, so a partly filled binding never exists.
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

public final class FragmentSetttingBinding implements ViewBinding {
  /**
   * Top view of the layout, exposed through getRoot. bind casts its argument to LinearLayout, so
   * the layout's top element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView cache;

  @NonNull
  public final LinearLayout cacheClean;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final LinearLayout content2;

  @NonNull
  public final LinearLayout content3;

  @NonNull
  public final TextView currentLanguage;

  @NonNull
  public final TextView currentUnit;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final LinearLayout language;

  @NonNull
  public final LinearLayout logout;

  @NonNull
  public final LinearLayout permissions;

  @NonNull
  public final LinearLayout personInfo;

  @NonNull
  public final LinearLayout tempUnit;

  @NonNull
  public final LinearLayout thirdInfo;

  @NonNull
  public final LinearLayout writeOff;

  /**
   * Private, so the only way to obtain an instance is through bind, after all sixteen views have
   * been found.
   */
  private FragmentSetttingBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull TextView cache, @NonNull LinearLayout cacheClean, @NonNull LinearLayout content,
      @NonNull LinearLayout content2, @NonNull LinearLayout content3,
      @NonNull TextView currentLanguage, @NonNull TextView currentUnit, @NonNull LinearLayout header,
      @NonNull LinearLayout language, @NonNull LinearLayout logout,
      @NonNull LinearLayout permissions, @NonNull LinearLayout personInfo,
      @NonNull LinearLayout tempUnit, @NonNull LinearLayout thirdInfo,
      @NonNull LinearLayout writeOff) {
    this.rootView = rootView;
    this.back = back;
    this.cache = cache;
    this.cacheClean = cacheClean;
    this.content = content;
    this.content2 = content2;
    this.content3 = content3;
    this.currentLanguage = currentLanguage;
    this.currentUnit = currentUnit;
    this.header = header;
    this.language = language;
    this.logout = logout;
    this.permissions = permissions;
    this.personInfo = personInfo;
    this.tempUnit = tempUnit;
    this.thirdInfo = thirdInfo;
    this.writeOff = writeOff;
  }

  /**
   * The return type is narrowed to LinearLayout, so callers need no cast to use it as one.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSetttingBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attaching. The returned root is detached and
    // has no container-specific layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSetttingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the layout root itself. If the
    // caller asked to attach, the root is added to the parent in a separate step.
    View root = inflater.inflate(R.layout.fragment_settting, parent, false);
    // addView is called on parent, so attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSetttingBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    // id is reassigned before each lookup, so a break carries the id of the view that was not
    // found. For example, a layout without person_info breaks with id equal to R.id.person_info,
    // after back through permissions were found.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.cache;
      TextView cache = ViewBindings.findChildViewById(rootView, id);
      if (cache == null) {
        break missingId;
      }

      id = R.id.cache_clean;
      LinearLayout cacheClean = ViewBindings.findChildViewById(rootView, id);
      if (cacheClean == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.content2;
      LinearLayout content2 = ViewBindings.findChildViewById(rootView, id);
      if (content2 == null) {
        break missingId;
      }

      id = R.id.content3;
      LinearLayout content3 = ViewBindings.findChildViewById(rootView, id);
      if (content3 == null) {
        break missingId;
      }

      id = R.id.current_language;
      TextView currentLanguage = ViewBindings.findChildViewById(rootView, id);
      if (currentLanguage == null) {
        break missingId;
      }

      id = R.id.current_unit;
      TextView currentUnit = ViewBindings.findChildViewById(rootView, id);
      if (currentUnit == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.language;
      LinearLayout language = ViewBindings.findChildViewById(rootView, id);
      if (language == null) {
        break missingId;
      }

      id = R.id.logout;
      LinearLayout logout = ViewBindings.findChildViewById(rootView, id);
      if (logout == null) {
        break missingId;
      }

      id = R.id.permissions;
      LinearLayout permissions = ViewBindings.findChildViewById(rootView, id);
      if (permissions == null) {
        break missingId;
      }

      id = R.id.person_info;
      LinearLayout personInfo = ViewBindings.findChildViewById(rootView, id);
      if (personInfo == null) {
        break missingId;
      }

      id = R.id.temp_unit;
      LinearLayout tempUnit = ViewBindings.findChildViewById(rootView, id);
      if (tempUnit == null) {
        break missingId;
      }

      id = R.id.third_info;
      LinearLayout thirdInfo = ViewBindings.findChildViewById(rootView, id);
      if (thirdInfo == null) {
        break missingId;
      }

      id = R.id.write_off;
      LinearLayout writeOff = ViewBindings.findChildViewById(rootView, id);
      if (writeOff == null) {
        break missingId;
      }

      // The cast assumes rootView is a LinearLayout. The arguments follow the constructor's
      // parameter order, which matches the lookup order above.
      return new FragmentSetttingBinding((LinearLayout) rootView, back, cache, cacheClean, content,
          content2, content3, currentLanguage, currentUnit, header, language, logout, permissions,
          personInfo, tempUnit, thirdInfo, writeOff);
    }
    // Only a break reaches this line. The numeric id is turned into its resource name so the
    // message shows which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // The error is raised during binding rather than left as a null field that would fail later in
    // the caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
