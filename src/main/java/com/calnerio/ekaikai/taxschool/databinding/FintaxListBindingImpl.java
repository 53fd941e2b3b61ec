/*
 * Concrete binding for page_fintax_list: the constructor collects four views through mapBindings,
 * passes three to the parent and marks the binding dirty. One long of dirty flags, guarded by this
 * object's lock, is set by invalidateAll, tested by hasPendingBindings and cleared by
 * executeBindings. setVariable accepts only the status id and stores a PageFinTaxUnitViewModel.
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
import android.widget.TextView;

import com.calnerio.ekaikai.taxschool.BindingVariables;
import com.calnerio.ekaikai.taxschool.fintaxunit.PageFinTaxUnitViewModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FintaxListBindingImpl extends FintaxListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers follow this order: refresh 1, recycler 2, request_tips 3, root 0.
        sViewsWithIds.put(com.calnerio.ekaikai.taxschool.R.id.refresh, 1);
        sViewsWithIds.put(com.calnerio.ekaikai.taxschool.R.id.recycler, 2);
        sViewsWithIds.put(com.calnerio.ekaikai.taxschool.R.id.request_tips, 3);
    }
    // views
    @NonNull
    private final FrameLayout rootLayout;
    // pending rebind flags
    private long mDirtyFlags = -1L;

    public FintaxListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the bindings array length: root plus the three views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FintaxListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Recycler comes from slot 2, refresh from slot 1 and the tips view from slot 3, matching
        // the parent's parameter order rather than the slot order.
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[2]
            , (SmartRefreshLayout) bindings[1]
            , (TextView) bindings[3]
            );
        // The root of page_fintax_list must be a FrameLayout or this cast throws.
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // rebind dirty flag
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the single flag 0x2 in place of the starting value -1.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero flag, including the starting -1, counts as a pending binding.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Other ids fall through to false and leave status untouched.
        if (BindingVariables.status == variableId) {
            setStatus((PageFinTaxUnitViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setStatus(@Nullable PageFinTaxUnitViewModel Status) {
        // Stores the model only; no flag is set and no rebind is requested.
        this.status = Status;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock clears the pending state even with concurrent
            // invalidateAll calls.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no field change ever asks for a rebind.
        return false;
    }
}
