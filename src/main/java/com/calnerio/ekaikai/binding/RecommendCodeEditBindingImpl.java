/*
 * Binds page_recommend_code_edit and forwards referralCode into the included RecommendCodeBinding.
 * sIncludes tells mapBindings that the root, slot 0, holds the include_layout_edit_recom_code
 * layout, whose binding lands in slot 1; the toolbar and post button are found by id. mDirtyFlags
 * uses 0x1 for changes of the included binding, 0x2 for referralCode and 0x4 for invalidateAll.
 * invalidateAll, hasPendingBindings and setLifecycleOwner each cover the included binding as well.
 */
package com.calnerio.ekaikai.binding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.calnerio.ekaikai.R;

public class RecommendCodeEditBindingImpl extends RecommendCodeEditBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(4);
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Index 0 is the slot of the view that contains the include, and {1} is the slot that
        // receives its binding. The IncludedLayouts size of 4 matches the array size passed to
        // mapBindings.
        sIncludes.setIncludes(0,
                new String[]{"include_layout_edit_recom_code"},
                new int[]{1},
                new int[]{R.layout.include_layout_edit_recom_code});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.post, 3);
    }

    // views
    @NonNull
    private final LinearLayout rootLayout;
    // status
    private long mDirtyFlags = -1L;

    public RecommendCodeEditBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private RecommendCodeEditBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount is 1 so that local field 0 can observe the included binding;
        // onFieldChange dispatches that field to onChangeEditRecomCode.
        super(bindingComponent, root, 1
                , (RecommendCodeBinding) bindings[1]
                , (Button) bindings[3]
                , (Toolbar) bindings[2]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 4;
        }
        // Invalidating the included binding as well means a full refresh redraws its views, not
        // just the forwarded value.
        this.editRecomCode.invalidateAll();
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending here, because executeBindings
        // below is what runs it.
        if (this.editRecomCode.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (4 == variableId) {
            setReferralCode((String) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    @Override
    public void setReferralCode(@Nullable String referralCode) {
        this.referralCode = referralCode;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.editRecomCode.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeEditRecomCode((RecommendCodeBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeEditRecomCode(RecommendCodeBinding object, int fieldId) {
        // field id 0 stands for a change of the whole included binding
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String referralCode = this.referralCode;

        // Example: setReferralCode alone leaves 0x2 and invalidateAll leaves 0x4. Mask 0x6 matches
        // either, so the nested setter runs, while flags of only 0x1 skip it.
        if ((dirtyFlags & 0x6L) != 0) {
            editRecomCode.setReferralCode(referralCode);
        }
        // Runs every time, so the included binding applies its own dirty state in the same pass.
        executeBindingsOn(editRecomCode);
    }
}
