/*
 * Binds referralCode into recommendCodeTv for page_recommend_code_detail. mDirtyFlags uses two
 * bits: setReferralCode sets 0x1 and invalidateAll sets 0x2. executeBindings copies and clears the
 * flags under the lock, then sets the text when either bit is present. The constructor maps the
 * root LinearLayout, the TextView at slot 1 by tag and the toolbar at slot 2 by id, clears their
 * tags and requests the first rebind.
 */
package com.calnerio.ekaikai.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnerio.ekaikai.R;

public class RecommendCodeDetailBindingImpl extends RecommendCodeDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Only the toolbar is found by id; slots 0 and 1 come from layout tags, which gives an
        // array size of 3.
        sViewsWithIds.put(R.id.toolbar, 2);
    }

    // views
    @NonNull
    private final LinearLayout rootLayout;
    // status
    private long mDirtyFlags = -1L;

    public RecommendCodeDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private RecommendCodeDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[1]
                , (Toolbar) bindings[2]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recommendCodeTv.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2;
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
        boolean variableSet = true;
        // Variable id 4 is the only one accepted, and notifyPropertyChanged in the setter uses the
        // same id. Any other id returns false, so the caller can tell the value was not set.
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
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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

        // Example: flags are 0x2 after invalidateAll, 0x1 after setReferralCode alone and 0x3
        // after both. Mask 0x3 matches each case, so any of them rewrites the text, and a null
        // value leaves the view empty.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.recommendCodeTv, referralCode);
        }
    }
}
