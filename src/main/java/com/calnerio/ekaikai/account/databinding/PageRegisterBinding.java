/*
 * Holds typed references to the views of the page_register layout, including a toolbar, text
 * fields, a VerifyCodeButton, three FocusLine widgets and a protocol row. A static table gives
 * each view id a slot from 1 to 17; the constructor passes it to mapBindings(), gets an 18-slot
 * array back and casts each slot into a field. The inflate() overloads reach the constructor
 * either through DataBindingUtil.inflate() or by inflating and calling bind(), which rejects a
 * root without the expected layout tag. mDirtyFlags, guarded by the instance lock, is the only
 * changing state and tracks whether a rebind is owed.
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
import android.widget.ImageView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnerio.ekaikai.R;
import com.calnerio.ekaikai.widgt.FocusLine;
import com.calnerio.ekaikai.widgt.VerifyCodeButton;

public class PageRegisterBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    public final FocusLine firstRowFocus;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final LinearLayout protocol;
    @NonNull
    public final TextView registerEditLeft;
    @NonNull
    public final EditText registerPassEdit;
    @NonNull
    public final VerifyCodeButton registerSendVerifyCode;
    @NonNull
    public final TextView registerTelTv;
    @NonNull
    public final TextView registerTopTitleTv;
    @NonNull
    public final Button registerVerifyButton;
    @NonNull
    public final EditText registerVerifyCodeEdit;
    @NonNull
    public final TextView registerVerifyPrivacyTv;
    @NonNull
    public final TextView registerVerifyServiceTv;
    @NonNull
    public final FocusLine secondRowFocus;
    @NonNull
    public final TextView title;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final EditText loginInputUsername;
    @NonNull
    public final ImageView showPass;
    @NonNull
    public final FocusLine mobileFocus;
    /**
     * All bits set at first; invalidateAll() in the constructor makes it 1, and only
     * executeBindings() brings it to 0.
     */
    private long mDirtyFlags = -1L;

    public PageRegisterBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 18 slots: root at 0 plus the 17 ids. For example, register_pass_edit is put at 8 below,
        // so bindings[8] is cast to EditText for registerPassEdit, and show_pass at 16 gives
        // showPass.
        Object[] bindings = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        this.firstRowFocus = ((FocusLine) bindings[7]);
        this.rootLayout = ((LinearLayout) bindings[0]);
        // bind() requires the root tag to equal the layout literal, so clearing it here makes a
        // second bind() on this view throw.
        this.rootLayout.setTag(null);
        this.protocol = ((LinearLayout) bindings[12]);
        this.registerEditLeft = ((TextView) bindings[9]);
        this.registerPassEdit = ((EditText) bindings[8]);
        // Each cast assumes the view carrying that id has the field's type; a VerifyCodeButton
        // slot holding another view type throws ClassCastException here.
        this.registerSendVerifyCode = ((VerifyCodeButton) bindings[6]);
        this.registerTelTv = ((TextView) bindings[4]);
        this.registerTopTitleTv = ((TextView) bindings[3]);
        this.registerVerifyButton = ((Button) bindings[11]);
        this.registerVerifyCodeEdit = ((EditText) bindings[5]);
        this.registerVerifyPrivacyTv = ((TextView) bindings[14]);
        this.registerVerifyServiceTv = ((TextView) bindings[13]);
        this.secondRowFocus = ((FocusLine) bindings[10]);
        this.title = ((TextView) bindings[2]);
        this.toolbar = ((Toolbar) bindings[1]);
        this.loginInputUsername = ((EditText) bindings[15]);
        this.showPass = ((ImageView) bindings[16]);
        this.mobileFocus = ((FocusLine) bindings[17]);
        setRootTag(root);
        // The constructor ends dirty, with a rebind requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The instance lock pairs this write with the read-and-reset in executeBindings(), so an invalidation
        // between them is never silently cleared.
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        // Requested outside the synchronized block so the rebind can lock the instance itself.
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
        // Any id and value, including null, is answered with true and not stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means no field change triggers a rebind.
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
    public static PageRegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component. A null root gives the inflater no parent, so attachToRoot
        // has no effect then.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PageRegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Cast to this class for R.layout.page_register, with root and attachToRoot passed through
        // unchanged.
        return (PageRegisterBinding) DataBindingUtil.inflate(inflater, R.layout.page_register, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static PageRegisterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PageRegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached, with no parent, so the tag check in bind() sees the freshly inflated
        // root.
        return bind(inflater.inflate(R.layout.page_register, null, false), bindingComponent);
    }

    @NonNull
    public static PageRegisterBinding bind(@NonNull View root) {
        return bind(root, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PageRegisterBinding bind(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // Fails for a null tag or a tag from another layout, and the RuntimeException message
        // carries the tag found.
        if (!"layout/page_register_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new PageRegisterBinding(bindingComponent, root);
    }
    static {
        // No included layouts, so mapBindings() gets null here and fills every slot from
        // sViewsWithIds alone.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // toolbar, register_verify_button and both verify text ids come from com.calnerio.ekaikai.R,
        // and the other ids come from the account module's R. Each must match the id in the
        // layout.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(com.calnerio.ekaikai.account.R.id.title, 2);
        sViewsWithIds.put(com.calnerio.ekaikai.account.R.id.register_top_title_tv, 3);
        sViewsWithIds.put(com.calnerio.ekaikai.account.R.id.register_tel_tv, 4);
        sViewsWithIds.put(com.calnerio.ekaikai.account.R.id.register_verify_code_edit, 5);
        sViewsWithIds.put(com.calnerio.ekaikai.account.R.id.register_send_verify_code, 6);
        sViewsWithIds.put(com.calnerio.ekaikai.account.R.id.firstRowFocus, 7);
        sViewsWithIds.put(com.calnerio.ekaikai.account.R.id.register_pass_edit, 8);
        sViewsWithIds.put(com.calnerio.ekaikai.account.R.id.register_edit_left, 9);
        sViewsWithIds.put(com.calnerio.ekaikai.account.R.id.secondRowFocus, 10);
        sViewsWithIds.put(R.id.register_verify_button, 11);
        sViewsWithIds.put(com.calnerio.ekaikai.account.R.id.protocol, 12);
        sViewsWithIds.put(R.id.register_verify_service_tv, 13);
        sViewsWithIds.put(R.id.register_verify_privacy_tv, 14);
        sViewsWithIds.put(com.calnerio.ekaikai.account.R.id.login_input_username, 15);
        sViewsWithIds.put(com.calnerio.ekaikai.account.R.id.show_pass, 16);
        sViewsWithIds.put(com.calnerio.ekaikai.account.R.id.mobile_focus, 17);
    }

    }
