/*
 * Binds the alert list views and keeps the loading spinner in step with the view model. Setting
 * the view model, or a change in its dataLoading LiveData, sets a dirty bit and requests a rebind.
 * executeBindings then reads the bits and updates pbLoading. The bits live in mDirtyFlags, which
 * is guarded by synchronizing on the binding, because changes can arrive off the binding pass.
 */
package android.gpswox.com.gpswoxclientv3.databinding;

import android.gpswox.com.gpswoxclientv3.R;
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertlist.AlertsListViewModel;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

/**
 * fragment_alert_list binds one expression: pbLoading is visible while viewmodel.dataLoading is
 * true. Slot 0 is the root (tag layout/fragment_alert_list_0), slot 1 pbLoading (tag binding_1),
 * slots 2-5 the views found by id.
 */
public class FragmentAlertListBindingImpl extends FragmentAlertListBinding {

    /**
     * The layout includes no other layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps view ids to slots in the bindings array that mapBindings fills. For example,
        // tasksList goes into slot 2, and the constructor reads bindings[2] for it.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tasksList, 2);
        sViewsWithIds.put(R.id.fabExit, 3);
        sViewsWithIds.put(R.id.fabFilter, 4);
        sViewsWithIds.put(R.id.fabAdd, 5);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    // Dirty flags: 0x1 viewmodel.dataLoading changed, 0x2 viewmodel replaced, 0x4 invalidateAll.
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentAlertListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 6 slots: the root, pbLoading, and the four views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    /**
     * The cast for each field must read the slot that sViewsWithIds and the tags assign to it. For
     * example, fabAdd comes from slot 5.
     */
    private FragmentAlertListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed LiveData slot (0): viewmodel.dataLoading.
        super(bindingComponent, root, 1
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[5]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[3]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[4]
            , (android.widget.ProgressBar) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the binding tags left on the root and pbLoading so they no longer mark those
        // views.
        this.mboundView0.setTag(null);
        this.pbLoading.setTag(null);
        setRootTag(root);
        // Forces the first binding, so pbLoading starts GONE while no view model is set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns the flag rather than OR-ing it in, but any nonzero value makes
                // executeBindings refresh everything.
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

    /**
     * Only variable id 2 (the viewmodel, as in FragmentAlertDetailBindingImpl) is known here.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 2 is the viewmodel, and any other id is reported as not set. For example,
        // setVariable(2, vm) returns true and calls setViewmodel(vm).
        if (2 == variableId) {
            setViewmodel((AlertsListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewmodel(@Nullable AlertsListViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Tells observers of this binding that property 2 changed, then schedules the rebind.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the dataLoading LiveData, and field id 0 means its whole value changed. Any
        // other combination is ignored and returns false.
        if (localFieldId == 0 && fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes the flags and clears them under the lock. A change that arrives while the views
        // are being bound marks a new pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AlertsListViewModel viewmodel = mViewmodel;
        LiveData<java.lang.Boolean> viewmodelDataLoading = null;
        java.lang.Boolean viewmodelDataLoadingGetValue = null;
        int viewmodelDataLoadingViewVISIBLEViewGONE = 0;

        // 0x7 covers all three flags, so any change reruns the whole expression.
        if ((dirtyFlags & 0x7L) != 0) {
                if (viewmodel != null) {
                    // read viewmodel.dataLoading
                    viewmodelDataLoading = viewmodel.getDataLoading();
                }
                // Switches the observer to the current LiveData. When the view model is null,
                // nothing is observed.
                updateLiveDataRegistration(0, viewmodelDataLoading);

                if (viewmodelDataLoading != null) {
                    viewmodelDataLoadingGetValue = viewmodelDataLoading.getValue();
                }
                // safeUnbox treats null as false. So a missing view model, or a LiveData with no
                // value, gives GONE, and only true gives VISIBLE.
                viewmodelDataLoadingViewVISIBLEViewGONE = ViewDataBinding.safeUnbox(viewmodelDataLoadingGetValue) ? View.VISIBLE : View.GONE;
            this.pbLoading.setVisibility(viewmodelDataLoadingViewVISIBLEViewGONE);
        }
    }
}
