/*
 * Concrete binding for page_find: the constructor gathers five views through mapBindings, hands
 * four to the parent and marks the binding dirty. A long of dirty flags guarded by this object's
 * lock links invalidateAll, hasPendingBindings and executeBindings. setVariable accepts only the
 * status id and stores a SchoolNavigationModel.
 */
package com.calnerio.ekaikai.taxschool.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnerio.ekaikai.taxschool.BindingVariables;
import com.calnerio.ekaikai.taxschool.navigation.SchoolNavigationModel;

public class FindBindingImpl extends FindBinding   {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Order of these entries fixes the slots: toolbar 1, toolbar_title 2, indicator 3,
        // viewpager 4.
        sViewsWithIds.put(com.calnerio.ekaikai.taxschool.R.id.toolbar, 1);
        sViewsWithIds.put(com.calnerio.ekaikai.taxschool.R.id.toolbar_title, 2);
        sViewsWithIds.put(com.calnerio.ekaikai.taxschool.R.id.indicator, 3);
        sViewsWithIds.put(com.calnerio.ekaikai.taxschool.R.id.viewpager, 4);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;
    // pending rebind flags
    private long mDirtyFlags = -1L;

    public FindBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots: the root in slot 0 plus the four views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FindBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are read by id order, not by the parent's parameter order: indicator comes from
        // slot 3, toolbar from 1, title from 2 and viewpager from 4.
        super(bindingComponent, root, 0
            , (net.lucode.hackware.magicindicator.MagicIndicator) bindings[3]
            , (android.support.v7.widget.Toolbar) bindings[1]
            , (TextView) bindings[2]
            , (com.calnerio.ekaikai.taxschool.widget.NoScrollViewPager) bindings[4]
            );
        // The root of page_find must be a LinearLayout or this cast throws.
        this.rootLayout = (LinearLayout) bindings[0];
        // The root's own tag is cleared before setRootTag stores this binding on it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // rebind dirty flag
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the single flag 0x2, replacing the starting value -1.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BindingVariables.status == variableId) {
            setStatus((SchoolNavigationModel) variable);
        }
        else {
            // An unknown id returns false and leaves status unchanged.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setStatus(@Nullable SchoolNavigationModel Status) {
        // Only stores the model; nothing here marks the binding dirty.
        this.status = Status;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing in one synchronized block keeps a concurrent invalidateAll from
            // being half seen.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so every change is ignored.
        return false;
    }
}
