/*
 * Declares the abstract binding for the idle-duration layout: it holds the TextInputEditText found
 * in that layout and the AlertDetailViewModel variable. The inflate overloads route to
 * inflateInternal, and the bind overloads route to the base bind, both with
 * R.layout.idle_duration. The overloads without a component argument pass DataBindingUtil's
 * default component. The subclass decides what setViewmodel does with the view model.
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

public abstract class IdleDurationBinding extends ViewDataBinding {
  /**
   * Edit field taken from the bindings array at construction; final, so it stays the same view for
   * the life of the binding.
   */
  @NonNull
  public final TextInputEditText etIdleDuration;

  /**
   * Backing field for getViewmodel; only the subclass's setViewmodel writes it.
   */
  @Bindable
  protected AlertDetailViewModel mViewmodel;

  protected IdleDurationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextInputEditText etIdleDuration) {
    // The local field count tells the base class how many observable slots this binding may
    // register.
    super(_bindingComponent, _root, _localFieldCount);
    this.etIdleDuration = etIdleDuration;
  }

  public abstract void setViewmodel(@Nullable AlertDetailViewModel viewmodel);

  @Nullable
  public AlertDetailViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static IdleDurationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component so callers need not supply one; attachToRoot decides whether
    // the inflated view is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IdleDurationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<IdleDurationBinding>inflateInternal(inflater, R.layout.idle_duration, root, attachToRoot, component);
  }

  @NonNull
  public static IdleDurationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IdleDurationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attaching, so layout parameters from a parent are not
    // applied.
    return ViewDataBinding.<IdleDurationBinding>inflateInternal(inflater, R.layout.idle_duration, null, false, component);
  }

  public static IdleDurationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IdleDurationBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view against the idle_duration layout and casts the result to this
    // type.
    return (IdleDurationBinding)bind(component, view, R.layout.idle_duration);
  }
}
