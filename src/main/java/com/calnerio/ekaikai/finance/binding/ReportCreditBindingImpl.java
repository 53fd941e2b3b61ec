/*
 * Binds page_report_credit to its toolbar, photo list, action button and root layout, and has no
 * data variables. mapBindings fills a four-slot array: slot 0 holds the root and slots 1 to 3 hold
 * the ids in viewsWithIds. The private constructor hands the slots over in superclass argument
 * order. A rebind only clears the dirty flag.
 */
package com.calnerio.ekaikai.finance.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import com.calnerio.ekaikai.finance.R;

/**
 * Concrete binding for page_report_credit. It has no variables, so binding only collects views.
 */
public class ReportCreditBindingImpl extends ReportCreditBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        // Slot numbers: toolbar is 1, photo_list is 2 and action is 3, matching objs[1], objs[2]
        // and objs[3] below.
        viewsWithIds.put(R.id.toolbar, 1);
        viewsWithIds.put(R.id.photo_list, 2);
        viewsWithIds.put(R.id.action, 3);
    }

    private long dirtyFlags = -1;

    public ReportCreditBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 4 is one slot for the root plus the three mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
    }
    private ReportCreditBindingImpl(DataBindingComponent fb, View root, Object[] objs) {
        super(fb, root, 0
            , (Button) objs[3]
            , (RecyclerView) objs[2]
            , (LinearLayout) objs[0]
            , (Toolbar) objs[1]
            );
        this.rootView.setTag(null);
        setRootTag(root);
        // Queues the first rebind; until it runs, hasPendingBindings returns true.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so property changes never mark the binding dirty.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings(){
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
