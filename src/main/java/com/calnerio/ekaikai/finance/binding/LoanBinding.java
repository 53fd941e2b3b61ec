/*
 * Gives typed handles to seven views of the page_loan layout, among them a CreditEvaluationView
 * widget held in progress, and provides the inflate and bind methods that produce this binding.
 * The shorter overloads fill in DataBindingUtil.getDefaultComponent() and delegate, so every path
 * reaches DataBindingUtil or ViewDataBinding with R.layout.page_loan. The protected constructor is
 * the only place the fields are assigned.
 */
package com.calnerio.ekaikai.finance.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnerio.ekaikai.widgt.CreditEvaluationView;

public abstract class LoanBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView loanList;

    @NonNull
    public final TextView location;

    @NonNull
    public final Button managerCredits;

    /**
     * The only field whose type is a class of this program rather than a platform or support
     * class.
     */
    @NonNull
    public final CreditEvaluationView progress;

    @NonNull
    public final LinearLayout title;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final LinearLayout top;

    /**
     * Stores each view in its final field; the parameters follow the alphabetical order of the
     * field names, so a subclass must match each argument by meaning, not by layout position.
     */
    protected LoanBinding(android.databinding.DataBindingComponent bindingComponent, View root_, int localFieldCount
        , RecyclerView loanList, TextView location, Button managerCredits
        , CreditEvaluationView progress, LinearLayout title, Toolbar toolbar
        , LinearLayout top
    ) {
        super(bindingComponent, root_, localFieldCount);
        this.loanList = loanList;
        this.location = location;
        this.managerCredits = managerCredits;
        this.progress = progress;
        this.title = title;
        this.toolbar = toolbar;
        this.top = top;
    }
    /**
     * Adds the default component and forwards to the four-argument overload.
     */
    @NonNull
    public static LoanBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates page_loan under root, which may be null; the view is attached only when
     * attachToRoot is true.
     */
    @NonNull
    public static LoanBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil
        .<LoanBinding>inflate(inflater, com.calnerio.ekaikai.finance.R.layout.page_loan, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LoanBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * A null parent and false give a detached view that the caller must add to a hierarchy itself.
     */
    @NonNull
    public static LoanBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil
        .<LoanBinding>inflate(inflater, com.calnerio.ekaikai.finance.R.layout.page_loan, null, false, bindingComponent);
    }

    public static LoanBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Forwards to ViewDataBinding.bind with the page_loan ID and casts the result to LoanBinding.
     */
    public static LoanBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (LoanBinding)bind(bindingComponent, view, com.calnerio.ekaikai.finance.R.layout.page_loan);
    }

}
