/*
 * Binds the page_policy layout, whose LinearLayout root holds one RecyclerView exposed as list.
 * Static inflate and bind calls all reach the constructor, which pulls the views out of a two-slot
 * array and flags the binding dirty. status can hold a PolicyViewModelProvider, yet no expression
 * reads it, so executeBindings just clears the flags. invalidateAll raises those flags and
 * hasPendingBindings reports them, both under one lock.
 */
package com.calnerio.ekaikai.taxschool.binding;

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

import com.calnerio.ekaikai.R;
import com.calnerio.ekaikai.taxschool.policy.PolicyViewModelProvider;

public class PolicyPageBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * Registers list at slot 1 of the mapBindings array; slot 0 holds the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final RecyclerView list;
    @Nullable
    private PolicyViewModelProvider status;
    /**
     * Starts at -1, so hasPendingBindings reports true until executeBindings() first clears it.
     */
    private long dirtyFlags = -1L;
    @NonNull
    private final LinearLayout rootView;

    static {
        sViewsWithIds.put(R.id.list, 1);
    }

    public PolicyPageBinding( @NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 means no observed fields, consistent with onFieldChange returning false.
        super(bindingComponent, root, 0);
        // Two slots: root and list. Adding a view with an id means raising this count and adding
        // to the static map.
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.list = (RecyclerView) bindings[1];
        this.rootView = (LinearLayout) bindings[0];
        // Clears the tag bind() matched on; setRootTag then records this binding on root.
        this.rootView.setTag(null);
        setRootTag(root);
        // Flags the binding dirty and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2;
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Accepts variable id 2 alone, storing it and returning true; other ids return false. A
        // non-null value that is not a PolicyViewModelProvider throws ClassCastException.
        if (2 == variableId) {
            setStatus((PolicyViewModelProvider) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the reference only, without a dirty bit or rebind request.
     */
    public void setStatus(@Nullable PolicyViewModelProvider Status) {
        this.status = Status;
    }

    @Nullable
    public PolicyViewModelProvider getStatus() {
        return this.status;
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
        // Reading and zeroing under the lock that invalidateAll and hasPendingBindings also take
        // keeps the reset atomic with them.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @NonNull
    public static PolicyPageBinding inflate( @NonNull LayoutInflater inflater,  @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PolicyPageBinding inflate( @NonNull LayoutInflater inflater,  @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates page_policy and creates this binding for the view.
        return (PolicyPageBinding)DataBindingUtil.inflate(inflater, R.layout.page_policy, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static PolicyPageBinding inflate( @NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PolicyPageBinding inflate( @NonNull LayoutInflater inflater,  @Nullable DataBindingComponent bindingComponent) {
        // With no parent, the root's XML layout parameters are not applied; bind() then checks the
        // tag.
        return bind(inflater.inflate(R.layout.page_policy, null, false), bindingComponent);
    }

    @NonNull
    public static PolicyPageBinding bind( @NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PolicyPageBinding bind( @NonNull View view,  @Nullable DataBindingComponent bindingComponent) {
        // Binds only a view tagged "layout/page_policy_0"; any other tag or none throws a
        // RuntimeException that names the tag seen.
        if ("layout/page_policy_0".equals(view.getTag())) {
            return new PolicyPageBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
