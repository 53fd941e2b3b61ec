/*
 * Gives typed access to the views of the page_enterprise_detail layout: sixteen final fields hold
 * text views, row containers, separator views and the toolbar. The static inflate and bind methods
 * hand the work to the data binding library, which builds the concrete subclass for this layout
 * and fills the fields through the protected constructor.
 */
package com.calnerio.ekaikai.tcservice_3rd.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnerio.ekaikai.tcservice_3rd.R;

public abstract class EnterpriseDetailBinding extends ViewDataBinding {
    /**
     * Parameters follow the field names in sorted order, capitals before lower case. Many share a
     * type, so a caller that swaps two of them still compiles but fills the wrong fields.
     */
    protected EnterpriseDetailBinding(DataBindingComponent _bindingComponent, View _root,
            int _localFieldCount, TextView bankAccount, TextView companyAddress,
            TextView companyName, LinearLayout linearLayoutBankName,
            LinearLayout linearLayoutBankNum, LinearLayout linearLayoutPhone,
            LinearLayout linearlayoutAddress, LinearLayout linearlayoutTaxcode,
            TextView taxNumber, Toolbar toolbar, TextView tvBankName, TextView tvPhone,
            View viewAddress, View viewBankName, View viewBankNum, View viewPhone) {
        // The local field count tells the base class how many observable fields to track.
        super(_bindingComponent, _root, _localFieldCount);
        this.bankAccount = bankAccount;
        this.companyAddress = companyAddress;
        this.companyName = companyName;
        this.linearLayoutBankName = linearLayoutBankName;
        this.linearLayoutBankNum = linearLayoutBankNum;
        this.linearLayoutPhone = linearLayoutPhone;
        this.linearlayoutAddress = linearlayoutAddress;
        this.linearlayoutTaxcode = linearlayoutTaxcode;
        this.taxNumber = taxNumber;
        this.toolbar = toolbar;
        this.tvBankName = tvBankName;
        this.tvPhone = tvPhone;
        this.viewAddress = viewAddress;
        this.viewBankName = viewBankName;
        this.viewBankNum = viewBankNum;
        this.viewPhone = viewPhone;
    }

    /**
     * Every view field is final and set once in the constructor; the NonNull marks promise that
     * the subclass passes a view for each.
     */
    @NonNull
    public final TextView bankAccount;

    @NonNull
    public final TextView companyAddress;

    @NonNull
    public final TextView companyName;

    @NonNull
    public final LinearLayout linearLayoutBankName;

    @NonNull
    public final LinearLayout linearLayoutBankNum;

    @NonNull
    public final LinearLayout linearLayoutPhone;

    @NonNull
    public final LinearLayout linearlayoutAddress;

    @NonNull
    public final LinearLayout linearlayoutTaxcode;

    @NonNull
    public final TextView taxNumber;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView tvBankName;

    @NonNull
    public final TextView tvPhone;

    @NonNull
    public final View viewAddress;

    @NonNull
    public final View viewBankName;

    @NonNull
    public final View viewBankNum;

    @NonNull
    public final View viewPhone;

    /**
     * Uses the default binding component held by DataBindingUtil.
     */
    @NonNull
    public static EnterpriseDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * root supplies layout parameters; with attachToRoot true, the inflated tree is also added to
     * root, following LayoutInflater's rules.
     */
    @NonNull
    public static EnterpriseDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<EnterpriseDetailBinding>inflate(inflater, R.layout.page_enterprise_detail, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static EnterpriseDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the caller must add the binding's root
        // view to a container itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static EnterpriseDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<EnterpriseDetailBinding>inflate(inflater, R.layout.page_enterprise_detail, null, false, bindingComponent);
    }

    /**
     * For a view already inflated from page_enterprise_detail; it binds that view instead of
     * inflating again.
     */
    public static EnterpriseDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static EnterpriseDetailBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // The cast holds because the library makes its binding for this layout id.
        return (EnterpriseDetailBinding)bind(bindingComponent, view, R.layout.page_enterprise_detail);
    }
}
