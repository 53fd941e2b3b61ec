/*
 * Binds the main page layout. The constructor has mapBindings find the root LinearLayout and three
 * views by id and place them in a four-slot array. It passes the bottom navigation bar, the line
 * view and the ViewPager to the MainNavigationBinding constructor, then tags the root and
 * schedules a first rebind. No variables are bound, so mDirtyFlags only records whether a rebind
 * is still pending: invalidateAll sets it, executeBindings clears it and hasPendingBindings
 * reports it.
 */
package com.calnerio.ekaikai.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.calnerio.ekaikai.R;
import com.calnerio.ekaikai.app.ui.widget.BottomNavigationViewEx;

public class MainPageBinding extends MainNavigationBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Each value is an index into the array that mapBindings returns; slot 0 holds the root,
        // so the ids start at 1 and the array size is 4.
        sViewsWithIds.put(R.id.bottomNavigationBar, 1);
        sViewsWithIds.put(R.id.line, 2);
        sViewsWithIds.put(R.id.viewPager, 3);
    }

    // views
    @NonNull
    private final LinearLayout rootLayout;
    // status
    private long mDirtyFlags = -1L;

    public MainPageBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private MainPageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (BottomNavigationViewEx) bindings[1]
                , (View) bindings[2]
                , (ViewPager) bindings[3]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);
        // This leaves mDirtyFlags at 1 and asks for a rebind, so hasPendingBindings stays true
        // until executeBindings first runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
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

        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
