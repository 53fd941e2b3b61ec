/*
 * Concrete binding for page_job_info: it finds the root and twelve identified views in one pass
 * and hands them to the parent's fields. A static table maps each view ID to a slot in an array
 * that mapBindings fills from the root view, and the private constructor then reads the slots by
 * number. The layout has no variables or observed fields, so its only state is a dirty flag. That
 * flag marks a rebind as pending until executeBindings clears it.
 */
package com.calnerio.ekaikai.finance.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class JobInfoBindingImpl extends JobInfoBinding  {

    /**
     * There are no included layouts, so mapBindings receives null here.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is kept for the root view, so the identified views fill slots 1 to 12; for
        // example R.id.job_type gets slot 1 and later becomes jobType.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.calnerio.ekaikai.finance.R.id.job_type, 1);
        sViewsWithIds.put(com.calnerio.ekaikai.finance.R.id.job_type_title, 2);
        sViewsWithIds.put(com.calnerio.ekaikai.finance.R.id.job_type_content, 3);
        sViewsWithIds.put(com.calnerio.ekaikai.finance.R.id.company, 4);
        sViewsWithIds.put(com.calnerio.ekaikai.finance.R.id.company_name_layout, 5);
        sViewsWithIds.put(com.calnerio.ekaikai.finance.R.id.company_name_tv, 6);
        sViewsWithIds.put(com.calnerio.ekaikai.finance.R.id.company_name_content, 7);
        sViewsWithIds.put(com.calnerio.ekaikai.finance.R.id.progress, 8);
        sViewsWithIds.put(com.calnerio.ekaikai.finance.R.id.arrow, 9);
        sViewsWithIds.put(com.calnerio.ekaikai.finance.R.id.tax_num, 10);
        sViewsWithIds.put(com.calnerio.ekaikai.finance.R.id.tax_num_title, 11);
        sViewsWithIds.put(com.calnerio.ekaikai.finance.R.id.tax_num_content, 12);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout root;
    /**
     * Starts at -1, which is non-zero, so hasPendingBindings returns true before the first
     * executeBindings.
     */
    private long mDirtyFlags = -1L;

    public JobInfoBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 13 is the twelve mapped slots plus the root at slot 0; any slot number
        // in sViewsWithIds must stay below it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private JobInfoBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast reads the slot that sViewsWithIds gave to that view, in the parent's parameter
        // order; for example bindings[9] holds R.id.arrow and becomes arrow. Adding a view means
        // adding a map entry and an argument here, and raising the array size.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.AutoCompleteTextView) bindings[7]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ProgressBar) bindings[8]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            );
        this.root = (android.widget.LinearLayout) bindings[0];
        // Clears the root view's tag; setRootTag then stores this binding on the root so the
        // binding can be found from the view later.
        this.root.setTag(null);
        setRootTag(root);
        // Sets the dirty flag and requests a rebind, so the first pass runs after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Uses the same monitor as hasPendingBindings and executeBindings, so no write to the flag
        // is lost between threads.
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
     * The layout declares no variables, so any id is accepted and the value is ignored.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    /**
     * With localFieldCount 0 nothing is observed, so a change is never reported.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // This layout has no bound variables, so only the dirty flags are cleared.
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and zeroes the flag in one locked step; a later invalidateAll sets it again and
        // requests another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
