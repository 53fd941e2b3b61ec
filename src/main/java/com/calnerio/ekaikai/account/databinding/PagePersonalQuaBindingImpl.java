/*
 * Binds a layout whose root LinearLayout holds fifty views with ids, and exposes them as typed
 * fields of the base class without any variables or expressions. The public constructor has
 * mapBindings fill a 51-slot array, and the private constructor casts each slot to its widget type
 * and passes them in slot order. It then tags the root and marks the binding dirty. Later passes
 * only clear the dirty flag, since there is nothing to evaluate.
 */
package com.calnerio.ekaikai.account.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.calnerio.ekaikai.account.R;

public class PagePersonalQuaBindingImpl extends PagePersonalQuaBinding {

    /**
     * Null tells mapBindings there are no included layouts to bind.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots follow the base constructor's parameter order; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        // Inserting an id in the middle of this list shifts every later slot, so every later
        // bindings index in the constructor, and the size passed to mapBindings, must move with
        // it.
        sViewsWithIds.put(R.id.car_loan, 1);
        sViewsWithIds.put(R.id.car_loan_content, 2);
        sViewsWithIds.put(R.id.car_loan_title, 3);
        sViewsWithIds.put(R.id.car_loan_value, 4);
        // car_loan_value_content, slot 5, is the first of five slots cast to EditText (5, 20, 24,
        // 35 and 39); if the view with that id is not an EditText, construction fails with a
        // ClassCastException.
        sViewsWithIds.put(R.id.car_loan_value_content, 5);
        sViewsWithIds.put(R.id.car_loan_value_title, 6);
        sViewsWithIds.put(R.id.credits, 7);
        sViewsWithIds.put(R.id.credits_content, 8);
        sViewsWithIds.put(R.id.credits_title, 9);
        // footer, slot 10, is cast to LinearLayout, as are house_type_value_layout (25),
        // life_ins_event (33) and life_ins_layout (37).
        sViewsWithIds.put(R.id.footer, 10);
        sViewsWithIds.put(R.id.house_type, 11);
        sViewsWithIds.put(R.id.house_type_address, 12);
        sViewsWithIds.put(R.id.house_type_address_content, 13);
        sViewsWithIds.put(R.id.house_type_address_title, 14);
        sViewsWithIds.put(R.id.house_type_content, 15);
        sViewsWithIds.put(R.id.house_type_loan, 16);
        sViewsWithIds.put(R.id.house_type_loan_content, 17);
        sViewsWithIds.put(R.id.house_type_loan_title, 18);
        sViewsWithIds.put(R.id.house_type_loan_value, 19);
        sViewsWithIds.put(R.id.house_type_loan_value_content, 20);
        sViewsWithIds.put(R.id.house_type_loan_value_title, 21);
        sViewsWithIds.put(R.id.house_type_title, 22);
        sViewsWithIds.put(R.id.house_type_value, 23);
        sViewsWithIds.put(R.id.house_type_value_content, 24);
        sViewsWithIds.put(R.id.house_type_value_layout, 25);
        sViewsWithIds.put(R.id.house_type_value_title, 26);
        sViewsWithIds.put(R.id.info_safety_tips, 27);
        sViewsWithIds.put(R.id.job_type, 28);
        sViewsWithIds.put(R.id.job_type_content, 29);
        sViewsWithIds.put(R.id.job_type_title, 30);
        sViewsWithIds.put(R.id.life_ins, 31);
        sViewsWithIds.put(R.id.life_ins_content, 32);
        sViewsWithIds.put(R.id.life_ins_event, 33);
        sViewsWithIds.put(R.id.life_ins_fee, 34);
        sViewsWithIds.put(R.id.life_ins_fee_content, 35);
        sViewsWithIds.put(R.id.life_ins_fee_title, 36);
        sViewsWithIds.put(R.id.life_ins_layout, 37);
        sViewsWithIds.put(R.id.life_ins_time, 38);
        sViewsWithIds.put(R.id.life_ins_time_content, 39);
        sViewsWithIds.put(R.id.life_ins_time_title, 40);
        sViewsWithIds.put(R.id.life_ins_title, 41);
        // post, slot 42, is the only slot cast to Button.
        sViewsWithIds.put(R.id.post, 42);
        sViewsWithIds.put(R.id.prov_fund, 43);
        sViewsWithIds.put(R.id.prov_fund_content, 44);
        sViewsWithIds.put(R.id.prov_fund_title, 45);
        sViewsWithIds.put(R.id.social_ins, 46);
        sViewsWithIds.put(R.id.social_ins_content, 47);
        sViewsWithIds.put(R.id.social_ins_title, 48);
        // toolbar takes slot 49 as a support Toolbar, and toolbar_title takes the last slot, 50,
        // which is why mapBindings is given 51.
        sViewsWithIds.put(R.id.toolbar, 49);
        sViewsWithIds.put(R.id.toolbar_title, 50);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    /**
     * All bits are set at construction, so the binding reports pending work until executeBindings
     * first runs.
     */
    private long mDirtyFlags = -1L;

    public PagePersonalQuaBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 51 is the root at slot 0 plus the fifty ids above; it must be one more than the highest
        // slot number.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 51, sIncludes, sViewsWithIds));
    }
    private PagePersonalQuaBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observed fields; none are declared, matching onFieldChange, which
        // never reports a change.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.EditText) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.RelativeLayout) bindings[19]
            , (android.widget.EditText) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.widget.RelativeLayout) bindings[23]
            , (android.widget.EditText) bindings[24]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[27]
            , (android.widget.RelativeLayout) bindings[28]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[30]
            , (android.widget.RelativeLayout) bindings[31]
            , (android.widget.TextView) bindings[32]
            , (android.widget.LinearLayout) bindings[33]
            , (android.widget.RelativeLayout) bindings[34]
            , (android.widget.EditText) bindings[35]
            , (android.widget.TextView) bindings[36]
            , (android.widget.LinearLayout) bindings[37]
            , (android.widget.RelativeLayout) bindings[38]
            , (android.widget.EditText) bindings[39]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[41]
            , (android.widget.Button) bindings[42]
            , (android.widget.RelativeLayout) bindings[43]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[45]
            , (android.widget.RelativeLayout) bindings[46]
            , (android.widget.TextView) bindings[47]
            , (android.widget.TextView) bindings[48]
            , (android.support.v7.widget.Toolbar) bindings[49]
            , (android.widget.TextView) bindings[50]
            );
        // Slot 0 is the layout's top-level view, cast to LinearLayout.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the view's tag before setRootTag stores this binding on the root, so the root
        // view can later be mapped back to this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests a rebind, so an executeBindings pass follows
        // construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any pending state collapses to the single bit 0x1; the lock pairs with the one
                // in executeBindings, so a clear there cannot interleave with this set.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads under the same lock as the writers, so a flag set on another thread is seen
            // here.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags in one locked step means an invalidateAll that arrives
            // afterwards sets the flag again and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
