/*
 * Holds typed references to the views of the ekk_page_login layout: the toolbar, the portrait, the
 * phone and password inputs with their visibility toggle and dividers, and the forgot-password,
 * login and register controls. The root RelativeLayout is kept private. There are no binding
 * variables or expressions, so the dirty-flag handling only marks a pending rebind and then clears
 * it. Instances come from the static inflate and bind methods. The bind path checks the root's tag
 * before the constructor runs.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnerio.ekaikai.R;
import com.bralevex.tcbox.ui.widget.AutoCompleteTextViewWithDeleteView;

public class LoginBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.user_portrait, 2);
        sViewsWithIds.put(R.id.phone_num, 3);
        sViewsWithIds.put(R.id.view_one, 4);
        sViewsWithIds.put(R.id.rl_pwd, 5);
        sViewsWithIds.put(R.id.pwd, 6);
        sViewsWithIds.put(R.id.pwd_visible, 7);
        sViewsWithIds.put(R.id.view_two, 8);
        sViewsWithIds.put(R.id.toForgetPwd, 9);
        sViewsWithIds.put(R.id.doLogin, 10);
        sViewsWithIds.put(R.id.toRegister, 11);
    }
    /**
     * Starts with every bit set, so a new binding reports pending work until executeBindings
     * clears it.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    public final Button doLogin;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final AutoCompleteTextViewWithDeleteView phoneNum;
    @NonNull
    public final AutoCompleteTextViewWithDeleteView pwd;
    @NonNull
    public final ImageView pwdVisible;
    @NonNull
    public final RelativeLayout rlPwd;
    @NonNull
    public final TextView toForgetPwd;
    @NonNull
    public final LinearLayout toRegister;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final ImageView userPortrait;
    @NonNull
    public final View viewOne;
    @NonNull
    public final View viewTwo;

    public LoginBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Asks for 12 slots: the root at 0 and the mapped ids at 1 to 11. Each cast below reads
        // the slot its id was given in sViewsWithIds, for example doLogin at 10.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.doLogin = (Button) bindings[10];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the root's layout tag once it has been matched. setRootTag then stores this
        // binding on the root.
        this.rootLayout.setTag(null);
        this.phoneNum = (AutoCompleteTextViewWithDeleteView) bindings[3];
        this.pwd = (AutoCompleteTextViewWithDeleteView) bindings[6];
        this.pwdVisible = (ImageView) bindings[7];
        this.rlPwd = (RelativeLayout) bindings[5];
        this.toForgetPwd = (TextView) bindings[9];
        this.toRegister = (LinearLayout) bindings[11];
        this.toolbar = (Toolbar) bindings[1];
        this.userPortrait = (ImageView) bindings[2];
        this.viewOne = (View) bindings[4];
        this.viewTwo = (View) bindings[8];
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
    public static LoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates through DataBindingUtil with the given parent and attach choice. The parentless
        // overload below inflates with a null parent and passes the result through bind.
        return (LoginBinding)android.databinding.DataBindingUtil.inflate(inflater, com.calnerio.ekaikai.R.layout.ekk_page_login, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.calnerio.ekaikai.R.layout.ekk_page_login, null, false), bindingComponent);
    }
    @NonNull
    public static LoginBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LoginBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root inflated from ekk_page_login carries this tag. Any other view fails with a
        // RuntimeException that names the tag it had.
        if (!"layout/ekk_page_login_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LoginBinding(bindingComponent, view);
    }

}
