/*
 * Concrete binding for page_schedule_query. A static table assigns the five view ids to array
 * slots, mapBindings fills those slots from the inflated tree, and the private constructor casts
 * each slot to its view type before passing the views to PageScheduleQueryBinding. The layout has
 * no expressions, so only a pending-rebind flag is kept.
 */
package com.calnerio.ekaikai.finance.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.calnerio.ekaikai.finance.R;

public class PageScheduleQueryBindingImpl extends PageScheduleQueryBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    /**
     * All bits set at construction mean dirty; invalidateAll sets 0x1 and executeBindings clears
     * it to zero.
     */
    private long mDirtyFlags = -1L;

    @NonNull
    private final LinearLayout root;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 5 follow these ids, and slot 0 holds the root. The constructor reorders them,
        // so indicator comes from slot 3 and toolbar from slot 1.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.toolbar_title, 2);
        sViewsWithIds.put(R.id.indicator, 3);
        sViewsWithIds.put(R.id.refresh, 4);
        sViewsWithIds.put(R.id.view_pager, 5);
    }

    public PageScheduleQueryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots: the root plus five mapped ids; adding an id needs a new entry above and a
        // larger count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private PageScheduleQueryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must match the view types in the layout; a mismatch fails here with
        // ClassCastException. The 0 means no observed fields.
        super(bindingComponent, root, 0
            , (net.lucode.hackware.magicindicator.MagicIndicator) bindings[3]
            , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[4]
            , (android.support.v7.widget.Toolbar) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.support.v4.view.ViewPager) bindings[5]
            );
        // The root in slot 0 is a LinearLayout; its tag is cleared and setRootTag ties this
        // binding to the root view so it can be found from that view.
        this.root = (android.widget.LinearLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Held under the lock because executeBindings reads and resets this flag.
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
        // The layout has no variables; every id returns true and nothing is stored.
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
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
