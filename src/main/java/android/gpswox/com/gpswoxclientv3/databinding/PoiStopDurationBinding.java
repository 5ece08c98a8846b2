/*
 * Abstract binding for the poi_stop_duration layout. It exposes the etStopDuration text field and
 * keeps an AlertDetailViewModel reference for a subclass to assign. Every static inflate overload
 * ends in inflateInternal with R.layout.poi_stop_duration. The overloads that take no component
 * pass DataBindingUtil's default one. The inflater-only pair creates a detached view with no
 * parent. The bind pair wraps an already inflated view of this layout and casts the result to this
 * type.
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

public abstract class PoiStopDurationBinding extends ViewDataBinding {
  @NonNull
  public final TextInputEditText etStopDuration;

  @Bindable
  protected AlertDetailViewModel mViewmodel;

  /**
   * The subclass passes 0 for _localFieldCount because it observes no fields.
   */
  protected PoiStopDurationBinding(Object _bindingComponent, View _root, int _localFieldCount,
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
  public static PoiStopDurationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so the parent and attach flags pass through unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PoiStopDurationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PoiStopDurationBinding>inflateInternal(inflater, R.layout.poi_stop_duration, root, attachToRoot, component);
  }

  @NonNull
  public static PoiStopDurationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PoiStopDurationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and false, the returned view is not attached to anything.
    return ViewDataBinding.<PoiStopDurationBinding>inflateInternal(inflater, R.layout.poi_stop_duration, null, false, component);
  }

  public static PoiStopDurationBinding bind(@NonNull View view) {
    // Uses the default component, the same one the inflate overloads without a component use.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PoiStopDurationBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects this layout's binding, and the cast fixes the return type.
    return (PoiStopDurationBinding)bind(component, view, R.layout.poi_stop_duration);
  }
}
