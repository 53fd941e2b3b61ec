/*
 * Binding for the page_find layout, exposing its MagicIndicator, Toolbar, toolbar title TextView
 * and NoScrollViewPager, and holding a SchoolNavigationModel as status. The inflate overloads
 * inflate page_find through DataBindingUtil and cast the result; bind wraps a view that is already
 * inflated. Each overload without a component passes DataBindingUtil.getDefaultComponent().
 */
package com.calnerio.ekaikai.taxschool.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calnerio.ekaikai.taxschool.navigation.SchoolNavigationModel;
import com.calnerio.ekaikai.taxschool.widget.NoScrollViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public abstract class FindBinding extends ViewDataBinding {
  @NonNull
  public final MagicIndicator indicator;
  @NonNull
  public final Toolbar toolbar;
  @NonNull
  public final TextView toolbarTitle;
  @NonNull
  public final NoScrollViewPager viewpager;

  /**
   * Written by setStatus and returned by getStatus; it may be null until a model is set.
   */
  protected SchoolNavigationModel status;

  /**
   * Takes the four views already found by the subclass, so the parent does no view lookup of its
   * own.
   */
  protected FindBinding(DataBindingComponent component, View root_, int localFieldCount,MagicIndicator indicator,
      Toolbar toolbar,TextView toolbarTitle,NoScrollViewPager viewpager) {
    super(component, root_, localFieldCount);
    this.indicator = indicator;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.viewpager = viewpager;
  }

  @Nullable
  public SchoolNavigationModel getStatus() {
    return status;
  }

  /**
   * Subclasses decide whether a new model triggers a rebind.
   */
  public abstract void setStatus(@Nullable SchoolNavigationModel status);

  @NonNull
  public static FindBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static FindBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The cast holds only while DataBinderMapperImpl maps page_find to FindBindingImpl.
    return (FindBinding)DataBindingUtil.inflate(inflater, com.calnerio.ekaikai.taxschool.R.layout.page_find, root,
      attachToRoot, component);
  }

  @NonNull
  public static FindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static FindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // The view is inflated without a parent and not attached; the caller places getRoot() itself.
    return (FindBinding)DataBindingUtil.inflate(inflater,
      com.calnerio.ekaikai.taxschool.R.layout.page_find, null, false, component);
  }

  public static FindBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  public static FindBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The root's tag must be "layout/page_find_0", otherwise the mapper throws
    // IllegalArgumentException.
    return (FindBinding)bind(component, view, com.calnerio.ekaikai.taxschool.R.layout.page_find);
  }
}
