/*
 * Holds the views of the ekk_page_title_detail layout. These are a toolbar, text fields for name,
 * tax code, address and phone number, and two bank rows, each with a text field and a plain view.
 * It also holds an img_qr image and a tip line. The static factories inflate a layout or wrap an
 * existing root view; bind verifies the layout tag first. The constructor then maps the tree once
 * through mapBindings and casts each slot into a final field. One dirty flag drives the
 * ViewDataBinding rebind cycle, and since nothing is bound, each pass just clears it.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnerio.ekaikai.R;

public class TitleDetailBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Thirteen ids fill slots 1 to 13; slot 0 belongs to the root layout, which is located by its
     * tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.tv_name, 2);
        sViewsWithIds.put(R.id.tv_tax_code, 3);
        sViewsWithIds.put(R.id.tv_addr, 4);
        sViewsWithIds.put(R.id.tv_phone_num, 5);
        sViewsWithIds.put(R.id.linearLayout_bankName, 6);
        sViewsWithIds.put(R.id.tv_bank_name, 7);
        sViewsWithIds.put(R.id.view_bankName, 8);
        sViewsWithIds.put(R.id.linearLayout_bankNum, 9);
        sViewsWithIds.put(R.id.tv_bank_code, 10);
        sViewsWithIds.put(R.id.view_bankNum, 11);
        sViewsWithIds.put(R.id.img_qr, 12);
        sViewsWithIds.put(R.id.tv_tip, 13);
    }

    /**
     * The value -1 sets every bit, so the binding is pending from creation; zero means no pass is
     * due.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    public final ImageView imgQr;
    @NonNull
    public final LinearLayout linearLayoutBankName;
    @NonNull
    public final LinearLayout linearLayoutBankNum;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView tvAddr;
    @NonNull
    public final TextView tvBankCode;
    @NonNull
    public final TextView tvBankName;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvPhoneNum;
    @NonNull
    public final TextView tvTaxCode;
    @NonNull
    public final TextView tvTip;
    @NonNull
    public final View viewBankName;
    @NonNull
    public final View viewBankNum;

    public TitleDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The array has 14 slots because tv_tip, at 13, is the highest index.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.imgQr = (ImageView) bindings[12];
        this.linearLayoutBankName = (LinearLayout) bindings[6];
        this.linearLayoutBankNum = (LinearLayout) bindings[9];
        this.rootLayout = (LinearLayout) bindings[0];
        // Removes the root's binding tag after mapBindings has used it.
        this.rootLayout.setTag(null);
        this.toolbar = (Toolbar) bindings[1];
        this.tvAddr = (TextView) bindings[4];
        this.tvBankCode = (TextView) bindings[10];
        this.tvBankName = (TextView) bindings[7];
        this.tvName = (TextView) bindings[2];
        this.tvPhoneNum = (TextView) bindings[5];
        this.tvTaxCode = (TextView) bindings[3];
        this.tvTip = (TextView) bindings[13];
        // viewBankName and viewBankNum are cast to plain View, so any view type at those slots
        // fits.
        this.viewBankName = (View) bindings[8];
        this.viewBankNum = (View) bindings[11];
        // Links the binding to its root view for DataBindingUtil.getBinding.
        setRootTag(root);
        // Starts the first pass: the flag is set to 1 and a rebind is requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The write happens under the same lock that hasPendingBindings and executeBindings use to
        // read the flag.
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // A nonzero value means a pass is still due.
            if (mDirtyFlags != 0)
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        final long dirtyFlags;
        synchronized (this) {
            // Takes a snapshot and resets the flag under one lock. An invalidateAll after this
            // sets the flag anew and requests another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // batch finished
    }

    @Override
    protected boolean onFieldChange(int localFieldId,
                                    Object object,
                                    int fieldId) {
        // Every localFieldId falls to default and returns false, as no observables are registered.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId,
                               @Nullable Object variable) {
        // Returns true whatever variableId is given; the object is not kept.
        return true;
    }

    @NonNull
    public static TitleDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TitleDetailBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable DataBindingComponent bindingComponent) {
        // Inflates the layout without a parent and without attaching it, then bind checks and
        // wraps it.
        return bind(inflater.inflate(R.layout.ekk_page_title_detail, null, false), bindingComponent);
    }

    @NonNull
    public static TitleDetailBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup root,
                                             boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TitleDetailBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup root,
                                             boolean attachToRoot,
                                             @Nullable DataBindingComponent bindingComponent) {
        // Defers to DataBindingUtil, which builds the binding for this layout; the cast expects it
        // to be this class.
        return (TitleDetailBinding) DataBindingUtil.inflate(inflater, R.layout.ekk_page_title_detail, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static TitleDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TitleDetailBinding bind(@NonNull View view,
                                          @Nullable DataBindingComponent bindingComponent) {
        // Only the tag layout/ekk_page_title_detail_0 is accepted. Anything else, null included,
        // throws a RuntimeException naming the tag found.
        if (!"layout/ekk_page_title_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TitleDetailBinding(bindingComponent, view);
    }
}
