/*
 * Binds the page_list_tax_guide layout, a LinearLayout root holding a Toolbar and a RecyclerView
 * exposed as toolbar and list. The static inflate and bind methods reach the constructor, which
 * reads the views out of a three-slot array and marks the binding dirty. The class declares no
 * variables, so executeBindings only zeroes the flags that invalidateAll sets and
 * hasPendingBindings checks under the same lock.
 */
package com.calnerio.ekaikai.taxschool.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.calnerio.ekaikai.R;

public class TaxGuideListBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * Assigns toolbar slot 1 and list slot 2 in the mapBindings array; slot 0 is the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts at -1, so hasPendingBindings reports true until executeBindings() first clears it.
     */
    private long dirtyFlags = -1;
    @NonNull
    public final RecyclerView list;
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final Toolbar toolbar;

    static {
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.list, 2);
    }

    public TaxGuideListBinding( @NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed fields are declared, so onFieldChange returning false is consistent.
        super(bindingComponent, root, 0);
        // Three slots for root, toolbar and list; each cast below must match the slot its id got
        // in the static block.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.list = (RecyclerView) bindings[2];
        this.rootView = (LinearLayout) bindings[0];
        // Clears the layout tag bind() matched, before setRootTag records this binding on root.
        this.rootView.setTag(null);
        this.toolbar = (Toolbar) bindings[1];
        setRootTag(root);
        // Marks the binding dirty and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value counts as pending in hasPendingBindings. Only executeBindings()
            // resets it to zero.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Reports every variable id as set and ignores the value, since this layout declares none.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange( int localFieldId,  Object object,  int fieldId) {
        return false;
    }

    // No expressions are bound in this layout, so only the dirty flags are cleared.
    @Override
    @SuppressWarnings("unchecked")
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and zeroes the flags under the lock that invalidateAll and hasPendingBindings
        // share, so the reset is atomic with them.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @NonNull
    public static TaxGuideListBinding inflate( @NonNull LayoutInflater inflater,  @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TaxGuideListBinding inflate( @NonNull LayoutInflater inflater,  @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates page_list_tax_guide and returns this binding for the resulting
        // view.
        return (TaxGuideListBinding)DataBindingUtil.inflate(inflater, R.layout.page_list_tax_guide, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static TaxGuideListBinding inflate( @NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TaxGuideListBinding inflate( @NonNull LayoutInflater inflater,  @Nullable DataBindingComponent bindingComponent) {
        // Inflated without a parent, so the root's XML layout parameters are not applied; bind()
        // checks the tag next.
        return bind(inflater.inflate(R.layout.page_list_tax_guide, null, false), bindingComponent);
    }

    @NonNull
    public static TaxGuideListBinding bind( @NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TaxGuideListBinding bind( @NonNull View view,  @Nullable DataBindingComponent bindingComponent) {
        // Only a view tagged "layout/page_list_tax_guide_0" is bound; any other tag, including
        // null, throws with the tag in the message.
        if ("layout/page_list_tax_guide_0".equals(view.getTag())) {
            return new TaxGuideListBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
