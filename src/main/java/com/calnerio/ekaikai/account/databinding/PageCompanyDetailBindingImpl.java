/*
 * Supplies the concrete binding for page_company_detail. sViewsWithIds numbers 16 view ids from 1
 * to 16, mapBindings fills a 17-slot array from the root, and the private constructor casts each
 * slot to its parent field's type. Slot 0 holds the root LinearLayout. With no variables or
 * observed fields, the dirty flag only records a pending rebind, and executeBindings just clears
 * it.
 */
package com.calnerio.ekaikai.account.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calnerio.ekaikai.account.R;

public class PageCompanyDetailBindingImpl extends PageCompanyDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot numbers must match the constructor's casts. For example, tv_tax_num takes slot 8,
        // which is cast to EditText, so the layout's view with that id must be an EditText or
        // construction throws ClassCastException.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.status_bar, 2);
        sViewsWithIds.put(R.id.icon_status, 3);
        sViewsWithIds.put(R.id.tv_status, 4);
        sViewsWithIds.put(R.id.btn_cancel, 5);
        sViewsWithIds.put(R.id.tv_name, 6);
        sViewsWithIds.put(R.id.progress, 7);
        sViewsWithIds.put(R.id.tv_tax_num, 8);
        sViewsWithIds.put(R.id.tv_addr, 9);
        sViewsWithIds.put(R.id.tv_company_phone, 10);
        sViewsWithIds.put(R.id.tv_bank_name, 11);
        sViewsWithIds.put(R.id.tv_bank_account, 12);
        sViewsWithIds.put(R.id.tv_legal_person_name, 13);
        sViewsWithIds.put(R.id.tv_legal_person_phone, 14);
        sViewsWithIds.put(R.id.tv_id_num, 15);
        sViewsWithIds.put(R.id.tv_referral_code, 16);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public PageCompanyDetailBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 is one root slot plus the 16 ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private PageCompanyDetailBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the parent's alphabetical parameters: btnCancel is slot 5,
        // iconStatus slot 3, and so on, not slot order.
        super(bindingComponent, root, 0
            , (TextView) bindings[5]
            , (ImageView) bindings[3]
            , (ProgressBar) bindings[7]
            , (LinearLayout) bindings[2]
            , (Toolbar) bindings[1]
            , (TextView) bindings[9]
            , (TextView) bindings[12]
            , (TextView) bindings[11]
            , (TextView) bindings[10]
            , (TextView) bindings[15]
            , (TextView) bindings[13]
            , (TextView) bindings[14]
            , (TextView) bindings[6]
            , (TextView) bindings[16]
            , (TextView) bindings[4]
            , (EditText) bindings[8]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's tag before setRootTag records this binding on root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the flag to 0x1 and requests a rebind, so a binding is pending as soon as
        // construction ends.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value, including the all-ones start value, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Always returns true and stores nothing, whatever the id.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so no change ever calls for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and resets the flags inside the same lock as invalidateAll.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
