/*
 * Binds the page_com layout: a RelativeLayout root holding a not-found panel, a data panel, a
 * SmartRefreshLayout and a RecyclerView, all reachable as public fields. The static inflate and
 * bind methods lead to the constructor, which reads the views out of a five-slot array and marks
 * the binding dirty. A ComPageViewModel can be held as status, but no expression uses it. As a
 * result, executeBindings only clears the flags that invalidateAll raises and that
 * hasPendingBindings checks under a shared lock.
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
import android.widget.RelativeLayout;

import com.calnerio.ekaikai.R;
import com.calnerio.ekaikai.taxschool.recommend.ComPageViewModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ComPageBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * Slot numbers used by mapBindings: llNotFound 1, llData 2, refresh 3, recycler 4, with the
     * root always in slot 0.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final LinearLayout llData;
    @NonNull
    public final LinearLayout llNotFound;
    @NonNull
    public final RecyclerView recycler;
    @Nullable
    private ComPageViewModel status;
    /**
     * Starts at -1, so hasPendingBindings reports true until executeBindings() first clears it.
     */
    private long dirtyFlags = -1L;
    @NonNull
    public final SmartRefreshLayout refresh;
    @NonNull
    private final RelativeLayout rootView;

    static {
        sViewsWithIds.put(R.id.ll_not_found, 1);
        sViewsWithIds.put(R.id.ll_data, 2);
        sViewsWithIds.put(R.id.refresh, 3);
        sViewsWithIds.put(R.id.recycler, 4);
    }

    public ComPageBinding( @NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed fields are declared to the base class, matching onFieldChange returning
        // false.
        super(bindingComponent, root, 0);
        // Five slots hold the root plus the four views with ids; the casts below must match the
        // slot each id was given in the static block, or construction throws ClassCastException.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.llData = (LinearLayout) bindings[2];
        this.llNotFound = (LinearLayout) bindings[1];
        this.rootView = (RelativeLayout) bindings[0];
        // Removes the layout tag that bind() checked, before setRootTag stores this binding on
        // root.
        this.rootView.setTag(null);
        this.recycler = (RecyclerView) bindings[4];
        this.refresh = (SmartRefreshLayout) bindings[3];
        setRootTag(root);
        // Raises the dirty flag and asks for a first rebind.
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
        // Only variable id 2 is handled and returns true; other ids leave status untouched and
        // return false. A non-null value of another type fails the cast with ClassCastException.
        if (2 == variableId) {
            setStatus((ComPageViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the model without marking anything dirty or requesting a rebind; no binding code
     * reads it back.
     */
    public void setStatus(@Nullable ComPageViewModel Status) {
        this.status = Status;
    }

    @Nullable
    public ComPageViewModel getStatus() {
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
        // The swap happens inside the lock that invalidateAll and hasPendingBindings use, so
        // neither sees a half-updated value.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @NonNull
    public static ComPageBinding inflate( @NonNull LayoutInflater inflater,  @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ComPageBinding inflate( @NonNull LayoutInflater inflater,  @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Builds the binding through DataBindingUtil, which inflates page_com and creates this
        // class for the view.
        return (ComPageBinding)DataBindingUtil.inflate(inflater, R.layout.page_com, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ComPageBinding inflate( @NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ComPageBinding inflate( @NonNull LayoutInflater inflater,  @Nullable DataBindingComponent bindingComponent) {
        // No parent is given, so root layout parameters from the XML are ignored; bind() then
        // checks the tag.
        return bind(inflater.inflate(R.layout.page_com, null, false), bindingComponent);
    }

    @NonNull
    public static ComPageBinding bind( @NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ComPageBinding bind( @NonNull View view,  @Nullable DataBindingComponent bindingComponent) {
        // Accepts only a view tagged "layout/page_com_0"; any other tag, including none, reaches
        // the RuntimeException naming the tag found.
        if ("layout/page_com_0".equals(view.getTag())) {
            return new ComPageBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
