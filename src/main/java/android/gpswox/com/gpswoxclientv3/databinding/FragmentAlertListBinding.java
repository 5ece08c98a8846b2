/*
 * Declares the typed view fields and the static factories for the fragment_alert_list layout: six
 * views plus an AlertsListViewModel variable whose setter a subclass provides. The inflate
 * variants create the layout through ViewDataBinding.inflateInternal, while bind wraps a view that
 * is already inflated. The overloads without a component argument pass DataBindingUtil's default
 * component.
 */
package android.gpswox.com.gpswoxclientv3.databinding;

import android.gpswox.com.gpswoxclientv3.R;
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertlist.AlertsListViewModel;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentAlertListBinding extends ViewDataBinding {

    @NonNull
    public final com.google.android.material.floatingactionbutton.FloatingActionButton fabAdd;
    @NonNull
    public final com.google.android.material.floatingactionbutton.FloatingActionButton fabExit;
    @NonNull
    public final com.google.android.material.floatingactionbutton.FloatingActionButton fabFilter;
    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView tasksList;
    @NonNull
    public final android.widget.TextView tvNoAlerts;
    /**
     * Set by the subclass's setViewmodel. It stays null until then, and getViewmodel returns it as
     * is.
     */
    @Bindable
    protected AlertsListViewModel mViewmodel;

    /**
     * Takes views that were already located by the subclass; _localFieldCount is the number of
     * observed fields the base class tracks.
     */
    protected FragmentAlertListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.floatingactionbutton.FloatingActionButton fabAdd
        , com.google.android.material.floatingactionbutton.FloatingActionButton fabExit
        , com.google.android.material.floatingactionbutton.FloatingActionButton fabFilter
        , androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh
        , androidx.recyclerview.widget.RecyclerView tasksList
        , android.widget.TextView tvNoAlerts
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fabAdd = fabAdd;
        this.fabExit = fabExit;
        this.fabFilter = fabFilter;
        this.swipeRefresh = swipeRefresh;
        this.tasksList = tasksList;
        this.tvNoAlerts = tvNoAlerts;
    }
    /**
     * The implementation is expected to store the value in mViewmodel and request a rebind.
     */
    public abstract void setViewmodel(@Nullable AlertsListViewModel viewmodel);
    @Nullable
    public AlertsListViewModel getViewmodel() {
        return mViewmodel;
    }

    /**
     * With attachToRoot false, root only supplies layout parameters, and the caller adds the
     * returned root view to a parent.
     */
    @NonNull
    public static FragmentAlertListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentAlertListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentAlertListBinding>inflateInternal(inflater, R.layout.fragment_alert_list, root, attachToRoot, component);
    }
    /**
     * Inflates with no parent and without attaching, so the caller must add the root view to a
     * container.
     */
    @NonNull
    public static FragmentAlertListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentAlertListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentAlertListBinding>inflateInternal(inflater, R.layout.fragment_alert_list, null, false, component);
    }
    /**
     * Expects a view that is the root of the fragment_alert_list layout, and returns its binding
     * cast to this type.
     */
    public static FragmentAlertListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentAlertListBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentAlertListBinding)bind(component, view, R.layout.fragment_alert_list);
    }
}
