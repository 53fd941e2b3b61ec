/*
 * Binds the page_ok layout. It finds the root LinearLayout and two Buttons by id and exposes the
 * buttons as fields. The layout has no variables or expressions, so a rebind only clears the
 * pending flag. Callers get an instance from an inflate overload, which inflates the layout first,
 * or from bind on a view that is already inflated; bind accepts only a view tagged as this
 * layout's root.
 */
package com.calnerio.ekaikai.finance.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.calnerio.ekaikai.R;

public class PageOkBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    @NonNull
    public final Button applyRecode;

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button ok;
    /**
     * Starts with every bit set, so the binding counts as pending from construction until the
     * first executeBindings; invalidateAll then narrows it to 1.
     */
    private long mDirtyFlags = -1L;

    static {
        // view id -> slot in the bindings array
        sViewsWithIds.put(R.id.apply_recode, 1);
        sViewsWithIds.put(R.id.ok, 2);
    }

    public PageOkBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The size 3 is the root at slot 0 plus the two ids mapped in the static block; for
        // example, the Button with R.id.ok lands in slot 2.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.applyRecode = (Button) bindings[1];
        this.rootView = (LinearLayout) bindings[0];
        // Slot 0 is the root view, so this clears the tag that bind just checked; calling bind on
        // the same view again then throws.
        this.rootView.setTag(null);
        this.ok = (Button) bindings[2];
        // Registers this binding on the root view so the library can find it from that view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        // The super call passed 0 observed fields, so there is never a change to report.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Reads and resets the flags under the same lock as invalidateAll and
            // hasPendingBindings, so a concurrent invalidate is either consumed here or left
            // pending. No view is written, because nothing is bound.
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static PageOkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PageOkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (PageOkBinding) DataBindingUtil.inflate(inflater, R.layout.page_ok, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static PageOkBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PageOkBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with a null parent and without attaching, so parent layout params are not
        // applied; the result still goes through bind and its tag check.
        return bind(inflater.inflate(R.layout.page_ok, null, false), bindingComponent);
    }

    @NonNull
    public static PageOkBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PageOkBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root inflated from page_ok carries this tag. Any other view fails the check, and
        // so does a view already bound here, whose tag was set to null.
        if ("layout/page_ok_0".equals(view.getTag())) {
            return new PageOkBinding(bindingComponent, view);
        }
        // The message shows the tag that was found, for example null for a view that was bound
        // before.
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
