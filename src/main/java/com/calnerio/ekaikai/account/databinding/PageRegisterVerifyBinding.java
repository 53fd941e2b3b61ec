/*
 * Holds typed references to the views of the page_register_verify layout: a toolbar, title and
 * hint texts, a mobile EditText inside a RelativeLayout, a FocusLine, a verify button and a
 * protocol row with two texts. The static table assigns ten ids to slots 1 to 10; mapBindings()
 * uses it to fill an 11-slot array, which the constructor casts into fields. Every inflate()
 * overload ends in DataBindingUtil.inflate() or in bind(), and bind() constructs only after the
 * root's layout tag matches. mDirtyFlags records a pending rebind: set by invalidateAll(), checked
 * by hasPendingBindings() and zeroed by executeBindings().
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnerio.ekaikai.R;
import com.calnerio.ekaikai.widgt.FocusLine;

public class PageRegisterVerifyBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    public final FocusLine focus;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final LinearLayout protocol;
    @NonNull
    public final TextView registerVerifyEditLeft;
    @NonNull
    public final EditText registerVerifyMobileEdit;
    @NonNull
    public final TextView registerVerifyPrivacyTv;
    @NonNull
    public final TextView registerVerifyServiceTv;
    @NonNull
    public final RelativeLayout registerVerifyTelEditLayout;
    @NonNull
    public final TextView registerVerifyTopTitleTv;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final Button verifyButton;
    /**
     * Starts with every bit set; any nonzero value makes hasPendingBindings() return true.
     */
    private long mDirtyFlags = -1L;

    public PageRegisterVerifyBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 11 slots: root at 0 and ten ids. verify_button is put at 7 below, so bindings[7] is cast
        // to Button for verifyButton; the numbers here and in the static block must agree.
        Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.focus = ((FocusLine) bindings[6]);
        this.rootLayout = ((LinearLayout) bindings[0]);
        // Once this tag is null, the root no longer passes the tag check in bind().
        this.rootLayout.setTag(null);
        this.protocol = ((LinearLayout) bindings[8]);
        this.registerVerifyEditLeft = ((TextView) bindings[4]);
        this.registerVerifyMobileEdit = ((EditText) bindings[5]);
        this.registerVerifyPrivacyTv = ((TextView) bindings[10]);
        this.registerVerifyServiceTv = ((TextView) bindings[9]);
        this.registerVerifyTelEditLayout = ((RelativeLayout) bindings[3]);
        this.registerVerifyTopTitleTv = ((TextView) bindings[2]);
        this.toolbar = ((Toolbar) bindings[1]);
        this.verifyButton = ((Button) bindings[7]);
        setRootTag(root);
        // Sets the flags to 1 and requests the first rebind before the constructor returns.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Shares the instance lock with executeBindings(), so setting and clearing the flags cannot interleave.
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        // Called after the lock is released, so the rebind it requests can lock the instance in
        // executeBindings().
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Gives true for every id and value, including null, and keeps nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, so no field change schedules a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static PageRegisterVerifyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PageRegisterVerifyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // root and attachToRoot go to DataBindingUtil unchanged, and the result is cast to this
        // class for R.layout.page_register_verify.
        return (PageRegisterVerifyBinding) DataBindingUtil.inflate(inflater, R.layout.page_register_verify, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static PageRegisterVerifyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PageRegisterVerifyBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated with no parent and not attached, then handed to bind() for the tag check.
        return bind(inflater.inflate(R.layout.page_register_verify, null, false), bindingComponent);
    }

    @NonNull
    public static PageRegisterVerifyBinding bind(@NonNull View root) {
        return bind(root, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PageRegisterVerifyBinding bind(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // A null tag or one from another layout throws a RuntimeException whose message includes
        // the tag found.
        if (!"layout/page_register_verify_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new PageRegisterVerifyBinding(bindingComponent, root);
    }
    static {
        // Nothing is included, so every slot comes from sViewsWithIds.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // toolbar, register_verify_edit_left, verify_button and the two verify text ids are read
        // from com.calnerio.ekaikai.R, and the rest are read from the account module's R.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(com.calnerio.ekaikai.account.R.id.register_verify_top_title_tv, 2);
        sViewsWithIds.put(com.calnerio.ekaikai.account.R.id.register_verify_tel_edit_layout, 3);
        sViewsWithIds.put(R.id.register_verify_edit_left, 4);
        sViewsWithIds.put(com.calnerio.ekaikai.account.R.id.register_verify_mobile_edit, 5);
        sViewsWithIds.put(com.calnerio.ekaikai.account.R.id.focus, 6);
        sViewsWithIds.put(R.id.verify_button, 7);
        sViewsWithIds.put(com.calnerio.ekaikai.account.R.id.protocol, 8);
        sViewsWithIds.put(R.id.register_verify_service_tv, 9);
        sViewsWithIds.put(R.id.register_verify_privacy_tv, 10);
    }

    }
