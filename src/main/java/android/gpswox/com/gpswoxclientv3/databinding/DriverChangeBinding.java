/*
 * Wraps the driver_change layout for AndroidX data binding. The inflate and bind factories give
 * the layout id to ViewDataBinding, which constructs the concrete subclass and passes the found
 * card view into the protected constructor. The card is then exposed as cvDrivers, and the view
 * model is read back through getViewmodel. Setting the view model is the subclass's job. Factories
 * without a component argument use DataBindingUtil's default component and forward to the
 * deprecated overloads.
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

public abstract class DriverChangeBinding extends ViewDataBinding {
  @NonNull
  public final CardView cvDrivers;

  @Bindable
  protected AlertDetailViewModel mViewmodel;

  /**
   * _localFieldCount is the number of observable fields ViewDataBinding will watch. cvDrivers must
   * be the card view located in the layout, as the field is final and non-null.
   */
  protected DriverChangeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cvDrivers) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cvDrivers = cvDrivers;
  }

  /**
   * The implementing class controls whether storing a model triggers rebinding.
   */
  public abstract void setViewmodel(@Nullable AlertDetailViewModel viewmodel);

  @Nullable
  public AlertDetailViewModel getViewmodel() {
    // Returns null until a model has been set.
    return mViewmodel;
  }

  @NonNull
  public static DriverChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DriverChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false the parent only provides layout parameters, and the inflated view is
    // not added to it.
    return ViewDataBinding.<DriverChangeBinding>inflateInternal(inflater, R.layout.driver_change, root, attachToRoot, component);
  }

  @NonNull
  public static DriverChangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DriverChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false leaves the view detached and without parent layout
    // parameters.
    return ViewDataBinding.<DriverChangeBinding>inflateInternal(inflater, R.layout.driver_change, null, false, component);
  }

  public static DriverChangeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DriverChangeBinding bind(@NonNull View view, @Nullable Object component) {
    // The binding is looked up by the driver_change layout id, so the view must come from that
    // layout.
    return (DriverChangeBinding)bind(component, view, R.layout.driver_change);
  }
}
