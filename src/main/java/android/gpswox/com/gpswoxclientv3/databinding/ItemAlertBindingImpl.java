/*
 * Implements the alert row binding: it maps seven views from the layout and writes the alert's
 * name and updated_at strings into two text views. setAlert sets bit 0x1 and requests a rebind,
 * and invalidateAll sets bit 0x4. executeBindings clears the mask under a lock and, if either bit
 * is set, reads both strings from the alert and sets the two text views. setViewmodel only stores
 * the view model, so it never changes what is shown.
 */
package android.gpswox.com.gpswoxclientv3.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.gpswox.com.gpswoxclientv3.BR;
import android.gpswox.com.gpswoxclientv3.R;

public class ItemAlertBindingImpl extends ItemAlertBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // The four views with no bound expression are found by id in slots 3 to 6; slots 0 to 2
        // are the root and the two tagged text views, giving the 7 slots asked of mapBindings.
        sViewsWithIds.put(R.id.cvContainer, 3);
        sViewsWithIds.put(R.id.rbActive, 4);
        sViewsWithIds.put(R.id.fabEdit, 5);
        sViewsWithIds.put(R.id.fabDelete, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemAlertBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemAlertBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local field slots, because the row observes no LiveData; note the delete button is
        // slot 6 and the edit button slot 5, matching the base constructor's argument order.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[3]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[6]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[5]
            , (android.widget.RadioButton) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The two text views had binding tags so mapBindings could place them in slots 1 and 2;
        // the tags are cleared once they are mapped.
        this.tvAlertDate.setTag(null);
        this.tvAlertName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 falls inside the 0x5 mask tested by executeBindings, so a full
                // invalidate rewrites both texts.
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
        // The alert is checked first, then the view model; any other id returns false, and a wrong
        // value type fails the cast with ClassCastException.
        if (BR.alert == variableId) {
            setAlert((android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertlist.model.cache.AlertCacheEntity) variable);
        }
        else if (BR.viewmodel == variableId) {
            setViewmodel((android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertlist.AlertsListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAlert(@Nullable android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertlist.model.cache.AlertCacheEntity Alert) {
        this.mAlert = Alert;
        synchronized(this) {
            // Bit 0x1 marks the alert as changed, so the next pass re-reads its name and date.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.alert);
        super.requestRebind();
    }
    public void setViewmodel(@Nullable android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertlist.AlertsListViewModel Viewmodel) {
        // No dirty bit is set and no rebind is requested, so the row does not redraw when only the
        // view model changes.
        this.mViewmodel = Viewmodel;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The mask is read and zeroed together under the lock so a setAlert arriving mid-pass
            // sets a new bit and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertlist.model.cache.AlertCacheEntity alert = mAlert;
        java.lang.String alertGetUpdatedAt = null;
        java.lang.String alertGetName = null;

        // 0x5 covers the alert bit 0x1 and the invalidate bit 0x4. For example, after setAlert the
        // mask is 0x1, 0x1 & 0x5 = 0x1, so both texts are set; a null alert sets both to null.
        if ((dirtyFlags & 0x5L) != 0) {

                if (alert != null) {
                    // read alert.updated_at
                    alertGetUpdatedAt = alert.getUpdated_at();
                    // read alert.name
                    alertGetName = alert.getName();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAlertDate, alertGetUpdatedAt);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAlertName, alertGetName);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever requests a rebind.
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
