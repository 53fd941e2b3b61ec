/*
 * Gives typed access to the views of the page_invoice_verify_detail layout: a close ImageView and
 * fifteen text views, held in sixteen final fields. The static inflate and bind methods hand the
 * work to the data binding library, which returns the concrete subclass for this layout with those
 * fields filled through the protected constructor.
 */
package com.calnerio.ekaikai.tcservice_3rd.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnerio.ekaikai.tcservice_3rd.R;

public abstract class InvoiceVerifyDetailBinding extends ViewDataBinding {
    /**
     * Parameters follow the field names in sorted order, digits before capitals, so tvGood2Amount
     * comes before tvGoodAmount. Fifteen of them share the TextView type, so a swap still compiles
     * but silently fills the wrong field.
     */
    protected InvoiceVerifyDetailBinding(DataBindingComponent _bindingComponent, View _root,
            int _localFieldCount, ImageView imgClose, TextView tvAmount, TextView tvBillDate,
            TextView tvCode, TextView tvGood2Amount, TextView tvGood2Name, TextView tvGoodAmount,
            TextView tvGoodName, TextView tvJe, TextView tvMainTitle, TextView tvNum,
            TextView tvPurchaserCode, TextView tvPurchaserName, TextView tvSalesName,
            TextView tvSalesTaxNum, TextView tvTaxAmount) {
        // The count of observable fields to track comes from the subclass.
        super(_bindingComponent, _root, _localFieldCount);
        this.imgClose = imgClose;
        this.tvAmount = tvAmount;
        this.tvBillDate = tvBillDate;
        this.tvCode = tvCode;
        this.tvGood2Amount = tvGood2Amount;
        this.tvGood2Name = tvGood2Name;
        this.tvGoodAmount = tvGoodAmount;
        this.tvGoodName = tvGoodName;
        this.tvJe = tvJe;
        this.tvMainTitle = tvMainTitle;
        this.tvNum = tvNum;
        this.tvPurchaserCode = tvPurchaserCode;
        this.tvPurchaserName = tvPurchaserName;
        this.tvSalesName = tvSalesName;
        this.tvSalesTaxNum = tvSalesTaxNum;
        this.tvTaxAmount = tvTaxAmount;
    }

    /**
     * Each view field is final, set once in the constructor and marked NonNull.
     */
    @NonNull
    public final ImageView imgClose;

    @NonNull
    public final TextView tvAmount;

    @NonNull
    public final TextView tvBillDate;

    @NonNull
    public final TextView tvCode;

    @NonNull
    public final TextView tvGood2Amount;

    @NonNull
    public final TextView tvGood2Name;

    @NonNull
    public final TextView tvGoodAmount;

    @NonNull
    public final TextView tvGoodName;

    @NonNull
    public final TextView tvJe;

    @NonNull
    public final TextView tvMainTitle;

    @NonNull
    public final TextView tvNum;

    @NonNull
    public final TextView tvPurchaserCode;

    @NonNull
    public final TextView tvPurchaserName;

    @NonNull
    public final TextView tvSalesName;

    @NonNull
    public final TextView tvSalesTaxNum;

    @NonNull
    public final TextView tvTaxAmount;

    /**
     * Uses the default binding component held by DataBindingUtil.
     */
    @NonNull
    public static InvoiceVerifyDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * root supplies layout parameters; with attachToRoot true, the tree is also added to it.
     */
    @NonNull
    public static InvoiceVerifyDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<InvoiceVerifyDetailBinding>inflate(inflater, R.layout.page_invoice_verify_detail, root, attachToRoot, bindingComponent);
    }

    /**
     * Inflates with no parent and without attaching, so the caller adds the root view to its
     * container.
     */
    @NonNull
    public static InvoiceVerifyDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static InvoiceVerifyDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<InvoiceVerifyDetailBinding>inflate(inflater, R.layout.page_invoice_verify_detail, null, false, bindingComponent);
    }

    public static InvoiceVerifyDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * view must be the root of a page_invoice_verify_detail inflation for the cast to hold.
     */
    public static InvoiceVerifyDetailBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        return (InvoiceVerifyDetailBinding)bind(bindingComponent, view, R.layout.page_invoice_verify_detail);
    }
}
