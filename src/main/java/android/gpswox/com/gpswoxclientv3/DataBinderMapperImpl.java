/*
 * Turns a layout resource id into the binding object for an inflated view of that layout. The
 * view's root tag must match the layout's entry in LAYOUTS before a binding is built. The reverse
 * lookup from tag to layout id and the variable-id names come from the same tables. The base
 * adapters mapper is reported as a dependency, so its layouts are covered too.
 */
package android.gpswox.com.gpswoxclientv3;

import android.gpswox.com.gpswoxclientv3.databinding.*;
import android.util.SparseArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps each data-binding layout (checked by its root tag) to its binding class.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Maps each layout resource id to the tag its root view must carry; getDataBinder and
   * getLayoutId both read it.
   */
  private static final SparseArray<String> LAYOUTS = new SparseArray<>();
  private static final String[] BR_NAMES = {"_all", "alert", "viewmodel"};

  static {
    LAYOUTS.put(R.layout.custom_events, "layout/custom_events_0");
    LAYOUTS.put(R.layout.distance, "layout/distance_0");
    LAYOUTS.put(R.layout.driver_change, "layout/driver_change_0");
    LAYOUTS.put(R.layout.fragment_alert_detail, "layout/fragment_alert_detail_0");
    LAYOUTS.put(R.layout.fragment_alert_list, "layout/fragment_alert_list_0");
    LAYOUTS.put(R.layout.geofence_out, "layout/geofence_out_0");
    LAYOUTS.put(R.layout.idle_duration, "layout/idle_duration_0");
    LAYOUTS.put(R.layout.ignition_duration, "layout/ignition_duration_0");
    LAYOUTS.put(R.layout.item_alert, "layout/item_alert_0");
    LAYOUTS.put(R.layout.notification_view, "layout/notification_view_0");
    LAYOUTS.put(R.layout.poi_idle_duration, "layout/poi_idle_duration_0");
    LAYOUTS.put(R.layout.poi_stop_duration, "layout/poi_stop_duration_0");
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    String expected = LAYOUTS.get(layoutId);
    // A layout not in the table is not handled by this mapper and yields null.
    if (expected == null) {
      return null;
    }
    Object tag = view.getTag();
    // A view inflated from another layout, or one whose tag was cleared, fails here; a null tag
    // also fails, since equals(null) is false.
    if (!expected.equals(tag)) {
      throw new IllegalArgumentException("The tag for " + expected + " is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.custom_events) return new CustomEventsBindingImpl(component, view);
    if (layoutId == R.layout.distance) return new DistanceBindingImpl(component, view);
    if (layoutId == R.layout.driver_change) return new DriverChangeBindingImpl(component, view);
    if (layoutId == R.layout.fragment_alert_detail) return new FragmentAlertDetailBindingImpl(component, view);
    if (layoutId == R.layout.fragment_alert_list) return new FragmentAlertListBindingImpl(component, view);
    if (layoutId == R.layout.geofence_out) return new GeofenceOutBindingImpl(component, view);
    if (layoutId == R.layout.idle_duration) return new IdleDurationBindingImpl(component, view);
    if (layoutId == R.layout.ignition_duration) return new IgnitionDurationBindingImpl(component, view);
    if (layoutId == R.layout.item_alert) return new ItemAlertBindingImpl(component, view);
    if (layoutId == R.layout.notification_view) return new NotificationViewBindingImpl(component, view);
    if (layoutId == R.layout.poi_idle_duration) return new PoiIdleDurationBindingImpl(component, view);
    // Reached only for poi_stop_duration: the table check lets through just the twelve listed ids,
    // and the eleven before this one are tested line by line.
    return new PoiStopDurationBindingImpl(component, view);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Only the first view is bound; a null or empty array gives null.
    return views == null || views.length == 0 ? null : getDataBinder(component, views[0], layoutId);
  }

  @Override
  public int getLayoutId(String tag) {
    for (int i = 0; i < LAYOUTS.size(); i++) {
      if (LAYOUTS.valueAt(i).equals(tag)) {
        return LAYOUTS.keyAt(i);
      }
    }
    // 0 means no entry carries this tag; the scan is linear over all twelve entries.
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // The index is the BR id, so 2 gives "viewmodel"; a negative or too-large id gives null.
    return localId >= 0 && localId < BR_NAMES.length ? BR_NAMES[localId] : null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    List<DataBinderMapper> result = new ArrayList<>(1);
    // The library's own mapper is returned as well, so the layouts it binds are found through this
    // one.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
