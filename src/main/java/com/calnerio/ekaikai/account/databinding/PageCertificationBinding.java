/*
 * Gives typed access to four views of the page_certification layout: a MagicIndicator, a Toolbar,
 * its title TextView and a ForbidScrollViewPager. The static inflate overloads build the tree from
 * R.layout.page_certification, and bind wraps an existing one. Both cast the binding that
 * DataBindingUtil or ViewDataBinding returns for that layout, and any overload without a component
 * uses the default one.
 */
package com.calnerio.ekaikai.account.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calnerio.ekaikai.account.R;
import com.calnerio.ekaikai.certification.ui.ForbidScrollViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public abstract class PageCertificationBinding extends ViewDataBinding {
    /**
     * indicator and vpStep are separate fields and nothing here links them, so callers must attach
     * the indicator to the pager themselves.
     */
    @NonNull
    public final MagicIndicator indicator;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView toolbarTitle;
    @NonNull
    public final ForbidScrollViewPager vpStep;
    /**
     * Parameters are in alphabetical order of field name; PageCertificationBindingImpl fills them
     * from slots 3, 1, 2 and 4 in that order.
     */
    protected PageCertificationBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , MagicIndicator indicator
        , Toolbar toolbar
        , TextView toolbarTitle
        , ForbidScrollViewPager vpStep
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.indicator = indicator;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
        this.vpStep = vpStep;
    }

    @NonNull
    public static PageCertificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToParent) {
        // Delegates with DataBindingUtil.getDefaultComponent().
        return inflate(inflater, root, attachToParent, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PageCertificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToParent, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // root may be null only when attachToParent is false.
        return (PageCertificationBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.page_certification, root, attachToParent, bindingComponent);
    }
    @NonNull
    public static PageCertificationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PageCertificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A null parent and false give a detached root view.
        return (PageCertificationBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.page_certification, null, false, bindingComponent);
    }
    public static PageCertificationBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static PageCertificationBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Assumes view came from page_certification; the layout id lets the base class check that.
        return (PageCertificationBinding)bind(bindingComponent, view, R.layout.page_certification);
    }
}
