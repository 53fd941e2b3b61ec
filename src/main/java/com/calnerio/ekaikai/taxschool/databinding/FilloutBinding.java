/*
 * Binding for the page_fillout layout, exposing its RecyclerView as list and holding a status
 * variable of type FilloutViewModelProvider. The inflate overloads inflate page_fillout through
 * DataBindingUtil and cast the result, while bind attaches to a view that is already inflated;
 * overloads without a component pass the default one. setStatus is left to the subclass.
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

public abstract class FilloutBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView list;

  /**
   * Written by setStatus; this is the variable that setVariable accepts under
   * BindingVariables.status.
   */
  protected com.calnerio.ekaikai.taxschool.fillout.FilloutViewModelProvider status;

  protected FilloutBinding(DataBindingComponent component, View root_, int localFieldCount,RecyclerView list) {
    super(component, root_, localFieldCount);
    this.list = list;
  }

  @Nullable
  public com.calnerio.ekaikai.taxschool.fillout.FilloutViewModelProvider getStatus() {
    return status;
  }

  /**
   * Subclasses decide whether setting status also schedules a rebind.
   */
  public abstract void setStatus(@Nullable com.calnerio.ekaikai.taxschool.fillout.FilloutViewModelProvider status);

  @NonNull
  public static FilloutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static FilloutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The cast holds because DataBinderMapperImpl builds a FilloutBindingImpl for page_fillout.
    return (FilloutBinding)DataBindingUtil.inflate(inflater, com.calnerio.ekaikai.taxschool.R.layout.page_fillout,
      root, attachToRoot, component);
  }

  @NonNull
  public static FilloutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static FilloutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Null root and false leave the new view unattached; the caller adds binding.getRoot() to a
    // parent itself.
    return (FilloutBinding)DataBindingUtil.inflate(inflater,
      com.calnerio.ekaikai.taxschool.R.layout.page_fillout, null, false, component);
  }

  public static FilloutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  public static FilloutBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Goes through the mapper, so the root's tag must be "layout/page_fillout_0" or an
    // IllegalArgumentException is thrown.
    return (FilloutBinding)bind(component, view, com.calnerio.ekaikai.taxschool.R.layout.page_fillout);
  }
}
