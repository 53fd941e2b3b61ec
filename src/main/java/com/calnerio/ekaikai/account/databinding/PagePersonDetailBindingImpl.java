/*
 * Fills the person-detail view handles from an inflated tree. mapBindings collects fourteen views
 * into an array, with slot 0 the root LinearLayout and slots 1 to 13 the ids keyed in
 * sViewsWithIds. The private constructor casts each slot to the type its superclass parameter
 * expects. No expressions or variables are bound, so invalidateAll, hasPendingBindings and
 * executeBindings do nothing beyond setting, testing and clearing mDirtyFlags under this object's
 * lock.
 */
package com.calnerio.ekaikai.account.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.Nullable;
import android.view.View;

import com.calnerio.ekaikai.account.R;

public class PagePersonDetailBindingImpl extends PagePersonDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each id keys its array slot; R.id.error_tips_tv maps to 13, which the constructor casts
        // to TextView and passes on as errorTipsTv.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.status_bar, 2);
        sViewsWithIds.put(R.id.refresh, 3);
        sViewsWithIds.put(R.id.content, 4);
        sViewsWithIds.put(R.id.tv_name_label, 5);
        sViewsWithIds.put(R.id.edt_name, 6);
        sViewsWithIds.put(R.id.card_type_top_line, 7);
        sViewsWithIds.put(R.id.card_type_layout, 8);
        sViewsWithIds.put(R.id.type_arrow, 9);
        sViewsWithIds.put(R.id.tv_id_card_num, 10);
        sViewsWithIds.put(R.id.error_tips, 11);
        sViewsWithIds.put(R.id.tips_image, 12);
        sViewsWithIds.put(R.id.error_tips_tv, 13);
    }
    /**
     * Starts with every bit set, but the constructor's invalidateAll call replaces that with 0x1
     * right away.
     */
    private long mDirtyFlags = -1L;
    @android.support.annotation.NonNull
    private final android.widget.LinearLayout mboundView0;

    public PagePersonDetailBindingImpl(@android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        // 14 is one root slot plus the thirteen mapped ids, the largest of which is 13.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private PagePersonDetailBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[8]
            , (android.view.View) bindings[7]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.TextView) bindings[13]
            , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[12]
            , (android.support.v7.widget.Toolbar) bindings[1]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[9]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves the binding dirty from construction, so hasPendingBindings is true until the
        // first executeBindings run.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The same lock guards every read and write of mDirtyFlags.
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
        // Accepts any variableId and stores nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing in one locked block means an invalidateAll between the two cannot be
        // dropped; the zero is what makes hasPendingBindings return false.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
