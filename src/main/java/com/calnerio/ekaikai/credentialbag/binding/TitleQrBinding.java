/*
 * Holds the two views of R.layout.page_title_qr, a RelativeLayout root and the QR image inside it.
 * Unlike most bindings in this package, the root is exposed as a public field. Every factory
 * method ends in the constructor, which maps the layout into two slots. The dirty bit raised there
 * is cleared by executeBindings without any view being touched.
 */
package com.calnerio.ekaikai.credentialbag.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.calnerio.ekaikai.credentialbag.R;

public class TitleQrBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final ImageView imgQr;
    @NonNull
    public final RelativeLayout rootView;
    /**
     * -1 before construction ends, 1 after invalidateAll, 0 once executeBindings has run.
     */
    private long dirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.img_qr, 1);
    }

    public TitleQrBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Passes 0 observable fields, so onFieldChange never has a change to report.
        super(bindingComponent, root, 0);
        // Two slots: root at 0 and the image at 1. Adding another id needs a larger size.
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.imgQr = (ImageView) bindings[1];
        this.rootView = (RelativeLayout) bindings[0];
        // The root is now held as rootView, so the layout's binding tag is cleared from it.
        this.rootView.setTag(null);
        setRootTag(root);
        // Starts the binding dirty and schedules the first pass.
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
            // True until executeBindings has reset the bit.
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
        // The value is discarded and true returned for any id.
        boolean variableSet = true;
        return variableSet;
    }

    @NonNull
    public static TitleQrBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TitleQrBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast depends on DataBindingUtil resolving this layout id to this class.
        return (TitleQrBinding) DataBindingUtil.inflate(inflater, R.layout.page_title_qr, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static TitleQrBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TitleQrBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The view is inflated without a parent, then checked by bind.
        return bind(inflater.inflate(R.layout.page_title_qr, null, false), bindingComponent);
    }

    @NonNull
    public static TitleQrBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TitleQrBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged for this layout is wrapped; any other tag, or none, throws.
        if ("layout/page_title_qr_0".equals(view.getTag())) {
            return new TitleQrBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so false is always returned.
        return false;
    }
}
