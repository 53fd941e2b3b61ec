/*
 * Concrete binding for page_account_login that finds each view with an id and binds no variables
 * or expressions. A static table maps each view id to a slot index. The public constructor lets
 * mapBindings walk the root and fill a 25-slot array, and the private constructor casts those
 * slots into the superclass fields. Binding state is a single dirty flag: invalidateAll sets it
 * and requests a rebind, and executeBindings clears it without touching any view.
 */
package com.calnerio.ekaikai.account.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnerio.ekaikai.account.R;
import com.calnerio.ekaikai.widgt.FocusLine;
import com.calnerio.ekaikai.widgt.VerifyCodeButton;

public class PageAccountLoginBindingImpl extends PageAccountLoginBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The layout includes no other binding layouts.
        sIncludes = null;
        // Slot 0 is reserved for the root LinearLayout, so ids are numbered from 1. Each number
        // here must match the index cast in the private constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.toolbar_title, 2);
        sViewsWithIds.put(R.id.welcome, 3);
        sViewsWithIds.put(R.id.login_welcome_title_tv, 4);
        sViewsWithIds.put(R.id.verify_selector, 5);
        sViewsWithIds.put(R.id.verify_selector_focus, 6);
        sViewsWithIds.put(R.id.pass_selector, 7);
        sViewsWithIds.put(R.id.pass_selector_focus, 8);
        sViewsWithIds.put(R.id.login_input_username, 9);
        sViewsWithIds.put(R.id.verifyBtn, 10);
        sViewsWithIds.put(R.id.firstRowFocus, 11);
        sViewsWithIds.put(R.id.pass_layout, 12);
        sViewsWithIds.put(R.id.login_input_password, 13);
        sViewsWithIds.put(R.id.login_show_passw, 14);
        sViewsWithIds.put(R.id.secondRowFocus, 15);
        sViewsWithIds.put(R.id.verify_layout, 16);
        sViewsWithIds.put(R.id.captcha_et, 17);
        sViewsWithIds.put(R.id.thirdRowFocus, 18);
        sViewsWithIds.put(R.id.checkbox, 19);
        sViewsWithIds.put(R.id.service_tv, 20);
        sViewsWithIds.put(R.id.login_button, 21);
        sViewsWithIds.put(R.id.tv_to, 22);
        sViewsWithIds.put(R.id.login_forget_password_tv, 23);
        sViewsWithIds.put(R.id.wx_icon, 24);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    /**
     * Starts with every bit set. The constructor's invalidateAll then narrows it to the single bit
     * 0x1.
     */
    private long mDirtyFlags = -1;

    public PageAccountLoginBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 25 slots: the root at index 0 plus the 24 ids numbered 1 to 24 in the table above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private PageAccountLoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable fields. Each cast takes the slot of the matching id: for example,
        // bindings[17] is captcha_et and becomes captchaEt, and bindings[9] is
        // login_input_username.
        super(bindingComponent, root, 0
            , (EditText) bindings[17]
            , (AppCompatCheckBox) bindings[19]
            , (FocusLine) bindings[11]
            , (Button) bindings[21]
            , (TextView) bindings[23]
            , (EditText) bindings[13]
            , (EditText) bindings[9]
            , (ImageView) bindings[14]
            , (TextView) bindings[4]
            , (RelativeLayout) bindings[12]
            , (TextView) bindings[7]
            , (FocusLine) bindings[8]
            , (FocusLine) bindings[15]
            , (TextView) bindings[20]
            , (FocusLine) bindings[18]
            , (Toolbar) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[22]
            , (VerifyCodeButton) bindings[10]
            , (RelativeLayout) bindings[16]
            , (TextView) bindings[5]
            , (FocusLine) bindings[6]
            , (LinearLayout) bindings[3]
            , (ImageView) bindings[24]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's tag is cleared, then setRootTag records this binding on the root view, and
        // invalidateAll queues the first binding pass.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flags are read and written under the instance lock, because a rebind may be
        // requested on a different thread from the one that runs executeBindings.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a binding pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing and returns true for any variableId.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags in one locked step. No expression depends on them, so no view
        // is updated.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
