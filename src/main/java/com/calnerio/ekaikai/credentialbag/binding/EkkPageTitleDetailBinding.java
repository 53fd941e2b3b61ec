/*
 * Declares the typed view handles for the ekk_page_title_detail layout, one public final field per
 * id-bearing view, all assigned once in the constructor by a concrete subclass. inflate creates
 * the layout through DataBindingUtil, and bind wraps a view that is already inflated. The mapper
 * resolves this layout to EkkPageTitleDetailBindingImpl, provided the root carries the tag
 * "layout/ekk_page_title_detail_0". Overloads without a component argument fall back to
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnerio.ekaikai.credentialbag.R;

/**
 * Only a subclass can call the constructor; callers get instances through inflate or bind.
 */
public abstract class EkkPageTitleDetailBinding extends ViewDataBinding {
    /**
     * Each of these fields is assigned exactly once, from the views the subclass finds in the
     * bound layout.
     */
    @NonNull
    public final ImageView imgQr;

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
    public final Toolbar toolbar;

    @NonNull
    public final TextView tvAddr;

    @NonNull
    public final TextView tvBankCode;

    @NonNull
    public final TextView tvBankName;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvPhoneNum;

    @NonNull
    public final TextView tvTaxCode;

    @NonNull
    public final TextView tvTip;

    @NonNull
    public final View viewAddress;

    @NonNull
    public final View viewBankName;

    @NonNull
    public final View viewBankNum;

    @NonNull
    public final View viewPhone;

    @NonNull
    public final View viewTaxcode;

    /**
     * The subclass must pass views in exactly this order. Several parameters share a type (five
     * LinearLayouts, seven TextViews and five Views), so a wrong order would compile and run with
     * the views swapped. _localFieldCount is forwarded unchanged to the base class.
     */
    protected EkkPageTitleDetailBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , ImageView imgQr
        , LinearLayout linearLayoutBankName
        , LinearLayout linearLayoutBankNum
        , LinearLayout linearLayoutPhone
        , LinearLayout linearlayoutAddress
        , LinearLayout linearlayoutTaxcode
        , Toolbar toolbar
        , TextView tvAddr
        , TextView tvBankCode
        , TextView tvBankName
        , TextView tvName
        , TextView tvPhoneNum
        , TextView tvTaxCode
        , TextView tvTip
        , View viewAddress
        , View viewBankName
        , View viewBankNum
        , View viewPhone
        , View viewTaxcode
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imgQr = imgQr;
        this.linearLayoutBankName = linearLayoutBankName;
        this.linearLayoutBankNum = linearLayoutBankNum;
        this.linearLayoutPhone = linearLayoutPhone;
        this.linearlayoutAddress = linearlayoutAddress;
        this.linearlayoutTaxcode = linearlayoutTaxcode;
        this.toolbar = toolbar;
        this.tvAddr = tvAddr;
        this.tvBankCode = tvBankCode;
        this.tvBankName = tvBankName;
        this.tvName = tvName;
        this.tvPhoneNum = tvPhoneNum;
        this.tvTaxCode = tvTaxCode;
        this.tvTip = tvTip;
        this.viewAddress = viewAddress;
        this.viewBankName = viewBankName;
        this.viewBankNum = viewBankNum;
        this.viewPhone = viewPhone;
        this.viewTaxcode = viewTaxcode;
    }

    @NonNull
    public static EkkPageTitleDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component, which is null until one has been set on
        // DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static EkkPageTitleDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent _bindingComponent) {
        // With attachToRoot true the inflated layout is added to root. Otherwise root, if given,
        // only supplies layout parameters.
        return DataBindingUtil.<EkkPageTitleDetailBinding>inflate(inflater, R.layout.ekk_page_title_detail, root, attachToRoot, _bindingComponent);
    }

    @NonNull
    public static EkkPageTitleDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static EkkPageTitleDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent _bindingComponent) {
        // No parent is given, so the returned root is detached and gets no layout parameters from
        // a container.
        return DataBindingUtil.<EkkPageTitleDetailBinding>inflate(inflater, R.layout.ekk_page_title_detail, null, false, _bindingComponent);
    }

    public static EkkPageTitleDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static EkkPageTitleDetailBinding bind(@NonNull View view,
            @Nullable DataBindingComponent _bindingComponent) {
        // Goes through the registered mapper before this cast is reached. A view whose tag is not
        // the expected one makes the mapper throw IllegalArgumentException, and a view with no tag
        // makes it throw RuntimeException.
        return (EkkPageTitleDetailBinding)bind(_bindingComponent, view, R.layout.ekk_page_title_detail);
    }
}
