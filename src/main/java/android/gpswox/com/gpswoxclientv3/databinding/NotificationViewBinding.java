/*
 * Declares the abstract binding for the notification view layout: it exposes its LinearLayout
 * container and holds an AlertDetailViewModel variable for the subclass to set. The inflate
 * overloads go through inflateInternal, and the bind overloads go through the base bind, both with
 * R.layout.notification_view. The overloads without a component argument pass DataBindingUtil's
 * default component, and the result is cast to this type.
 */
package android.gpswox.com.gpswoxclientv3.databinding;

import android.gpswox.com.gpswoxclientv3.R;
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertdetail.AlertDetailViewModel;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class NotificationViewBinding extends ViewDataBinding {
  /**
   * Container view handed in by the subclass at construction and fixed for the life of the
   * binding.
   */
  @NonNull
  public final LinearLayout cnlNotifications;

  /**
   * Backing field read by getViewmodel; only the subclass's setViewmodel assigns it.
   */
  @Bindable
  protected AlertDetailViewModel mViewmodel;

  protected NotificationViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout cnlNotifications) {
    // The local field count sets how many observable slots the subclass may register with the base
    // class.
    super(_bindingComponent, _root, _localFieldCount);
    this.cnlNotifications = cnlNotifications;
  }

  public abstract void setViewmodel(@Nullable AlertDetailViewModel viewmodel);

  @Nullable
  public AlertDetailViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static NotificationViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component; attachToRoot decides whether the inflated view joins
    // root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NotificationViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NotificationViewBinding>inflateInternal(inflater, R.layout.notification_view, root, attachToRoot, component);
  }

  @NonNull
  public static NotificationViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NotificationViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching, so no parent layout parameters are applied.
    return ViewDataBinding.<NotificationViewBinding>inflateInternal(inflater, R.layout.notification_view, null, false, component);
  }

  public static NotificationViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NotificationViewBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing view as the notification_view layout and casts the result to this type.
    return (NotificationViewBinding)bind(component, view, R.layout.notification_view);
  }
}
