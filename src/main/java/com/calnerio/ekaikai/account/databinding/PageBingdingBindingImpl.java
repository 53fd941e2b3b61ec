/*
 * Binds a layout whose root is a LinearLayout plus nine views with ids, and exposes them as typed
 * fields of the base class; it has no variables or expressions, so binding only tracks a dirty
 * flag. The public constructor has mapBindings fill the slot array, the private one casts each
 * slot and hands it on, then marks everything dirty so a first pass is scheduled.
 */
package com.calnerio.ekaikai.account.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.calnerio.ekaikai.account.R;

public class PageBingdingBindingImpl extends PageBingdingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // These slot numbers are what the private constructor indexes; slot 0 is kept for the
        // root, so the nine ids take 1 to 9.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.bingding_tab_focus, 2);
        sViewsWithIds.put(R.id.mobile_et, 3);
        sViewsWithIds.put(R.id.verifyBtn, 4);
        sViewsWithIds.put(R.id.mobile_focus, 5);
        sViewsWithIds.put(R.id.captcha_et, 6);
        sViewsWithIds.put(R.id.captcha_focus, 7);
        sViewsWithIds.put(R.id.binding_next, 8);
        sViewsWithIds.put(R.id.change_login_way, 9);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    /**
     * Starts with every bit set, so hasPendingBindings reports true until the first
     * executeBindings clears it.
     */
    private long mDirtyFlags = -1L;

    public PageBingdingBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 10 is the root slot plus the nine ids mapped above; adding an id needs a larger
        // size.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private PageBingdingBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, which sorts the ids alphabetically rather
        // than by slot: binding_next is slot 8 but comes first. Changing a slot number means
        // changing its index here too. The 0 is the number of observed fields, in line with
        // onFieldChange never handling one.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[8]
            , (com.calnerio.ekaikai.widgt.FocusLine) bindings[2]
            , (android.widget.EditText) bindings[6]
            , (com.calnerio.ekaikai.widgt.FocusLine) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.EditText) bindings[3]
            , (com.calnerio.ekaikai.widgt.FocusLine) bindings[5]
            , (android.support.v7.widget.Toolbar) bindings[1]
            , (com.calnerio.ekaikai.widgt.VerifyCodeButton) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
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
            mDirtyFlags = 0;
        }
        // batch finished
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
