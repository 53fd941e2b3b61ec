/*
 * Binds the page_schedule_query layout, exposing a toolbar with its title, a MagicIndicator, a
 * SmartRefreshLayout and a ViewPager as final, non-null fields. The inflate overloads pass
 * R.layout.page_schedule_query to DataBindingUtil.inflate and cast the result, and the bind
 * overloads wrap a tree that is already inflated. A missing component is replaced by the default
 * one.
 */
package com.calnerio.ekaikai.finance.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calnerio.ekaikai.finance.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public abstract class PageScheduleQueryBinding extends ViewDataBinding {
  @NonNull
  public final MagicIndicator indicator;

  @NonNull
  public final SmartRefreshLayout refresh;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Keeps the views in parameter order after ViewDataBinding records the root and the
   * observed-field count; a subclass has to pass them in this exact order.
   */
  protected PageScheduleQueryBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      MagicIndicator indicator, SmartRefreshLayout refresh, Toolbar toolbar, TextView toolbarTitle,
      ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.indicator = indicator;
    this.refresh = refresh;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.viewPager = viewPager;
  }

  @NonNull
  public static PageScheduleQueryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; with attachToRoot false the parent only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PageScheduleQueryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // DataBindingUtil picks the binding class registered for this layout id, and the cast narrows
    // the result to this type.
    return (PageScheduleQueryBinding)DataBindingUtil.inflate(inflater, R.layout.page_schedule_query, root, attachToRoot, component);
  }

  @NonNull
  public static PageScheduleQueryBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless inflate, so the root's layout attributes are not resolved until it is added to a
    // container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PageScheduleQueryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (PageScheduleQueryBinding)DataBindingUtil.inflate(inflater, R.layout.page_schedule_query, null, false, component);
  }

  /**
   * Wraps an existing view, which must be the root of a page_schedule_query tree.
   */
  public static PageScheduleQueryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static PageScheduleQueryBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The static ViewDataBinding.bind helper builds the binding over the existing views instead of
    // inflating.
    return (PageScheduleQueryBinding)bind(component, view, R.layout.page_schedule_query);
  }
}
