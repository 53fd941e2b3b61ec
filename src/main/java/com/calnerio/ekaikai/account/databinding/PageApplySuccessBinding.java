/*
 * Gives typed access to the back button and toolbar of the apply-success layout; the layout has no
 * variables or bound expressions. The constructor maps the tree into three slots (root at 0,
 * btn_back at 1, toolbar at 2), clears the root's layout tag, and calls invalidateAll. The static
 * inflate and bind overloads all end in either DataBindingUtil.inflate or the tag-checked bind,
 * and mDirtyFlags is guarded by synchronized(this).
 */
package com.calnerio.ekaikai.account.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.calnerio.ekaikai.account.R;

public class PageApplySuccessBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Filled in the static block; each entry maps a view id to the slot the constructor reads.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // views
    @NonNull
    public final Button btnBack;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    private final LinearLayout mboundView0;
    // status bits
    private long mDirtyFlags = -1L;

    static {
        // The ids come from the account module's R, while the layout resource is read from the
        // app's R. Both must refer to the same layout.
        sViewsWithIds.put(R.id.btn_back, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
    }

    public PageApplySuccessBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The 3 is the root plus two views with ids, one more than the highest slot index of 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.btnBack = (Button) bindings[1];
        this.toolbar = (Toolbar) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        // After the tag is cleared, a later bind() on this same view fails its tag check.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 0x1 is ever set here, and it replaces any earlier value.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for every id without storing anything, because the layout has no variables.
        boolean variableSet = true;
        return variableSet;
    }


    // no observed fields in this layout
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    // no bound expressions; only clears the dirty flags
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and zeroing the flags together under the lock stops a concurrent invalidate
            // from being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static PageApplySuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PageApplySuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (PageApplySuccessBinding) DataBindingUtil.inflate(inflater,
                com.calnerio.ekaikai.R.layout.page_apply_success, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static PageApplySuccessBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PageApplySuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The view is inflated with no parent, and bind then checks its tag.
        return bind(inflater.inflate(com.calnerio.ekaikai.R.layout.page_apply_success, null, false), bindingComponent);
    }

    @NonNull
    public static PageApplySuccessBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PageApplySuccessBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root inflated from page_apply_success, whose tag has not yet been cleared, passes
        // this check; anything else throws a RuntimeException.
        if (!"layout/page_apply_success_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PageApplySuccessBinding(bindingComponent, view);
    }
}
