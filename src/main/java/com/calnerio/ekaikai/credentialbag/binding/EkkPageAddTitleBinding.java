/*
 * Declares the typed view handles for the ekk_page_add_title layout: each public final field holds
 * one id-bearing view and is set once by the constructor from the concrete subclass. The static
 * inflate methods create the layout through DataBindingUtil, and the bind methods wrap a view that
 * is already inflated. Both go through the data-binding mapper, which for this layout produces an
 * EkkPageAddTitleBindingImpl. Overloads without a component argument use
 * DataBindingUtil.getDefaultComponent().
 */
package com.calnerio.ekaikai.credentialbag.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calnerio.ekaikai.credentialbag.R;

/**
 * Abstract because the mapper constructs EkkPageAddTitleBindingImpl, which finds the views and
 * passes them to this constructor.
 */
public abstract class EkkPageAddTitleBinding extends ViewDataBinding {
    /**
     * Each view comes from a fixed slot of the bound view tree. EkkPageAddTitleBindingImpl, for
     * example, fills institution from slot 4 and save from slot 18.
     */
    @NonNull
    public final Button institution;

    @NonNull
    public final LinearLayout layoutPersonPhone;

    @NonNull
    public final LinearLayout layoutPhone;

    @NonNull
    public final Button personal;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final Button save;

    @NonNull
    public final LinearLayout taxInfo;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final EditText tvAddress;

    @NonNull
    public final AutoCompleteTextView tvBankCode;

    @NonNull
    public final AutoCompleteTextView tvBankName;

    @NonNull
    public final AutoCompleteTextView tvName;

    @NonNull
    public final AutoCompleteTextView tvPersonPhone;

    @NonNull
    public final AutoCompleteTextView tvPhoneNum;

    @NonNull
    public final AutoCompleteTextView tvTaxCode;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final View viewPersonPhone;

    @NonNull
    public final View viewPhone;

    /**
     * The parameter order must match the arguments the subclass passes. Two views of the same
     * type, such as tvBankCode and tvBankName, would be silently swapped by a mismatch, since the
     * casts would still succeed.
     */
    protected EkkPageAddTitleBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , Button institution
        , LinearLayout layoutPersonPhone
        , LinearLayout layoutPhone
        , Button personal
        , ProgressBar progress
        , Button save
        , LinearLayout taxInfo
        , Toolbar toolbar
        , EditText tvAddress
        , AutoCompleteTextView tvBankCode
        , AutoCompleteTextView tvBankName
        , AutoCompleteTextView tvName
        , AutoCompleteTextView tvPersonPhone
        , AutoCompleteTextView tvPhoneNum
        , AutoCompleteTextView tvTaxCode
        , TextView tvTitle
        , View viewPersonPhone
        , View viewPhone
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.institution = institution;
        this.layoutPersonPhone = layoutPersonPhone;
        this.layoutPhone = layoutPhone;
        this.personal = personal;
        this.progress = progress;
        this.save = save;
        this.taxInfo = taxInfo;
        this.toolbar = toolbar;
        this.tvAddress = tvAddress;
        this.tvBankCode = tvBankCode;
        this.tvBankName = tvBankName;
        this.tvName = tvName;
        this.tvPersonPhone = tvPersonPhone;
        this.tvPhoneNum = tvPhoneNum;
        this.tvTaxCode = tvTaxCode;
        this.tvTitle = tvTitle;
        this.viewPersonPhone = viewPersonPhone;
        this.viewPhone = viewPhone;
    }

    @NonNull
    public static EkkPageAddTitleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static EkkPageAddTitleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent _bindingComponent) {
        // With a non-null root and attachToRoot true, the inflated view is added to root. With
        // false, root only supplies layout parameters.
        return DataBindingUtil.<EkkPageAddTitleBinding>inflate(inflater, R.layout.ekk_page_add_title, root, attachToRoot, _bindingComponent);
    }

    @NonNull
    public static EkkPageAddTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static EkkPageAddTitleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent _bindingComponent) {
        // Inflates with no parent and without attaching, so the caller must add the root view to a
        // container itself.
        return DataBindingUtil.<EkkPageAddTitleBinding>inflate(inflater, R.layout.ekk_page_add_title, null, false, _bindingComponent);
    }

    public static EkkPageAddTitleBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static EkkPageAddTitleBinding bind(@NonNull View view,
            @Nullable DataBindingComponent _bindingComponent) {
        // The cast holds because the mapper returns an EkkPageAddTitleBindingImpl for this layout
        // id. A root whose tag is not "layout/ekk_page_add_title_0" makes the mapper throw
        // IllegalArgumentException instead.
        return (EkkPageAddTitleBinding)bind(_bindingComponent, view, R.layout.ekk_page_add_title);
    }
}
