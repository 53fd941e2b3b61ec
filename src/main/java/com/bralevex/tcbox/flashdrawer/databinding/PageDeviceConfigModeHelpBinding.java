/*
 * Binds the page_device_config_mode_help layout: a CoordinatorLayout root with a LinearLayout and
 * a toolbar, exposed as fields after mapBindings fills a 3-slot array. No variables or listeners
 * are bound, so executeBindings only clears the bits set by invalidateAll, and setVariable accepts
 * any id. Instances come from bind or the inflate overloads, which check the root's layout tag
 * first.
 */
package com.bralevex.tcbox.flashdrawer.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.calnerio.ekaikai.R;

public class PageDeviceConfigModeHelpBinding extends ViewDataBinding  {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    // Maps view ids to their slot in the bindings array
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is left for the root; the view with id relativeLayout is a LinearLayout and takes
        // slot 1.
        sViewsWithIds.put(R.id.relativeLayout, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
    }

    // views
    @NonNull
    private final CoordinatorLayout mRootLayout;
    @NonNull
    public final LinearLayout relativeLayout;
    @NonNull
    public final Toolbar toolbar;

    // Pending-change bits; all bits are set until the first rebind
    private long mDirtyFlags = -1;

    public PageDeviceConfigModeHelpBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Three slots hold the root plus the two ids; there are no included layouts.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);

        this.mRootLayout = (android.support.design.widget.CoordinatorLayout) bindings[0];
        // Clears the root's layout tag once the root is captured; setRootTag then ties this
        // binding to the view.
        this.mRootLayout.setTag(null);
        this.relativeLayout = (android.widget.LinearLayout) bindings[1];
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[2];
        setRootTag(root);
        // Replaces -1 with 0x1 and requests a rebind, so a new binding reports pending until its
        // first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true while any bit remains set, that is, until executeBindings has run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Swaps the flags out under the lock; nothing else is applied afterwards.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static PageDeviceConfigModeHelpBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PageDeviceConfigModeHelpBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent; bind then enforces the
        // "layout/page_device_config_mode_help_0" tag.
        return bind(inflater.inflate(R.layout.page_device_config_mode_help, null, false), bindingComponent);
    }

    @NonNull
    public static PageDeviceConfigModeHelpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PageDeviceConfigModeHelpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (PageDeviceConfigModeHelpBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.page_device_config_mode_help, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static PageDeviceConfigModeHelpBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PageDeviceConfigModeHelpBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // check if it is correct view
        Object tag = view.getTag();
        // A null tag fails equals and throws, as does a tag from another layout.
        if(!"layout/page_device_config_mode_help_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new PageDeviceConfigModeHelpBinding(bindingComponent, view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // super was given 0 observable fields, so no field change is handled.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for every id without storing anything.
        return true;
    }
}
