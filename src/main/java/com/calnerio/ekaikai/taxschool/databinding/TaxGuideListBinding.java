/*
 * Binding for the page_list_tax_guide layout, exposing a RecyclerView, a FrameLayout shown for
 * empty data, a SmartRefreshLayout and a Toolbar. It declares no binding variable, so callers use
 * only the view fields. The inflate overloads inflate page_list_tax_guide through DataBindingUtil
 * and cast the result, while bind wraps an existing view; overloads without a component use the
 * default one.
 */
package com.calnerio.ekaikai.taxschool.databinding;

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
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class TaxGuideListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView list;
  @NonNull
  public final FrameLayout noDataLayout;
  @NonNull
  public final SmartRefreshLayout refresh;
  @NonNull
  public final Toolbar toolbar;

  /**
   * Receives the four views already found by the subclass; the public fields stay fixed for the
   * binding's life.
   */
  protected TaxGuideListBinding(DataBindingComponent component, View root_, int localFieldCount,
      RecyclerView list,FrameLayout noDataLayout,SmartRefreshLayout refresh,Toolbar toolbar) {
    super(component, root_, localFieldCount);
    this.list = list;
    this.noDataLayout = noDataLayout;
    this.refresh = refresh;
    this.toolbar = toolbar;
  }

  @NonNull
  public static TaxGuideListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static TaxGuideListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The cast holds because DataBinderMapperImpl maps page_list_tax_guide to
    // TaxGuideListBindingImpl.
    return (TaxGuideListBinding)DataBindingUtil.inflate(inflater, com.calnerio.ekaikai.taxschool.R.layout.page_list_tax_guide,
      root, attachToRoot, component);
  }

  @NonNull
  public static TaxGuideListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static TaxGuideListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with a null parent and no attaching; the caller adds getRoot() to its container.
    return (TaxGuideListBinding)DataBindingUtil.inflate(inflater,
      com.calnerio.ekaikai.taxschool.R.layout.page_list_tax_guide, null, false, component);
  }

  public static TaxGuideListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  public static TaxGuideListBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The root's tag must be "layout/page_list_tax_guide_0" or the mapper throws
    // IllegalArgumentException.
    return (TaxGuideListBinding)bind(component, view, com.calnerio.ekaikai.taxschool.R.layout.page_list_tax_guide);
  }
}
