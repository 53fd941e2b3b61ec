/*
 * Gives direct access to the views of R.layout.page_certificate_detail_company: the toolbar,
 * title, name and number texts, and two side images. The inflate and bind variants differ only in
 * whether a parent or a binding component is supplied. All of them reach the constructor, which
 * maps the layout once into seven slots and clears the root's layout tag. A single dirty bit
 * stands in for the binding state. It is set on construction and by invalidateAll, and
 * executeBindings clears it without touching any view.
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

public class CertificateDetailCompanyBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final ImageView firstSide;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView name;
    @NonNull
    public final TextView number;
    @NonNull
    public final ImageView secondSide;
    @NonNull
    public final TextView title;
    @NonNull
    public final Toolbar toolbar;
    /**
     * -1 is the state before construction finishes. After invalidateAll it holds 1, and after
     * executeBindings it holds 0.
     */
    private long dirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.name, 3);
        sViewsWithIds.put(R.id.number, 4);
        sViewsWithIds.put(R.id.first_side, 5);
        sViewsWithIds.put(R.id.second_side, 6);
    }

    public CertificateDetailCompanyBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // No observable fields are registered, so the field count passed up is 0.
        super(bindingComponent, root, 0);
        // Seven slots cover index 0 for root plus indexes 1 to 6 from sViewsWithIds. The size must
        // stay one above the highest index.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.firstSide = (ImageView) bindings[5];
        this.rootLayout = (LinearLayout) bindings[0];
        // Removes the layout's binding tag from the root after it is mapped to slot 0.
        this.rootLayout.setTag(null);
        this.name = (TextView) bindings[3];
        this.number = (TextView) bindings[4];
        this.secondSide = (ImageView) bindings[6];
        this.title = (TextView) bindings[2];
        this.toolbar = (Toolbar) bindings[1];
        // Attaches this binding to the root view so it can be looked up from that view.
        setRootTag(root);
        // Ensures a first pass is requested even though no expression needs it.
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
            // Any non-zero value, including the starting -1, counts as pending.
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
        // No variable is kept; every id is reported as accepted.
        boolean variableSet = true;
        return variableSet;
    }

    @NonNull
    public static CertificateDetailCompanyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CertificateDetailCompanyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The result comes from DataBindingUtil's mapping of this layout id, and the cast relies
        // on that mapping naming this class.
        return (CertificateDetailCompanyBinding) DataBindingUtil.inflate(inflater, R.layout.page_certificate_detail_company, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static CertificateDetailCompanyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CertificateDetailCompanyBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // With no parent there is nothing to attach to, so the fresh view goes straight to bind.
        return bind(inflater.inflate(R.layout.page_certificate_detail_company, null, false), bindingComponent);
    }

    @NonNull
    public static CertificateDetailCompanyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CertificateDetailCompanyBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root carrying this exact layout tag is accepted. Anything else, including a null
        // tag, throws with the tag in the message.
        if ("layout/page_certificate_detail_company_0".equals(view.getTag())) {
            return new CertificateDetailCompanyBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, since no observable field was registered in the constructor.
        return false;
    }
}
