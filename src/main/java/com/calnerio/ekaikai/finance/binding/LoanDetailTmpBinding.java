/*
 * Gives typed handles to thirty views of the page_loan_detail_tmp layout, and static methods to
 * inflate that layout or attach to a view built from it. Its fields match LoanDetailBinding's
 * except that toolbarTitle is missing, and unit and viewPersonPhone are added. The two classes are
 * not related by type, so code written against one cannot take the other. The shorter inflate and
 * bind overloads add DataBindingUtil.getDefaultComponent() and forward to the overloads that take
 * a component. All handles are final and set once in the protected constructor.
 */
package com.calnerio.ekaikai.finance.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public abstract class LoanDetailTmpBinding extends ViewDataBinding {
    /**
     * An AutoCompleteTextView, so it takes typed input like termEt below.
     */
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

    /**
     * A RecyclerView, which shows nothing until the caller gives it an adapter and a layout
     * manager.
     */
    @NonNull
    public final RecyclerView list;

    @NonNull
    public final ImageView logo;

    @NonNull
    public final TextView method;

    /**
     * The only EditText field; the two other editable fields are AutoCompleteTextViews.
     */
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

    /**
     * A support-library Toolbar; unlike LoanDetailBinding there is no separate title field beside
     * it.
     */
    @NonNull
    public final Toolbar toolbar;

    /**
     * A TextView that LoanDetailBinding does not have.
     */
    @NonNull
    public final TextView unit;

    /**
     * Typed only as View, so widget-specific methods need a cast by the caller and setters limited
     * to View.
     */
    @NonNull
    public final View viewPersonPhone;

    /**
     * Receives thirty views and assigns each to its field. As in the other bindings, the
     * parameters follow the alphabetical order of the field names, address to viewPersonPhone. A
     * subclass must therefore pass each view by meaning, since many TextView parameters would
     * accept a view given in the wrong slot.
     */
    protected LoanDetailTmpBinding(android.databinding.DataBindingComponent bindingComponent, View root_, int localFieldCount
        , AutoCompleteTextView address, TextView addressTips, TextView amountRange
        , TextView applyDetail, LinearLayout applyDetailLayout, Button btn
        , RelativeLayout detailTop, TextView interest, RecyclerView list
        , ImageView logo, TextView method, EditText moneyEt
        , LinearLayout moneyEtLayout, TextView moneyTitle, TextView monthRate
        , TextView openTv, TextView principal, LinearLayout rateLayout
        , TextView remarks, TextView shopName, TextView shopOpenAddress
        , TextView supply, TextView term, AutoCompleteTextView termEt
        , LinearLayout termLayout, TextView termRange, TextView termTitle
        , Toolbar toolbar, TextView unit, View viewPersonPhone
    ) {
        super(bindingComponent, root_, localFieldCount);
        this.address = address;
        this.addressTips = addressTips;
        this.amountRange = amountRange;
        this.applyDetail = applyDetail;
        this.applyDetailLayout = applyDetailLayout;
        this.btn = btn;
        this.detailTop = detailTop;
        this.interest = interest;
        this.list = list;
        this.logo = logo;
        this.method = method;
        this.moneyEt = moneyEt;
        this.moneyEtLayout = moneyEtLayout;
        this.moneyTitle = moneyTitle;
        this.monthRate = monthRate;
        this.openTv = openTv;
        this.principal = principal;
        this.rateLayout = rateLayout;
        this.remarks = remarks;
        this.shopName = shopName;
        this.shopOpenAddress = shopOpenAddress;
        this.supply = supply;
        this.term = term;
        this.termEt = termEt;
        this.termLayout = termLayout;
        this.termRange = termRange;
        this.termTitle = termTitle;
        this.toolbar = toolbar;
        this.unit = unit;
        this.viewPersonPhone = viewPersonPhone;
    }
    /**
     * Adds the default binding component and forwards to the four-argument overload.
     */
    @NonNull
    public static LoanDetailTmpBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates page_loan_detail_tmp under root, which may be null; the view is added to root only
     * when attachToRoot is true.
     */
    @NonNull
    public static LoanDetailTmpBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil
        .<LoanDetailTmpBinding>inflate(inflater, com.calnerio.ekaikai.finance.R.layout.page_loan_detail_tmp, root, attachToRoot, bindingComponent);
    }

    /**
     * Adds the default component and forwards to the two-argument overload.
     */
    @NonNull
    public static LoanDetailTmpBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * A null parent and false give a detached root view that the caller must add to a hierarchy.
     */
    @NonNull
    public static LoanDetailTmpBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil
        .<LoanDetailTmpBinding>inflate(inflater, com.calnerio.ekaikai.finance.R.layout.page_loan_detail_tmp, null, false, bindingComponent);
    }

    /**
     * Adds the default component; the view should be the root of a page_loan_detail_tmp layout.
     */
    public static LoanDetailTmpBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Forwards to ViewDataBinding.bind with the page_loan_detail_tmp ID and casts the result to
     * LoanDetailTmpBinding.
     */
    public static LoanDetailTmpBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (LoanDetailTmpBinding)bind(bindingComponent, view, com.calnerio.ekaikai.finance.R.layout.page_loan_detail_tmp);
    }

}
