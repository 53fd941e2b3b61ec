/*
 * Wraps R.layout.page_certificate_list, exposing its toolbar, title text and the RecyclerView for
 * the list. The static inflate and bind methods lead to one constructor, which maps the hierarchy
 * into four slots and stores them in final fields. Apart from these references there is no binding
 * logic. A dirty bit is raised on construction and cleared the next time executeBindings runs.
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
import android.widget.TextView;

import com.calnerio.ekaikai.credentialbag.R;

public class CertificateListBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final RecyclerView certificateList;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView title;
    @NonNull
    public final Toolbar toolbar;
    /**
     * -1 before construction completes, 1 once invalidateAll has run, and 0 after executeBindings.
     */
    private long dirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.certificateList, 3);
    }

    public CertificateListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // An array of 4 covers the root at 0 and the three id slots. A fourth id would need slot 4
        // and a size of 5.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.certificateList = (RecyclerView) bindings[3];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the binding tag the layout placed on the root, since the view is now held in its
        // slot.
        this.rootLayout.setTag(null);
        this.title = (TextView) bindings[2];
        this.toolbar = (Toolbar) bindings[1];
        setRootTag(root);
        // Raises the dirty bit and schedules a rebind, so hasPendingBindings stays true until that
        // pass has run.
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
            // Non-zero means a scheduled pass has not cleared the bit yet.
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
        // Accepts any id and discards the value.
        boolean variableSet = true;
        return variableSet;
    }

    @NonNull
    public static CertificateListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CertificateListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast depends on DataBindingUtil associating this layout id with this class.
        return (CertificateListBinding) DataBindingUtil.inflate(inflater, R.layout.page_certificate_list, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static CertificateListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CertificateListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The view is inflated unattached and checked by bind like any other view.
        return bind(inflater.inflate(R.layout.page_certificate_list, null, false), bindingComponent);
    }

    @NonNull
    public static CertificateListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CertificateListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A mismatched or missing root tag ends in the exception below rather than in a partly
        // mapped binding.
        if ("layout/page_certificate_list_0".equals(view.getTag())) {
            return new CertificateListBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields exist, so no change is ever reported.
        return false;
    }
}
