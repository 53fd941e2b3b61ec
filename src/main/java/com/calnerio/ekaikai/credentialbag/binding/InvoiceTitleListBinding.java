/*
 * Gives code direct handles to the toolbar, refresh container, error view and title list of
 * R.layout.page_invoice_title_list. Each inflate overload either goes through DataBindingUtil or
 * inflates and passes the view to bind. Both paths arrive at the constructor, which maps the views
 * once and schedules a first pass. That pass, executeBindings, only resets the dirty bit, so the
 * references are the whole purpose of the class.
 */
package com.calnerio.ekaikai.credentialbag.binding;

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

import com.calnerio.ekaikai.credentialbag.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binding for R.layout.page_invoice_title_list. It holds the toolbar, refresh, error and list references, and a
 * single dirty bit with no expressions behind it.
 */
public class InvoiceTitleListBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final RecyclerView rvTitleList;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final SmartRefreshLayout refresh;
    /**
     * Kept as a plain View, so any view type placed under error_layout is accepted by the cast.
     */
    @NonNull
    public final View errorLayout;
    /**
     * -1 until the constructor calls invalidateAll, which sets it to 1; executeBindings then sets
     * it to 0.
     */
    private long dirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.rv_title_list, 2);
        sViewsWithIds.put(R.id.refresh, 3);
        sViewsWithIds.put(R.id.error_layout, 4);
    }

    public InvoiceTitleListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Passing 0 means no observable fields are watched, which leaves onFieldChange with
        // nothing to report.
        super(bindingComponent, root, 0);
        // Size 5 must exceed the highest slot index (4). Adding a slot requires raising it.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // The root has been placed in slot 0, so its layout binding tag is cleared.
        this.rootLayout.setTag(null);
        this.rvTitleList = (RecyclerView) bindings[2];
        this.toolbar = (Toolbar) bindings[1];
        // The cast fails if the view with id refresh is not a SmartRefreshLayout.
        this.refresh = (SmartRefreshLayout) bindings[3];
        this.errorLayout = (View) bindings[4];
        // Links the root view to this binding for later lookups.
        setRootTag(root);
        // Sets the dirty bit and asks for a rebind; the first executeBindings pass clears it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = (long) 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until a pass has cleared the bit.
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        // The layout has no bound expressions; only the dirty flags are cleared.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every id is accepted and the object is dropped.
        boolean variableSet = true;
        return variableSet;
    }

    @NonNull
    public static InvoiceTitleListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static InvoiceTitleListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Relies on DataBindingUtil returning this class for this layout id; otherwise the cast
        // throws.
        return (InvoiceTitleListBinding) DataBindingUtil.inflate(inflater, R.layout.page_invoice_title_list, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static InvoiceTitleListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static InvoiceTitleListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached from any parent, then validates the root tag through bind.
        return bind(inflater.inflate(R.layout.page_invoice_title_list, null, false), bindingComponent);
    }

    @NonNull
    public static InvoiceTitleListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static InvoiceTitleListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any view whose tag is not this layout's root tag, including a null tag, leads to the
        // RuntimeException.
        if ("layout/page_invoice_title_list_0".equals(view.getTag())) {
            return new InvoiceTitleListBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so false is returned unconditionally.
        return false;
    }
}
