/*
 * Wraps the fragment_alert_detail layout for AndroidX data binding. The inflate and bind factories
 * pass the layout id to ViewDataBinding, which creates the concrete subclass and hands every
 * located view to the protected constructor in one fixed order. The public final fields then give
 * typed access to the check boxes, cards, text inputs, images, progress bar and text views, so
 * callers need no findViewById lookups. The view model slot is read through getViewmodel and
 * written only by the subclass's setViewmodel. Overloads without a component argument use
 * DataBindingUtil's default component.
 */
package android.gpswox.com.gpswoxclientv3.databinding;

import android.gpswox.com.gpswoxclientv3.R;
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertdetail.AlertDetailViewModel;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class FragmentAlertDetailBinding extends ViewDataBinding {
  /**
   * Each view field is final and non-null, so it stays tied to the view found at construction for
   * the binding's whole life.
   */
  @NonNull
  public final CheckBox cbActive;

  @NonNull
  public final CheckBox cbScheduled;

  @NonNull
  public final CheckBox cbZoneIn;

  @NonNull
  public final CheckBox cbZoneOut;

  @NonNull
  public final ConstraintLayout clOfflineDuration;

  @NonNull
  public final CardView cvBtnDevices;

  @NonNull
  public final CardView cvBtnNotifications;

  @NonNull
  public final CardView cvBtnTypes;

  @NonNull
  public final CardView cvGeofenceTypes;

  @NonNull
  public final TextInputEditText etOfflineDuration;

  @NonNull
  public final TextInputEditText etTaskTitle;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvSelectedDeviceValue;

  @NonNull
  public final TextView tvSelectedGeofencesValue;

  @NonNull
  public final TextView tvSelectedNotificationValue;

  @NonNull
  public final TextView tvSelectedTypeValue;

  @NonNull
  public final TextInputLayout tvTypeValueHint;

  @Bindable
  protected AlertDetailViewModel mViewmodel;

  /**
   * Arguments are assigned purely by position, and many share a type, such as four CheckBoxes,
   * four CardViews and four ImageViews. Reordering same-typed arguments would still compile but
   * attach the wrong view to a field.
   */
  protected FragmentAlertDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox cbActive, CheckBox cbScheduled, CheckBox cbZoneIn, CheckBox cbZoneOut,
      ConstraintLayout clOfflineDuration, CardView cvBtnDevices, CardView cvBtnNotifications,
      CardView cvBtnTypes, CardView cvGeofenceTypes, TextInputEditText etOfflineDuration,
      TextInputEditText etTaskTitle, ImageView imageView2, ImageView imageView3, ImageView imageView4,
      ImageView imageView5, ProgressBar progressBar, TextView tvSelectedDeviceValue,
      TextView tvSelectedGeofencesValue, TextView tvSelectedNotificationValue,
      TextView tvSelectedTypeValue, TextInputLayout tvTypeValueHint) {
    // The base constructor runs first and stores the component, root and local field count before
    // any view field is set.
    super(_bindingComponent, _root, _localFieldCount);
    this.cbActive = cbActive;
    this.cbScheduled = cbScheduled;
    this.cbZoneIn = cbZoneIn;
    this.cbZoneOut = cbZoneOut;
    this.clOfflineDuration = clOfflineDuration;
    this.cvBtnDevices = cvBtnDevices;
    this.cvBtnNotifications = cvBtnNotifications;
    this.cvBtnTypes = cvBtnTypes;
    this.cvGeofenceTypes = cvGeofenceTypes;
    this.etOfflineDuration = etOfflineDuration;
    this.etTaskTitle = etTaskTitle;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.imageView4 = imageView4;
    this.imageView5 = imageView5;
    this.progressBar = progressBar;
    this.tvSelectedDeviceValue = tvSelectedDeviceValue;
    this.tvSelectedGeofencesValue = tvSelectedGeofencesValue;
    this.tvSelectedNotificationValue = tvSelectedNotificationValue;
    this.tvSelectedTypeValue = tvSelectedTypeValue;
    this.tvTypeValueHint = tvTypeValueHint;
  }

  /**
   * Abstract, so the concrete binding decides whether storing a model marks views dirty and
   * schedules a rebind.
   */
  public abstract void setViewmodel(@Nullable AlertDetailViewModel viewmodel);

  @Nullable
  public AlertDetailViewModel getViewmodel() {
    // Returns null until setViewmodel has stored a model.
    return mViewmodel;
  }

  @NonNull
  public static FragmentAlertDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component and forwards to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAlertDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated layout is added to root. With false, root only lends
    // layout parameters.
    return ViewDataBinding.<FragmentAlertDetailBinding>inflateInternal(inflater, R.layout.fragment_alert_detail, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAlertDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAlertDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned view is detached and has no parent layout
    // parameters.
    return ViewDataBinding.<FragmentAlertDetailBinding>inflateInternal(inflater, R.layout.fragment_alert_detail, null, false, component);
  }

  public static FragmentAlertDetailBinding bind(@NonNull View view) {
    // Uses the default component for views that were already inflated.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAlertDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The lookup is keyed by the fragment_alert_detail layout id, so the view must have been
    // inflated from that layout for the cast to hold.
    return (FragmentAlertDetailBinding)bind(component, view, R.layout.fragment_alert_detail);
  }
}
