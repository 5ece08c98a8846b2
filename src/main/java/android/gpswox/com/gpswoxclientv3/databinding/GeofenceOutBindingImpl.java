/*
 * Binds a card layout's TextView to the view model's LiveData string of selected-device counts. A
 * long bitmask records which inputs changed. setViewmodel, invalidateAll and LiveData change
 * callbacks set bits and request a rebind. executeBindings then takes and clears the mask under a
 * lock, re-reads the view model's LiveData and re-registers observation of it in local slot 0.
 * Finally it pushes the current value into the text view. The root and text views are held
 * privately, and the CardView goes up to GeofenceOutBinding.
 */
package android.gpswox.com.gpswoxclientv3.databinding;

import android.gpswox.com.gpswoxclientv3.BR;
import android.gpswox.com.gpswoxclientv3.R;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class GeofenceOutBindingImpl extends GeofenceOutBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Only the CardView is looked up by id, and it gets slot 2 of the bindings array; slots 0
        // and 1 are the root and the text view, found through their binding tags, so mapBindings
        // is asked for 3 slots.
        sViewsWithIds.put(R.id.cvGeofenceOut, 2);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;

    public GeofenceOutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private GeofenceOutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot is reserved, which is the slot (id 0) used to observe the
        // numberOfSelectedDevices LiveData.
        super(bindingComponent, root, 1
            , (androidx.cardview.widget.CardView) bindings[2]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clearing the tags leaves the bound views without the markers mapBindings used to find
        // them.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x4 is set, but executeBindings tests the mask 0x7, so any one of the
                // three bits forces a full re-read and re-set of the text.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewmodel == variableId) {
            // A value of the wrong type for this id fails the cast with ClassCastException; any
            // other id returns false so the caller knows this binding has no such variable.
            setViewmodel((android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertdetail.AlertDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewmodel(@Nullable android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertdetail.AlertDetailViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // Bit 0x2 marks the view model itself as changed, so the next executeBindings fetches
            // a possibly different LiveData.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewmodel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only observed field, so any other slot is reported as not handled.
                return onChangeViewmodelNumberOfSelectedDevices((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewmodelNumberOfSelectedDevices(androidx.lifecycle.LiveData<java.lang.String> ViewmodelNumberOfSelectedDevices, int fieldId) {
        // Only field id 0 is treated as a change of the LiveData's value; returning true lets the
        // base class schedule a rebind, while other ids change nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the mask in one locked step means a change that arrives during
            // the bind sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertdetail.AlertDetailViewModel viewmodel = mViewmodel;
        java.lang.String viewmodelNumberOfSelectedDevicesGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewmodelNumberOfSelectedDevices = null;

        if ((dirtyFlags & 0x7L) != 0) {

                if (viewmodel != null) {
                    // read viewmodel.numberOfSelectedDevices
                    viewmodelNumberOfSelectedDevices = viewmodel.getNumberOfSelectedDevices();
                }
                // Called even with null so that a cleared or replaced view model stops observation
                // of the previous LiveData in slot 0.
                updateLiveDataRegistration(0, viewmodelNumberOfSelectedDevices);

                if (viewmodelNumberOfSelectedDevices != null) {
                    // read viewmodel.numberOfSelectedDevices.getValue()
                    viewmodelNumberOfSelectedDevicesGetValue = viewmodelNumberOfSelectedDevices.getValue();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // With a null view model or a LiveData holding no value the text is set to null; e.g.
            // after setViewmodel the mask is 0x2, 0x2 & 0x7 is non-zero, so the text is rewritten.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewmodelNumberOfSelectedDevicesGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewmodel.numberOfSelectedDevices
        flag 1 (0x2L): viewmodel
        flag 2 (0x4L): null
    flag mapping end*/
}
