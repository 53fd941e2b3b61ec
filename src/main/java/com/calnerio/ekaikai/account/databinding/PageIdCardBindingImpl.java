/*
 * Concrete binding for the ID-card page. Its constructor has mapBindings fill a 22-slot array with
 * the root LinearLayout and the twenty-one ID-tagged views. It then casts each view to its widget
 * type and passes them up to PageIdCardBinding. After setting the root tag, it calls invalidateAll
 * to schedule the first rebind. As no variables or observable fields are bound, executeBindings
 * only clears the dirty flag and leaves the views untouched.
 */
package com.calnerio.ekaikai.account.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.calnerio.ekaikai.account.R;

public class PageIdCardBindingImpl extends PageIdCardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each view ID maps to a slot from 1 to 21, with slot 0 reserved for the root; that is
        // where the size 22 in the public constructor comes from. Adding a view means adding an
        // entry here and raising that size to match.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.status_bar, 2);
        sViewsWithIds.put(R.id.tv_name_label, 3);
        sViewsWithIds.put(R.id.edt_name, 4);
        sViewsWithIds.put(R.id.card_type_top_line, 5);
        sViewsWithIds.put(R.id.card_type_layout, 6);
        sViewsWithIds.put(R.id.type_arrow, 7);
        sViewsWithIds.put(R.id.tv_id_card_num, 8);
        sViewsWithIds.put(R.id.mobile_top_line, 9);
        sViewsWithIds.put(R.id.mobile_layout, 10);
        sViewsWithIds.put(R.id.tv_phone, 11);
        sViewsWithIds.put(R.id.btn_captcha, 12);
        sViewsWithIds.put(R.id.captcha_top_line, 13);
        sViewsWithIds.put(R.id.captcha_layout, 14);
        sViewsWithIds.put(R.id.tv_captcha, 15);
        sViewsWithIds.put(R.id.et_captcha, 16);
        sViewsWithIds.put(R.id.tjm_layout, 17);
        sViewsWithIds.put(R.id.tj_code, 18);
        sViewsWithIds.put(R.id.tj_code_et, 19);
        sViewsWithIds.put(R.id.tips, 20);
        sViewsWithIds.put(R.id.btn_next, 21);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    /**
     * Every bit is set at construction, so the binding counts as pending until its first
     * executeBindings pass.
     */
    private long mDirtyFlags = -1L;

    public PageIdCardBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private PageIdCardBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the parent's parameter order, not slot order. For example, slot 12
        // (btn_captcha) goes first as the VerifyCodeButton, slot 21 (btn_next) goes second, and
        // slot 7 (type_arrow) goes last as the ImageView.
        super(bindingComponent, root, 0
            , (com.calnerio.ekaikai.widgt.VerifyCodeButton) bindings[12]
            , (android.widget.Button) bindings[21]
            , (android.widget.LinearLayout) bindings[14]
            , (android.view.View) bindings[13]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.view.View) bindings[5]
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[16]
            , (android.widget.LinearLayout) bindings[10]
            , (android.view.View) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[18]
            , (android.widget.EditText) bindings[19]
            , (android.widget.LinearLayout) bindings[17]
            , (android.support.v7.widget.Toolbar) bindings[1]
            , (android.widget.TextView) bindings[15]
            , (android.widget.EditText) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.widget.EditText) bindings[11]
            , (android.widget.ImageView) bindings[7]
            );
        // Slot 0 always holds the root. The cast requires the layout's top element to be a
        // LinearLayout.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the flag to 0x1 and requests a rebind once every reference is assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true whenever any bit remains set, including the all-bits-set value from
        // construction.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any variableId and reports it as set, but keeps nothing, because this class has
        // no variable fields.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking the flags under the lock lets an invalidateAll that runs concurrently set a
            // fresh flag for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always returns false, so field changes never trigger a rebind. Only invalidateAll sets
        // the dirty flag.
        return false;
    }
}
