/*
 * Declares the typed view fields of the page_post_order layout and the static ways to get a
 * binding for it. A caller can inflate the layout through DataBindingUtil with its id, or bind to
 * a view already inflated from that layout. Every overload without a component passes
 * DataBindingUtil.getDefaultComponent(). The casts rely on the binding made for page_post_order
 * being a PostOrderBinding. The generated subclass supplies the views through the protected
 * constructor.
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
import android.support.v7.widget.AppCompatCheckBox;
import android.widget.Button;
import com.calnerio.ekaikai.finance.loan.widgt.CustomViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.support.v7.widget.Toolbar;

import com.calnerio.ekaikai.finance.R;

/**
 * Typed holder for the views of R.layout.page_post_order.
 */
public abstract class PostOrderBinding extends ViewDataBinding {
    @NonNull
    public final Button btnNext;
    @NonNull
    public final AppCompatCheckBox checkBox;
    @NonNull
    public final ImageView four;
    @NonNull
    public final TextView fourTv;
    @NonNull
    public final ImageView one;
    @NonNull
    public final TextView oneTv;
    @NonNull
    public final TextView protocolLeftTv;
    @NonNull
    public final LinearLayout protocolLy;
    @NonNull
    public final TextView protocolTv;
    /**
     * The layout's top LinearLayout; the subclass fills it from slot 0 of the mapped views.
     */
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final ImageView three;
    @NonNull
    public final TextView threeTv;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView toolbarTitle;
    @NonNull
    public final ImageView two;
    @NonNull
    public final TextView twoTv;
    @NonNull
    public final CustomViewPager viewpager;

    /**
     * Each view is stored as given in its matching field. _localFieldCount tells the superclass
     * how many observable fields it tracks, and the subclass passes 0.
     */
    protected PostOrderBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            Button btnNext,
            AppCompatCheckBox checkBox,
            ImageView four,
            TextView fourTv,
            ImageView one,
            TextView oneTv,
            TextView protocolLeftTv,
            LinearLayout protocolLy,
            TextView protocolTv,
            LinearLayout rootView,
            ScrollView scrollView,
            ImageView three,
            TextView threeTv,
            Toolbar toolbar,
            TextView toolbarTitle,
            ImageView two,
            TextView twoTv,
            CustomViewPager viewpager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnNext = btnNext;
        this.checkBox = checkBox;
        this.four = four;
        this.fourTv = fourTv;
        this.one = one;
        this.oneTv = oneTv;
        this.protocolLeftTv = protocolLeftTv;
        this.protocolLy = protocolLy;
        this.protocolTv = protocolTv;
        this.rootView = rootView;
        this.scrollView = scrollView;
        this.three = three;
        this.threeTv = threeTv;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
        this.two = two;
        this.twoTv = twoTv;
        this.viewpager = viewpager;
    }
    @NonNull
    public static PostOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is true, the inflated tree is added to root; when it is false, root
        // only supplies layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PostOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        return (PostOrderBinding)DataBindingUtil.inflate(inflater, R.layout.page_post_order, root, attachToRoot, component);
    }
    @NonNull
    public static PostOrderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PostOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // The parent is null and attachToRoot is false, so the caller must add the returned root
        // view to a parent itself.
        return (PostOrderBinding)DataBindingUtil.inflate(inflater, R.layout.page_post_order, null, false, component);
    }
    /**
     * Wraps a view that was already inflated from page_post_order; unlike inflate, this is not
     * marked NonNull.
     */
    public static PostOrderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static PostOrderBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        return (PostOrderBinding)bind(component, view, R.layout.page_post_order);
    }
}
