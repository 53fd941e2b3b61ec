/*
 * Binds the verify-code login page layout to typed view fields, with no data variables involved. A
 * static id table tells mapBindings which slot of a 13-entry array each view lands in, with slot 0
 * as the root, and the constructor casts each slot to its field. The bind overloads accept only a
 * view whose tag matches this layout. The inflate overloads either inflate without a parent and
 * then bind, or pass the work to DataBindingUtil. Dirty flags start at -1, so a new binding
 * reports pending work until executeBindings clears them.
 */
package com.calnerio.ekaikai.account.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatCheckBox;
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
import com.calnerio.ekaikai.widgt.VerifyCodeButton;

public class PageVerifyCodeLoginBinding extends ViewDataBinding {

    /**
     * There are no included layouts, so mapBindings receives null for the include table.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps each view id to its slot in the bindings array: slots 1 to 12 are filled from here, and
     * slot 0 is always the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    @NonNull
    public final EditText captchaEt;

    @NonNull
    public final AppCompatCheckBox checkbox;

    @NonNull
    public final FocusLine firstRowFocus;

    @NonNull
    public final Button login;

    @NonNull
    public final ImageView loginClear;
    /**
     * Bit mask of pending work; -1 sets every bit, so hasPendingBindings returns true from
     * construction until the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    @NonNull
    private final LinearLayout mboundView0;

    @NonNull
    public final EditText mobileEt;

    @NonNull
    public final FocusLine secondRowFocus;

    @NonNull
    public final TextView serviceTv;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView tvTo;

    @NonNull
    public final VerifyCodeButton verify;

    @NonNull
    public final LinearLayout welcome;

    static {
        // The toolbar, login, service_tv and tv_to ids come from com.calnerio.ekaikai.R and the
        // rest from the account package's R. Each number here must equal the index that field is
        // cast from in the constructor.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(com.calnerio.ekaikai.account.R.id.welcome, 2);
        sViewsWithIds.put(com.calnerio.ekaikai.account.R.id.mobile_et, 3);
        sViewsWithIds.put(com.calnerio.ekaikai.account.R.id.login_clear, 4);
        sViewsWithIds.put(com.calnerio.ekaikai.account.R.id.firstRowFocus, 5);
        sViewsWithIds.put(com.calnerio.ekaikai.account.R.id.captcha_et, 6);
        sViewsWithIds.put(com.calnerio.ekaikai.account.R.id.verify, 7);
        sViewsWithIds.put(com.calnerio.ekaikai.account.R.id.secondRowFocus, 8);
        sViewsWithIds.put(R.id.login, 9);
        sViewsWithIds.put(com.calnerio.ekaikai.account.R.id.checkbox, 10);
        sViewsWithIds.put(R.id.service_tv, 11);
        sViewsWithIds.put(R.id.tv_to, 12);
    }

    public PageVerifyCodeLoginBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // No local observable fields are registered (the count is 0), which is why onFieldChange
        // has nothing to react to.
        super(bindingComponent, root, 0);
        // 13 is the array size: one slot for each of the 12 ids in sViewsWithIds plus slot 0 for
        // the root.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.captchaEt = (EditText) bindings[6];
        this.checkbox = (AppCompatCheckBox) bindings[10];
        this.firstRowFocus = (FocusLine) bindings[5];
        this.login = (Button) bindings[9];
        this.loginClear = (ImageView) bindings[4];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout tag, which bind has already matched, before setRootTag records this
        // binding on the root view.
        this.mboundView0.setTag(null);
        this.mobileEt = (EditText) bindings[3];
        this.secondRowFocus = (FocusLine) bindings[8];
        this.serviceTv = (TextView) bindings[11];
        this.toolbar = (Toolbar) bindings[1];
        this.tvTo = (TextView) bindings[12];
        this.verify = (VerifyCodeButton) bindings[7];
        this.welcome = (LinearLayout) bindings[2];
        setRootTag(root);
        // Schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single dirty bit is used, so invalidating sets the mask to 1 rather than to all
            // bits.
            mDirtyFlags = 1;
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
        // Stores nothing and returns true for every id and value.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Never requests a rebind when a field changes.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Clearing the mask here is what makes hasPendingBindings return false afterward; no
            // view is touched.
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static PageVerifyCodeLoginBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PageVerifyCodeLoginBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and attachToRoot false, then goes through bind, so the tag check
        // still applies.
        return bind(inflater.inflate(R.layout.page_verify_code_login, null, false), bindingComponent);
    }

    @NonNull
    public static PageVerifyCodeLoginBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PageVerifyCodeLoginBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and creates its binding; the cast relies on this
        // layout producing this binding class.
        return (PageVerifyCodeLoginBinding) DataBindingUtil
                .inflate(inflater, R.layout.page_verify_code_login, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static PageVerifyCodeLoginBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PageVerifyCodeLoginBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // A view from any other layout, or one with no tag, fails here with a RuntimeException
        // that names the tag it found.
        if (!"layout/page_verify_code_login_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PageVerifyCodeLoginBinding(bindingComponent, view);
    }
}
