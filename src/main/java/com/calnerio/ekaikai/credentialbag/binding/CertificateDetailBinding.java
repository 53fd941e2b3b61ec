/*
 * Holds typed references to the views of R.layout.page_certificate_detail: the toolbar, title,
 * mark text and the two side images. Every factory method ends in the constructor, which walks the
 * hierarchy once into a seven-slot array and copies each slot into a final field. No expressions
 * are bound. invalidateAll sets one dirty bit, executeBindings only clears it, and
 * hasPendingBindings reports whether that has happened yet.
 */
package com.calnerio.ekaikai.credentialbag.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnerio.ekaikai.credentialbag.R;

public class CertificateDetailBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final ImageView firstSide;
    @NonNull
    public final TextView mark;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final LinearLayout contentLayout;
    @NonNull
    public final ImageView secondSide;
    @NonNull
    public final TextView title;
    @NonNull
    public final Toolbar toolbar;
    /**
     * Starts as -1 so every bit reads dirty. invalidateAll narrows it to 1 and executeBindings
     * resets it to 0.
     */
    private long dirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.mark, 4);
        sViewsWithIds.put(R.id.first_side, 5);
        sViewsWithIds.put(R.id.second_side, 6);
    }

    public CertificateDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 is the number of observable fields this binding tracks, which is why onFieldChange
        // has nothing to handle.
        super(bindingComponent, root, 0);
        // Fills an array of 7: index 0 is root, 1 is the tagged content layout, and 2 to 6 are the
        // ids above. A new id with slot 7 would not fit unless this size grows.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.firstSide = (ImageView) bindings[5];
        this.mark = (TextView) bindings[4];
        this.rootLayout = (LinearLayout) bindings[0];
        // The tag has served to place this view in its slot and is cleared once mapped.
        this.rootLayout.setTag(null);
        this.contentLayout = (LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.secondSide = (ImageView) bindings[6];
        this.title = (TextView) bindings[3];
        this.toolbar = (Toolbar) bindings[2];
        setRootTag(root);
        // Leaves the binding dirty and schedules one pass, so hasPendingBindings stays true until
        // executeBindings has run.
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
        // The value is not stored; true is returned for every id.
        boolean variableSet = true;
        return variableSet;
    }

    @NonNull
    public static CertificateDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CertificateDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil picks the binding class for this layout id, so the cast holds only while
        // that layout maps to this class.
        return (CertificateDetailBinding) DataBindingUtil.inflate(inflater, R.layout.page_certificate_detail, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static CertificateDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CertificateDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and passes the view to bind, so the tag check below applies here
        // too.
        return bind(inflater.inflate(R.layout.page_certificate_detail, null, false), bindingComponent);
    }

    @NonNull
    public static CertificateDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CertificateDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view from another layout, or one with no tag, falls through to the exception.
        if ("layout/page_certificate_detail_0".equals(view.getTag())) {
            return new CertificateDetailBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
