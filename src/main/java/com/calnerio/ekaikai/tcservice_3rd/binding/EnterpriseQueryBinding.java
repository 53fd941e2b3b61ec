/*
 * Gives typed access to the five views of the page_enterprise_query layout: an auto-complete text
 * box, a RecyclerView, a progress bar, the toolbar and a count text view. The static inflate and
 * bind methods hand the work to the data binding library, which returns the concrete subclass for
 * this layout.
 */
package com.calnerio.ekaikai.tcservice_3rd.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calnerio.ekaikai.tcservice_3rd.R;

public abstract class EnterpriseQueryBinding extends ViewDataBinding {
    /**
     * Parameters follow the field names in sorted order, and the subclass must pass its slots in
     * that same order.
     */
    protected EnterpriseQueryBinding(DataBindingComponent _bindingComponent, View _root,
            int _localFieldCount, AutoCompleteTextView edtQuery, RecyclerView list,
            ProgressBar progress, Toolbar toolbar, TextView tvCount) {
        super(_bindingComponent, _root, _localFieldCount);
        this.edtQuery = edtQuery;
        this.list = list;
        this.progress = progress;
        this.toolbar = toolbar;
        this.tvCount = tvCount;
    }

    /**
     * Final fields, each set once in the constructor and marked NonNull.
     */
    @NonNull
    public final AutoCompleteTextView edtQuery;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView tvCount;

    @NonNull
    public static EnterpriseQueryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * root supplies layout parameters and, with attachToRoot true, also receives the inflated
     * tree.
     */
    @NonNull
    public static EnterpriseQueryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<EnterpriseQueryBinding>inflate(inflater, R.layout.page_enterprise_query, root, attachToRoot, bindingComponent);
    }

    /**
     * Inflates with no parent and without attaching, so the caller must add the root view to a
     * container.
     */
    @NonNull
    public static EnterpriseQueryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static EnterpriseQueryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<EnterpriseQueryBinding>inflate(inflater, R.layout.page_enterprise_query, null, false, bindingComponent);
    }

    public static EnterpriseQueryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * view must come from page_enterprise_query for the cast to hold.
     */
    public static EnterpriseQueryBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        return (EnterpriseQueryBinding)bind(bindingComponent, view, R.layout.page_enterprise_query);
    }
}
