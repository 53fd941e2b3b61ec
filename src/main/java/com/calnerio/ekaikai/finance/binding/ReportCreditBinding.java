/*
 * Declares typed fields for the four views of page_report_credit and static factories that inflate
 * the layout or bind an existing view through DataBindingUtil. Overloads without a component use
 * the default one. The casts assume the binding made for page_report_credit is a
 * ReportCreditBinding. The generated subclass passes the views into the protected constructor.
 */
package com.calnerio.ekaikai.finance.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import com.calnerio.ekaikai.finance.R;

/**
 * Typed holder for the views of R.layout.page_report_credit.
 */
public abstract class ReportCreditBinding extends ViewDataBinding {
    @NonNull
    public final Button action;
    @NonNull
    public final RecyclerView photoList;
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final Toolbar toolbar;

    protected ReportCreditBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            Button action,
            RecyclerView photoList,
            LinearLayout rootView,
            Toolbar toolbar) {
        // _localFieldCount is the number of observable fields the superclass watches; each view
        // that follows is stored as given.
        super(_bindingComponent, _root, _localFieldCount);
        this.action = action;
        this.photoList = photoList;
        this.rootView = rootView;
        this.toolbar = toolbar;
    }
    @NonNull
    public static ReportCreditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ReportCreditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // When attachToRoot is false, root only supplies layout parameters, and the caller must
        // add the returned root view itself.
        return (ReportCreditBinding)DataBindingUtil.inflate(inflater, R.layout.page_report_credit, root, attachToRoot, component);
    }
    @NonNull
    public static ReportCreditBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ReportCreditBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // Inflates with no parent and does not attach the result to anything.
        return (ReportCreditBinding)DataBindingUtil.inflate(inflater, R.layout.page_report_credit, null, false, component);
    }
    public static ReportCreditBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ReportCreditBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // Works only on a view inflated from page_report_credit; the inherited bind looks up the
        // binding by that layout id.
        return (ReportCreditBinding)bind(component, view, R.layout.page_report_credit);
    }
}
