/*
 * Wraps an inflated fragment_device_intelligent_weather_meter layout, whose root is a
 * LinearLayout, and holds a typed, non-null reference to each of its required child views. Both
 * inflate overloads inflate the layout and end in bind, and bind can also take a view that is
 * already inflated. bind resolves every child id in a fixed order and builds the binding only when
 * all of them are present, so an instance never holds a missing view. If a child is missing, bind
 * throws and names the first absent id. The references never change after construction, and
 * getRoot exposes the root so a fragment or parent can attach it.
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
import com.tordevo.yuelianjia.ui.view.MyRefreshHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Every field is final and set once by the private constructor, which only bind calls, so
 * instances come only from bind or from the inflate methods that delegate to it.
 */
public final class FragmentDeviceIntelligentWeatherMeterBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which the ViewBinding interface requires; bind casts
   * the view it received and passes it here.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  /**
   * Refers to the same LinearLayout object as rootView, because bind fills it by casting the root
   * instead of looking up a child id.
   */
  @NonNull
  public final LinearLayout bg;

  @NonNull
  public final LinearLayout content;

  /**
   * The numbered detail, iname and ivalue views are separate fields, each matched to its own id
   * such as detail_1 or iname_1; there is no array over them, so a caller wanting the n-th one
   * must pick the field by name.
   */
  @NonNull
  public final TextView detail1;

  @NonNull
  public final TextView detail2;

  @NonNull
  public final TextView detail3;

  @NonNull
  public final TextView detail4;

  @NonNull
  public final TextView detail5;

  @NonNull
  public final TextView detail6;

  @NonNull
  public final TextView deviceHumidity;

  @NonNull
  public final TextView deviceTemp;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final TextView inRoom;

  @NonNull
  public final TextView iname1;

  @NonNull
  public final TextView iname2;

  @NonNull
  public final TextView iname3;

  @NonNull
  public final TextView iname4;

  @NonNull
  public final TextView iname5;

  @NonNull
  public final TextView iname6;

  @NonNull
  public final TextView ivalue1;

  @NonNull
  public final TextView ivalue2;

  @NonNull
  public final TextView ivalue3;

  @NonNull
  public final TextView ivalue4;

  @NonNull
  public final TextView ivalue5;

  @NonNull
  public final TextView ivalue6;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView outRoom;

  @NonNull
  public final TextView pm25;

  @NonNull
  public final TextView pressure;

  @NonNull
  public final TextView quality;

  @NonNull
  public final TextView qualityText;

  /**
   * recycler and timeRecycler are distinct RecyclerView instances from the ids recycler and
   * time_recycler, and the binding attaches no adapter or layout manager to either.
   */
  @NonNull
  public final RecyclerView recycler;

  /**
   * refreshHeader and refreshLayout are found by separate id lookups; the binding itself creates
   * no link between them.
   */
  @NonNull
  public final MyRefreshHeader refreshHeader;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView setting;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView temp;

  @NonNull
  public final TextView tempUnit;

  @NonNull
  public final RecyclerView timeRecycler;

  @NonNull
  public final ImageView weatherImg;

  @NonNull
  public final TextView weatherText;

  @NonNull
  public final TextView winddirect;

  @NonNull
  public final TextView windpower;

  @NonNull
  public final TextView windpowerText;

  @NonNull
  public final TextView windspeed;

  /**
   * Takes the root first and then the children in field order; bind passes them by position, so
   * adding or reordering a view means changing this list, the assignments and the call in bind
   * together.
   */
  private FragmentDeviceIntelligentWeatherMeterBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView back, @NonNull LinearLayout bg, @NonNull LinearLayout content,
      @NonNull TextView detail1, @NonNull TextView detail2, @NonNull TextView detail3,
      @NonNull TextView detail4, @NonNull TextView detail5, @NonNull TextView detail6,
      @NonNull TextView deviceHumidity, @NonNull TextView deviceTemp, @NonNull LinearLayout header,
      @NonNull TextView inRoom, @NonNull TextView iname1, @NonNull TextView iname2,
      @NonNull TextView iname3, @NonNull TextView iname4, @NonNull TextView iname5,
      @NonNull TextView iname6, @NonNull TextView ivalue1, @NonNull TextView ivalue2,
      @NonNull TextView ivalue3, @NonNull TextView ivalue4, @NonNull TextView ivalue5,
      @NonNull TextView ivalue6, @NonNull TextView name, @NonNull TextView outRoom,
      @NonNull TextView pm25, @NonNull TextView pressure, @NonNull TextView quality,
      @NonNull TextView qualityText, @NonNull RecyclerView recycler,
      @NonNull MyRefreshHeader refreshHeader, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull TextView setting, @NonNull TextView status, @NonNull TextView temp,
      @NonNull TextView tempUnit, @NonNull RecyclerView timeRecycler, @NonNull ImageView weatherImg,
      @NonNull TextView weatherText, @NonNull TextView winddirect, @NonNull TextView windpower,
      @NonNull TextView windpowerText, @NonNull TextView windspeed) {
    // Plain assignments with no checks; non-nullness holds because bind reaches this constructor
    // only after every lookup has succeeded.
    this.rootView = rootView;
    this.back = back;
    this.bg = bg;
    this.content = content;
    this.detail1 = detail1;
    this.detail2 = detail2;
    this.detail3 = detail3;
    this.detail4 = detail4;
    this.detail5 = detail5;
    this.detail6 = detail6;
    this.deviceHumidity = deviceHumidity;
    this.deviceTemp = deviceTemp;
    this.header = header;
    this.inRoom = inRoom;
    this.iname1 = iname1;
    this.iname2 = iname2;
    this.iname3 = iname3;
    this.iname4 = iname4;
    this.iname5 = iname5;
    this.iname6 = iname6;
    this.ivalue1 = ivalue1;
    this.ivalue2 = ivalue2;
    this.ivalue3 = ivalue3;
    this.ivalue4 = ivalue4;
    this.ivalue5 = ivalue5;
    this.ivalue6 = ivalue6;
    this.name = name;
    this.outRoom = outRoom;
    this.pm25 = pm25;
    this.pressure = pressure;
    this.quality = quality;
    this.qualityText = qualityText;
    this.recycler = recycler;
    this.refreshHeader = refreshHeader;
    this.refreshLayout = refreshLayout;
    this.setting = setting;
    this.status = status;
    this.temp = temp;
    this.tempUnit = tempUnit;
    this.timeRecycler = timeRecycler;
    this.weatherImg = weatherImg;
    this.weatherText = weatherText;
    this.winddirect = winddirect;
    this.windpower = windpower;
    this.windpowerText = windpowerText;
    this.windspeed = windspeed;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that inflate produced or that was handed to bind.
    return rootView;
  }

  @NonNull
  public static FragmentDeviceIntelligentWeatherMeterBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the root's layout attributes are not turned into
    // LayoutParams and the caller must add the returned root to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceIntelligentWeatherMeterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets LayoutInflater build the root's LayoutParams
    // from parent while leaving attachment to the next step, so the value returned is this
    // layout's root and not parent.
    View root = inflater.inflate(R.layout.fragment_device_intelligent_weather_meter, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it
    // directly; when it is false, parent may be null and is only used for layout parameters.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end here, so a layout lacking any required id fails the same way as a
    // direct bind call.
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceIntelligentWeatherMeterBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    // A successful pass returns from inside this labeled block, and every break lands after it
    // with id still holding the id that failed; for example, if both detail_3 and name are absent,
    // the lookups stop at detail_3, name is never checked, and only detail_3 is reported.
    missingId: {
      id = R.id.back;
      // The generic lookup casts its result to the declared type, so a view with this id but of
      // another class throws ClassCastException instead of the missing-view error.
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      // The root is cast without an id, so bg never takes the missing-view path; a root that is
      // not a LinearLayout throws ClassCastException here, but only if back was found, because a
      // missing back breaks out first.
      LinearLayout bg = (LinearLayout) rootView;

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // detail_1 through detail_6 are checked one after another, so the lowest-numbered absent one
      // is the one reported.
      id = R.id.detail_1;
      TextView detail1 = ViewBindings.findChildViewById(rootView, id);
      if (detail1 == null) {
        break missingId;
      }

      id = R.id.detail_2;
      TextView detail2 = ViewBindings.findChildViewById(rootView, id);
      if (detail2 == null) {
        break missingId;
      }

      id = R.id.detail_3;
      TextView detail3 = ViewBindings.findChildViewById(rootView, id);
      if (detail3 == null) {
        break missingId;
      }

      id = R.id.detail_4;
      TextView detail4 = ViewBindings.findChildViewById(rootView, id);
      if (detail4 == null) {
        break missingId;
      }

      id = R.id.detail_5;
      TextView detail5 = ViewBindings.findChildViewById(rootView, id);
      if (detail5 == null) {
        break missingId;
      }

      id = R.id.detail_6;
      TextView detail6 = ViewBindings.findChildViewById(rootView, id);
      if (detail6 == null) {
        break missingId;
      }

      id = R.id.device_humidity;
      TextView deviceHumidity = ViewBindings.findChildViewById(rootView, id);
      if (deviceHumidity == null) {
        break missingId;
      }

      id = R.id.device_temp;
      TextView deviceTemp = ViewBindings.findChildViewById(rootView, id);
      if (deviceTemp == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.in_room;
      TextView inRoom = ViewBindings.findChildViewById(rootView, id);
      if (inRoom == null) {
        break missingId;
      }

      // The iname run is checked in full before the ivalue run, not pair by pair, so if iname_4
      // and ivalue_2 are both missing the error names iname_4.
      id = R.id.iname_1;
      TextView iname1 = ViewBindings.findChildViewById(rootView, id);
      if (iname1 == null) {
        break missingId;
      }

      id = R.id.iname_2;
      TextView iname2 = ViewBindings.findChildViewById(rootView, id);
      if (iname2 == null) {
        break missingId;
      }

      id = R.id.iname_3;
      TextView iname3 = ViewBindings.findChildViewById(rootView, id);
      if (iname3 == null) {
        break missingId;
      }

      id = R.id.iname_4;
      TextView iname4 = ViewBindings.findChildViewById(rootView, id);
      if (iname4 == null) {
        break missingId;
      }

      id = R.id.iname_5;
      TextView iname5 = ViewBindings.findChildViewById(rootView, id);
      if (iname5 == null) {
        break missingId;
      }

      id = R.id.iname_6;
      TextView iname6 = ViewBindings.findChildViewById(rootView, id);
      if (iname6 == null) {
        break missingId;
      }

      id = R.id.ivalue_1;
      TextView ivalue1 = ViewBindings.findChildViewById(rootView, id);
      if (ivalue1 == null) {
        break missingId;
      }

      id = R.id.ivalue_2;
      TextView ivalue2 = ViewBindings.findChildViewById(rootView, id);
      if (ivalue2 == null) {
        break missingId;
      }

      id = R.id.ivalue_3;
      TextView ivalue3 = ViewBindings.findChildViewById(rootView, id);
      if (ivalue3 == null) {
        break missingId;
      }

      id = R.id.ivalue_4;
      TextView ivalue4 = ViewBindings.findChildViewById(rootView, id);
      if (ivalue4 == null) {
        break missingId;
      }

      id = R.id.ivalue_5;
      TextView ivalue5 = ViewBindings.findChildViewById(rootView, id);
      if (ivalue5 == null) {
        break missingId;
      }

      id = R.id.ivalue_6;
      TextView ivalue6 = ViewBindings.findChildViewById(rootView, id);
      if (ivalue6 == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.out_room;
      TextView outRoom = ViewBindings.findChildViewById(rootView, id);
      if (outRoom == null) {
        break missingId;
      }

      // The field pm25 is bound from the id pm2_5; as with detail_1 becoming detail1, the field
      // name drops the underscore.
      id = R.id.pm2_5;
      TextView pm25 = ViewBindings.findChildViewById(rootView, id);
      if (pm25 == null) {
        break missingId;
      }

      id = R.id.pressure;
      TextView pressure = ViewBindings.findChildViewById(rootView, id);
      if (pressure == null) {
        break missingId;
      }

      id = R.id.quality;
      TextView quality = ViewBindings.findChildViewById(rootView, id);
      if (quality == null) {
        break missingId;
      }

      id = R.id.quality_text;
      TextView qualityText = ViewBindings.findChildViewById(rootView, id);
      if (qualityText == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.refresh_header;
      MyRefreshHeader refreshHeader = ViewBindings.findChildViewById(rootView, id);
      if (refreshHeader == null) {
        break missingId;
      }

      // This id is camel-case, unlike the underscored ids around it, so its field name matches the
      // id exactly.
      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.setting;
      TextView setting = ViewBindings.findChildViewById(rootView, id);
      if (setting == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.temp;
      TextView temp = ViewBindings.findChildViewById(rootView, id);
      if (temp == null) {
        break missingId;
      }

      id = R.id.temp_unit;
      TextView tempUnit = ViewBindings.findChildViewById(rootView, id);
      if (tempUnit == null) {
        break missingId;
      }

      id = R.id.time_recycler;
      RecyclerView timeRecycler = ViewBindings.findChildViewById(rootView, id);
      if (timeRecycler == null) {
        break missingId;
      }

      id = R.id.weather_img;
      ImageView weatherImg = ViewBindings.findChildViewById(rootView, id);
      if (weatherImg == null) {
        break missingId;
      }

      id = R.id.weather_text;
      TextView weatherText = ViewBindings.findChildViewById(rootView, id);
      if (weatherText == null) {
        break missingId;
      }

      id = R.id.winddirect;
      TextView winddirect = ViewBindings.findChildViewById(rootView, id);
      if (winddirect == null) {
        break missingId;
      }

      id = R.id.windpower;
      TextView windpower = ViewBindings.findChildViewById(rootView, id);
      if (windpower == null) {
        break missingId;
      }

      id = R.id.windpower_text;
      TextView windpowerText = ViewBindings.findChildViewById(rootView, id);
      if (windpowerText == null) {
        break missingId;
      }

      // Last of the 44 id lookups; getting past this check means every looked-up child exists.
      id = R.id.windspeed;
      TextView windspeed = ViewBindings.findChildViewById(rootView, id);
      if (windspeed == null) {
        break missingId;
      }

      // The root goes in twice, once cast again as rootView and once as bg, which was cast from
      // the same view.
      return new FragmentDeviceIntelligentWeatherMeterBinding((LinearLayout) rootView, back, bg,
          content, detail1, detail2, detail3, detail4, detail5, detail6, deviceHumidity, deviceTemp,
          header, inRoom, iname1, iname2, iname3, iname4, iname5, iname6, ivalue1, ivalue2, ivalue3,
          ivalue4, ivalue5, ivalue6, name, outRoom, pm25, pressure, quality, qualityText, recycler,
          refreshHeader, refreshLayout, setting, status, temp, tempUnit, timeRecycler, weatherImg,
          weatherText, winddirect, windpower, windpowerText, windspeed);
    }
    // Turns the numeric id left by the failed lookup into its resource name for the message; bind
    // never returns null and reports a missing child only by throwing NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
