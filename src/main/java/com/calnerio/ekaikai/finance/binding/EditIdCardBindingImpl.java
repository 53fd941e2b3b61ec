/*
 * Builds the concrete binding for page_edit_id_card by walking the inflated tree once, locating 23
 * views by id plus the root, and passing them to the parent constructor. The static viewsWithIds
 * table decides which slot of the located-view array each id lands in, and the private constructor
 * reads those slots back in field order. One dirty-flag field, guarded by the instance lock,
 * records whether a binding pass is pending. invalidateAll sets it and schedules a pass, and
 * executeBindings clears it without changing any view.
 */
package com.calnerio.ekaikai.finance.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnerio.ekaikai.finance.R;
import com.calnerio.ekaikai.widgt.VerifyCodeButton;

public class EditIdCardBindingImpl extends EditIdCardBinding  {

    /**
     * Null because there are no included layouts, so mapBindings creates no nested bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.toolbar, 1);
        viewsWithIds.put(R.id.toolbar_title, 2);
        viewsWithIds.put(R.id.top_line, 3);
        viewsWithIds.put(R.id.name_view, 4);
        viewsWithIds.put(R.id.name_et, 5);
        viewsWithIds.put(R.id.id_card_num_view, 6);
        viewsWithIds.put(R.id.id_card_num_label, 7);
        viewsWithIds.put(R.id.id_card_num_et, 8);
        viewsWithIds.put(R.id.address_view, 9);
        viewsWithIds.put(R.id.address_label, 10);
        viewsWithIds.put(R.id.address_et, 11);
        viewsWithIds.put(R.id.agency_view, 12);
        viewsWithIds.put(R.id.agency_et, 13);
        viewsWithIds.put(R.id.deadline_view, 14);
        viewsWithIds.put(R.id.deadline_et, 15);
        viewsWithIds.put(R.id.mobile_view, 16);
        viewsWithIds.put(R.id.mobile_label, 17);
        viewsWithIds.put(R.id.mobile_et, 18);
        viewsWithIds.put(R.id.verify_view, 19);
        viewsWithIds.put(R.id.verify_label, 20);
        viewsWithIds.put(R.id.verify_et, 21);
        viewsWithIds.put(R.id.verify_btn, 22);
        viewsWithIds.put(R.id.enter_btn, 23);
    }
    
    /**
     * Starts with every bit set. Java runs this initializer after the super call returns, and the
     * constructor then replaces the value with 0x1 through invalidateAll.
     */
    private long dirtyFlags = -1;
    public EditIdCardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 24 is the root slot plus 23 table entries. A smaller length would not hold slot 23,
        // which is enter_btn.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, includes, viewsWithIds));
    }
    private EditIdCardBindingImpl(DataBindingComponent fb, View root, Object[] objs) {
        // Local field count 0 means no observables are watched. Each argument comes from the slot
        // the table assigned; for example, address_et maps to 11, so objs[11] becomes addressEt,
        // and objs[0], the root, becomes rootView.
        super(fb, root, 0
            , (EditText) objs[11]
            , (TextView) objs[10]
            , (RelativeLayout) objs[9]
            , (EditText) objs[13]
            , (RelativeLayout) objs[12]
            , (TextView) objs[15]
            , (RelativeLayout) objs[14]
            , (Button) objs[23]
            , (EditText) objs[8]
            , (TextView) objs[7]
            , (RelativeLayout) objs[6]
            , (EditText) objs[18]
            , (TextView) objs[17]
            , (RelativeLayout) objs[16]
            , (EditText) objs[5]
            , (RelativeLayout) objs[4]
            , (RelativeLayout) objs[0]
            , (Toolbar) objs[1]
            , (TextView) objs[2]
            , (View) objs[3]
            , (VerifyCodeButton) objs[22]
            , (EditText) objs[21]
            , (TextView) objs[20]
            , (RelativeLayout) objs[19]
            );
        
        // Clears the root view's plain tag before setRootTag records this binding on the same
        // view, so the binding's record is the one left in place.
        this.rootView.setTag(null);
        
        setRootTag(root);
        // Marks the binding dirty and schedules the first binding pass.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        // Same lock as hasPendingBindings and executeBindings, so a set from one thread cannot
        // interleave with a read-and-clear on another.
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        // Called after the lock is released; it schedules a pass that ends in executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: with zero local fields there is no observable that could report a change.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing; any id with any value, null included, is reported as set.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings(){
        // Copies and zeroes the flags under the lock; after this, hasPendingBindings returns false
        // until the next invalidateAll. The copied value is not read again.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
