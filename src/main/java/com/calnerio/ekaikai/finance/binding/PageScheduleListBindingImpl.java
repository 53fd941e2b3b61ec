/*
 * Concrete binding for page_schedule_list. It maps two view ids to array slots, lets mapBindings
 * fill the slots from the inflated tree, and passes the views to PageScheduleListBinding. Its
 * dirty flag only reports whether a rebind is pending, since the layout has no expressions to
 * evaluate.
 */
package com.calnerio.ekaikai.finance.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.calnerio.ekaikai.finance.R;

public class PageScheduleListBindingImpl extends PageScheduleListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    /**
     * Every bit set at construction marks the binding dirty; invalidateAll then sets 0x1 and
     * executeBindings resets it to zero.
     */
    private long mDirtyFlags = -1L;

    @NonNull
    private final FrameLayout root;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 1 holds ll_not_fount and slot 2 holds list; the constructor passes bindings[2]
        // first because the parent takes the RecyclerView before the TextView.
        sViewsWithIds.put(R.id.ll_not_fount, 1);
        sViewsWithIds.put(R.id.list, 2);
    }

    public PageScheduleListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots: the root at index 0 plus the two mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private PageScheduleListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.support.v7.widget.RecyclerView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // The root in slot 0 is cast to FrameLayout; a root of any other type fails this cast with
        // ClassCastException.
        this.root = (android.widget.FrameLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Locked because executeBindings reads and clears the same flag.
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
            // No variables exist, so every id yields true and nothing is kept.
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flag in one locked step; nothing is bound afterward.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
