/*
 * Gives typed access to the views of the account-setting layout; the layout declares no variables
 * or bound expressions. The constructor walks the inflated tree once through mapBindings into a
 * 15-slot array, casts each slot into its field, and then calls invalidateAll to schedule one
 * rebind. Each static inflate overload either goes through DataBindingUtil or inflates the layout
 * itself and calls bind, which checks the root's tag before constructing. The only mutable state
 * is mDirtyFlags, which is read and written under synchronized(this).
 */
package com.calnerio.ekaikai.account.databinding;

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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnerio.ekaikai.R;
import com.calnerio.ekaikai.widgt.FocusLine;

public class PageAccountSettingBinding extends ViewDataBinding {

    /**
     * Null because this layout has no included layouts to map.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // views
    @NonNull
    public final TextView account;
    @NonNull
    public final ImageView clear;
    @NonNull
    public final FocusLine firstRowFocus;
    @NonNull
    public final Button initPass;
    @NonNull
    public final EditText inputNewPasswordEt;
    @NonNull
    public final EditText inputPasswordEt;
    /**
     * The root LinearLayout in slot 0; it is found through its layout tag, not through an entry in
     * sViewsWithIds.
     */
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final ImageView passShow;
    @NonNull
    public final ImageView reClear;
    @NonNull
    public final ImageView rePassShow;
    @NonNull
    public final FocusLine secondRowFocus;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final LinearLayout welcome;
    @NonNull
    public final TextView welcomeTitleTv;
    @NonNull
    public final Button btnNext;
    // status bits
    private long mDirtyFlags = -1L;

    static {
        // Each slot number here must match the index the constructor reads for that view. The ids
        // come from two different R classes, and each must resolve to the id the layout actually
        // uses.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(com.calnerio.ekaikai.account.R.id.welcome, 2);
        sViewsWithIds.put(com.calnerio.ekaikai.account.R.id.welcome_title_tv, 3);
        sViewsWithIds.put(com.calnerio.ekaikai.account.R.id.account, 4);
        sViewsWithIds.put(com.calnerio.ekaikai.account.R.id.input_new_password_et, 5);
        sViewsWithIds.put(com.calnerio.ekaikai.account.R.id.clear, 6);
        sViewsWithIds.put(com.calnerio.ekaikai.account.R.id.pass_show, 7);
        sViewsWithIds.put(com.calnerio.ekaikai.account.R.id.firstRowFocus, 8);
        sViewsWithIds.put(com.calnerio.ekaikai.account.R.id.input_password_et, 9);
        sViewsWithIds.put(com.calnerio.ekaikai.account.R.id.re_clear, 10);
        sViewsWithIds.put(com.calnerio.ekaikai.account.R.id.re_pass_show, 11);
        sViewsWithIds.put(com.calnerio.ekaikai.account.R.id.secondRowFocus, 12);
        sViewsWithIds.put(R.id.init_pass, 13);
        sViewsWithIds.put(R.id.btn_next, 14);
    }

    public PageAccountSettingBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 is the number of observable fields this binding tracks, which matches
        // onFieldChange always returning false.
        super(bindingComponent, root, 0);
        // The 15 slots are the root plus 14 views with ids; the count must exceed the largest slot
        // index, which is 14.
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.account = (TextView) bindings[4];
        this.clear = (ImageView) bindings[6];
        this.firstRowFocus = (FocusLine) bindings[8];
        this.initPass = (Button) bindings[13];
        this.inputNewPasswordEt = (EditText) bindings[5];
        this.inputPasswordEt = (EditText) bindings[9];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Once the root's layout tag is cleared, calling bind() again on the same view throws,
        // because the tag check no longer matches.
        this.mboundView0.setTag(null);
        this.passShow = (ImageView) bindings[7];
        this.reClear = (ImageView) bindings[10];
        this.rePassShow = (ImageView) bindings[11];
        this.secondRowFocus = (FocusLine) bindings[12];
        this.toolbar = (Toolbar) bindings[1];
        this.welcome = (LinearLayout) bindings[2];
        this.welcomeTitleTv = (TextView) bindings[3];
        this.btnNext = (Button) bindings[14];
        // Associates this binding with the root view so DataBindingUtil can find it from that view
        // later.
        setRootTag(root);
        // Sets the flag and requests a rebind; the resulting executeBindings pass only resets the
        // flags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This is a plain assignment rather than an OR, so any earlier bits are replaced by
            // the single bit this layout uses.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Bindings count as pending while any bit is set; only executeBindings puts the flags
            // back to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts every variable id and stores nothing, because the layout has no variables.
        boolean variableSet = true;
        return variableSet;
    }


    // no observed fields in this layout
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    // no bound expressions; only clears the dirty flags
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are copied and zeroed under one lock, so a flag set after this point
            // triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static PageAccountSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PageAccountSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil picks the binding class from the layout resource id, which is why the
        // result is cast to this class.
        return (PageAccountSettingBinding) DataBindingUtil.inflate(inflater,
                R.layout.page_account_setting, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static PageAccountSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PageAccountSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so parent layout params are not applied, and then passes the
        // result through bind's tag check.
        return bind(inflater.inflate(R.layout.page_account_setting, null, false), bindingComponent);
    }

    @NonNull
    public static PageAccountSettingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PageAccountSettingBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root of this layout carries the tag "layout/page_account_setting_0". A view from
        // another layout, or a root whose tag was already cleared by binding, fails here with a
        // RuntimeException.
        if (!"layout/page_account_setting_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PageAccountSettingBinding(bindingComponent, view);
    }
}
