/*
 * Gives typed access to the 16 views of the page_company_detail layout: a toolbar, a status strip
 * with icon, text and a cancel view, a progress bar, and the text views that show one company's
 * details. The static inflate overloads build the tree from R.layout.page_company_detail, and bind
 * wraps an existing tree. Both cast the result to this type, and any overload without a
 * DataBindingComponent uses the default one.
 */
package com.calnerio.ekaikai.account.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calnerio.ekaikai.account.R;

public abstract class PageCompanyDetailBinding extends ViewDataBinding {
    /**
     * btnCancel is typed as a TextView, not a Button, so only TextView methods are available on
     * it.
     */
    @NonNull
    public final TextView btnCancel;
    @NonNull
    public final ImageView iconStatus;
    @NonNull
    public final ProgressBar progress;
    /**
     * statusBar is a LinearLayout container here, not a single text view.
     */
    @NonNull
    public final LinearLayout statusBar;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView tvAddr;
    @NonNull
    public final TextView tvBankAccount;
    @NonNull
    public final TextView tvBankName;
    @NonNull
    public final TextView tvCompanyPhone;
    @NonNull
    public final TextView tvIdNum;
    @NonNull
    public final TextView tvLegalPersonName;
    @NonNull
    public final TextView tvLegalPersonPhone;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvReferralCode;
    @NonNull
    public final TextView tvStatus;
    /**
     * Despite the tv prefix this field is an EditText, so it accepts input by default, unlike the
     * TextView fields next to it.
     */
    @NonNull
    public final EditText tvTaxNum;
    /**
     * Parameters follow the alphabetical order of field names; since twelve of them are TextView
     * or EditText, the subclass must keep this order or values land in the wrong field without a
     * compile error.
     */
    protected PageCompanyDetailBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , TextView btnCancel
        , ImageView iconStatus
        , ProgressBar progress
        , LinearLayout statusBar
        , Toolbar toolbar
        , TextView tvAddr
        , TextView tvBankAccount
        , TextView tvBankName
        , TextView tvCompanyPhone
        , TextView tvIdNum
        , TextView tvLegalPersonName
        , TextView tvLegalPersonPhone
        , TextView tvName
        , TextView tvReferralCode
        , TextView tvStatus
        , EditText tvTaxNum
    ) {
        // The local field count comes from the subclass, which passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCancel = btnCancel;
        this.iconStatus = iconStatus;
        this.progress = progress;
        this.statusBar = statusBar;
        this.toolbar = toolbar;
        this.tvAddr = tvAddr;
        this.tvBankAccount = tvBankAccount;
        this.tvBankName = tvBankName;
        this.tvCompanyPhone = tvCompanyPhone;
        this.tvIdNum = tvIdNum;
        this.tvLegalPersonName = tvLegalPersonName;
        this.tvLegalPersonPhone = tvLegalPersonPhone;
        this.tvName = tvName;
        this.tvReferralCode = tvReferralCode;
        this.tvStatus = tvStatus;
        this.tvTaxNum = tvTaxNum;
    }

    @NonNull
    public static PageCompanyDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToParent) {
        // Falls back to DataBindingUtil.getDefaultComponent().
        return inflate(inflater, root, attachToParent, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PageCompanyDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToParent, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // With attachToParent false, root only lends layout parameters; with true, the new tree is
        // added to it.
        return (PageCompanyDetailBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.page_company_detail, root, attachToParent, bindingComponent);
    }
    @NonNull
    public static PageCompanyDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PageCompanyDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, leaving the root view detached.
        return (PageCompanyDetailBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.page_company_detail, null, false, bindingComponent);
    }
    public static PageCompanyDetailBinding bind(@NonNull View view) {
        // For a view tree that already exists.
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static PageCompanyDetailBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The layout id tells the base class which layout view should come from; the cast depends
        // on that match.
        return (PageCompanyDetailBinding)bind(bindingComponent, view, R.layout.page_company_detail);
    }
}
