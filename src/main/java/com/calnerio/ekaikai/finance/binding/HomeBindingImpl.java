/*
 * Concrete binding for page_home. It resolves 30 id'd views plus the root in one pass of
 * mapBindings and feeds them to HomeBinding's constructor. The static viewsWithIds table is the
 * only link between a view id and its array slot, and the constructor's cast list must read the
 * same slots. Pending work is tracked by one dirty-flag field under the instance lock.
 * invalidateAll raises it and requests a rebind, and executeBindings only clears it, because no
 * view values are set here.
 */
package com.calnerio.ekaikai.finance.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnerio.ekaikai.finance.R;
import com.calnerio.ekaikai.finance.loan.views.MinScrollNestedScrollView;
import com.calnerio.ekaikai.finance.loan.views.SmoothListView;
import com.calnerio.ekaikai.widgt.CreditEvaluationView;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeBindingImpl extends HomeBinding  {

    /**
     * No included layouts, so no nested bindings are built.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.header, 1);
        viewsWithIds.put(R.id.container, 2);
        viewsWithIds.put(R.id.appBar, 3);
        viewsWithIds.put(R.id.collapsing, 4);
        viewsWithIds.put(R.id.toolbar, 5);
        viewsWithIds.put(R.id.location, 6);
        viewsWithIds.put(R.id.progress, 7);
        viewsWithIds.put(R.id.text_notice_tv, 8);
        viewsWithIds.put(R.id.ll_person, 9);
        viewsWithIds.put(R.id.img_person, 10);
        viewsWithIds.put(R.id.no_use_person, 11);
        viewsWithIds.put(R.id.tv_person_status, 12);
        viewsWithIds.put(R.id.ll_person_qua, 13);
        viewsWithIds.put(R.id.img_person_qua, 14);
        viewsWithIds.put(R.id.no_use_person_qua, 15);
        viewsWithIds.put(R.id.tv_person_qua_status, 16);
        viewsWithIds.put(R.id.ll_company, 17);
        viewsWithIds.put(R.id.img_company, 18);
        viewsWithIds.put(R.id.no_use_company, 19);
        viewsWithIds.put(R.id.tv_company_status, 20);
        viewsWithIds.put(R.id.scroll_view, 21);
        viewsWithIds.put(R.id.check_credit_container, 22);
        viewsWithIds.put(R.id.title, 23);
        viewsWithIds.put(R.id.recycler, 24);
        viewsWithIds.put(R.id.close_layout, 25);
        viewsWithIds.put(R.id.close_status, 26);
        viewsWithIds.put(R.id.close, 27);
        viewsWithIds.put(R.id.custom_view, 28);
        viewsWithIds.put(R.id.diy_logo, 29);
        viewsWithIds.put(R.id.one, 30);
    }
    
    /**
     * All bits set until the constructor's invalidateAll narrows it to 0x1; the initializer runs
     * after the super call.
     */
    private long dirtyFlags = -1;
    public HomeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 31 is the root slot plus the 30 table entries. Adding a view id to the table means
        // raising this number and adding a matching cast.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, includes, viewsWithIds));
    }
    private HomeBindingImpl(DataBindingComponent fb, View root, Object[] objs) {
        // Zero local fields. The root in objs[0] is the SmartRefreshLayout passed as refresh, so
        // refresh and getRoot() are the same view. Other slots follow the table; for example,
        // appBar maps to 3, so objs[3] becomes appBar, and one maps to 30, so objs[30] becomes
        // one.
        super(fb, root, 0
            , (AppBarLayout) objs[3]
            , (LinearLayout) objs[22]
            , (ImageView) objs[27]
            , (LinearLayout) objs[25]
            , (TextView) objs[26]
            , (CollapsingToolbarLayout) objs[4]
            , (CoordinatorLayout) objs[2]
            , (RelativeLayout) objs[28]
            , (ImageView) objs[29]
            , (MaterialHeader) objs[1]
            , (ImageView) objs[18]
            , (ImageView) objs[10]
            , (ImageView) objs[14]
            , (LinearLayout) objs[17]
            , (LinearLayout) objs[9]
            , (LinearLayout) objs[13]
            , (TextView) objs[6]
            , (TextView) objs[19]
            , (TextView) objs[11]
            , (TextView) objs[15]
            , (ImageView) objs[30]
            , (CreditEvaluationView) objs[7]
            , (SmoothListView) objs[24]
            , (SmartRefreshLayout) objs[0]
            , (MinScrollNestedScrollView) objs[21]
            , (TextView) objs[8]
            , (LinearLayout) objs[23]
            , (Toolbar) objs[5]
            , (TextView) objs[20]
            , (TextView) objs[16]
            , (TextView) objs[12]
            );
        
        // Clears the plain tag on refresh, which is the root, before setRootTag stores this
        // binding on it.
        this.refresh.setTag(null);
        
        setRootTag(root);
        // The first pass is requested here, so hasPendingBindings is true right after
        // construction.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        // Guarded so a concurrent executeBindings cannot clear the flag between this write and the
        // rebind request.
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        // Runs outside the lock, after the flag is visible to other threads.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any nonzero value, including the initial all-bits value, counts as pending.
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed with a local field count of 0, so no change is ever reported.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Keeps no reference to the value and returns true for every id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings(){
        // Reads and resets the flags atomically; the local copy is not used afterwards and no view
        // is updated.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
