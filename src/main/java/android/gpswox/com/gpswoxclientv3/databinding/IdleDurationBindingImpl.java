/*
 * Implements the idle-duration binding for a layout with no bound expressions. The constructor
 * maps two views: the root ConstraintLayout in slot 0 and the edit field, looked up by id, in slot
 * 1. The dirty mask is still kept and cleared, so hasPendingBindings reports true until a bind
 * pass runs. The view model is stored but never read, so setting it leaves every view unchanged.
 */
package android.gpswox.com.gpswoxclientv3.databinding;

import android.gpswox.com.gpswoxclientv3.BR;
import android.gpswox.com.gpswoxclientv3.R;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class IdleDurationBindingImpl extends IdleDurationBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // The edit field is found by id and given slot 1; slot 0 is the root, which is why
        // mapBindings is asked for 2 slots.
        sViewsWithIds.put(R.id.etIdleDuration, 1);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public IdleDurationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private IdleDurationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local field slots, because nothing in this layout is observed.
        super(bindingComponent, root, 0
            , (com.google.android.material.textfield.TextInputEditText) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the mask to 0x2 and requests a rebind, so a first executeBindings runs even though
        // it only clears the mask.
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
            // True from construction until the first executeBindings, since the mask starts as all
            // ones and is then set to 0x2.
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
            setViewmodel((android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertdetail.AlertDetailViewModel) variable);
        }
        else {
            // Any id other than the view model returns false, telling the caller this binding has
            // no such variable.
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewmodel(@Nullable android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertdetail.AlertDetailViewModel Viewmodel) {
        // Only stores the value: no dirty bit is set and no rebind is requested, so getViewmodel
        // sees it but no view is updated.
        this.mViewmodel = Viewmodel;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the mask is the whole pass, and it is what makes hasPendingBindings return
            // false afterwards.
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so a change callback never requests a rebind.
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
