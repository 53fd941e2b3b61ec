/*
 * Gives typed access to the views of the ekk_page_add_title layout. These are a title, a toolbar,
 * a progress bar, six auto-complete entry fields, an enterprise_mode linear layout and a save
 * button. inflate or bind create the instance, with bind checking the root's layout tag first. The
 * constructor calls mapBindings once and casts each slot of the result into its field. No
 * variables or observed fields exist, so the rebind cycle only sets and clears one dirty flag.
 */
package com.calnerio.ekaikai.credentialbag.databinding;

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
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calnerio.ekaikai.R;

public class AddTitleBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Eleven ids take slots 1 to 11. Only slot 0, the root, is found through its binding tag,
     * since this layout has no second tagged layout.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.tv_name, 3);
        sViewsWithIds.put(R.id.progress, 4);
        sViewsWithIds.put(R.id.enterprise_mode, 5);
        sViewsWithIds.put(R.id.tv_tax_code, 6);
        sViewsWithIds.put(R.id.tv_address, 7);
        sViewsWithIds.put(R.id.tv_phone_num, 8);
        sViewsWithIds.put(R.id.tv_bank_name, 9);
        sViewsWithIds.put(R.id.tv_bank_code, 10);
        sViewsWithIds.put(R.id.save, 11);
    }

    /**
     * Starts with every bit set, so the binding reads as pending until a pass zeroes it.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    public final LinearLayout enterpriseMode;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final ProgressBar progress;
    @NonNull
    public final Button save;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final AutoCompleteTextView tvAddress;
    @NonNull
    public final AutoCompleteTextView tvBankCode;
    @NonNull
    public final AutoCompleteTextView tvBankName;
    @NonNull
    public final AutoCompleteTextView tvName;
    @NonNull
    public final AutoCompleteTextView tvPhoneNum;
    @NonNull
    public final AutoCompleteTextView tvTaxCode;
    @NonNull
    public final TextView tvTitle;

    public AddTitleBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The size 12 is the highest slot, 11 (save), plus 1.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.enterpriseMode = (LinearLayout) bindings[5];
        this.rootLayout = (LinearLayout) bindings[0];
        // The root's binding tag is cleared once mapping has used it.
        this.rootLayout.setTag(null);
        this.progress = (ProgressBar) bindings[4];
        this.save = (Button) bindings[11];
        // Slot 1 holds the toolbar here, as the id table assigns, rather than an inner layout.
        this.toolbar = (Toolbar) bindings[1];
        this.tvAddress = (AutoCompleteTextView) bindings[7];
        this.tvBankCode = (AutoCompleteTextView) bindings[10];
        this.tvBankName = (AutoCompleteTextView) bindings[9];
        this.tvName = (AutoCompleteTextView) bindings[3];
        this.tvPhoneNum = (AutoCompleteTextView) bindings[8];
        this.tvTaxCode = (AutoCompleteTextView) bindings[6];
        this.tvTitle = (TextView) bindings[2];
        // Attaches this binding to the root view so DataBindingUtil.getBinding returns it.
        setRootTag(root);
        // Sets the flag to 1 and asks for the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        // Called after the lock is released; it asks the base class to schedule a pass rather than
        // binding here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero flag value is reported as pending.
            if (mDirtyFlags != 0)
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        final long dirtyFlags;
        synchronized (this) {
            // The read and the reset happen together under the lock, so an invalidation racing
            // with this pass is not wiped out.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // batch finished
    }

    @Override
    protected boolean onFieldChange(int localFieldId,
                                    Object object,
                                    int fieldId) {
        // With no observed fields, every id hits default and no change is reported.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId,
                               @Nullable Object variable) {
        // Accepts any variableId by returning true; the variable is not stored.
        return true;
    }

    @NonNull
    public static AddTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AddTitleBinding inflate(@NonNull LayoutInflater inflater,
                                          @Nullable DataBindingComponent bindingComponent) {
        // Builds the view tree detached from any parent, then routes it through bind and its tag
        // check.
        return bind(inflater.inflate(R.layout.ekk_page_add_title, null, false), bindingComponent);
    }

    @NonNull
    public static AddTitleBinding inflate(@NonNull LayoutInflater inflater,
                                          @Nullable ViewGroup root,
                                          boolean attachToRoot) {
        // Fills in the default component from DataBindingUtil and forwards to the four-argument
        // overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AddTitleBinding inflate(@NonNull LayoutInflater inflater,
                                          @Nullable ViewGroup root,
                                          boolean attachToRoot,
                                          @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil does the inflation and returns the binding it creates for this layout;
        // the cast expects this class.
        return (AddTitleBinding) DataBindingUtil.inflate(inflater, R.layout.ekk_page_add_title, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static AddTitleBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AddTitleBinding bind(@NonNull View view,
                                       @Nullable DataBindingComponent bindingComponent) {
        // Accepts only the tag layout/ekk_page_add_title_0. A root from another layout, or an
        // untagged one, throws with the found tag in the message.
        if (!"layout/ekk_page_add_title_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AddTitleBinding(bindingComponent, view);
    }
}
