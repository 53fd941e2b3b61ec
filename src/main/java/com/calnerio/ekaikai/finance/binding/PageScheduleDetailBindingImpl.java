/*
 * Concrete binding for page_schedule_detail: it locates the layout's views once, hands them to
 * PageScheduleDetailBinding, and tracks whether a rebind is pending. A static table maps each view
 * id to a slot in the array that mapBindings fills while walking the inflated tree, and the
 * private constructor reads the views back out of those slots. The layout has no variables or
 * expressions, so setVariable, executeBindings and onFieldChange only deal with the dirty flag.
 */
package com.calnerio.ekaikai.finance.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import com.calnerio.ekaikai.finance.R;

public class PageScheduleDetailBindingImpl extends PageScheduleDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    /**
     * Starts with every bit set, so the binding counts as dirty from construction; invalidateAll
     * narrows it to 0x1 and executeBindings clears it to zero.
     */
    private long mDirtyFlags = -1L;

    @NonNull
    private final ScrollView root;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.status_bar, 2);
        sViewsWithIds.put(R.id.icon_status, 3);
        sViewsWithIds.put(R.id.tv_top_status, 4);
        sViewsWithIds.put(R.id.tv_title, 5);
        sViewsWithIds.put(R.id.tv_num, 6);
        sViewsWithIds.put(R.id.tv_date, 7);
        sViewsWithIds.put(R.id.logo, 8);
        sViewsWithIds.put(R.id.tv_name, 9);
        sViewsWithIds.put(R.id.tv_status, 10);
        sViewsWithIds.put(R.id.tv_quota, 11);
        sViewsWithIds.put(R.id.tv_auth_quota, 12);
        sViewsWithIds.put(R.id.tv_max_quota, 13);
        sViewsWithIds.put(R.id.tv_auth_status, 14);
        sViewsWithIds.put(R.id.tv_term_main, 15);
        sViewsWithIds.put(R.id.tv_repayment_way, 16);
        sViewsWithIds.put(R.id.tv_moth_rate, 17);
        sViewsWithIds.put(R.id.socre_limit_view, 18);
        sViewsWithIds.put(R.id.tv_socre_limit, 19);
        sViewsWithIds.put(R.id.tv_tips, 20);
        sViewsWithIds.put(R.id.tv_legal_person_name, 21);
        sViewsWithIds.put(R.id.tv_company_name, 22);
        sViewsWithIds.put(R.id.tva_valid_date, 23);
        sViewsWithIds.put(R.id.tv_unit, 24);
        sViewsWithIds.put(R.id.tv_produce, 25);
        sViewsWithIds.put(R.id.ll_list, 26);
        sViewsWithIds.put(R.id.tv_term, 27);
        sViewsWithIds.put(R.id.list, 28);
        sViewsWithIds.put(R.id.show_more, 29);
    }

    public PageScheduleDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 30 is the array size: slot 0 for the root plus slots 1 to 29 from sViewsWithIds. Adding
        // an id means adding a table entry and raising this count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }

    private PageScheduleDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's order. For example, bindings[3], mapped from
        // R.id.icon_status, becomes iconStatus, the first view parameter. The 0 means no observed
        // fields.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.support.v7.widget.RecyclerView) bindings[28]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[29]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[2]
            , (android.support.v7.widget.Toolbar) bindings[1]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[23]
            );
        this.root = (android.widget.ScrollView) bindings[0];
        // Clears the tag on the root view, and setRootTag then attaches this binding to the root
        // so a later lookup on that view finds it.
        this.root.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind, so hasPendingBindings reports true until
        // the first executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The write is held under this object's lock because executeBindings reads and resets the
        // same field under that lock.
        synchronized(this) {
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
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        // Takes and resets the flags in one locked step, so a concurrent invalidateAll is either
        // seen now or left pending for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
