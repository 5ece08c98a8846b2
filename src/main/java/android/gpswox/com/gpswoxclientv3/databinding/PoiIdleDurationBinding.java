/*
 * Abstract binding for the poi_idle_duration layout. It exposes the etStopDuration text field and
 * keeps an AlertDetailViewModel reference that subclasses assign. Every inflate overload ends in
 * inflateInternal with R.layout.poi_idle_duration. The overloads without a component fill in
 * DataBindingUtil's default component. The inflater-only pair inflates with no parent and without
 * attaching. bind wraps a view that was already inflated from this layout, looking up its binding
 * by the same layout id.
 */
package android.gpswox.com.gpswoxclientv3.databinding;

import android.gpswox.com.gpswoxclientv3.R;
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertdetail.AlertDetailViewModel;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;

public abstract class PoiIdleDurationBinding extends ViewDataBinding {
  @NonNull
  public final TextInputEditText etStopDuration;

  @Bindable
  protected AlertDetailViewModel mViewmodel;

  /**
   * _localFieldCount is how many observable fields the binding tracks; the implementation passes
   * 0.
   */
  protected PoiIdleDurationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextInputEditText etStopDuration) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etStopDuration = etStopDuration;
  }

  public abstract void setViewmodel(@Nullable AlertDetailViewModel viewmodel);

  @Nullable
  public AlertDetailViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static PoiIdleDurationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component so callers that have none can still inflate.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PoiIdleDurationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PoiIdleDurationBinding>inflateInternal(inflater, R.layout.poi_idle_duration, root, attachToRoot, component);
  }

  @NonNull
  public static PoiIdleDurationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PoiIdleDurationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns a detached view that has no parent layout
    // params.
    return ViewDataBinding.<PoiIdleDurationBinding>inflateInternal(inflater, R.layout.poi_idle_duration, null, false, component);
  }

  public static PoiIdleDurationBinding bind(@NonNull View view) {
    // Uses the default component, just as the inflate overloads without a component do.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PoiIdleDurationBinding bind(@NonNull View view, @Nullable Object component) {
    // Asks for the binding registered under poi_idle_duration and casts the result to this type.
    return (PoiIdleDurationBinding)bind(component, view, R.layout.poi_idle_duration);
  }
}
