/*
 * Concrete binding for custom_events. The public constructor has mapBindings walk the view tree
 * into a two-slot array: slot 0 holds the root RelativeLayout and slot 1 holds the card view under
 * R.id.cvDrivers. It then marks everything dirty and asks for a rebind. A long of dirty flags,
 * guarded by synchronizing on this, links invalidateAll, which sets it, hasPendingBindings, which
 * reports it, and executeBindings, which clears it. No expression reads the view model, so a
 * rebind only resets the flags.
 */
package android.gpswox.com.gpswoxclientv3.databinding;

import android.gpswox.com.gpswoxclientv3.BR;
import android.gpswox.com.gpswoxclientv3.R;
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertdetail.AlertDetailViewModel;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class CustomEventsBindingImpl extends CustomEventsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.cvDrivers, 1);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Starts at -1, with every bit set, so hasPendingBindings is already true before invalidateAll
     * runs.
     */
    private long mDirtyFlags = -1L;

    public CustomEventsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private CustomEventsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's tag so setRootTag can record this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
            // A variable that is not an AlertDetailViewModel fails this cast with a
            // ClassCastException.
            setViewmodel((AlertDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewmodel(@Nullable AlertDetailViewModel Viewmodel) {
        // Only stores the reference. No dirty bit is set and no rebind is requested, and
        // executeBindings reads nothing from the model.
        this.mViewmodel = Viewmodel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, so an observed field never schedules a rebind; the constructor registers
        // zero local fields.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
