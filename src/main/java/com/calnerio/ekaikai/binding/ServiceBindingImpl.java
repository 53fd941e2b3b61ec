/*
 * Binds a layout that has no variables or observed fields. The constructor maps the view tree into
 * a 10-slot array, passes nine of those views to ServiceBinding and keeps slot 0 as the root
 * LinearLayout. invalidateAll sets dirty bit 0x1 and requests a rebind, and hasPendingBindings
 * reports any non-zero flags. executeBindings only takes and resets the flags, because no view
 * depends on a variable.
 */
package com.calnerio.ekaikai.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnerio.ekaikai.R;

public class ServiceBindingImpl extends ServiceBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Maps view ids to slots 1–9 of the bindings array; slot 0 is the root. For example,
        // R.id.funcItemList goes to slot 7, which becomes the first RecyclerView argument to
        // super.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.toolbar_title, 2);
        sViewsWithIds.put(R.id.toTitle, 3);
        sViewsWithIds.put(R.id.icon, 4);
        sViewsWithIds.put(R.id.title, 5);
        sViewsWithIds.put(R.id.toScan, 6);
        sViewsWithIds.put(R.id.funcItemList, 7);
        sViewsWithIds.put(R.id.messageTrayGroup, 8);
        sViewsWithIds.put(R.id.main_banner, 9);
    }

    @NonNull
    private final LinearLayout rootLayout;
    private long dirtyFlags = -1;

    public ServiceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the root plus the nine id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private ServiceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local observable fields: nothing here is watched for changes.
        super(bindingComponent, root, 0
                , (RecyclerView) bindings[7]
                , (ImageView) bindings[4]
                , (ImageView) bindings[9]
                , (RecyclerView) bindings[8]
                , (TextView) bindings[5]
                , (LinearLayout) bindings[6]
                , (LinearLayout) bindings[3]
                , (Toolbar) bindings[1]
                , (TextView) bindings[2]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag the binder read while mapping the root; setRootTag then tags the root
        // with this binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The lock guards dirtyFlags, which hasPendingBindings and executeBindings also read.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // There are no variable fields, so every id is accepted and ignored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshot-and-reset under the lock. There are no expressions to apply.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
