/*
 * Declares the typed view handles for the personal-qualification layout and the static ways to
 * create them. The protected constructor hands the binding component, root and local field count
 * to ViewDataBinding. It then receives fifty views, one per final field, and stores each
 * unchanged. The inflate overloads pass R.layout.page_personal_qua to DataBindingUtil.inflate and
 * cast the result, while bind wraps a view inflated elsewhere; either way the binding comes back
 * from DataBindingUtil and reaches callers as this type.
 */
package com.calnerio.ekaikai.account.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnerio.ekaikai.account.R;

public abstract class PagePersonalQuaBinding extends ViewDataBinding {
    /**
     * Fields are in alphabetical order, matching the constructor parameters one for one.
     */
    @NonNull
    public final RelativeLayout carLoan;
    @NonNull
    public final TextView carLoanContent;
    @NonNull
    public final TextView carLoanTitle;
    @NonNull
    public final RelativeLayout carLoanValue;
    /**
     * One of five EditText handles, along with houseTypeLoanValueContent, houseTypeValueContent,
     * lifeInsFeeContent and lifeInsTimeContent; every other Content field is a plain TextView.
     */
    @NonNull
    public final EditText carLoanValueContent;
    @NonNull
    public final TextView carLoanValueTitle;
    /**
     * Many groups share one shape: a RelativeLayout field such as credits plus Content and Title
     * TextViews under the same prefix. carLoan, houseType, houseTypeAddress, houseTypeLoan,
     * jobType, lifeIns, provFund and socialIns follow it too.
     */
    @NonNull
    public final RelativeLayout credits;
    @NonNull
    public final TextView creditsContent;
    @NonNull
    public final TextView creditsTitle;
    /**
     * A LinearLayout, like houseTypeValueLayout, lifeInsEvent and lifeInsLayout; every other
     * layout field apart from the Toolbar is a RelativeLayout.
     */
    @NonNull
    public final LinearLayout footer;
    @NonNull
    public final RelativeLayout houseType;
    @NonNull
    public final RelativeLayout houseTypeAddress;
    @NonNull
    public final TextView houseTypeAddressContent;
    @NonNull
    public final TextView houseTypeAddressTitle;
    @NonNull
    public final TextView houseTypeContent;
    @NonNull
    public final RelativeLayout houseTypeLoan;
    @NonNull
    public final TextView houseTypeLoanContent;
    @NonNull
    public final TextView houseTypeLoanTitle;
    /**
     * Value groups pair a RelativeLayout with an EditText Content and a TextView Title;
     * carLoanValue, houseTypeValue, lifeInsFee and lifeInsTime have the same shape.
     */
    @NonNull
    public final RelativeLayout houseTypeLoanValue;
    @NonNull
    public final EditText houseTypeLoanValueContent;
    @NonNull
    public final TextView houseTypeLoanValueTitle;
    @NonNull
    public final TextView houseTypeTitle;
    @NonNull
    public final RelativeLayout houseTypeValue;
    @NonNull
    public final EditText houseTypeValueContent;
    @NonNull
    public final LinearLayout houseTypeValueLayout;
    @NonNull
    public final TextView houseTypeValueTitle;
    @NonNull
    public final TextView infoSafetyTips;
    @NonNull
    public final RelativeLayout jobType;
    @NonNull
    public final TextView jobTypeContent;
    @NonNull
    public final TextView jobTypeTitle;
    @NonNull
    public final RelativeLayout lifeIns;
    @NonNull
    public final TextView lifeInsContent;
    @NonNull
    public final LinearLayout lifeInsEvent;
    @NonNull
    public final RelativeLayout lifeInsFee;
    @NonNull
    public final EditText lifeInsFeeContent;
    @NonNull
    public final TextView lifeInsFeeTitle;
    @NonNull
    public final LinearLayout lifeInsLayout;
    @NonNull
    public final RelativeLayout lifeInsTime;
    @NonNull
    public final EditText lifeInsTimeContent;
    @NonNull
    public final TextView lifeInsTimeTitle;
    @NonNull
    public final TextView lifeInsTitle;
    /**
     * The only Button among the fields.
     */
    @NonNull
    public final Button post;
    @NonNull
    public final RelativeLayout provFund;
    @NonNull
    public final TextView provFundContent;
    @NonNull
    public final TextView provFundTitle;
    @NonNull
    public final RelativeLayout socialIns;
    @NonNull
    public final TextView socialInsContent;
    @NonNull
    public final TextView socialInsTitle;
    /**
     * The support-library Toolbar from android.support.v7, not the platform
     * android.widget.Toolbar.
     */
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView toolbarTitle;
    /**
     * A subclass must pass the views in exactly this order. Neighbours of one type, such as
     * carLoanContent and carLoanTitle, can be swapped without a compile error, and each field
     * would then hold the other's view.
     */
    protected PagePersonalQuaBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , RelativeLayout carLoan
        , TextView carLoanContent
        , TextView carLoanTitle
        , RelativeLayout carLoanValue
        , EditText carLoanValueContent
        , TextView carLoanValueTitle
        , RelativeLayout credits
        , TextView creditsContent
        , TextView creditsTitle
        , LinearLayout footer
        , RelativeLayout houseType
        , RelativeLayout houseTypeAddress
        , TextView houseTypeAddressContent
        , TextView houseTypeAddressTitle
        , TextView houseTypeContent
        , RelativeLayout houseTypeLoan
        , TextView houseTypeLoanContent
        , TextView houseTypeLoanTitle
        , RelativeLayout houseTypeLoanValue
        , EditText houseTypeLoanValueContent
        , TextView houseTypeLoanValueTitle
        , TextView houseTypeTitle
        , RelativeLayout houseTypeValue
        , EditText houseTypeValueContent
        , LinearLayout houseTypeValueLayout
        , TextView houseTypeValueTitle
        , TextView infoSafetyTips
        , RelativeLayout jobType
        , TextView jobTypeContent
        , TextView jobTypeTitle
        , RelativeLayout lifeIns
        , TextView lifeInsContent
        , LinearLayout lifeInsEvent
        , RelativeLayout lifeInsFee
        , EditText lifeInsFeeContent
        , TextView lifeInsFeeTitle
        , LinearLayout lifeInsLayout
        , RelativeLayout lifeInsTime
        , EditText lifeInsTimeContent
        , TextView lifeInsTimeTitle
        , TextView lifeInsTitle
        , Button post
        , RelativeLayout provFund
        , TextView provFundContent
        , TextView provFundTitle
        , RelativeLayout socialIns
        , TextView socialInsContent
        , TextView socialInsTitle
        , Toolbar toolbar
        , TextView toolbarTitle
    ) {
        // _localFieldCount tells ViewDataBinding how many observable fields this binding tracks.
        super(_bindingComponent, _root, _localFieldCount);
        // Each assignment copies a reference; the final fields cannot be repointed later, though
        // the views they name stay mutable.
        this.carLoan = carLoan;
        this.carLoanContent = carLoanContent;
        this.carLoanTitle = carLoanTitle;
        this.carLoanValue = carLoanValue;
        this.carLoanValueContent = carLoanValueContent;
        this.carLoanValueTitle = carLoanValueTitle;
        this.credits = credits;
        this.creditsContent = creditsContent;
        this.creditsTitle = creditsTitle;
        this.footer = footer;
        this.houseType = houseType;
        this.houseTypeAddress = houseTypeAddress;
        this.houseTypeAddressContent = houseTypeAddressContent;
        this.houseTypeAddressTitle = houseTypeAddressTitle;
        this.houseTypeContent = houseTypeContent;
        this.houseTypeLoan = houseTypeLoan;
        this.houseTypeLoanContent = houseTypeLoanContent;
        this.houseTypeLoanTitle = houseTypeLoanTitle;
        this.houseTypeLoanValue = houseTypeLoanValue;
        this.houseTypeLoanValueContent = houseTypeLoanValueContent;
        this.houseTypeLoanValueTitle = houseTypeLoanValueTitle;
        this.houseTypeTitle = houseTypeTitle;
        this.houseTypeValue = houseTypeValue;
        this.houseTypeValueContent = houseTypeValueContent;
        this.houseTypeValueLayout = houseTypeValueLayout;
        this.houseTypeValueTitle = houseTypeValueTitle;
        this.infoSafetyTips = infoSafetyTips;
        this.jobType = jobType;
        this.jobTypeContent = jobTypeContent;
        this.jobTypeTitle = jobTypeTitle;
        this.lifeIns = lifeIns;
        this.lifeInsContent = lifeInsContent;
        this.lifeInsEvent = lifeInsEvent;
        this.lifeInsFee = lifeInsFee;
        this.lifeInsFeeContent = lifeInsFeeContent;
        this.lifeInsFeeTitle = lifeInsFeeTitle;
        this.lifeInsLayout = lifeInsLayout;
        this.lifeInsTime = lifeInsTime;
        this.lifeInsTimeContent = lifeInsTimeContent;
        this.lifeInsTimeTitle = lifeInsTimeTitle;
        this.lifeInsTitle = lifeInsTitle;
        this.post = post;
        this.provFund = provFund;
        this.provFundContent = provFundContent;
        this.provFundTitle = provFundTitle;
        this.socialIns = socialIns;
        this.socialInsContent = socialInsContent;
        this.socialInsTitle = socialInsTitle;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
    }

    /**
     * When no bindingComponent is given, this and the other overloads without one use
     * DataBindingUtil.getDefaultComponent().
     */
    @NonNull
    public static PagePersonalQuaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PagePersonalQuaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // A non-null root supplies layout params; attachToRoot true also adds the view to root.
        return (PagePersonalQuaBinding)DataBindingUtil.inflate(inflater, R.layout.page_personal_qua, root, attachToRoot, bindingComponent);
    }
    /**
     * Delegates with the default component to the overload below.
     */
    @NonNull
    public static PagePersonalQuaBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PagePersonalQuaBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // A null parent and false mean the view is created detached and without layout params from
        // a parent.
        return (PagePersonalQuaBinding)DataBindingUtil.inflate(inflater, R.layout.page_personal_qua, null, false, bindingComponent);
    }
    public static PagePersonalQuaBinding bind(@NonNull View view) {
        // Uses the default component, as the inflate overloads without one do.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static PagePersonalQuaBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The layout id lets ViewDataBinding's static bind build the binding for
        // page_personal_qua; the cast to this type relies on that.
        return (PagePersonalQuaBinding)bind(bindingComponent, view, R.layout.page_personal_qua);
    }

}
