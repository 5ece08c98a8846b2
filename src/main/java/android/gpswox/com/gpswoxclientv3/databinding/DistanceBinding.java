/*
 * Wraps the distance layout for AndroidX data binding. The inflate and bind factories hand the
 * layout id to ViewDataBinding, which creates the concrete subclass and passes the stop-duration
 * text input into the protected constructor. Callers then read and edit that input through the
 * etStopDuration field and fetch the attached view model with getViewmodel. Storing a view model
 * is left to the subclass. Overloads without a component argument fill in DataBindingUtil's
 * default component before delegating.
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

public abstract class DistanceBinding extends ViewDataBinding {
  @NonNull
  public final TextInputEditText etStopDuration;

  @Bindable
  protected AlertDetailViewModel mViewmodel;

  /**
   * _localFieldCount sets how many observable fields ViewDataBinding tracks. etStopDuration must
   * be the text input located in the layout, since the field is final and non-null.
   */
  protected DistanceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextInputEditText etStopDuration) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etStopDuration = etStopDuration;
  }

  /**
   * The concrete subclass decides whether a new model causes a rebind.
   */
  public abstract void setViewmodel(@Nullable AlertDetailViewModel viewmodel);

  @Nullable
  public AlertDetailViewModel getViewmodel() {
    // Null until setViewmodel has run on this binding.
    return mViewmodel;
  }

  @NonNull
  public static DistanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DistanceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only lends layout parameters and the inflated view stays
    // detached.
    return ViewDataBinding.<DistanceBinding>inflateInternal(inflater, R.layout.distance, root, attachToRoot, component);
  }

  @NonNull
  public static DistanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DistanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the view gets no parent layout parameters and is not
    // attached.
    return ViewDataBinding.<DistanceBinding>inflateInternal(inflater, R.layout.distance, null, false, component);
  }

  public static DistanceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DistanceBinding bind(@NonNull View view, @Nullable Object component) {
    // The lookup is keyed by the distance layout id, so the view must have been inflated from that
    // layout.
    return (DistanceBinding)bind(component, view, R.layout.distance);
  }
}
