/*
 * Declares the typed views of page_service and the static helpers that inflate or bind that
 * layout. The protected constructor only stores the nine views a subclass finds in the inflated
 * tree; there are no variables, getters or setters. The inflate overloads pass the parent, the
 * attachment flag and a DataBindingComponent to DataBindingUtil.inflate, defaulting the component
 * to DataBindingUtil.getDefaultComponent(). The bind overloads wrap a view already inflated from
 * page_service, and each result is cast to ServiceBinding.
 */
package com.calnerio.ekaikai.binding;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnerio.ekaikai.R;

public abstract class ServiceBinding extends ViewDataBinding {

    // region 绑定字段
    @NonNull
    public final RecyclerView funcItemList;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final ImageView mainBanner;

    @NonNull
    public final RecyclerView messageTrayGroup;

    @NonNull
    public final TextView title;

    @NonNull
    public final LinearLayout toScan;

    @NonNull
    public final LinearLayout toTitle;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView toolbarTitle;

    // endregion

    protected ServiceBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                             RecyclerView funcItemList, ImageView icon, ImageView mainBanner,
                             RecyclerView messageTrayGroup, TextView title, LinearLayout toScan,
                             LinearLayout toTitle, Toolbar toolbar, TextView toolbarTitle) {
        // Parameters come in alphabetical order, and a subclass must pass them in that order.
        // title and toolbarTitle are both TextView, and funcItemList and messageTrayGroup are both
        // RecyclerView, so swapping either pair would still compile.
        super(bindingComponent, root, localFieldCount);
        this.funcItemList = funcItemList;
        this.icon = icon;
        this.mainBanner = mainBanner;
        this.messageTrayGroup = messageTrayGroup;
        this.title = title;
        this.toScan = toScan;
        this.toTitle = toTitle;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
    }

    /** region 静态方法 */
    @NonNull
    public static ServiceBinding inflate(@NonNull LayoutInflater inflater,
                                         @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
     }

    @NonNull
    public static ServiceBinding inflate(@NonNull LayoutInflater inflater,
                                         @Nullable ViewGroup root, boolean attachToRoot,
                                         @Nullable DataBindingComponent bindingComponent) {
        // With attachToRoot true and a non-null root, the inflated view is added to root; either
        // way the returned binding belongs to the page_service root.
        return (ServiceBinding)DataBindingUtil.inflate(inflater, R.layout.page_service, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ServiceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ServiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return (ServiceBinding)DataBindingUtil.inflate(inflater, R.layout.page_service, null, false, bindingComponent);
    }
    public static ServiceBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ServiceBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // view should be the inflated root of page_service, since the cast depends on that layout
        // id.
        return (ServiceBinding)bind(bindingComponent, view, R.layout.page_service);
    }
// endregion

}
