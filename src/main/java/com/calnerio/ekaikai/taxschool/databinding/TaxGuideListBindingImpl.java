/*
 * Concrete binding for page_list_tax_guide: the constructor collects five views through
 * mapBindings, passes four to the parent and marks the binding dirty. A long of dirty flags under
 * this object's lock is set by invalidateAll, tested by hasPendingBindings and cleared by
 * executeBindings. There is no status variable, so no setter exists.
 */
package com.calnerio.ekaikai.taxschool.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TaxGuideListBindingImpl extends TaxGuideListBinding   {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot order from these entries: toolbar 1, refresh 2, list 3, no_data_layout 4, with the
        // root in 0.
        sViewsWithIds.put(com.calnerio.ekaikai.taxschool.R.id.toolbar, 1);
        sViewsWithIds.put(com.calnerio.ekaikai.taxschool.R.id.refresh, 2);
        sViewsWithIds.put(com.calnerio.ekaikai.taxschool.R.id.list, 3);
        sViewsWithIds.put(com.calnerio.ekaikai.taxschool.R.id.no_data_layout, 4);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;
    // pending rebind flags
    private long mDirtyFlags = -1L;

    public TaxGuideListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots: the root plus four views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private TaxGuideListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The list comes from slot 3, the empty-data layout from 4, refresh from 2 and the toolbar
        // from 1, reordered to fit the parent's parameters.
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[3]
            , (FrameLayout) bindings[4]
            , (SmartRefreshLayout) bindings[2]
            , (android.support.v7.widget.Toolbar) bindings[1]
            );
        // The root of page_list_tax_guide must be a LinearLayout or this cast throws.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // rebind dirty flag
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // With no variables, 0x1 is the only flag used here; it replaces the starting -1.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction until executeBindings has run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing under the lock makes hasPendingBindings return false afterwards.
            mDirtyFlags = 0;
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, changes are always ignored.
        return false;
    }
}
