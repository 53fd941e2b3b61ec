/*
 * Holds typed references to the views of the ekk_page_register layout: the toolbar and title, the
 * phone, password and confirm-password inputs, the captcha input with its title and send button,
 * and the contract and register controls. The root LinearLayout is kept private. There are no
 * binding variables or expressions, so the dirty-flag handling only marks a pending rebind and
 * then clears it. Instances come from the static inflate and bind methods. The bind path checks
 * the root's tag before the constructor runs.
 */
package com.calnerio.ekaikai.databinding;

import android.databinding.DataBindingComponent;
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

import com.calnerio.ekaikai.R;
import com.bralevex.tcbox.ui.widget.ClearEditText;

public class RegisterBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.tvTitle, 2);
        sViewsWithIds.put(R.id.phone_num, 3);
        sViewsWithIds.put(R.id.pwd, 4);
        sViewsWithIds.put(R.id.pwd_confirm, 5);
        sViewsWithIds.put(R.id.captchaTitle, 6);
        sViewsWithIds.put(R.id.captcha, 7);
        sViewsWithIds.put(R.id.send_captcha, 8);
        sViewsWithIds.put(R.id.confirmContractLayout, 9);
        sViewsWithIds.put(R.id.showRegisterContract, 10);
        sViewsWithIds.put(R.id.doRegister, 11);
    }
    /**
     * Starts with every bit set, so a new binding reports pending work until executeBindings
     * clears it.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    public final ClearEditText captcha;
    @NonNull
    public final TextView captchaTitle;
    @NonNull
    public final LinearLayout confirmContractLayout;
    @NonNull
    public final Button doRegister;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final ClearEditText phoneNum;
    @NonNull
    public final ClearEditText pwd;
    @NonNull
    public final ClearEditText pwdConfirm;
    @NonNull
    public final Button sendCaptcha;
    @NonNull
    public final TextView showRegisterContract;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView tvTitle;

    public RegisterBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Asks for 12 slots: the root at 0 and the mapped ids at 1 to 11. Each cast below reads
        // the slot its id was given in sViewsWithIds, for example doRegister at 11.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.captcha = (ClearEditText) bindings[7];
        this.captchaTitle = (TextView) bindings[6];
        this.confirmContractLayout = (LinearLayout) bindings[9];
        this.doRegister = (Button) bindings[11];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's layout tag once it has been matched. setRootTag then stores this
        // binding on the root.
        this.rootLayout.setTag(null);
        this.phoneNum = (ClearEditText) bindings[3];
        this.pwd = (ClearEditText) bindings[4];
        this.pwdConfirm = (ClearEditText) bindings[5];
        this.sendCaptcha = (Button) bindings[8];
        this.showRegisterContract = (TextView) bindings[10];
        this.toolbar = (Toolbar) bindings[1];
        this.tvTitle = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value counts as pending. 1 is the only flag because nothing else is
                // tracked.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared, so any id is accepted and the value is ignored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so a change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flags under the same lock as invalidateAll, so a flag set between
        // the two steps is not lost. No views are updated because nothing is bound.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static RegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates through DataBindingUtil with the given parent and attach choice. The parentless
        // overload below inflates with a null parent and passes the result through bind.
        return (RegisterBinding)android.databinding.DataBindingUtil.inflate(inflater, com.calnerio.ekaikai.R.layout.ekk_page_register, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static RegisterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.calnerio.ekaikai.R.layout.ekk_page_register, null, false), bindingComponent);
    }
    @NonNull
    public static RegisterBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RegisterBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root inflated from ekk_page_register carries this tag. Any other view fails with a
        // RuntimeException that names the tag it had.
        if (!"layout/ekk_page_register_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RegisterBinding(bindingComponent, view);
    }

}
