/*
 * Holds typed references to the views of the fragment_cast_mirror_guide layout, so callers reach
 * each view through a field instead of repeated lookups. Either inflate overload builds the view
 * tree and passes its root to bind. bind can also wrap a tree inflated elsewhere; it looks up
 * every required child by ID in a fixed order and hands them to the private constructor. Every
 * field is final and set once, so a binding only ever exists with all its views found. If any view
 * is absent, bind stops at the first one and throws, naming that view's resource ID.
 */
package com.tordevo.yuelianjia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordevo.yuelianjia.R;

/**
 * rootView stays private and is reachable only through getRoot, while every child view is a public
 * final field named after its layout ID.
 */
public final class FragmentCastMirrorGuideBinding implements ViewBinding {
  /**
   * This is the same object bind received, cast to ConstraintLayout, so it is the root of the tree
   * the caller inflated or passed in.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ScrollView content;

  @NonNull
  public final LinearLayout header;

  /**
   * The four guide images are looked up under the root independently of the six part sections
   * below.
   */
  @NonNull
  public final ImageView imgCastGuide1;

  @NonNull
  public final ImageView imgCastGuide2;

  @NonNull
  public final ImageView imgCastGuide3;

  @NonNull
  public final ImageView imgCastGuide4;

  /**
   * part1 carries only a content and a title view, while parts 2 to 6 each also hold a float text,
   * a float title image and an image, so a full part is six views counting its container.
   */
  @NonNull
  public final RelativeLayout part1;

  @NonNull
  public final TextView part1Content;

  @NonNull
  public final TextView part1Title;

  /**
   * Parts 2 through 6 repeat this pattern in the same declaration order: container, Content,
   * FloatText, FloatTitle, Img, Title.
   */
  @NonNull
  public final RelativeLayout part2;

  @NonNull
  public final TextView part2Content;

  @NonNull
  public final TextView part2FloatText;

  @NonNull
  public final ImageView part2FloatTitle;

  @NonNull
  public final ImageView part2Img;

  @NonNull
  public final TextView part2Title;

  @NonNull
  public final RelativeLayout part3;

  @NonNull
  public final TextView part3Content;

  @NonNull
  public final TextView part3FloatText;

  @NonNull
  public final ImageView part3FloatTitle;

  @NonNull
  public final ImageView part3Img;

  @NonNull
  public final TextView part3Title;

  @NonNull
  public final RelativeLayout part4;

  @NonNull
  public final TextView part4Content;

  @NonNull
  public final TextView part4FloatText;

  @NonNull
  public final ImageView part4FloatTitle;

  @NonNull
  public final ImageView part4Img;

  @NonNull
  public final TextView part4Title;

  @NonNull
  public final RelativeLayout part5;

  @NonNull
  public final TextView part5Content;

  @NonNull
  public final TextView part5FloatText;

  @NonNull
  public final ImageView part5FloatTitle;

  @NonNull
  public final ImageView part5Img;

  @NonNull
  public final TextView part5Title;

  @NonNull
  public final RelativeLayout part6;

  @NonNull
  public final TextView part6Content;

  @NonNull
  public final TextView part6FloatText;

  @NonNull
  public final ImageView part6FloatTitle;

  @NonNull
  public final ImageView part6Img;

  @NonNull
  public final TextView part6Title;

