/*
 * Concrete binding for page_loan_detail. A static table gives each of twenty-nine view IDs a slot,
 * mapBindings fills an array of those views from the root, and the private constructor hands the
 * slots to LoanDetailBinding in its alphabetical parameter order. The table order and the argument
 * order differ, so each argument names its slot explicitly. The layout has no variables and no
 * observed fields. Its only mutable state is the dirty flag, set by invalidateAll and cleared by
 * executeBindings, always under the instance lock.
 */
package com.calnerio.ekaikai.finance.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class LoanDetailBindingImpl extends LoanDetailBinding  {

    /**
     * No included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The slots follow the order the IDs are put in the table: the toolbar is slot 1, its
        // title slot 2, and btn the last, slot 29. Slot 0 stays free for the root LinearLayout.
        sViewsWithIds.put(com.calnerio.ekaikai.finance.R.id.toolbar, 1);
        sViewsWithIds.put(com.calnerio.ekaikai.finance.R.id.toolbar_title, 2);
        sViewsWithIds.put(com.calnerio.ekaikai.finance.R.id.logo, 3);
        sViewsWithIds.put(com.calnerio.ekaikai.finance.R.id.shop_name, 4);
        sViewsWithIds.put(com.calnerio.ekaikai.finance.R.id.detail_top, 5);
        sViewsWithIds.put(com.calnerio.ekaikai.finance.R.id.shop_open_address, 6);
        sViewsWithIds.put(com.calnerio.ekaikai.finance.R.id.apply_detail_layout, 7);
        sViewsWithIds.put(com.calnerio.ekaikai.finance.R.id.apply_detail, 8);
        sViewsWithIds.put(com.calnerio.ekaikai.finance.R.id.address, 9);
        sViewsWithIds.put(com.calnerio.ekaikai.finance.R.id.address_tips, 10);
        sViewsWithIds.put(com.calnerio.ekaikai.finance.R.id.money_title, 11);
        sViewsWithIds.put(com.calnerio.ekaikai.finance.R.id.money_et_layout, 12);
        sViewsWithIds.put(com.calnerio.ekaikai.finance.R.id.money_et, 13);
        sViewsWithIds.put(com.calnerio.ekaikai.finance.R.id.amount_range, 14);
        sViewsWithIds.put(com.calnerio.ekaikai.finance.R.id.method, 15);
        sViewsWithIds.put(com.calnerio.ekaikai.finance.R.id.term_title, 16);
        sViewsWithIds.put(com.calnerio.ekaikai.finance.R.id.term_layout, 17);
        sViewsWithIds.put(com.calnerio.ekaikai.finance.R.id.term_et, 18);
        sViewsWithIds.put(com.calnerio.ekaikai.finance.R.id.term_range, 19);
        sViewsWithIds.put(com.calnerio.ekaikai.finance.R.id.term, 20);
        sViewsWithIds.put(com.calnerio.ekaikai.finance.R.id.month_rate, 21);
        sViewsWithIds.put(com.calnerio.ekaikai.finance.R.id.principal, 22);
        sViewsWithIds.put(com.calnerio.ekaikai.finance.R.id.interest, 23);
        sViewsWithIds.put(com.calnerio.ekaikai.finance.R.id.supply, 24);
        sViewsWithIds.put(com.calnerio.ekaikai.finance.R.id.rate_layout, 25);
        sViewsWithIds.put(com.calnerio.ekaikai.finance.R.id.remarks, 26);
        sViewsWithIds.put(com.calnerio.ekaikai.finance.R.id.open_tv, 27);
        sViewsWithIds.put(com.calnerio.ekaikai.finance.R.id.list, 28);
        sViewsWithIds.put(com.calnerio.ekaikai.finance.R.id.btn, 29);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout root;
    /**
     * Starts non-zero, so hasPendingBindings returns true before the first pass.
     */
    private long mDirtyFlags = -1L;

    public LoanDetailBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size of 30 is twenty-nine mapped slots plus the root; slot 29, the button, is the
        // highest index the array must hold.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    private LoanDetailBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The first argument, address, comes from slot 9 and the last, toolbarTitle, from slot 2,
        // because arguments follow the parent's alphabetical order while the slots follow the
        // table. Adding a view needs a table entry, an argument in the matching position and a
        // larger array size.
        super(bindingComponent, root, 0
            , (android.widget.AutoCompleteTextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.Button) bindings[29]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.TextView) bindings[23]
            , (android.support.v7.widget.RecyclerView) bindings[28]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[15]
            , (android.widget.EditText) bindings[13]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[22]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[20]
            , (android.widget.AutoCompleteTextView) bindings[18]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[16]
            , (android.support.v7.widget.Toolbar) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // Slot 0 is the root view, which mapBindings puts there.
        this.root = (android.widget.LinearLayout) bindings[0];
        // Clears the root's layout tag, then setRootTag stores this binding on the root so it can
        // be found from the view.
        this.root.setTag(null);
        setRootTag(root);
        // Starts in the dirty state and asks for the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Locked with the same monitor as the reads in hasPendingBindings and the clear in
        // executeBindings.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings, which brings the flag back to zero.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The flag is read under the lock, so a value written by another thread is seen.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * There are no layout variables, so any id is accepted and the value is dropped.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    /**
     * With localFieldCount 0 no field is observed, so the result is false for any input.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // This layout has no bound variables, so only the dirty flags are cleared.
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and zeroes the flag as one locked step, so a concurrent invalidateAll sets it
        // again for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
