/*
 * Gives typed, public, final handles to the views of the page_job_info layout, and static methods
 * that create or attach them. A caller either inflates the layout through DataBindingUtil, which
 * builds the binding and fills these fields, or calls bind on a view already inflated from that
 * layout. The shorter inflate and bind overloads add DataBindingUtil.getDefaultComponent() and
 * forward to the full ones, so every path ends in the same library call with the same layout ID. A
 * subclass supplies the views through the protected constructor, and nothing here reads or changes
 * them afterwards.
 */
package com.calnerio.ekaikai.finance.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

public abstract class JobInfoBinding extends ViewDataBinding {
    @NonNull
    public final ImageView arrow;

    @NonNull
    public final LinearLayout company;

    @NonNull
    public final AutoCompleteTextView companyNameContent;

    @NonNull
    public final RelativeLayout companyNameLayout;

    @NonNull
    public final TextView companyNameTv;

    @NonNull
    public final RelativeLayout jobType;

    @NonNull
    public final TextView jobTypeContent;

    @NonNull
    public final TextView jobTypeTitle;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final RelativeLayout taxNum;

    @NonNull
    public final TextView taxNumContent;

    @NonNull
    public final TextView taxNumTitle;

    /**
     * Takes the views already found in the layout and stores each in its field exactly once. The
     * parameters follow the alphabetical order of the field names, not the order of the layout, so
     * a subclass must look up each argument by the view it stands for. localFieldCount goes
     * unchanged to ViewDataBinding.
     */
    protected JobInfoBinding(android.databinding.DataBindingComponent bindingComponent, View root_, int localFieldCount
        , ImageView arrow, LinearLayout company, AutoCompleteTextView companyNameContent
        , RelativeLayout companyNameLayout, TextView companyNameTv, RelativeLayout jobType
        , TextView jobTypeContent, TextView jobTypeTitle, ProgressBar progress
        , RelativeLayout taxNum, TextView taxNumContent, TextView taxNumTitle
    ) {
        super(bindingComponent, root_, localFieldCount);
        this.arrow = arrow;
        this.company = company;
        this.companyNameContent = companyNameContent;
        this.companyNameLayout = companyNameLayout;
        this.companyNameTv = companyNameTv;
        this.jobType = jobType;
        this.jobTypeContent = jobTypeContent;
        this.jobTypeTitle = jobTypeTitle;
        this.progress = progress;
        this.taxNum = taxNum;
        this.taxNumContent = taxNumContent;
        this.taxNumTitle = taxNumTitle;
    }
    /**
     * Adds the default binding component and forwards to the four-argument overload.
     */
    @NonNull
    public static JobInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates page_job_info under root, which may be null; the new view is added to root only
     * when attachToRoot is true.
     */
    @NonNull
    public static JobInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil
        .<JobInfoBinding>inflate(inflater, com.calnerio.ekaikai.finance.R.layout.page_job_info, root, attachToRoot, bindingComponent);
    }

    /**
     * Uses the default component and forwards to the two-argument overload, which creates the view
     * without a parent.
     */
    @NonNull
    public static JobInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Passes a null parent and false, so the inflated view comes back detached and the caller must
     * add it to a hierarchy.
     */
    @NonNull
    public static JobInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil
        .<JobInfoBinding>inflate(inflater, com.calnerio.ekaikai.finance.R.layout.page_job_info, null, false, bindingComponent);
    }

    /**
     * Uses the default component; the view should be the root of a page_job_info layout.
     */
    public static JobInfoBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Forwards to ViewDataBinding.bind with this layout's ID and casts the result to this type.
     */
    public static JobInfoBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (JobInfoBinding)bind(bindingComponent, view, com.calnerio.ekaikai.finance.R.layout.page_job_info);
    }

}
