/*
 * Binds the page_schedule_detail layout, whose root is a ScrollView. The constructor collects
 * twenty-seven views by id: a Toolbar, two LinearLayouts, two ImageViews, a RecyclerView and
 * twenty-one TextViews. It stores each view in a public final field for callers to fill. The
 * layout has no variables or expressions, so executeBindings writes to no view and only clears the
 * dirty flag that invalidateAll sets. Callers get an instance from the inflate overloads or from
 * bind on an already inflated view; either way, the view must carry this layout's root tag.
 */
package com.calnerio.ekaikai.finance.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calnerio.ekaikai.R;

public class PageScheduleDetailBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    @NonNull
    public final ImageView iconStatus;

    @NonNull
    public final ImageView imgIcon;

    /**
     * Taken from slot 26. No adapter or layout manager is set here, so the caller must supply both
     * before the list shows anything.
     */
    @NonNull
    public final RecyclerView list;

    @NonNull
    public final LinearLayout llList;

    /**
     * Slot 0 is the root. The cast requires the layout root to be a ScrollView, otherwise
     * construction throws.
     */
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final TextView showMore;

    /**
     * A LinearLayout from slot 2, held by this class like any other view, with no binding logic
     * attached.
     */
    @NonNull
    public final LinearLayout statusBar;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView tvAuthQuota;

    @NonNull
    public final TextView tvAuthStatus;

    @NonNull
    public final TextView tvCompanyName;

    @NonNull
    public final TextView tvDate;

    @NonNull
    public final TextView tvLegalPersonName;

    @NonNull
    public final TextView tvMaxQuota;

    @NonNull
    public final TextView tvMothRate;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvNum;

    @NonNull
    public final TextView tvProduce;

    @NonNull
    public final TextView tvQuota;

    @NonNull
    public final TextView tvRepaymentWay;

    @NonNull
    public final TextView tvStatus;

    @NonNull
    public final TextView tvTerm;

    @NonNull
    public final TextView tvTermMain;

    @NonNull
    public final TextView tvTips;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvTopStatus;

    @NonNull
    public final TextView tvUnit;

    @NonNull
    public final TextView tvaValidDate;
    /**
     * Starts at -1, so the binding is already pending while the constructor runs, before
     * invalidateAll sets it to 1.
     */
    private long mDirtyFlags = -1L;

    static {
        // view id -> slot in the bindings array
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.status_bar, 2);
        sViewsWithIds.put(R.id.icon_status, 3);
        sViewsWithIds.put(R.id.tv_top_status, 4);
        sViewsWithIds.put(R.id.img_icon, 5);
        sViewsWithIds.put(R.id.tv_title, 6);
        sViewsWithIds.put(R.id.tv_num, 7);
        sViewsWithIds.put(R.id.tv_date, 8);
        sViewsWithIds.put(R.id.tv_name, 9);
        sViewsWithIds.put(R.id.tv_status, 10);
        sViewsWithIds.put(R.id.tv_quota, 11);
        sViewsWithIds.put(R.id.tv_auth_quota, 12);
        sViewsWithIds.put(R.id.tv_max_quota, 13);
        sViewsWithIds.put(R.id.tv_auth_status, 14);
        sViewsWithIds.put(R.id.tv_term_main, 15);
        sViewsWithIds.put(R.id.tv_repayment_way, 16);
        sViewsWithIds.put(R.id.tv_moth_rate, 17);
        sViewsWithIds.put(R.id.tv_tips, 18);
        sViewsWithIds.put(R.id.tv_legal_person_name, 19);
        sViewsWithIds.put(R.id.tv_company_name, 20);
        sViewsWithIds.put(R.id.tva_valid_date, 21);
        sViewsWithIds.put(R.id.tv_unit, 22);
        sViewsWithIds.put(R.id.tv_produce, 23);
        sViewsWithIds.put(R.id.ll_list, 24);
        sViewsWithIds.put(R.id.tv_term, 25);
        sViewsWithIds.put(R.id.list, 26);
        // The highest slot is 27, so mapBindings must be asked for 28 entries; adding a view means
        // extending both.
        sViewsWithIds.put(R.id.show_more, 27);
    }

    public PageScheduleDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // mapBindings walks the tree from root and places each matching view at its mapped slot;
        // for example, R.id.show_more goes to slot 27 and R.id.toolbar to slot 1.
        Object[] bindings = mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds);
        this.iconStatus = (ImageView) bindings[3];
        this.imgIcon = (ImageView) bindings[5];
        this.list = (RecyclerView) bindings[26];
        this.llList = (LinearLayout) bindings[24];
        this.rootView = (ScrollView) bindings[0];
        // Clears the layout tag on the root, so bind fails on this view afterwards rather than
        // wrapping it twice.
        this.rootView.setTag(null);
        this.showMore = (TextView) bindings[27];
        this.statusBar = (LinearLayout) bindings[2];
        this.toolbar = (Toolbar) bindings[1];
        this.tvAuthQuota = (TextView) bindings[12];
        this.tvAuthStatus = (TextView) bindings[14];
        this.tvCompanyName = (TextView) bindings[20];
        this.tvDate = (TextView) bindings[8];
        this.tvLegalPersonName = (TextView) bindings[19];
        this.tvMaxQuota = (TextView) bindings[13];
        this.tvMothRate = (TextView) bindings[17];
        this.tvName = (TextView) bindings[9];
        this.tvNum = (TextView) bindings[7];
        this.tvProduce = (TextView) bindings[23];
        this.tvQuota = (TextView) bindings[11];
        this.tvRepaymentWay = (TextView) bindings[16];
        this.tvStatus = (TextView) bindings[10];
        this.tvTerm = (TextView) bindings[25];
        this.tvTermMain = (TextView) bindings[15];
        this.tvTips = (TextView) bindings[18];
        this.tvTitle = (TextView) bindings[6];
        this.tvTopStatus = (TextView) bindings[4];
        this.tvUnit = (TextView) bindings[22];
        this.tvaValidDate = (TextView) bindings[21];
        // Attaches this binding to the root view so the library can look it up from the view.
        setRootTag(root);
        // Must come after every field is assigned, since it can lead to executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Set under the lock that hasPendingBindings and executeBindings also take, so the
            // three see one consistent value.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                // True for any nonzero value: -1 before the first invalidateAll, and 1 after it
                // until executeBindings runs.
                return true;
            }
            return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because the super call registered 0 observed fields.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every id is reported as handled and nothing is stored, because this binding holds no
        // variables.
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Consumes the pending flag; with no bound expressions, no view is changed here.
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static PageScheduleDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PageScheduleDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The library inflates page_schedule_detail and returns the binding it created for that
        // layout, so the cast succeeds; with attachToRoot false, root only supplies layout params.
        return (PageScheduleDetailBinding) DataBindingUtil.inflate(inflater, R.layout.page_schedule_detail, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static PageScheduleDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PageScheduleDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated with no parent, so the root's layout params from the parent are not applied;
        // the view is then checked and wrapped by bind.
        return bind(inflater.inflate(R.layout.page_schedule_detail, null, false), bindingComponent);
    }

    @NonNull
    public static PageScheduleDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PageScheduleDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of page_schedule_detail carries this tag until a binding clears it; a
        // child view or another layout's root fails.
        if ("layout/page_schedule_detail_0".equals(view.getTag())) {
            return new PageScheduleDetailBinding(bindingComponent, view);
        }
        // The thrown message includes the tag that was found, such as null for a view that was
        // bound before.
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
