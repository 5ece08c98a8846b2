/*
 * Connects the alert-detail layout to an AlertDetailViewModel. Eleven LiveData values from the
 * view model drive the text, hint, checked state and visibility of views, and four inverse
 * listeners write user edits back into the view model. A LiveData change sets one bit in
 * mDirtyFlags through onFieldChange, setViewmodel sets 0x800, and invalidateAll sets 0x1000; a
 * rebind request then leads to executeBindings. That method takes and clears the flags under the
 * lock, re-reads only the LiveData whose bit (or 0x800 or 0x1000) is set, re-registers their
 * observers, and pushes the new values into the views.
 */
package android.gpswox.com.gpswoxclientv3.databinding;

import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertdetail.AlertDetailViewModel;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import android.gpswox.com.gpswoxclientv3.BR;
import android.gpswox.com.gpswoxclientv3.R;

public class FragmentAlertDetailBindingImpl extends FragmentAlertDetailBinding {

    /**
     * No included layouts are bound, so mapBindings receives null for this table.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids that have no bound expression to slots 13 through 23 of the bindings array, so
     * mapBindings can place them next to the tagged bound views in slots 0 through 12.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These views only reach the superclass constructor; none of them is read or written in
        // executeBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cvBtnDevices, 13);
        sViewsWithIds.put(android.gpswox.com.gpswoxclientv3.R.id.imageView2, 14);
        sViewsWithIds.put(R.id.cvBtnTypes, 15);
        sViewsWithIds.put(android.gpswox.com.gpswoxclientv3.R.id.imageView3, 16);
        sViewsWithIds.put(android.gpswox.com.gpswoxclientv3.R.id.clOfflineDuration, 17);
        sViewsWithIds.put(R.id.cbZoneIn, 18);
        sViewsWithIds.put(R.id.cbZoneOut, 19);
        sViewsWithIds.put(android.gpswox.com.gpswoxclientv3.R.id.imageView5, 20);
        sViewsWithIds.put(R.id.cvBtnNotifications, 21);
        sViewsWithIds.put(android.gpswox.com.gpswoxclientv3.R.id.tvSelectedNotificationValue, 22);
        sViewsWithIds.put(android.gpswox.com.gpswoxclientv3.R.id.imageView4, 23);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;
    @NonNull
    private final android.widget.RelativeLayout mboundView1;
    /**
     * View in slot 10. executeBindings gives it the same visibility as cvGeofenceTypes, and both
     * follow displayGoefenceList.
     */
    @NonNull
    private final android.widget.TextView mboundView10;
    // listeners
    private InverseBindingListener etOfflineDurationandroidTextAttrChanged = new InverseBindingListener() {
        // Two-way binding for etOfflineDuration. After each text change, the current text is
        // written into the view model's selectedTypeValue, and that LiveData (bit 0x1) is also
        // what executeBindings uses to set this field's text.
        @Override
        public void onChange() {
            // read etOfflineDuration text
            java.lang.String androidTextString = TextViewBindingAdapter.getTextString(etOfflineDuration);
            // mViewmodel is read once into a local. With no view model set, the edit is simply not
            // stored.
            AlertDetailViewModel viewmodel = mViewmodel;
            if (viewmodel != null) {
                // write selectedTypeValue.setValue(androidTextString)
                MutableLiveData<java.lang.String> viewmodelSelectedTypeValue = viewmodel.getSelectedTypeValue();
                // If the view model returns null instead of a LiveData, the edit is also dropped.
                if (viewmodelSelectedTypeValue != null) {
                    viewmodelSelectedTypeValue.setValue(androidTextString);
                }
            }
        }
    };
    /**
     * Writes each etTaskTitle text change into the view model's name LiveData. Bit 0x100 feeds
     * that LiveData back into the same field.
     */
    private InverseBindingListener etTaskTitleandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // read etTaskTitle text
            java.lang.String androidTextString = TextViewBindingAdapter.getTextString(etTaskTitle);
            // With no view model, or a null name LiveData, the typed text stays only in the view.
            AlertDetailViewModel viewmodel = mViewmodel;
            if (viewmodel != null) {
                // write name.setValue(androidTextString)
                MutableLiveData<java.lang.String> viewmodelName = viewmodel.getName();
                if (viewmodelName != null) {
                    viewmodelName.setValue(androidTextString);
                }
            }
        }
    };
    /**
     * Writes the cbActive checked state into the view model's command LiveData. Bit 0x80 feeds
     * that LiveData back into the same checkbox.
     */
    private InverseBindingListener cbActiveandroidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // read cbActive.isChecked()
            boolean cbActiveIsChecked = cbActive.isChecked();
            AlertDetailViewModel viewmodel = mViewmodel;
            if (viewmodel != null) {
                // write command.setValue(cbActive.isChecked())
                MutableLiveData<java.lang.Boolean> viewmodelGetCommand = viewmodel.getCommand();
                if (viewmodelGetCommand != null) {
                    viewmodelGetCommand.setValue(cbActiveIsChecked);
                }
            }
        }
    };
    /**
     * Writes the cbScheduled checked state into the view model's scheduled LiveData. Bit 0x200
     * feeds that LiveData back into the same checkbox.
     */
    private InverseBindingListener cbScheduledandroidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // read cbScheduled.isChecked()
            boolean cbScheduledIsChecked = cbScheduled.isChecked();
            AlertDetailViewModel viewmodel = mViewmodel;
            if (viewmodel != null) {
                // write scheduled.setValue(cbScheduled.isChecked())
                MutableLiveData<java.lang.Boolean> viewmodelGetScheduled = viewmodel.getScheduled();
                if (viewmodelGetScheduled != null) {
                    viewmodelGetScheduled.setValue(cbScheduledIsChecked);
                }
            }
        }
    };

    /**
     * mapBindings walks the root view and fills a 24-element array, covering slots 0 through 23.
     * It finds bound views by their layout tags and the other views through sViewsWithIds.
     */
    public FragmentAlertDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    /**
     * The count 11 passed to the superclass is the number of observed LiveData slots, numbered 0
     * through 10 in updateLiveDataRegistration and onFieldChange.
     */
    private FragmentAlertDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 11
            , (android.widget.CheckBox) bindings[12]
            , (android.widget.CheckBox) bindings[11]
            , (android.widget.CheckBox) bindings[18]
            , (android.widget.CheckBox) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (androidx.cardview.widget.CardView) bindings[13]
            , (androidx.cardview.widget.CardView) bindings[21]
            , (androidx.cardview.widget.CardView) bindings[15]
            , (androidx.cardview.widget.CardView) bindings[8]
            , (com.google.android.material.textfield.TextInputEditText) bindings[7]
            , (com.google.android.material.textfield.TextInputEditText) bindings[3]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ProgressBar) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[5]
            , (com.google.android.material.textfield.TextInputLayout) bindings[6]
            );
        // Once mapBindings has located the views with bound expressions, their layout tags are
        // cleared.
        this.cbActive.setTag(null);
        this.cbScheduled.setTag(null);
        this.cvGeofenceTypes.setTag(null);
        this.etOfflineDuration.setTag(null);
        this.etTaskTitle.setTag(null);
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.progressBar.setTag(null);
        this.tvSelectedDeviceValue.setTag(null);
        this.tvSelectedGeofencesValue.setTag(null);
        this.tvSelectedTypeValue.setTag(null);
        this.tvTypeValueHint.setTag(null);
        // Attaches this binding to the root view so the binding can later be looked up from that
        // view.
        setRootTag(root);
        // Sets the full-rebind bit, so the first executeBindings runs every block and installs the
        // four inverse listeners.
        invalidateAll();
    }

    /**
     * Replaces any pending bits with 0x1000 rather than adding to them. Nothing is lost this way,
     * because every read and write mask in executeBindings includes 0x1000.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1000L;
        }
        requestRebind();
    }

    /**
     * Returns true while any dirty bit is set, for example after setViewmodel has run but before
     * executeBindings has consumed the flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Generic entry point keyed by a BR id. Only BR.viewmodel is accepted; any other id leaves the
     * binding unchanged and returns false. An object that is not an AlertDetailViewModel fails the
     * cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewmodel == variableId) {
            setViewmodel((AlertDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Every mask in executeBindings contains 0x800, so a new view model re-reads all eleven
     * LiveData and moves the observers to its instances. A null view model unregisters them all,
     * sets every bound text to null, unchecks both checkboxes, and makes every bound view GONE.
     */
    public void setViewmodel(@Nullable AlertDetailViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(BR.viewmodel);
        super.requestRebind();
    }

    /**
     * Called when an observed LiveData emits. localFieldId is the index that was passed to
     * updateLiveDataRegistration, and it selects the dirty bit. A true result tells the base class
     * to schedule a rebind; an unknown index returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelSelectedTypeValue((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewmodelDisplayGoefenceList((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewmodelSelectedType((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewmodelTypeEditTextHint((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewmodelNumberOfSelectedGeofences((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewmodelDisplayTypeEditTextLayout((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeViewmodelNumberOfSelectedDevices((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeViewmodelCommand((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 8 :
                return onChangeViewmodelName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 9 :
                return onChangeViewmodelScheduled((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 10 :
                return onChangeViewmodelDataLoading((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * A LiveData change arrives with fieldId 0. Any other id sets no bit and returns false, so no
     * rebind follows. Bit 0x1 refreshes the text of etOfflineDuration.
     */
    private boolean onChangeViewmodelSelectedTypeValue(androidx.lifecycle.MutableLiveData<java.lang.String> ViewmodelSelectedTypeValue, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 refreshes the visibility of both cvGeofenceTypes and mboundView10.
     */
    private boolean onChangeViewmodelDisplayGoefenceList(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewmodelDisplayGoefenceList, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 refreshes the text of tvSelectedTypeValue.
     */
    private boolean onChangeViewmodelSelectedType(androidx.lifecycle.LiveData<java.lang.String> ViewmodelSelectedType, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 refreshes only the hint of tvTypeValueHint.
     */
    private boolean onChangeViewmodelTypeEditTextHint(androidx.lifecycle.MutableLiveData<java.lang.String> ViewmodelTypeEditTextHint, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 refreshes the text of tvSelectedGeofencesValue.
     */
    private boolean onChangeViewmodelNumberOfSelectedGeofences(androidx.lifecycle.LiveData<java.lang.String> ViewmodelNumberOfSelectedGeofences, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 refreshes the visibility of etOfflineDuration, separately from its text (bit 0x1).
     */
    private boolean onChangeViewmodelDisplayTypeEditTextLayout(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewmodelDisplayTypeEditTextLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 refreshes the text of tvSelectedDeviceValue.
     */
    private boolean onChangeViewmodelNumberOfSelectedDevices(androidx.lifecycle.LiveData<java.lang.String> ViewmodelNumberOfSelectedDevices, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80 refreshes the checked state of cbActive.
     */
    private boolean onChangeViewmodelCommand(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewmodelCommand, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x100 refreshes the text of etTaskTitle.
     */
    private boolean onChangeViewmodelName(androidx.lifecycle.MutableLiveData<java.lang.String> ViewmodelName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x200 refreshes the checked state of cbScheduled.
     */
    private boolean onChangeViewmodelScheduled(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewmodelScheduled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x400 refreshes the visibility of progressBar.
     */
    private boolean onChangeViewmodelDataLoading(androidx.lifecycle.LiveData<java.lang.Boolean> ViewmodelDataLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    /**
     * The method reads first and writes after. Each LiveData block runs when its own bit, 0x800
     * (new view model) or 0x1000 (full rebind) is set. For example, with only 0x400 pending,
     * dirtyFlags & 0x1c00 is nonzero but every other mask gives zero, so only dataLoading is
     * re-read and only progressBar changes.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and zeroed together under the lock. A change that arrives during
        // this pass therefore sets a fresh bit for the next pass instead of being cleared unseen.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AlertDetailViewModel viewmodel = mViewmodel;
        // These defaults (null text, false, 0) remain for blocks that don't run. Each write below
        // uses the same mask as its read, so a skipped block never pushes a default into a view.
        java.lang.String viewmodelNumberOfSelectedGeofencesGetValue = null;
        java.lang.String viewmodelSelectedTypeGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewmodelScheduledGetValue = false;
        java.lang.String viewmodelSelectedTypeToString = null;
        java.lang.String viewmodelSelectedTypeValueGet = null;
        int progressBarVisibilityAndroidxDatabindingViewDataBindingSafeUnboxViewmodelDataLoadingGetValueViewVISIBLEViewGONE = 0;
        java.lang.String viewmodelNumberOfSelectedDevicesGetValue = null;
        java.lang.String viewmodelTypeEditTextHintGet = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewmodelDataLoading = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewmodelName = null;
        int etOfflineDurationViewmodelDisplayTypeEditTextLayoutGetValueJavaLangObjectNullViewGONEViewVISIBLE = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewmodelDisplayGoefenceList = null;
        androidx.lifecycle.LiveData<java.lang.String> viewmodelNumberOfSelectedGeofences = null;
        androidx.lifecycle.LiveData<java.lang.String> viewmodelSelectedType = null;
        androidx.lifecycle.LiveData<java.lang.String> viewmodelNumberOfSelectedDevices = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewmodelCommandGetValue = false;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewmodelTypeEditTextHint = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewmodelDisplayGoefenceListGetValue = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewmodelCommand = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewmodelDisplayTypeEditTextLayout = null;
        java.lang.String viewmodelNameGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewmodelScheduled = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewmodelSelectedTypeValue = null;
        int cvGeofenceTypesViewmodelDisplayGoefenceListGetValueJavaLangObjectNullViewVISIBLEViewGONE = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewmodelDisplayTypeEditTextLayoutGetValue = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewmodelDataLoadingGetValue = false;

        // 0x1fff covers bits 0 through 12, meaning every LiveData bit plus the view-model and
        // full-rebind bits.
        if ((dirtyFlags & 0x1fffL) != 0) {


            // 0x1801 is 0x1000 | 0x800 | 0x1, so this block runs on a full rebind, a new view
            // model, or a selectedTypeValue change.
            if ((dirtyFlags & 0x1801L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.getSelectedTypeValue()
                        viewmodelSelectedTypeValue = viewmodel.getSelectedTypeValue();
                    }
                    // Index 0 matches case 0 in onFieldChange. Passing null drops any observer
                    // held at that index, and passing another instance moves the observer to it.
                    updateLiveDataRegistration(0, viewmodelSelectedTypeValue);


                    // If the LiveData is missing, the text value stays null.
                    if (viewmodelSelectedTypeValue != null) {
                        // read viewmodel.getSelectedTypeValue().getValue()
                        viewmodelSelectedTypeValueGet = viewmodelSelectedTypeValue.getValue();
                    }
            }
            // Runs for 0x1000, 0x800 or the displayGoefenceList bit 0x2.
            if ((dirtyFlags & 0x1802L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.getDisplayGoefenceList()
                        viewmodelDisplayGoefenceList = viewmodel.getDisplayGoefenceList();
                    }
                    updateLiveDataRegistration(1, viewmodelDisplayGoefenceList);


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewmodel.getDisplayGoefenceList().getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewmodelDisplayGoefenceListGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewmodelDisplayGoefenceList != null ? viewmodelDisplayGoefenceList.getValue() : null);
                    // safeUnbox turns a null Boolean into false, so an unset displayGoefenceList
                    // hides both views. The bit added here records the true (0x4000) or false
                    // (0x2000) branch in the local copy only.
                    dirtyFlags |= androidxDatabindingViewDataBindingSafeUnboxViewmodelDisplayGoefenceListGetValue ? 0x4000L : 0x2000L;

                    // read (androidx.databinding.ViewDataBinding.safeUnbox(viewmodel.getDisplayGoefenceList().getValue())) ? (View.VISIBLE) : (View.GONE)
                    cvGeofenceTypesViewmodelDisplayGoefenceListGetValueJavaLangObjectNullViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxViewmodelDisplayGoefenceListGetValue) ? (View.VISIBLE) : (View.GONE));
            }
            // Runs for 0x1000, 0x800 or the selectedType bit 0x4. The value is observed read-only
            // through LiveData.
            if ((dirtyFlags & 0x1804L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.getSelectedType()
                        viewmodelSelectedType = viewmodel.getSelectedType();
                    }
                    updateLiveDataRegistration(2, viewmodelSelectedType);


                    if (viewmodelSelectedType != null) {
                        // read viewmodel.getSelectedType().getValue()
                        viewmodelSelectedTypeGetValue = viewmodelSelectedType.getValue();
                    }


                    // A null value skips toString, and the text stays null.
                    if (viewmodelSelectedTypeGetValue != null) {
                        // read viewmodel.getSelectedType().getValue().toString()
                        viewmodelSelectedTypeToString = viewmodelSelectedTypeGetValue.toString();
                    }
            }
            // Runs for 0x1000, 0x800 or the hint bit 0x8.
            if ((dirtyFlags & 0x1808L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.getTypeEditTextHint()
                        viewmodelTypeEditTextHint = viewmodel.getTypeEditTextHint();
                    }
                    updateLiveDataRegistration(3, viewmodelTypeEditTextHint);


                    if (viewmodelTypeEditTextHint != null) {
                        // read viewmodel.getTypeEditTextHint().getValue()
                        viewmodelTypeEditTextHintGet = viewmodelTypeEditTextHint.getValue();
                    }
            }
            // Runs for 0x1000, 0x800 or the geofence-count bit 0x10.
            if ((dirtyFlags & 0x1810L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.getNumberOfSelectedGeofences()
                        viewmodelNumberOfSelectedGeofences = viewmodel.getNumberOfSelectedGeofences();
                    }
                    updateLiveDataRegistration(4, viewmodelNumberOfSelectedGeofences);


                    if (viewmodelNumberOfSelectedGeofences != null) {
                        // read viewmodel.getNumberOfSelectedGeofences().getValue()
                        viewmodelNumberOfSelectedGeofencesGetValue = viewmodelNumberOfSelectedGeofences.getValue();
                    }
            }
            // Runs for 0x1000, 0x800 or bit 0x20. The result is VISIBLE only for a true value;
            // false and null both give GONE.
            if ((dirtyFlags & 0x1820L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.getDisplayTypeEditTextLayout()
                        viewmodelDisplayTypeEditTextLayout = viewmodel.getDisplayTypeEditTextLayout();
                    }
                    updateLiveDataRegistration(5, viewmodelDisplayTypeEditTextLayout);


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewmodel.getDisplayTypeEditTextLayout().getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewmodelDisplayTypeEditTextLayoutGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewmodelDisplayTypeEditTextLayout != null ? viewmodelDisplayTypeEditTextLayout.getValue() : null);
                    // Records the true (0x40000) or false (0x20000) branch in the local flags
                    // only.
                    dirtyFlags |= androidxDatabindingViewDataBindingSafeUnboxViewmodelDisplayTypeEditTextLayoutGetValue ? 0x40000L : 0x20000L;

                    // read (androidx.databinding.ViewDataBinding.safeUnbox(viewmodel.getDisplayTypeEditTextLayout().getValue())) ? (View.VISIBLE) : (View.GONE)
                    etOfflineDurationViewmodelDisplayTypeEditTextLayoutGetValueJavaLangObjectNullViewGONEViewVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxViewmodelDisplayTypeEditTextLayoutGetValue) ? (View.VISIBLE) : (View.GONE));
            }
            // Runs for 0x1000, 0x800 or the device-count bit 0x40.
            if ((dirtyFlags & 0x1840L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.getNumberOfSelectedDevices()
                        viewmodelNumberOfSelectedDevices = viewmodel.getNumberOfSelectedDevices();
                    }
                    updateLiveDataRegistration(6, viewmodelNumberOfSelectedDevices);


                    if (viewmodelNumberOfSelectedDevices != null) {
                        // read viewmodel.getNumberOfSelectedDevices().getValue()
                        viewmodelNumberOfSelectedDevicesGetValue = viewmodelNumberOfSelectedDevices.getValue();
                    }
            }
            // Runs for 0x1000, 0x800 or bit 0x80. A null command unboxes to false, so cbActive
            // becomes unchecked.
            if ((dirtyFlags & 0x1880L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.getCommand()
                        viewmodelCommand = viewmodel.getCommand();
                    }
                    updateLiveDataRegistration(7, viewmodelCommand);


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewmodel.getCommand().getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewmodelCommandGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewmodelCommand != null ? viewmodelCommand.getValue() : null);
            }
            // Runs for 0x1000, 0x800 or the name bit 0x100.
            if ((dirtyFlags & 0x1900L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.getName()
                        viewmodelName = viewmodel.getName();
                    }
                    updateLiveDataRegistration(8, viewmodelName);


                    if (viewmodelName != null) {
                        // read viewmodel.getName().getValue()
                        viewmodelNameGetValue = viewmodelName.getValue();
                    }
            }
            // Runs for 0x1000, 0x800 or bit 0x200. A null scheduled value unboxes to false.
            if ((dirtyFlags & 0x1a00L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.getScheduled()
                        viewmodelScheduled = viewmodel.getScheduled();
                    }
                    updateLiveDataRegistration(9, viewmodelScheduled);


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewmodel.getScheduled().getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewmodelScheduledGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewmodelScheduled != null ? viewmodelScheduled.getValue() : null);
            }
            // Runs for 0x1000, 0x800 or bit 0x400. For example, a dataLoading of true gives
            // VISIBLE, while false or null gives GONE.
            if ((dirtyFlags & 0x1c00L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.getDataLoading()
                        viewmodelDataLoading = viewmodel.getDataLoading();
                    }
                    updateLiveDataRegistration(10, viewmodelDataLoading);


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewmodel.getDataLoading().getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewmodelDataLoadingGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewmodelDataLoading != null ? viewmodelDataLoading.getValue() : null);
                    // Records the true (0x10000) or false (0x8000) branch in the local flags only.
                    dirtyFlags |= androidxDatabindingViewDataBindingSafeUnboxViewmodelDataLoadingGetValue ? 0x10000L : 0x8000L;


                    // read (androidx.databinding.ViewDataBinding.safeUnbox(viewmodel.getDataLoading().getValue())) ? (View.VISIBLE) : (View.GONE)
                    progressBarVisibilityAndroidxDatabindingViewDataBindingSafeUnboxViewmodelDataLoadingGetValueViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxViewmodelDataLoadingGetValue) ? (View.VISIBLE) : (View.GONE));
            }
        }
        // The write phase starts here. Each block repeats the mask of the read that produced its
        // value, so only values recomputed in this pass reach the views.
        if ((dirtyFlags & 0x1880L) != 0) {

            CompoundButtonBindingAdapter.setChecked(this.cbActive, androidxDatabindingViewDataBindingSafeUnboxViewmodelCommandGetValue);
        }
        // Listeners are installed only on a full rebind, which the constructor triggers through
        // invalidateAll. They read mViewmodel each time they fire, so swapping the view model
        // needs no new listeners.
        if ((dirtyFlags & 0x1000L) != 0) {

            // No other checked-change listener is supplied, so the inverse listener alone receives
            // toggles.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.cbActive, (android.widget.CompoundButton.OnCheckedChangeListener)null, cbActiveandroidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.cbScheduled, (android.widget.CompoundButton.OnCheckedChangeListener)null, cbScheduledandroidCheckedAttrChanged);
            // Only the after-change inverse listener is attached. The before, on and after text
            // callbacks are null.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etOfflineDuration, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etOfflineDurationandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etTaskTitle, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etTaskTitleandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x1a00L) != 0) {

            CompoundButtonBindingAdapter.setChecked(this.cbScheduled, androidxDatabindingViewDataBindingSafeUnboxViewmodelScheduledGetValue);
        }
        if ((dirtyFlags & 0x1802L) != 0) {

            // Both views take the same visibility value, computed once from displayGoefenceList.
            this.cvGeofenceTypes.setVisibility(cvGeofenceTypesViewmodelDisplayGoefenceListGetValueJavaLangObjectNullViewVISIBLEViewGONE);
            this.mboundView10.setVisibility(cvGeofenceTypesViewmodelDisplayGoefenceListGetValueJavaLangObjectNullViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1801L) != 0) {

            // The text comes from selectedTypeValue, the same LiveData the etOfflineDuration
            // inverse listener writes.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etOfflineDuration, viewmodelSelectedTypeValueGet);
        }
        if ((dirtyFlags & 0x1820L) != 0) {

            // Visibility has its own mask (bit 0x20), so it can change without resetting the text.
            this.etOfflineDuration.setVisibility(etOfflineDurationViewmodelDisplayTypeEditTextLayoutGetValueJavaLangObjectNullViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x1900L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etTaskTitle, viewmodelNameGetValue);
        }
        // progressBar shows while dataLoading is true.
        if ((dirtyFlags & 0x1c00L) != 0) {

            this.progressBar.setVisibility(progressBarVisibilityAndroidxDatabindingViewDataBindingSafeUnboxViewmodelDataLoadingGetValueViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1840L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSelectedDeviceValue, viewmodelNumberOfSelectedDevicesGetValue);
        }
        if ((dirtyFlags & 0x1810L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSelectedGeofencesValue, viewmodelNumberOfSelectedGeofencesGetValue);
        }
        // Uses the toString result, so a null selectedType clears the text.
        if ((dirtyFlags & 0x1804L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSelectedTypeValue, viewmodelSelectedTypeToString);
        }
        // Only the hint is bound here, not the text.
        if ((dirtyFlags & 0x1808L) != 0) {

            this.tvTypeValueHint.setHint(viewmodelTypeEditTextHintGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewmodel.selectedTypeValue
        flag 1 (0x2L): viewmodel.displayGoefenceList
        flag 2 (0x4L): viewmodel.selectedType
        flag 3 (0x8L): viewmodel.typeEditTextHint
        flag 4 (0x10L): viewmodel.numberOfSelectedGeofences
        flag 5 (0x20L): viewmodel.displayTypeEditTextLayout
        flag 6 (0x40L): viewmodel.numberOfSelectedDevices
        flag 7 (0x80L): viewmodel.command
        flag 8 (0x100L): viewmodel.name
        flag 9 (0x200L): viewmodel.scheduled
        flag 10 (0x400L): viewmodel.dataLoading
        flag 11 (0x800L): viewmodel
        flag 12 (0x1000L): null
        flag 13 (0x2000L): viewmodel.displayGoefenceList false
        flag 14 (0x4000L): viewmodel.displayGoefenceList true
        flag 15 (0x8000L): viewmodel.dataLoading false
        flag 16 (0x10000L): viewmodel.dataLoading true
        flag 17 (0x20000L): viewmodel.displayTypeEditTextLayout false
        flag 18 (0x40000L): viewmodel.displayTypeEditTextLayout true
    flag mapping end*/
}
