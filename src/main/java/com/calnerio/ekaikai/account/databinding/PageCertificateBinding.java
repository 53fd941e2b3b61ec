/*
 * Gives typed access to the views of the page_certificate layout. Each public final field holds
 * one view from that layout and is set once, by the constructor. Callers get an instance in one of
 * two ways: the static inflate overloads build a new view tree from R.layout.page_certificate, and
 * bind wraps a tree that already exists. Both routes go through DataBindingUtil or ViewDataBinding
 * and cast the returned subclass to this type. The overloads that take no DataBindingComponent
 * fall back to DataBindingUtil.getDefaultComponent().
 */
package com.calnerio.ekaikai.account.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnerio.ekaikai.account.R;
import com.calnerio.ekaikai.widgt.CreditEvaluationView;

/**
 * Abstract because the view lookup and the rebind logic live in PageCertificateBindingImpl; this
 * type only fixes which views a caller can reach and under which field names.
 */
public abstract class PageCertificateBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imgCompany;
    @NonNull
    public final ImageView imgPerson;
    @NonNull
    public final ImageView imgPersonQua;
    @NonNull
    public final RelativeLayout llCompany;
    @NonNull
    public final RelativeLayout llPerson;
    @NonNull
    public final RelativeLayout llPersonQua;
    @NonNull
    public final TextView location;
    @NonNull
    public final TextView noUseCompany;
    @NonNull
    public final TextView noUsePerson;
    @NonNull
    public final TextView noUsePersonQua;
    @NonNull
    public final ImageView one;
    @NonNull
    public final CreditEvaluationView progress;
    @NonNull
    public final LinearLayout recom;
    @NonNull
    public final RecyclerView recycler;
    @NonNull
    public final NestedScrollView scroll;
    @NonNull
    public final TextView textNoticeTv;
    @NonNull
    public final ImageView three;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView tvCompanyStatus;
    @NonNull
    public final TextView tvPersonQuaStatus;
    @NonNull
    public final TextView tvPersonStatus;
    @NonNull
    public final ImageView two;
    /**
     * Parameters come in alphabetical order of field name, not layout order. The subclass must
     * pass its views in exactly this sequence: many share a type (ImageView, TextView,
     * RelativeLayout), so a swap would still compile but wire the wrong view to a field.
     */
    protected PageCertificateBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , ImageView imgCompany
        , ImageView imgPerson
        , ImageView imgPersonQua
        , RelativeLayout llCompany
        , RelativeLayout llPerson
        , RelativeLayout llPersonQua
        , TextView location
        , TextView noUseCompany
        , TextView noUsePerson
        , TextView noUsePersonQua
        , ImageView one
        , CreditEvaluationView progress
        , LinearLayout recom
        , RecyclerView recycler
        , NestedScrollView scroll
        , TextView textNoticeTv
        , ImageView three
        , Toolbar toolbar
        , TextView tvCompanyStatus
        , TextView tvPersonQuaStatus
        , TextView tvPersonStatus
        , ImageView two
    ) {
        // _localFieldCount tells the base class how many observable fields to track;
        // PageCertificateBindingImpl passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.imgCompany = imgCompany;
        this.imgPerson = imgPerson;
        this.imgPersonQua = imgPersonQua;
        this.llCompany = llCompany;
        this.llPerson = llPerson;
        this.llPersonQua = llPersonQua;
        this.location = location;
        this.noUseCompany = noUseCompany;
        this.noUsePerson = noUsePerson;
        this.noUsePersonQua = noUsePersonQua;
        this.one = one;
        this.progress = progress;
        this.recom = recom;
        this.recycler = recycler;
        this.scroll = scroll;
        this.textNoticeTv = textNoticeTv;
        this.three = three;
        this.toolbar = toolbar;
        this.tvCompanyStatus = tvCompanyStatus;
        this.tvPersonQuaStatus = tvPersonQuaStatus;
        this.tvPersonStatus = tvPersonStatus;
        this.two = two;
    }

    /**
     * Uses the default component; with attachToParent true the new tree is added to root,
     * otherwise root only supplies layout parameters.
     */
    @NonNull
    public static PageCertificateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToParent) {
        return inflate(inflater, root, attachToParent, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PageCertificateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToParent, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The cast relies on DataBindingUtil creating the binding class that belongs to
        // R.layout.page_certificate; root may be null when attachToParent is false.
        return (PageCertificateBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.page_certificate, root, attachToParent, bindingComponent);
    }
    @NonNull
    public static PageCertificateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Passes a null parent and false, so the returned root view is detached and has no parent
     * layout parameters until the caller adds it somewhere.
     */
    @NonNull
    public static PageCertificateBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (PageCertificateBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.page_certificate, null, false, bindingComponent);
    }
    public static PageCertificateBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static PageCertificateBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The layout id tells the base class which layout to expect; the cast assumes view's tree
        // was built from page_certificate.
        return (PageCertificateBinding)bind(bindingComponent, view, R.layout.page_certificate);
    }
}