  /**
   * Private, so instances come only from bind after every view was found; several parameters share
   * a type (many TextView and ImageView), so swapping two in the call would still compile but
   * store the wrong views.
   */
  private FragmentCastMirrorGuideBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
      @NonNull ScrollView content, @NonNull LinearLayout header, @NonNull ImageView imgCastGuide1,
      @NonNull ImageView imgCastGuide2, @NonNull ImageView imgCastGuide3,
      @NonNull ImageView imgCastGuide4, @NonNull RelativeLayout part1,
      @NonNull TextView part1Content, @NonNull TextView part1Title,
      @NonNull RelativeLayout part2, @NonNull TextView part2Content,
      @NonNull TextView part2FloatText, @NonNull ImageView part2FloatTitle,
      @NonNull ImageView part2Img, @NonNull TextView part2Title,
      @NonNull RelativeLayout part3, @NonNull TextView part3Content,
      @NonNull TextView part3FloatText, @NonNull ImageView part3FloatTitle,
      @NonNull ImageView part3Img, @NonNull TextView part3Title,
      @NonNull RelativeLayout part4, @NonNull TextView part4Content,
      @NonNull TextView part4FloatText, @NonNull ImageView part4FloatTitle,
      @NonNull ImageView part4Img, @NonNull TextView part4Title,
      @NonNull RelativeLayout part5, @NonNull TextView part5Content,
      @NonNull TextView part5FloatText, @NonNull ImageView part5FloatTitle,
      @NonNull ImageView part5Img, @NonNull TextView part5Title,
      @NonNull RelativeLayout part6, @NonNull TextView part6Content,
      @NonNull TextView part6FloatText, @NonNull ImageView part6FloatTitle,
      @NonNull ImageView part6Img, @NonNull TextView part6Title) {
    this.rootView = rootView;
    this.back = back;
    this.content = content;
    this.header = header;
    this.imgCastGuide1 = imgCastGuide1;
    this.imgCastGuide2 = imgCastGuide2;
    this.imgCastGuide3 = imgCastGuide3;
    this.imgCastGuide4 = imgCastGuide4;
    this.part1 = part1;
    this.part1Content = part1Content;
    this.part1Title = part1Title;
    this.part2 = part2;
    this.part2Content = part2Content;
    this.part2FloatText = part2FloatText;
    this.part2FloatTitle = part2FloatTitle;
    this.part2Img = part2Img;
    this.part2Title = part2Title;
    this.part3 = part3;
    this.part3Content = part3Content;
    this.part3FloatText = part3FloatText;
    this.part3FloatTitle = part3FloatTitle;
    this.part3Img = part3Img;
    this.part3Title = part3Title;
    this.part4 = part4;
    this.part4Content = part4Content;
    this.part4FloatText = part4FloatText;
    this.part4FloatTitle = part4FloatTitle;
    this.part4Img = part4Img;
    this.part4Title = part4Title;
    this.part5 = part5;
    this.part5Content = part5Content;
    this.part5FloatText = part5FloatText;
    this.part5FloatTitle = part5FloatTitle;
    this.part5Img = part5Img;
    this.part5Title = part5Title;
    this.part6 = part6;
    this.part6Content = part6Content;
    this.part6FloatText = part6FloatText;
    this.part6FloatTitle = part6FloatTitle;
    this.part6Img = part6Img;
    this.part6Title = part6Title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the exact view bind was given, so adding it to a container or using it as the
    // screen's view uses the whole bound tree.
    return rootView;
  }

  @NonNull
  public static FragmentCastMirrorGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not resolved against any container and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCastMirrorGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here whatever the caller asks; parent, when given, only decides the
    // LayoutParams type for the root, and attaching is done explicitly below.
    View root = inflater.inflate(R.layout.fragment_cast_mirror_guide, parent, false);
    // When attachToParent is true parent must be non-null, or addView throws a
    // NullPointerException; since attaching happens before bind, a root whose bind then throws
    // stays added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns a binding only when all 40 required views are found under rootView; the 41st
   * constructor argument is rootView itself.
   */
  @NonNull
  public static FragmentCastMirrorGuideBinding bind(@NonNull View rootView) {
    // id always holds the ID most recently tried, so after a break it names the view that was not
    // found.
    int id;
    // Labelled block used as a jump target: any failed lookup breaks out past the return straight
    // to the error path, and reaching the return means every lookup succeeded.
    missingId: {
      id = R.id.back;
      // findChildViewById returns null when no view with this ID exists under rootView; the result
      // type comes from the local variable, so a view of another class under this ID fails with
      // ClassCastException rather than the missing-view error.
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.content;
      ScrollView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.img_cast_guide_1;
      ImageView imgCastGuide1 = ViewBindings.findChildViewById(rootView, id);
      if (imgCastGuide1 == null) {
        break missingId;
      }

      id = R.id.img_cast_guide_2;
      ImageView imgCastGuide2 = ViewBindings.findChildViewById(rootView, id);
      if (imgCastGuide2 == null) {
        break missingId;
      }

      id = R.id.img_cast_guide_3;
      ImageView imgCastGuide3 = ViewBindings.findChildViewById(rootView, id);
      if (imgCastGuide3 == null) {
        break missingId;
      }

      id = R.id.img_cast_guide_4;
      ImageView imgCastGuide4 = ViewBindings.findChildViewById(rootView, id);
      if (imgCastGuide4 == null) {
        break missingId;
      }

      // The order of checks decides which ID is reported when several are absent: if both part1
      // and part4_img are missing, only part1 is named because its check comes first.
      id = R.id.part1;
      RelativeLayout part1 = ViewBindings.findChildViewById(rootView, id);
      if (part1 == null) {
        break missingId;
      }

      id = R.id.part1_content;
      TextView part1Content = ViewBindings.findChildViewById(rootView, id);
      if (part1Content == null) {
        break missingId;
      }

      id = R.id.part1_title;
      TextView part1Title = ViewBindings.findChildViewById(rootView, id);
      if (part1Title == null) {
        break missingId;
      }

      // From here each part section is checked container first, then its children, so a missing
      // part2 container is reported before any of its inner views.
      id = R.id.part2;
      RelativeLayout part2 = ViewBindings.findChildViewById(rootView, id);
      if (part2 == null) {
        break missingId;
      }

      id = R.id.part2_content;
      TextView part2Content = ViewBindings.findChildViewById(rootView, id);
      if (part2Content == null) {
        break missingId;
      }

      id = R.id.part2_float_text;
      TextView part2FloatText = ViewBindings.findChildViewById(rootView, id);
      if (part2FloatText == null) {
        break missingId;
      }

      id = R.id.part2_float_title;
      ImageView part2FloatTitle = ViewBindings.findChildViewById(rootView, id);
      if (part2FloatTitle == null) {
        break missingId;
      }

      id = R.id.part2_img;
      ImageView part2Img = ViewBindings.findChildViewById(rootView, id);
      if (part2Img == null) {
        break missingId;
      }

      id = R.id.part2_title;
      TextView part2Title = ViewBindings.findChildViewById(rootView, id);
      if (part2Title == null) {
        break missingId;
      }

      id = R.id.part3;
      RelativeLayout part3 = ViewBindings.findChildViewById(rootView, id);
      if (part3 == null) {
        break missingId;
      }

      id = R.id.part3_content;
      TextView part3Content = ViewBindings.findChildViewById(rootView, id);
      if (part3Content == null) {
        break missingId;
      }

      id = R.id.part3_float_text;
      TextView part3FloatText = ViewBindings.findChildViewById(rootView, id);
      if (part3FloatText == null) {
        break missingId;
      }

      id = R.id.part3_float_title;
      ImageView part3FloatTitle = ViewBindings.findChildViewById(rootView, id);
      if (part3FloatTitle == null) {
        break missingId;
      }

      id = R.id.part3_img;
      ImageView part3Img = ViewBindings.findChildViewById(rootView, id);
      if (part3Img == null) {
        break missingId;
      }

      id = R.id.part3_title;
      TextView part3Title = ViewBindings.findChildViewById(rootView, id);
      if (part3Title == null) {
        break missingId;
      }

      id = R.id.part4;
      RelativeLayout part4 = ViewBindings.findChildViewById(rootView, id);
      if (part4 == null) {
        break missingId;
      }

      id = R.id.part4_content;
      TextView part4Content = ViewBindings.findChildViewById(rootView, id);
      if (part4Content == null) {
        break missingId;
      }

      id = R.id.part4_float_text;
      TextView part4FloatText = ViewBindings.findChildViewById(rootView, id);
      if (part4FloatText == null) {
        break missingId;
      }

      id = R.id.part4_float_title;
      ImageView part4FloatTitle = ViewBindings.findChildViewById(rootView, id);
      if (part4FloatTitle == null) {
        break missingId;
      }

      id = R.id.part4_img;
      ImageView part4Img = ViewBindings.findChildViewById(rootView, id);
      if (part4Img == null) {
        break missingId;
      }

      id = R.id.part4_title;
      TextView part4Title = ViewBindings.findChildViewById(rootView, id);
      if (part4Title == null) {
        break missingId;
      }

      id = R.id.part5;
      RelativeLayout part5 = ViewBindings.findChildViewById(rootView, id);
      if (part5 == null) {
        break missingId;
      }

      id = R.id.part5_content;
      TextView part5Content = ViewBindings.findChildViewById(rootView, id);
      if (part5Content == null) {
        break missingId;
      }

      id = R.id.part5_float_text;
      TextView part5FloatText = ViewBindings.findChildViewById(rootView, id);
      if (part5FloatText == null) {
        break missingId;
      }

      id = R.id.part5_float_title;
      ImageView part5FloatTitle = ViewBindings.findChildViewById(rootView, id);
      if (part5FloatTitle == null) {
        break missingId;
      }

      id = R.id.part5_img;
      ImageView part5Img = ViewBindings.findChildViewById(rootView, id);
      if (part5Img == null) {
        break missingId;
      }

      id = R.id.part5_title;
      TextView part5Title = ViewBindings.findChildViewById(rootView, id);
      if (part5Title == null) {
        break missingId;
      }

      id = R.id.part6;
      RelativeLayout part6 = ViewBindings.findChildViewById(rootView, id);
      if (part6 == null) {
        break missingId;
      }

      id = R.id.part6_content;
      TextView part6Content = ViewBindings.findChildViewById(rootView, id);
      if (part6Content == null) {
        break missingId;
      }

      id = R.id.part6_float_text;
      TextView part6FloatText = ViewBindings.findChildViewById(rootView, id);
      if (part6FloatText == null) {
        break missingId;
      }

      id = R.id.part6_float_title;
      ImageView part6FloatTitle = ViewBindings.findChildViewById(rootView, id);
      if (part6FloatTitle == null) {
        break missingId;
      }

      id = R.id.part6_img;
      ImageView part6Img = ViewBindings.findChildViewById(rootView, id);
      if (part6Img == null) {
        break missingId;
      }

      // Last lookup; once part6_title is found, all 40 views are in hand and control reaches the
      // constructor call.
      id = R.id.part6_title;
      TextView part6Title = ViewBindings.findChildViewById(rootView, id);
      if (part6Title == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; a rootView of any other
      // class throws ClassCastException here even after every child was found.
      return new FragmentCastMirrorGuideBinding((ConstraintLayout) rootView, back, content, header,
          imgCastGuide1, imgCastGuide2, imgCastGuide3, imgCastGuide4, part1, part1Content,
          part1Title, part2, part2Content, part2FloatText, part2FloatTitle, part2Img, part2Title,
          part3, part3Content, part3FloatText, part3FloatTitle, part3Img, part3Title, part4,
          part4Content, part4FloatText, part4FloatTitle, part4Img, part4Title, part5, part5Content,
          part5FloatText, part5FloatTitle, part5Img, part5Title, part6, part6Content,
          part6FloatText, part6FloatTitle, part6Img, part6Title);
    }
    // Turns the failing ID into its resource name, e.g. com.tordevo.yuelianjia:id/part3_img, so the
    // message says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never get a binding with unset fields; the
    // message is the fixed prefix followed by the resolved name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
