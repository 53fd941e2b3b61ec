/*
 * Binds the page_schedule_list layout. Its root is a RelativeLayout holding two views found by id,
 * a LinearLayout and a RecyclerView, which are exposed as public final fields. No variables or
 * expressions are bound, so a rebind only clears the dirty flag. Instances come from the inflate
 * overloads or from bind, and both paths require the view to carry this layout's root tag.
 */
package com.calnerio.ekaikai.finance.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.calnerio.ekaikai.R;

public class PageScheduleListBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final LinearLayout llNotFount;

    @NonNull
    private final RelativeLayout rootView;
    /**
     * Starts at -1, so the binding is pending from construction until executeBindings clears it.
     */
    private long mDirtyFlags = -1L;

    static {
        // view id -> slot in the bindings array
        sViewsWithIds.put(R.id.ll_not_fount, 1);
        // Two ids plus the root give the array size 3 used in the constructor.
        sViewsWithIds.put(R.id.list, 2);
    }

    public PageScheduleListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Slot 0 receives the root, and the ids fill slots 1 and 2; for example, R.id.list lands
        // in slot 2.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.list = (RecyclerView) bindings[2];
        this.llNotFount = (LinearLayout) bindings[1];
        this.rootView = (RelativeLayout) bindings[0];
        // Clears the tag that bind checked, so a later bind on this same root throws.
        this.rootView.setTag(null);
        // Links this binding to the root view for later lookup by the library.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 1 is ever used, because there are no variables with flags of their own.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed (the super call passed 0), so nothing can change.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any id and keeps nothing, because the layout has no variables.
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Resetting the flag is the entire rebind; no view is touched.
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static PageScheduleListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PageScheduleListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The library chooses the binding class from the layout, so casting its result to this
        // type holds for page_schedule_list.
        return (PageScheduleListBinding) DataBindingUtil.inflate(inflater, R.layout.page_schedule_list, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static PageScheduleListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PageScheduleListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflating without a parent skips parent layout params; the view then passes through the
        // tag check in bind.
        return bind(inflater.inflate(R.layout.page_schedule_list, null, false), bindingComponent);
    }

    @NonNull
    public static PageScheduleListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PageScheduleListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Fails for any view other than an untouched page_schedule_list root, including a root
        // this class has already bound.
        if ("layout/page_schedule_list_0".equals(view.getTag())) {
            return new PageScheduleListBinding(bindingComponent, view);
        }
        // The message carries the tag that was found, for example null after an earlier bind.
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
