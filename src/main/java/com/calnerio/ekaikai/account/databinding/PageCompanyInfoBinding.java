/*
 * Gives typed access to the six views of the page_company_info layout: a commit Button, an
 * AutoCompleteTextView for the name, an EditText for the tax number, a ProgressBar, a status
 * TextView and a Toolbar. The static inflate overloads create the tree from
 * R.layout.page_company_info, while bind wraps an existing one. Both return the cast binding,
 * using DataBindingUtil.getDefaultComponent() when no component is given.
 */
package com.calnerio.ekaikai.account.databinding;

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
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calnerio.ekaikai.account.R;

public abstract class PageCompanyInfoBinding extends ViewDataBinding {
    @NonNull
    public final Button btnCommit;
    /**
     * No adapter is set on this AutoCompleteTextView here, so any suggestions must come from the
     * caller.
     */
    @NonNull
    public final AutoCompleteTextView edtName;
    @NonNull
    public final EditText edtTaxNum;
    @NonNull
    public final ProgressBar progress;
    /**
     * Unlike the LinearLayout statusBar in PageCompanyDetailBinding, this statusBar is a single
     * TextView.
     */
    @NonNull
    public final TextView statusBar;
    @NonNull
    public final Toolbar toolbar;
    /**
     * Parameters are in alphabetical order of field name, and a subclass must pass its views in
     * that order.
     */
    protected PageCompanyInfoBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , Button btnCommit
        , AutoCompleteTextView edtName
        , EditText edtTaxNum
        , ProgressBar progress
        , TextView statusBar
        , Toolbar toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCommit = btnCommit;
        this.edtName = edtName;
        this.edtTaxNum = edtTaxNum;
        this.progress = progress;
        this.statusBar = statusBar;
        this.toolbar = toolbar;
    }

    @NonNull
    public static PageCompanyInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToParent) {
        // Uses the default component.
        return inflate(inflater, root, attachToParent, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PageCompanyInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToParent, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // root may be null only when attachToParent is false.
        return (PageCompanyInfoBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.page_company_info, root, attachToParent, bindingComponent);
    }
    @NonNull
    public static PageCompanyInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PageCompanyInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Null parent and false: the returned root view is not attached anywhere.
        return (PageCompanyInfoBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.page_company_info, null, false, bindingComponent);
    }
    public static PageCompanyInfoBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static PageCompanyInfoBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The cast assumes view was inflated from page_company_info; the layout id lets the base
        // class check this.
        return (PageCompanyInfoBinding)bind(bindingComponent, view, R.layout.page_company_info);
    }
}
