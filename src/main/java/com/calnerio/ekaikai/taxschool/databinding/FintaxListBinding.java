/*
 * Binding for the page_fintax_list layout, exposing a RecyclerView, a SmartRefreshLayout and a
 * request tips TextView, and holding a PageFinTaxUnitViewModel as status. The inflate overloads
 * inflate page_fintax_list through DataBindingUtil and cast the result, while bind wraps an
 * existing view. Overloads without a component use the default component.
 */
package com.calnerio.ekaikai.taxschool.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calnerio.ekaikai.taxschool.fintaxunit.PageFinTaxUnitViewModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class FintaxListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recycler;
  @NonNull
  public final SmartRefreshLayout refresh;
  @NonNull
  public final TextView requestTips;

  /**
   * Set by setStatus and read by getStatus; null until a model is given.
   */
  protected PageFinTaxUnitViewModel status;

  /**
   * The subclass finds these views and passes them in, so each public field is fixed for the
   * binding's life.
   */
  protected FintaxListBinding(DataBindingComponent component, View root_, int localFieldCount,
      RecyclerView recycler,SmartRefreshLayout refresh,TextView requestTips) {
    super(component, root_, localFieldCount);
    this.recycler = recycler;
    this.refresh = refresh;
    this.requestTips = requestTips;
  }

  @Nullable
  public PageFinTaxUnitViewModel getStatus() {
    return status;
  }

  /**
   * The subclass decides what setting status does beyond storing it.
   */
  public abstract void setStatus(@Nullable PageFinTaxUnitViewModel status);

  @NonNull
  public static FintaxListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static FintaxListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The cast holds because DataBinderMapperImpl maps page_fintax_list to FintaxListBindingImpl.
    return (FintaxListBinding)DataBindingUtil.inflate(inflater, com.calnerio.ekaikai.taxschool.R.layout.page_fintax_list,
      root, attachToRoot, component);
  }

  @NonNull
  public static FintaxListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static FintaxListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates without a parent and without attaching; the caller places getRoot() itself.
    return (FintaxListBinding)DataBindingUtil.inflate(inflater,
      com.calnerio.ekaikai.taxschool.R.layout.page_fintax_list, null, false, component);
  }

  public static FintaxListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  public static FintaxListBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The root's tag must be "layout/page_fintax_list_0" or the mapper throws
    // IllegalArgumentException.
    return (FintaxListBinding)bind(component, view, com.calnerio.ekaikai.taxschool.R.layout.page_fintax_list);
  }
}
