/*
 * Declares the typed view handles for the person-detail layout and the static entry points that
 * create them. Each inflate overload hands R.layout.page_person_detail to DataBindingUtil.inflate
 * and casts the result, while bind wraps a view that is already inflated. Both paths yield a
 * concrete subclass, which supplies the thirteen views through the protected constructor. That
 * constructor stores them in final fields, so the handles never change after construction.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnerio.ekaikai.account.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class PagePersonDetailBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout cardTypeLayout;
    @NonNull
    public final View cardTypeTopLine;
    @NonNull
    public final LinearLayout content;
    /**
     * Typed as TextView, not EditText, so callers get only TextView methods on it.
     */
    @NonNull
    public final TextView edtName;
    @NonNull
    public final LinearLayout errorTips;
    @NonNull
    public final TextView errorTipsTv;
    /**
     * A SmartRefreshLayout from the smartrefresh library rather than a platform widget.
     */
    @NonNull
    public final SmartRefreshLayout refresh;
    @NonNull
    public final TextView statusBar;
    @NonNull
    public final ImageView tipsImage;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView tvIdCardNum;
    @NonNull
    public final TextView tvNameLabel;
    @NonNull
    public final ImageView typeArrow;
    /**
     * Views arrive in the same order as the fields and are stored unchanged. Neighbours of one
     * type, such as tvIdCardNum and tvNameLabel, can be passed in swapped order and still compile,
     * leaving each field holding the other's view.
     */
    protected PagePersonDetailBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , RelativeLayout cardTypeLayout
        , View cardTypeTopLine
        , LinearLayout content
        , TextView edtName
        , LinearLayout errorTips
        , TextView errorTipsTv
        , SmartRefreshLayout refresh
        , TextView statusBar
        , ImageView tipsImage
        , Toolbar toolbar
        , TextView tvIdCardNum
        , TextView tvNameLabel
        , ImageView typeArrow
    ) {
        // _localFieldCount tells ViewDataBinding how many observable fields this binding tracks.
        super(_bindingComponent, _root, _localFieldCount);
        this.cardTypeLayout = cardTypeLayout;
        this.cardTypeTopLine = cardTypeTopLine;
        this.content = content;
        this.edtName = edtName;
        this.errorTips = errorTips;
        this.errorTipsTv = errorTipsTv;
        this.refresh = refresh;
        this.statusBar = statusBar;
        this.tipsImage = tipsImage;
        this.toolbar = toolbar;
        this.tvIdCardNum = tvIdCardNum;
        this.tvNameLabel = tvNameLabel;
        this.typeArrow = typeArrow;
    }

    /**
     * The overloads without a bindingComponent fall back to DataBindingUtil.getDefaultComponent().
     */
    @NonNull
    public static PagePersonDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PagePersonDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // A non-null root supplies layout params; attachToRoot true also adds the new view to
        // root.
        return (PagePersonDetailBinding)DataBindingUtil.inflate(inflater, R.layout.page_person_detail, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static PagePersonDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PagePersonDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Passes a null parent and false, so the view is created detached and without layout
        // params from a parent.
        return (PagePersonDetailBinding)DataBindingUtil.inflate(inflater, R.layout.page_person_detail, null, false, bindingComponent);
    }
    public static PagePersonDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static PagePersonDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The layout id lets ViewDataBinding's static bind build the binding for
        // page_person_detail; the cast relies on that.
        return (PagePersonDetailBinding)bind(bindingComponent, view, R.layout.page_person_detail);
    }

}
