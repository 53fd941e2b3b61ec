/*
 * Gathers the views of R.layout.page_certificate_photo_company: a toolbar, title and owner texts,
 * the mark input, one side image with its delete icon and sample area, a caption, and a save
 * button. Inflating or binding ends in the constructor, which walks the layout once into eleven
 * slots. Each slot is cast to the field's declared type, so a view type changed in the layout
 * shows up there as a class-cast error. No data is bound to the views. The single dirty bit only
 * records whether executeBindings has run since the last invalidateAll.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnerio.ekaikai.credentialbag.R;
import com.calnerio.ekaikai.credentialbag.widget.AutoCompleteTextViewWithDeleteView;

public class CertificatePhotoCompanyBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final ImageView firstDelete;
    @NonNull
    public final LinearLayout firstSample;
    @NonNull
    public final ImageView firstSide;
    @NonNull
    public final AutoCompleteTextViewWithDeleteView mark;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final LinearLayout contentLayout;
    @NonNull
    public final Button save;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView tvCertificateOwner;
    @NonNull
    public final TextView tvFirst;
    @NonNull
    public final TextView tvTitle;
    /**
     * Begins at -1, becomes 1 through invalidateAll in the constructor, and drops to 0 in
     * executeBindings.
     */
    private long dirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.tvTitle, 3);
        sViewsWithIds.put(R.id.tvCertificateOwner, 4);
        sViewsWithIds.put(R.id.mark, 5);
        sViewsWithIds.put(R.id.first_side, 6);
        sViewsWithIds.put(R.id.first_delete, 7);
        sViewsWithIds.put(R.id.first_sample, 8);
        sViewsWithIds.put(R.id.tv_first, 9);
        sViewsWithIds.put(R.id.save, 10);
    }

    public CertificatePhotoCompanyBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observable fields are registered with the base class.
        super(bindingComponent, root, 0);
        // Eleven slots are needed because the highest index used is 10 (save). Index 0 is root and
        // index 1 is the tagged content layout.
        Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.firstDelete = (ImageView) bindings[7];
        this.firstSample = (LinearLayout) bindings[8];
        this.firstSide = (ImageView) bindings[6];
        // The cast requires the view with id mark in the layout to be an
        // AutoCompleteTextViewWithDeleteView; any other type throws here.
        this.mark = (AutoCompleteTextViewWithDeleteView) bindings[5];
        this.rootLayout = (LinearLayout) bindings[0];
        // Slot 0 and slot 1 both came from layout tags, so both tags are cleared once the views
        // are held.
        this.rootLayout.setTag(null);
        this.contentLayout = (LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.save = (Button) bindings[10];
        this.toolbar = (Toolbar) bindings[2];
        this.tvCertificateOwner = (TextView) bindings[4];
        this.tvFirst = (TextView) bindings[9];
        this.tvTitle = (TextView) bindings[3];
        // Stores this binding on the root so the view can lead back to it.
        setRootTag(root);
        // Requests a first pass; until it runs hasPendingBindings returns true.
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
            // The bit is non-zero from construction until executeBindings resets it.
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
        // Nothing is stored and true comes back for any id.
        boolean variableSet = true;
        return variableSet;
    }

    @NonNull
    public static CertificatePhotoCompanyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CertificatePhotoCompanyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil resolves the binding from the layout id; the cast assumes that resolves
        // to this class.
        return (CertificatePhotoCompanyBinding) DataBindingUtil.inflate(inflater, R.layout.page_certificate_photo_company, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static CertificatePhotoCompanyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CertificatePhotoCompanyBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Because no parent is given, layout params from a container are not applied before bind
        // checks the tag.
        return bind(inflater.inflate(R.layout.page_certificate_photo_company, null, false), bindingComponent);
    }

    @NonNull
    public static CertificatePhotoCompanyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CertificatePhotoCompanyBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root tag names the layout, and only an exact match builds the binding. A null tag
        // also fails the equals check.
        if ("layout/page_certificate_photo_company_0".equals(view.getTag())) {
            return new CertificatePhotoCompanyBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because the constructor registered no observable fields.
        return false;
    }
}
