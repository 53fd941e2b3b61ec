/*
 * Holds typed references to the views of the page_add_certificate layout: an owner field, a number
 * field, a save button, a toolbar and two labels. Callers reach these views as fields instead of
 * looking them up by id. The static inflate and bind factories produce an instance. bind first
 * checks the root view's layout tag; the constructor then walks the tree once through mapBindings
 * and fills the final fields from the slot array. The dirty-flag methods keep the ViewDataBinding
 * rebind cycle going, but with no variables or observed fields each pass only clears the flag.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnerio.ekaikai.credentialbag.R;
import com.calnerio.ekaikai.credentialbag.widget.AutoCompleteTextViewWithDeleteView;

public class AddCertificateBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array built by mapBindings. Slots 0 and 1 are absent
     * because the root and inner layouts are found through their binding tags instead.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.tvCertificateOwner, 3);
        sViewsWithIds.put(R.id.name, 4);
        sViewsWithIds.put(R.id.tvCertificateNumber, 5);
        sViewsWithIds.put(R.id.number, 6);
        sViewsWithIds.put(R.id.save, 7);
    }

    /**
     * Bit set of pending rebinds. Starting at -1 sets every bit, so the binding counts as pending
     * before its first pass; zero means nothing is waiting.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final LinearLayout innerLayout;
    @NonNull
    public final AutoCompleteTextViewWithDeleteView name;
    @NonNull
    public final AutoCompleteTextViewWithDeleteView number;
    @NonNull
    public final Button save;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView tvCertificateNumber;
    @NonNull
    public final TextView tvCertificateOwner;

    public AddCertificateBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The size 8 is one more than the highest slot in the id table (save at 7), so every
        // mapped index fits in the array.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the binding tag that let mapBindings find this layout, once mapping has used it.
        this.rootLayout.setTag(null);
        this.innerLayout = (LinearLayout) bindings[1];
        this.innerLayout.setTag(null);
        this.name = (AutoCompleteTextViewWithDeleteView) bindings[4];
        this.number = (AutoCompleteTextViewWithDeleteView) bindings[6];
        this.save = (Button) bindings[7];
        this.toolbar = (Toolbar) bindings[2];
        this.tvCertificateNumber = (TextView) bindings[5];
        this.tvCertificateOwner = (TextView) bindings[3];
        // Stores this binding on the root view so DataBindingUtil.getBinding can find it later.
        setRootTag(root);
        // Sets the flag to 1 and schedules the first pass through requestRebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock guards mDirtyFlags across threads; requestRebind is called after it is
        // released.
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0)
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        final long dirtyFlags;
        synchronized (this) {
            // Reads and zeroes the flags in one locked step. An invalidateAll arriving after this
            // point sets them again and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId,
                                    Object object,
                                    int fieldId) {
        // No observable fields are registered, so every change id falls to default and reports
        // that nothing changed.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId,
                               @Nullable Object variable) {
        // Ignores the variable and returns true for any variableId.
        return true;
    }

    @NonNull
    public static AddCertificateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AddCertificateBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and attachToRoot false, then hands the detached root to bind,
        // which applies the tag check.
        return bind(inflater.inflate(R.layout.page_add_certificate, null, false), bindingComponent);
    }

    @NonNull
    public static AddCertificateBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup root,
                                                boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AddCertificateBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup root,
                                                boolean attachToRoot,
                                                @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil.inflate builds the binding for this layout itself; the cast expects that
        // binding to be this class.
        return (AddCertificateBinding) DataBindingUtil.inflate(inflater, R.layout.page_add_certificate, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static AddCertificateBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AddCertificateBinding bind(@NonNull View view,
                                             @Nullable DataBindingComponent bindingComponent) {
        // The root must carry the tag layout/page_add_certificate_0. A view from another layout,
        // or one with a null tag, fails equals and throws with the tag it found in the message,
        // such as "view:null".
        if (!"layout/page_add_certificate_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AddCertificateBinding(bindingComponent, view);
    }
}
