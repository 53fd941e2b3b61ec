/*
 * Maps the views of the page_loan_detail layout onto typed final fields, among them a Toolbar, two
 * AutoCompleteTextViews, an EditText, a RecyclerView and a Button. A static table assigns 29 view
 * ids to slots 1 to 29. The constructor passes that table to mapBindings, which returns a 30-slot
 * array with the LinearLayout root at slot 0, and then casts each slot into its field. The bind
 * factories reject a root lacking the page_loan_detail layout tag. invalidateAll and
 * executeBindings set and clear one lock-guarded dirty flag, and no data variables or observable
 * fields are involved.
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
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnerio.ekaikai.R;

public class LoanDetailBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    @NonNull
    public final AutoCompleteTextView address;

    @NonNull
    public final TextView addressTips;

    @NonNull
    public final TextView amountRange;

    @NonNull
    public final TextView applyDetail;

    @NonNull
    public final LinearLayout applyDetailLayout;

    @NonNull
    public final Button btn;

    @NonNull
    public final RelativeLayout detailTop;

    @NonNull
    public final TextView interest;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final ImageView logo;
    /**
     * Starts with every bit set, so a rebind is pending from construction until the first
     * executeBindings.
     */
    private long mDirtyFlags = -1;

    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final TextView method;

    @NonNull
    public final EditText moneyEt;

    @NonNull
    public final LinearLayout moneyEtLayout;

    @NonNull
    public final TextView moneyTitle;

    @NonNull
    public final TextView monthRate;

    @NonNull
    public final TextView openTv;

    @NonNull
    public final TextView principal;

    @NonNull
    public final LinearLayout rateLayout;

    @NonNull
    public final TextView remarks;

    @NonNull
    public final TextView shopName;

    @NonNull
    public final TextView shopOpenAddress;

    @NonNull
    public final TextView supply;

    @NonNull
    public final TextView term;

    @NonNull
    public final AutoCompleteTextView termEt;

    @NonNull
    public final LinearLayout termLayout;

    @NonNull
    public final TextView termRange;

    @NonNull
    public final TextView termTitle;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView toolbarTitle;

    static {
        // Example: R.id.money_et maps to 13, so bindings[13] becomes moneyEt as an EditText.
        // Changing a number here means changing the matching index in the constructor, and every
        // number must stay below 30.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.toolbar_title, 2);
        sViewsWithIds.put(R.id.logo, 3);
        sViewsWithIds.put(R.id.shop_name, 4);
        sViewsWithIds.put(R.id.detail_top, 5);
        sViewsWithIds.put(R.id.shop_open_address, 6);
        sViewsWithIds.put(R.id.apply_detail_layout, 7);
        sViewsWithIds.put(R.id.apply_detail, 8);
        sViewsWithIds.put(R.id.address, 9);
        sViewsWithIds.put(R.id.address_tips, 10);
        sViewsWithIds.put(R.id.money_title, 11);
        sViewsWithIds.put(R.id.money_et_layout, 12);
        sViewsWithIds.put(R.id.money_et, 13);
        sViewsWithIds.put(R.id.amount_range, 14);
        sViewsWithIds.put(R.id.method, 15);
        sViewsWithIds.put(R.id.term_title, 16);
        sViewsWithIds.put(R.id.term_layout, 17);
        sViewsWithIds.put(R.id.term_et, 18);
        sViewsWithIds.put(R.id.term_range, 19);
        sViewsWithIds.put(R.id.term, 20);
        sViewsWithIds.put(R.id.principal, 21);
        sViewsWithIds.put(R.id.interest, 22);
        sViewsWithIds.put(R.id.supply, 23);
        sViewsWithIds.put(R.id.rate_layout, 24);
        sViewsWithIds.put(R.id.month_rate, 25);
        sViewsWithIds.put(R.id.remarks, 26);
        sViewsWithIds.put(R.id.open_tv, 27);
        sViewsWithIds.put(R.id.list, 28);
        sViewsWithIds.put(R.id.btn, 29);
    }

    public LoanDetailBinding( @NonNull DataBindingComponent bindingComponent,  @NonNull View root) {
        // Zero observable local fields, which is why onFieldChange has nothing to report.
        super(bindingComponent, root, 0);
        Object[] bindings;
        // 30 slots cover the root at 0 and ids at 1 to 29. mapBindings leaves a slot null when its
        // id is absent from the tree, so the non-null fields rely on every id being present.
        bindings = mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds);
        // Each cast follows the view class in the layout; a mismatch throws ClassCastException
        // here.
        this.address = (AutoCompleteTextView) bindings[9];
        this.addressTips = (TextView) bindings[10];
        this.amountRange = (TextView) bindings[14];
        this.applyDetail = (TextView) bindings[8];
        this.applyDetailLayout = (LinearLayout) bindings[7];
        this.btn = (Button) bindings[29];
        this.detailTop = (RelativeLayout) bindings[5];
        this.interest = (TextView) bindings[22];
        this.list = (RecyclerView) bindings[28];
        this.logo = (ImageView) bindings[3];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's layout tag once mapping is done.
        this.rootLayout.setTag(null);
        this.method = (TextView) bindings[15];
        this.moneyEt = (EditText) bindings[13];
        this.moneyEtLayout = (LinearLayout) bindings[12];
        this.moneyTitle = (TextView) bindings[11];
        this.monthRate = (TextView) bindings[25];
        this.openTv = (TextView) bindings[27];
        this.principal = (TextView) bindings[21];
        this.rateLayout = (LinearLayout) bindings[24];
        this.remarks = (TextView) bindings[26];
        this.shopName = (TextView) bindings[4];
        this.shopOpenAddress = (TextView) bindings[6];
        this.supply = (TextView) bindings[23];
        this.term = (TextView) bindings[20];
        this.termEt = (AutoCompleteTextView) bindings[18];
        this.termLayout = (LinearLayout) bindings[17];
        this.termRange = (TextView) bindings[19];
        this.termTitle = (TextView) bindings[16];
        this.toolbar = (Toolbar) bindings[1];
        this.toolbarTitle = (TextView) bindings[2];
        // Ties this binding to the root view so DataBindingUtil can find it from the view later.
        this.setRootTag(root);
        // Sets the flag to 1 and schedules the first rebind.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 1L;
        }

        // Defers executeBindings rather than calling it directly, so the flag stays set until that
        // pass runs.
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            // True until executeBindings clears the flag; afterwards only invalidateAll sets it
            // again.
            return this.mDirtyFlags != 0L;
        }
    }

   protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            // Read and reset happen in one locked block; no view values are written afterwards
            // because no variables are bound.
            this.mDirtyFlags = 0L;
        }
    }

    public boolean setVariable( int variableId,  @Nullable Object variable)  {
        // Accepts any variableId and discards the value.
        return true;
    }

    protected boolean onFieldChange( int localFieldId,  Object object,  int fieldId)  {
        // Never reports a field change, so no rebind is triggered from here.
        return false;
    }

    @NonNull
    public static LoanDetailBinding inflate( @NonNull LayoutInflater inflater,  @Nullable ViewGroup root,  boolean attachToRoot)  {
        // Passes the process-wide default DataBindingComponent, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LoanDetailBinding inflate( @NonNull LayoutInflater inflater,  @Nullable ViewGroup root,  boolean attachToRoot,  @Nullable DataBindingComponent bindingComponent)  {
        // DataBindingUtil inflates page_loan_detail under root, attaching it only when
        // attachToRoot is true, and its result is cast to this class.
        return (LoanDetailBinding) DataBindingUtil.inflate(inflater, R.layout.page_loan_detail, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LoanDetailBinding inflate( @NonNull LayoutInflater inflater)  {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LoanDetailBinding inflate( @NonNull LayoutInflater inflater,  @Nullable DataBindingComponent bindingComponent)  {
        // Inflates detached from any parent, then runs the new root through bind's tag check.
        return bind(inflater.inflate(R.layout.page_loan_detail, null, false), bindingComponent);
    }

    @NonNull
    public static LoanDetailBinding bind( @NonNull View view)  {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LoanDetailBinding bind( @NonNull View view,  @Nullable DataBindingComponent bindingComponent)  {
        // Only the page_loan_detail layout tag passes; null or any other tag leads to the
        // RuntimeException below, which includes the tag found.
        if ("layout/page_loan_detail_0".equals(view.getTag()))
            return new LoanDetailBinding(bindingComponent, view);
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
