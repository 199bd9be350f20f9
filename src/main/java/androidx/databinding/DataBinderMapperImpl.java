package androidx.databinding;

import android.view.View;

import com.tordevo.yuelianjia.R;
import com.tordevo.yuelianjia.databinding.ActivityLoginBindingImpl;

/**
 * The mapper that DataBindingUtil looks up by this name. activity_login is the app's only data
 * binding layout, so it is the only one mapped.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    if (layoutId == R.layout.activity_login && "layout/activity_login_0".equals(view.getTag())) {
      return new ActivityLoginBindingImpl(component, view);
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    return "layout/activity_login_0".equals(tag) ? R.layout.activity_login : 0;
  }

  @Override
  public String convertBrIdToString(int id) {
    return null;
  }
}
