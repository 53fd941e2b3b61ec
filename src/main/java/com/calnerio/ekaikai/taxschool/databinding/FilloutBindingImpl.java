/*
 * Concrete binding for page_fillout: the constructor collects the layout's views through
 * mapBindings, passes the RecyclerView to the parent and marks all bindings dirty. Dirty state is
 * one long guarded by this object's lock: invalidateAll sets it, hasPendingBindings tests it and
 * executeBindings clears it. The only variable accepted is status.
 */
package com.calnerio.ekaikai.taxschool.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.calnerio.ekaikai.taxschool.BindingVariables;

public class FilloutBindingImpl extends FilloutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The view with id list lands in slot 1 of the bindings array; slot 0 is the root.
        sViewsWithIds.put(com.calnerio.ekaikai.taxschool.R.id.list, 1);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;
    // pending rebind flags
    private long mDirtyFlags = -1L;

    public FilloutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 is the bindings array length: the root plus the one view with an id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private FilloutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[1]
            );
        // Throws ClassCastException if the layout's root is not a LinearLayout.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Stores this binding on the root view so it can be found from that view later.
        setRootTag(root);
        // rebind dirty flag
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the initial -1 with 0x2; any non-zero value makes hasPendingBindings
                // return true.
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
        // Other ids return false, telling the caller this layout has no such variable.
        if (BindingVariables.status == variableId) {
            setStatus((com.calnerio.ekaikai.taxschool.fillout.FilloutViewModelProvider) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setStatus(@Nullable com.calnerio.ekaikai.taxschool.fillout.FilloutViewModelProvider Status) {
        // Stores the value only; no dirty flag is set and no rebind is requested.
        this.status = Status;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and zeroing under the lock makes hasPendingBindings false once this runs.
            mDirtyFlags = 0;
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 there is nothing observed, so no change triggers a rebind.
        return false;
    }
}
