/*
 * The public constructor asks mapBindings for 31 slots: the root at 0 and the 30 ids of
 * viewsWithIds at 1 to 30. The private constructor casts each slot to its view type and passes
 * them to LoanDetailTmpBinding. The root is not kept in a field of its own. invalidateAll marks
 * the binding dirty and requests a rebind, and executeBindings only consumes that flag.
 */
package com.calnerio.ekaikai.finance.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnerio.ekaikai.finance.R;

/**
 * Concrete binding for page_loan_detail_tmp. It has no variables, so binding only collects views.
 */
public class ApplyDetailBinding extends LoanDetailTmpBinding {

    /**
     * No included layouts carry bindings, so mapBindings resolves only the ids in viewsWithIds.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        // Each value is a slot index and must equal the position of the matching argument below.
        // The ids are listed in name order.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.address, 1);
        viewsWithIds.put(R.id.address_tips, 2);
        viewsWithIds.put(R.id.amount_range, 3);
        viewsWithIds.put(R.id.apply_detail, 4);
        viewsWithIds.put(R.id.apply_detail_layout, 5);
        viewsWithIds.put(R.id.btn, 6);
        viewsWithIds.put(R.id.detail_top, 7);
        viewsWithIds.put(R.id.interest, 8);
        viewsWithIds.put(R.id.list, 9);
        viewsWithIds.put(R.id.logo, 10);
        viewsWithIds.put(R.id.method, 11);
        viewsWithIds.put(R.id.money_et, 12);
        viewsWithIds.put(R.id.money_et_layout, 13);
        viewsWithIds.put(R.id.money_title, 14);
        viewsWithIds.put(R.id.month_rate, 15);
        viewsWithIds.put(R.id.open_tv, 16);
        viewsWithIds.put(R.id.principal, 17);
        viewsWithIds.put(R.id.rate_layout, 18);
        viewsWithIds.put(R.id.remarks, 19);
        viewsWithIds.put(R.id.shop_name, 20);
        viewsWithIds.put(R.id.shop_open_address, 21);
        viewsWithIds.put(R.id.supply, 22);
        viewsWithIds.put(R.id.term, 23);
        viewsWithIds.put(R.id.term_et, 24);
        viewsWithIds.put(R.id.term_layout, 25);
        viewsWithIds.put(R.id.term_range, 26);
        viewsWithIds.put(R.id.term_title, 27);
        viewsWithIds.put(R.id.toolbar, 28);
        viewsWithIds.put(R.id.unit, 29);
        viewsWithIds.put(R.id.view_person_phone, 30);
    }

    /**
     * Starts with every bit set, so the binding counts as pending even before the constructor's
     * invalidateAll.
     */
    private long dirtyFlags = -1;

    public ApplyDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, includes, viewsWithIds));
    }
    private ApplyDetailBinding(DataBindingComponent fb, View root, Object[] objs) {
        // Here argument order equals slot order, 1 through 30. Slots 1 and 24 must be
        // AutoCompleteTextView and slot 12 an EditText in the layout, or the cast throws
        // ClassCastException.
        super(fb, root, 0
            , (AutoCompleteTextView) objs[1]
            , (TextView) objs[2]
            , (TextView) objs[3]
            , (TextView) objs[4]
            , (LinearLayout) objs[5]
            , (Button) objs[6]
            , (RelativeLayout) objs[7]
            , (TextView) objs[8]
            , (RecyclerView) objs[9]
            , (ImageView) objs[10]
            , (TextView) objs[11]
            , (EditText) objs[12]
            , (LinearLayout) objs[13]
            , (TextView) objs[14]
            , (TextView) objs[15]
            , (TextView) objs[16]
            , (TextView) objs[17]
            , (LinearLayout) objs[18]
            , (TextView) objs[19]
            , (TextView) objs[20]
            , (TextView) objs[21]
            , (TextView) objs[22]
            , (TextView) objs[23]
            , (AutoCompleteTextView) objs[24]
            , (LinearLayout) objs[25]
            , (TextView) objs[26]
            , (TextView) objs[27]
            , (Toolbar) objs[28]
            , (TextView) objs[29]
            , (View) objs[30]
            );
        ((View) objs[0]).setTag(null);
        // Storing this binding on the root, after the root's own tag was cleared, is what lets
        // DataBindingUtil.getBinding return it for this view.
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        // The lock guards dirtyFlags against hasPendingBindings and executeBindings; requestRebind
        // runs outside it.
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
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
        // Nothing observable is registered (local field count 0), so there is never a change to
        // report.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every variable id is reported as set, and nothing is kept.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings(){
        // Swaps the flags to zero under the lock. No view value depends on them, so nothing
        // follows.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
