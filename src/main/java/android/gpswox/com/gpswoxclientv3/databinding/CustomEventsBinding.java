/*
 * Wraps the custom_events layout for the AndroidX data binding library. The static inflate and
 * bind factories pass the layout id to ViewDataBinding, which builds the concrete subclass and
 * hands the located card view to the protected constructor. Callers then reach that view through
 * the cvDrivers field and read the view model with getViewmodel. Writing the view model is left to
 * the subclass. The factories without a component argument supply DataBindingUtil's default
 * component and delegate to the deprecated overloads.
 */
package android.gpswox.com.gpswoxclientv3.databinding;

import android.gpswox.com.gpswoxclientv3.R;
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertdetail.AlertDetailViewModel;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class CustomEventsBinding extends ViewDataBinding {
  @NonNull
  public final CardView cvDrivers;

  @Bindable
  protected AlertDetailViewModel mViewmodel;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields to watch. cvDrivers must be
   * the view found under that id in the layout, because the field is final and declared non-null.
   */
  protected CustomEventsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cvDrivers) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cvDrivers = cvDrivers;
  }

  /**
   * Abstract, so the concrete binding decides whether storing a new view model marks anything for
   * rebinding.
   */
  public abstract void setViewmodel(@Nullable AlertDetailViewModel viewmodel);

  @Nullable
  public AlertDetailViewModel getViewmodel() {
    // Returns null until a view model has been stored through setViewmodel.
    return mViewmodel;
  }

  @NonNull
  public static CustomEventsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CustomEventsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the new view is left
    // without a parent.
    return ViewDataBinding.<CustomEventsBinding>inflateInternal(inflater, R.layout.custom_events, root, attachToRoot, component);
  }

  @NonNull
  public static CustomEventsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CustomEventsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CustomEventsBinding>inflateInternal(inflater, R.layout.custom_events, null, false, component);
  }

  public static CustomEventsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CustomEventsBinding bind(@NonNull View view, @Nullable Object component) {
    // bind looks the binding up by the custom_events layout id, so the view must come from that
    // layout.
    return (CustomEventsBinding)bind(component, view, R.layout.custom_events);
  }
}
