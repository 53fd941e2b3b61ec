/*
 * Binds the page_schedule_query layout. Under a root LinearLayout it finds a Toolbar, its title
 * TextView, a MagicIndicator and a ViewPager by id and exposes them as public final fields. It
 * does not connect the indicator to the pager or set any adapter, so callers must do both. The
 * layout has no variables, so a rebind only consumes the dirty flag. Instances come from the
 * inflate overloads or from bind, which requires this layout's root tag.
 */
package com.calnerio.ekaikai.finance.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnerio.ekaikai.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class PageScheduleQueryBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    @NonNull
    public final MagicIndicator indicator;

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView toolbarTitle;

    @NonNull
    public final ViewPager viewPager;
    /**
     * Starts at -1, so hasPendingBindings is true until the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    static {
        // view id -> slot in the bindings array
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.toolbar_title, 2);
        sViewsWithIds.put(R.id.indicator, 3);
        // Four ids plus the root require the array size 5 passed to mapBindings.
        sViewsWithIds.put(R.id.view_pager, 4);
    }

    public PageScheduleQueryBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Each mapped view fills its slot; for example, R.id.view_pager goes to slot 4, and the
        // root goes to slot 0.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.indicator = (MagicIndicator) bindings[3];
        this.rootView = (LinearLayout) bindings[0];
        // Clears the root's layout tag, so a second bind on it throws instead of creating a
        // duplicate binding.
        this.rootView.setTag(null);
        this.toolbar = (Toolbar) bindings[1];
        this.toolbarTitle = (TextView) bindings[2];
        this.viewPager = (ViewPager) bindings[4];
        // Stores this binding on the root view so the library can return it for that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Marks the binding dirty under the lock; the rebind request follows after the lock is
            // released.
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
        // With 0 observed fields registered in the constructor, this is never triggered by a real
        // change.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for every id without storing the value, because this binding holds no
        // variables.
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Taken and reset under the lock; nothing is written to the views, and
            // hasPendingBindings becomes false.
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static PageScheduleQueryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PageScheduleQueryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The library inflates page_schedule_query and builds the binding for it, so the cast to
        // this class holds.
        return (PageScheduleQueryBinding) DataBindingUtil.inflate(inflater, R.layout.page_schedule_query, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static PageScheduleQueryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PageScheduleQueryBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // No parent is used, so parent layout params are not applied before bind checks the tag.
        return bind(inflater.inflate(R.layout.page_schedule_query, null, false), bindingComponent);
    }

    @NonNull
    public static PageScheduleQueryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PageScheduleQueryBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only an unbound root of page_schedule_query carries this tag; any other view fails.
        if ("layout/page_schedule_query_0".equals(view.getTag())) {
            return new PageScheduleQueryBinding(bindingComponent, view);
        }
        // The message includes the tag that was found, such as null for a root that was already
        // bound.
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
