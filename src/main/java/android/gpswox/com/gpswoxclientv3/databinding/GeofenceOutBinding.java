/*
 * Base type for the geofence_out layout's binding. It holds the card view and the view model, and
 * its static methods inflate or bind that layout through the default binding component.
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

/**
 * Holds the views of the geofence_out layout and the AlertDetailViewModel variable.
 */
public abstract class GeofenceOutBinding extends ViewDataBinding {

    @NonNull
    public final androidx.cardview.widget.CardView cvGeofenceOut;
    @Bindable
    protected AlertDetailViewModel mViewmodel;

    protected GeofenceOutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.cardview.widget.CardView cvGeofenceOut
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cvGeofenceOut = cvGeofenceOut;
    }
    public abstract void setViewmodel(@Nullable AlertDetailViewModel viewmodel);

    @Nullable
    public AlertDetailViewModel getViewmodel() {
        return mViewmodel;
    }

    @NonNull
    public static GeofenceOutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates R.layout.geofence_out, attaching it to root only when attachToRoot is true, and
        // returns its binding.
        return ViewDataBinding.<GeofenceOutBinding>inflateInternal(inflater, R.layout.geofence_out, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static GeofenceOutBinding bind(@NonNull View view) {
        // The view must be the root of a geofence_out layout; otherwise the binder mapper throws
        // IllegalArgumentException because the tag does not match.
        return (GeofenceOutBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.geofence_out);
    }
}
