/*
 * Keeps the alert list screen's views in step with an AlertsListViewModel. A bit set in
 * mDirtyFlags marks what changed, requestRebind schedules executeBindings, and executeBindings
 * reads the view model's three LiveData values and pushes them into the views. The setter, the
 * LiveData observers (through onFieldChange) and invalidateAll only set bits. The views change
 * only when executeBindings runs.
 */
package android.gpswox.com.gpswoxclientv3.databinding;

import android.gpswox.com.gpswoxclientv3.BR;
import android.gpswox.com.gpswoxclientv3.R;
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertlist.AlertsListViewModel;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

/**
 * Binds the fragment_alert_list layout: the swipe refresh shows dataLoading and a pull calls
 * refresh(); the empty label shows noAlertsLabel while the list is empty.
 */
public class FragmentAlertListBindingImpl extends FragmentAlertListBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that have ids but no bound expressions sit at binding slots 3 to 6; slots 0 to 2 are
     * the root, the swipe refresh and the empty label.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.fabAdd, 3);
        sViewsWithIds.put(R.id.fabExit, 4);
        sViewsWithIds.put(R.id.fabFilter, 5);
        sViewsWithIds.put(R.id.tasksList, 6);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public FragmentAlertListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentAlertListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of LiveData fields this binding can observe, with local ids 0 to 2.
        super(bindingComponent, root, 3
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[3]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[4]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[5]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Once these views are held in fields, the tags mapBindings used to find them are cleared.
        this.mboundView0.setTag(null);
        this.swipeRefresh.setTag(null);
        this.tvNoAlerts.setTag(null);
        this.swipeRefresh.setOnRefreshListener(() -> {
            // mViewmodel is read at pull time, so a view model set after construction still gets
            // the call; with none set, a pull calls nothing.
            AlertsListViewModel viewmodel = mViewmodel;
            if (viewmodel != null) viewmodel.refresh();
        });
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 4 stands for no field in particular; any nonzero value counts as pending.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only the viewmodel variable belongs to this layout; any other id returns false, and a
        // value of another type throws ClassCastException.
        if (BR.viewmodel == variableId) {
            setViewmodel((AlertsListViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewmodel(@Nullable AlertsListViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewmodel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // fieldId 0 is BR._all, sent when a LiveData's value changes; for example, localFieldId 1
        // (empty) sets bit 0x2.
        if (fieldId != 0 || localFieldId > 2) return false;
        synchronized(this) {
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flags are cleared before the values are read, so a change that arrives during
            // binding sets its bit again and is not lost.
            mDirtyFlags = 0;
        }
        AlertsListViewModel viewmodel = mViewmodel;
        LiveData<Boolean> dataLoading = viewmodel != null ? viewmodel.getDataLoading() : null;
        LiveData<Boolean> empty = viewmodel != null ? viewmodel.getEmpty() : null;
        LiveData<Integer> noAlertsLabel = viewmodel != null ? viewmodel.getNoAlertsLabel() : null;
        // Registering on every pass follows a view model swap: the observer moves to the new
        // LiveData, and a null argument drops the old one.
        updateLiveDataRegistration(0, dataLoading);
        updateLiveDataRegistration(1, empty);
        updateLiveDataRegistration(2, noAlertsLabel);

        // A null LiveData or a null value counts as false, so with no view model there is no
        // spinner and the label is hidden.
        this.swipeRefresh.setRefreshing(dataLoading != null && Boolean.TRUE.equals(dataLoading.getValue()));
        this.tvNoAlerts.setVisibility(empty != null && Boolean.TRUE.equals(empty.getValue()) ? View.VISIBLE : View.GONE);
        Integer label = noAlertsLabel != null ? noAlertsLabel.getValue() : null;
        // A null or 0 label leaves the text as it was, since setText(int) cannot load 0 as a
        // string resource id.
        if (label != null && label != 0) this.tvNoAlerts.setText(label);
    }
    /**
     * All bits start set; the constructor's invalidateAll replaces them with 0x10.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewmodel.dataLoading
        flag 1 (0x2L): viewmodel.empty
        flag 2 (0x4L): viewmodel.noAlertsLabel
        flag 3 (0x8L): viewmodel
        flag 4 (0x10L): null
    flag mapping end*/
}
