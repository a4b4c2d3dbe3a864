package androidx.databinding;

import android.gpswox.com.gpswoxclientv3.R;
import android.gpswox.com.gpswoxclientv3.databinding.FragmentAlertDetailBindingImpl;
import android.gpswox.com.gpswoxclientv3.databinding.FragmentAlertListBindingImpl;
import android.util.SparseArray;
import android.view.View;

/**
 * The mapper DataBindingUtil loads: it knows the app's two binding layouts (written by hand, as no
 * data-binding compiler runs) and checks the root tag the layout carries.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  private static final SparseArray<String> BR_NAMES = new SparseArray<>();

  static {
    BR_NAMES.put(0, "_all");
    BR_NAMES.put(2, "viewmodel");
  }

  DataBinderMapperImpl() {
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    Object tag = view.getTag();
    if (tag == null) {
      throw new RuntimeException("view must have a tag");
    }
    if (layoutId == R.layout.fragment_alert_detail && "layout/fragment_alert_detail_0".equals(tag)) {
      return new FragmentAlertDetailBindingImpl(component, view);
    }
    if (layoutId == R.layout.fragment_alert_list && "layout/fragment_alert_list_0".equals(tag)) {
      return new FragmentAlertListBindingImpl(component, view);
    }
    throw new IllegalArgumentException("The tag for layout " + layoutId + " is invalid. Received: " + tag);
  }

  /**
   * Only merge layouts bind several root views; neither binding layout is one.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if ("layout/fragment_alert_detail_0".equals(tag)) {
      return R.layout.fragment_alert_detail;
    }
    if ("layout/fragment_alert_list_0".equals(tag)) {
      return R.layout.fragment_alert_list;
    }
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return BR_NAMES.get(localId);
  }
}
