/*
 * Binds the page_schedule_list layout, exposing its RecyclerView and a TextView as final fields.
 * The inflate overloads go through DataBindingUtil.inflate with R.layout.page_schedule_list, and
 * the bind overloads wrap an existing tree. Each overload that omits a component uses the default
 * one.
 */
package com.calnerio.ekaikai.finance.binding;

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

import com.calnerio.ekaikai.finance.R;

public abstract class PageScheduleListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView llNotFount;

  /**
   * Stores the two views after ViewDataBinding takes the root and the observed-field count; the
   * RecyclerView comes first in the parameter list, and a subclass must follow that order.
   */
  protected PageScheduleListBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      RecyclerView list, TextView llNotFount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.list = list;
    this.llNotFount = llNotFount;
  }

  @NonNull
  public static PageScheduleListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PageScheduleListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With attachToRoot true the inflated tree is added to root; the cast narrows the binding that
    // DataBindingUtil returns for this layout.
    return (PageScheduleListBinding)DataBindingUtil.inflate(inflater, R.layout.page_schedule_list, root, attachToRoot, component);
  }

  @NonNull
  public static PageScheduleListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PageScheduleListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Null parent and no attachment, so root layout attributes are not resolved until the view
    // joins a container.
    return (PageScheduleListBinding)DataBindingUtil.inflate(inflater, R.layout.page_schedule_list, null, false, component);
  }

  /**
   * The view must be the root of a page_schedule_list tree, because the lookup is keyed by that
   * layout id.
   */
  public static PageScheduleListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static PageScheduleListBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (PageScheduleListBinding)bind(component, view, R.layout.page_schedule_list);
  }
}
