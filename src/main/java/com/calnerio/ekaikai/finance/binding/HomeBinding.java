/*
 * Exposes the views of the page_home layout as final, non-null fields and provides static inflate
 * and bind overloads that produce them. The fields mix platform and support widgets (Toolbar,
 * AppBarLayout, CollapsingToolbarLayout, CoordinatorLayout) with SmartRefreshLayout library views
 * and app-specific views. Each overload fills in the default DataBindingComponent when none is
 * given, then defers to DataBindingUtil or ViewDataBinding with R.layout.page_home. The concrete
 * subclass locates every view and supplies it once through the protected constructor, so callers
 * can use the fields right after inflate or bind returns.
 */
package com.calnerio.ekaikai.finance.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnerio.ekaikai.finance.R;
import com.calnerio.ekaikai.finance.loan.views.MinScrollNestedScrollView;
import com.calnerio.ekaikai.finance.loan.views.SmoothListView;
import com.calnerio.ekaikai.widgt.CreditEvaluationView;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Abstract: the object returned by inflate or bind is the subclass registered for page_home, cast
 * to this type.
 */
public abstract class HomeBinding extends ViewDataBinding {
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final LinearLayout checkCreditContainer;
    @NonNull
    public final ImageView close;
    @NonNull
    public final LinearLayout closeLayout;
    @NonNull
    public final TextView closeStatus;
    @NonNull
    public final CollapsingToolbarLayout collapsing;
    @NonNull
    public final CoordinatorLayout container;
    @NonNull
    public final RelativeLayout customView;
    @NonNull
    public final ImageView diyLogo;
    /**
     * A SmartRefreshLayout header view; the SmartRefreshLayout that owns it is held in refresh.
     */
    @NonNull
    public final MaterialHeader header;
    @NonNull
    public final ImageView imgCompany;
    @NonNull
    public final ImageView imgPerson;
    @NonNull
    public final ImageView imgPersonQua;
    @NonNull
    public final LinearLayout llCompany;
    @NonNull
    public final LinearLayout llPerson;
    @NonNull
    public final LinearLayout llPersonQua;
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
    public final SmoothListView recycler;
    /**
     * The pull-to-refresh container from the SmartRefreshLayout library; whether it wraps the
     * other fields depends on the layout's nesting.
     */
    @NonNull
    public final SmartRefreshLayout refresh;
    @NonNull
    public final MinScrollNestedScrollView scrollView;
    @NonNull
    public final TextView textNoticeTv;
    @NonNull
    public final LinearLayout title;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView tvCompanyStatus;
    @NonNull
    public final TextView tvPersonQuaStatus;
    @NonNull
    public final TextView tvPersonStatus;

    /**
     * Takes one already-located view per field, in alphabetical field order, followed by the
     * ViewDataBinding bookkeeping arguments. A subclass that reorders the arguments would store
     * views in the wrong fields; because several parameters share a type, the compiler would not
     * catch this.
     */
    protected HomeBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
                          AppBarLayout appBar,
                          LinearLayout checkCreditContainer,
                          ImageView close,
                          LinearLayout closeLayout,
                          TextView closeStatus,
                          CollapsingToolbarLayout collapsing,
                          CoordinatorLayout container,
                          RelativeLayout customView,
                          ImageView diyLogo,
                          MaterialHeader header,
                          ImageView imgCompany,
                          ImageView imgPerson,
                          ImageView imgPersonQua,
                          LinearLayout llCompany,
                          LinearLayout llPerson,
                          LinearLayout llPersonQua,
                          TextView location,
                          TextView noUseCompany,
                          TextView noUsePerson,
                          TextView noUsePersonQua,
                          ImageView one,
                          CreditEvaluationView progress,
                          SmoothListView recycler,
                          SmartRefreshLayout refresh,
                          MinScrollNestedScrollView scrollView,
                          TextView textNoticeTv,
                          LinearLayout title,
                          Toolbar toolbar,
                          TextView tvCompanyStatus,
                          TextView tvPersonQuaStatus,
                          TextView tvPersonStatus) {
        // Must run first; ViewDataBinding keeps the root and component and sizes its observer
        // slots from _localFieldCount.
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.checkCreditContainer = checkCreditContainer;
        this.close = close;
        this.closeLayout = closeLayout;
        this.closeStatus = closeStatus;
        this.collapsing = collapsing;
        this.container = container;
        this.customView = customView;
        this.diyLogo = diyLogo;
        this.header = header;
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
        this.recycler = recycler;
        this.refresh = refresh;
        this.scrollView = scrollView;
        this.textNoticeTv = textNoticeTv;
        this.title = title;
        this.toolbar = toolbar;
        this.tvCompanyStatus = tvCompanyStatus;
        this.tvPersonQuaStatus = tvPersonQuaStatus;
        this.tvPersonStatus = tvPersonStatus;
    }

    @NonNull
    public static HomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component, null unless one was set for the process.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static HomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // Inflates page_home into root, attaching it only when attachToRoot is true. The cast
        // assumes the library maps this layout to a HomeBinding subclass; otherwise it throws
        // ClassCastException.
        return (HomeBinding)DataBindingUtil.inflate(inflater, R.layout.page_home, root, attachToRoot, component);
    }
    @NonNull
    public static HomeBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut for a detached inflate with the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static HomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // Null parent and false mean no parent layout params and no attachment; the caller must
        // add getRoot() to a window or container.
        return (HomeBinding)DataBindingUtil.inflate(inflater, R.layout.page_home, null, false, component);
    }
    public static HomeBinding bind(@NonNull View view) {
        // For a view tree already inflated from page_home, for example by setContentView, instead
        // of inflating again.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static HomeBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // Hands the view and layout id to ViewDataBinding's static bind; the result is cast the
        // same way as in inflate.
        return (HomeBinding)bind(component, view, R.layout.page_home);
    }
}
