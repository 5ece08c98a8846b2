/*
 * Declares the abstract binding for one alert list row. It exposes the row's card, edit and delete
 * buttons, active radio button and the name and date text views. It also holds two variables: the
 * AlertCacheEntity shown in the row and the AlertsListViewModel. The constructor only stores the
 * views it is handed, while the subclass maps them from the layout and fills the text views from
 * the alert. The inflate and bind overloads all resolve to R.layout.item_alert; those without a
 * component argument pass DataBindingUtil's default.
 */
package android.gpswox.com.gpswoxclientv3.databinding;

import android.gpswox.com.gpswoxclientv3.R;
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertlist.AlertsListViewModel;
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertlist.model.cache.AlertCacheEntity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class ItemAlertBinding extends ViewDataBinding {
  /**
   * All six view fields are final and assigned once in the constructor from the subclass's
   * bindings array.
   */
  @NonNull
  public final CardView cvContainer;

  @NonNull
  public final FloatingActionButton fabDelete;

  @NonNull
  public final FloatingActionButton fabEdit;

  @NonNull
  public final RadioButton rbActive;

  @NonNull
  public final TextView tvAlertDate;

  @NonNull
  public final TextView tvAlertName;

  /**
   * Row data; written by the subclass's setAlert, which also marks the text views for refresh.
   */
  @Bindable
  protected AlertCacheEntity mAlert;

  /**
   * Written by the subclass's setViewmodel; the shown subclass stores it without binding any view
   * to it.
   */
  @Bindable
  protected AlertsListViewModel mViewmodel;

  /**
   * The argument order is card, delete button, edit button, radio button, date text, name text;
   * the subclass must pass views in exactly this order or the fields get the wrong views.
   */
  protected ItemAlertBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cvContainer, FloatingActionButton fabDelete, FloatingActionButton fabEdit,
      RadioButton rbActive, TextView tvAlertDate, TextView tvAlertName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cvContainer = cvContainer;
    this.fabDelete = fabDelete;
    this.fabEdit = fabEdit;
    this.rbActive = rbActive;
    this.tvAlertDate = tvAlertDate;
    this.tvAlertName = tvAlertName;
  }

  public abstract void setAlert(@Nullable AlertCacheEntity alert);

  @Nullable
  public AlertCacheEntity getAlert() {
    return mAlert;
  }

  public abstract void setViewmodel(@Nullable AlertsListViewModel viewmodel);

  @Nullable
  public AlertsListViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static ItemAlertBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component; attachToRoot decides whether the inflated row is added to root
    // or only sized for it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAlertBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemAlertBinding>inflateInternal(inflater, R.layout.item_alert, root, attachToRoot, component);
  }

  @NonNull
  public static ItemAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attaching, so a parent's layout parameters are not applied.
    return ViewDataBinding.<ItemAlertBinding>inflateInternal(inflater, R.layout.item_alert, null, false, component);
  }

  public static ItemAlertBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemAlertBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated row view as the item_alert layout and casts the result to this
    // type.
    return (ItemAlertBinding)bind(component, view, R.layout.item_alert);
  }
}
