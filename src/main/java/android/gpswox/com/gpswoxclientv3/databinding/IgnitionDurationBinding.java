/*
 * Declares the abstract binding for the ignition-duration layout, exposing its single
 * TextInputEditText and an AlertDetailViewModel variable. Both inflate paths and both bind paths
 * resolve to R.layout.ignition_duration. The overloads without a component argument pass
 * DataBindingUtil's default component. The concrete subclass supplies setViewmodel and the view
 * taken from the mapped bindings.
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

public abstract class IgnitionDurationBinding extends ViewDataBinding {
  /**
   * Edit field handed in by the subclass from its mapped bindings array; despite the layout name,
   * it is the view the subclass finds by the etStopDuration id.
   */
  @NonNull
  public final TextInputEditText etStopDuration;

  /**
   * Backing field for getViewmodel; only the subclass's setViewmodel assigns it.
   */
  @Bindable
  protected AlertDetailViewModel mViewmodel;

  protected IgnitionDurationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextInputEditText etStopDuration) {
    // The local field count tells the base class how many observable slots the subclass may
    // register.
    super(_bindingComponent, _root, _localFieldCount);
    this.etStopDuration = etStopDuration;
  }

  public abstract void setViewmodel(@Nullable AlertDetailViewModel viewmodel);

  @Nullable
  public AlertDetailViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static IgnitionDurationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component; attachToRoot decides whether the new view is added to
    // root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IgnitionDurationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<IgnitionDurationBinding>inflateInternal(inflater, R.layout.ignition_duration, root, attachToRoot, component);
  }

  @NonNull
  public static IgnitionDurationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IgnitionDurationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attaching, so the view gets no layout parameters from a
    // parent.
    return ViewDataBinding.<IgnitionDurationBinding>inflateInternal(inflater, R.layout.ignition_duration, null, false, component);
  }

  public static IgnitionDurationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IgnitionDurationBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing view as the ignition_duration layout and casts the result to this type.
    return (IgnitionDurationBinding)bind(component, view, R.layout.ignition_duration);
  }
}
