/*
 * Concrete binding for page_loan: one mapBindings pass over the root view fills an array, and the
 * constructor hands those slots to LoanBinding. The static ID-to-slot table is built once per
 * class load and shared by all instances. With no layout variables, each rebind only checks and
 * clears the dirty flag, so there is nothing to push into the views.
 */
package com.calnerio.ekaikai.finance.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class LoanBindingImpl extends LoanBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 belongs to the root, here a RelativeLayout, and the seven IDs fill slots 1 to 7;
        // for example R.id.loan_list gets slot 7 and becomes loanList.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.calnerio.ekaikai.finance.R.id.top, 1);
        sViewsWithIds.put(com.calnerio.ekaikai.finance.R.id.toolbar, 2);
        sViewsWithIds.put(com.calnerio.ekaikai.finance.R.id.location, 3);
        sViewsWithIds.put(com.calnerio.ekaikai.finance.R.id.progress, 4);
        sViewsWithIds.put(com.calnerio.ekaikai.finance.R.id.manager_credits, 5);
        sViewsWithIds.put(com.calnerio.ekaikai.finance.R.id.title, 6);
        sViewsWithIds.put(com.calnerio.ekaikai.finance.R.id.loan_list, 7);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout root;
    /**
     * Non-zero from the start, so the binding counts as pending until executeBindings() clears it.
     */
    private long mDirtyFlags = -1L;

    public LoanBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 8 is the seven mapped slots plus the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private LoanBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each argument reads the slot set in sViewsWithIds; bindings[4] holds R.id.progress and
        // is cast to CreditEvaluationView, so a different view type under that ID throws
        // ClassCastException here.
        super(bindingComponent, root, 0
            , (android.support.v7.widget.RecyclerView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.Button) bindings[5]
            , (com.calnerio.ekaikai.widgt.CreditEvaluationView) bindings[4]
            , (android.widget.LinearLayout) bindings[6]
            , (android.support.v7.widget.Toolbar) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            );
        this.root = (android.widget.RelativeLayout) bindings[0];
        // Removes the layout's tag from the root, after which setRootTag stores this binding there
        // for later lookup from the view.
        this.root.setTag(null);
        setRootTag(root);
        // Sets the flag to 1 and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Shares the monitor used by hasPendingBindings and executeBindings.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Has the base class schedule executeBindings, which sets the flag back to zero.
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
     * The layout declares no variables, so any id is accepted and the value is discarded.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    /**
     * No fields are observed, so false is returned for any change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // This layout has no bound variables, so only the dirty flags are cleared.
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Swaps the flag for zero under the lock, after which hasPendingBindings returns false
        // until the next invalidateAll.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
