/*
 * Binds the page_change_pwd form (user name, two password fields, a captcha field and two buttons)
 * and routes the button clicks to a ChangePasswordPage.FormActions presenter. The constructor maps
 * ten slots, creates two click listeners with source ids 1 and 2, and invalidates everything. The
 * first executeBindings then attaches those listeners to sendCaptcha and commitPassword. On a
 * click, _internalCallbackOnClick reads the current presenter and calls sendCaptcha or
 * commitPassword, and does nothing while the presenter is null. Because of this, setPresenter can
 * come before or after the first rebind.
 */
package com.bralevex.tcbox.flashdrawer.databinding;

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
import com.bralevex.tcbox.flashdrawer.staff.password.ui.ChangePasswordPage;
import com.bralevex.tcbox.ui.widget.ClearEditText;

public class PageChangePwdBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener  {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    // Maps view ids to their slot in the bindings array
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 1 and 2 are absent from this table: sendCaptcha and commitPassword are found
        // through tags they carry, which the constructor clears after reading them from
        // bindings[1] and bindings[2].
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.tvTitle, 4);
        sViewsWithIds.put(R.id.userName, 5);
        sViewsWithIds.put(R.id.password, 6);
        sViewsWithIds.put(R.id.repassword, 7);
        sViewsWithIds.put(R.id.captchaTitle, 8);
        sViewsWithIds.put(R.id.captcha, 9);
    }

    // views
    @NonNull
    private final LinearLayout mRootLayout;
    @NonNull
    public final ClearEditText captcha;
    @NonNull
    public final TextView captchaTitle;
    @NonNull
    public final Button commitPassword;
    @NonNull
    public final ClearEditText password;
    @NonNull
    public final ClearEditText repassword;
    @NonNull
    public final Button sendCaptcha;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final ClearEditText userName;
    // variables
    @Nullable
    private ChangePasswordPage.FormActions mPresenter;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    // Pending-change bits (0x1: presenter set, 0x2: everything invalidated)
    private long mDirtyFlags = -1;

    public PageChangePwdBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Ten slots: the root at 0, the two buttons at 1 and 2, and the seven ids at 3 to 9.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);

        this.captcha = (com.bralevex.tcbox.ui.widget.ClearEditText) bindings[9];
        this.captchaTitle = (android.widget.TextView) bindings[8];
        this.commitPassword = (android.widget.Button) bindings[2];
        // Clears the locating tag once the button is captured, as is done for the root and
        // sendCaptcha.
        this.commitPassword.setTag(null);
        this.mRootLayout = (android.widget.LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.password = (com.bralevex.tcbox.ui.widget.ClearEditText) bindings[6];
        this.repassword = (com.bralevex.tcbox.ui.widget.ClearEditText) bindings[7];
        this.sendCaptcha = (android.widget.Button) bindings[1];
        this.sendCaptcha.setTag(null);
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[3];
        this.tvTitle = (android.widget.TextView) bindings[4];
        this.userName = (com.bralevex.tcbox.ui.widget.ClearEditText) bindings[5];
        setRootTag(root);
        // listeners
        mCallback1 = new android.databinding.generated.callback.OnClickListener(this, 1);
        mCallback2 = new android.databinding.generated.callback.OnClickListener(this, 2);
        // Runs after the listeners exist, because the rebind it schedules is what attaches them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only the 0x2 bit, replacing the initial -1; executeBindings checks this bit
            // before attaching the listeners.
            mDirtyFlags = 0x2L;
        }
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
        boolean variableSet = true;
        // Id 1 matches the property id that setPresenter passes to notifyPropertyChanged.
        if (1 == variableId) {
            setPresenter((ChangePasswordPage.FormActions) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.bralevex.tcbox.flashdrawer.staff.password.ui.ChangePasswordPage.FormActions presenter = mPresenter;
        // Listeners are attached only on a full invalidation. A pass caused only by setPresenter
        // carries 0x1 and skips this, which is enough because the listeners look up the presenter
        // when clicked. For example, flags 0x3 attach the listeners, while flags 0x1 change
        // nothing.
        if ((dirtyFlags & 0x2L) != 0) {
            this.commitPassword.setOnClickListener(mCallback2);
            this.sendCaptcha.setOnClickListener(mCallback1);
        }
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Reads the field once, so the null check and the call use the same reference.
        com.bralevex.tcbox.flashdrawer.staff.password.ui.ChangePasswordPage.FormActions presenter = mPresenter;
        boolean callbackArg_0_ = false;

        switch(sourceId) {
            case 1: {
                // A click that arrives while no presenter is set is dropped without effect.
                callbackArg_0_ = presenter != null;
                if (callbackArg_0_) {
                    presenter.sendCaptcha();
                }
                break;
            }
            case 2: {
                callbackArg_0_ = presenter != null;
                if (callbackArg_0_) {
                    presenter.commitPassword();
                }
                break;
            }
        }
    }

    // Methods for variables
    public void setPresenter(@Nullable ChangePasswordPage.FormActions presenter) {
        // The field is written before the bit is set, so a rebind triggered by this call sees the
        // new presenter.
        this.mPresenter = presenter;
        synchronized(this) {
            // OR keeps a pending 0x2: a presenter set before the first rebind turns 0x2 into 0x3,
            // so listener attachment still happens.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of property id 1, then asks for a rebind.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Nullable
    public ChangePasswordPage.FormActions getPresenter() {
        return this.mPresenter;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @NonNull
    public static PageChangePwdBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PageChangePwdBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent; bind then enforces the "layout/page_change_pwd_0" tag.
        return bind(inflater.inflate(R.layout.page_change_pwd, null, false), bindingComponent);
    }

    @NonNull
    public static PageChangePwdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PageChangePwdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (PageChangePwdBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.page_change_pwd, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static PageChangePwdBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PageChangePwdBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // check if it is correct view
        Object tag = view.getTag();
        // A null tag or one from another layout makes equals false and throws.
        if(!"layout/page_change_pwd_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new PageChangePwdBinding(bindingComponent, view);
    }
}
