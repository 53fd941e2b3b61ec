/*
 * Exposes the views of the page_schedule_detail layout as final, typed fields on a
 * ViewDataBinding, so screen code can fill them directly. Callers either inflate the layout
 * through DataBindingUtil.inflate, with an optional parent, attach flag and binding component, or
 * wrap an already inflated tree with bind. In both cases the default component replaces any
 * component that is left out. A subclass resolves the views and passes them to the protected
 * constructor in a fixed order.
 */
package com.calnerio.ekaikai.finance.binding;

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

import com.calnerio.ekaikai.finance.R;

/**
 * Abstract; only a subclass that knows how to locate these views in the layout can create it, and
 * the fields cannot be reassigned afterward.
 */
public abstract class PageScheduleDetailBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iconStatus;

  /**
   * A RecyclerView, so its rows come from an adapter and a layout manager that callers attach; the
   * binding only exposes the view.
   */
  @NonNull
  public final RecyclerView list;

  @NonNull
  public final LinearLayout llList;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView showMore;

  @NonNull
  public final LinearLayout socreLimitView;

  @NonNull
  public final LinearLayout statusBar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvAuthQuota;

  @NonNull
  public final TextView tvAuthStatus;

  @NonNull
  public final TextView tvCompanyName;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvLegalPersonName;

  @NonNull
  public final TextView tvMaxQuota;

  @NonNull
  public final TextView tvMothRate;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvProduce;

  @NonNull
  public final TextView tvQuota;

  @NonNull
  public final TextView tvRepaymentWay;

  @NonNull
  public final TextView tvSocreLimit;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTerm;

  @NonNull
  public final TextView tvTermMain;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTopStatus;

  @NonNull
  public final TextView tvUnit;

  @NonNull
  public final TextView tvaValidDate;

  /**
   * Stores the resolved views in the same order as the parameters, after ViewDataBinding records
   * the root and the observed-field count. The order must match what the subclass passes, or two
   * views of the same type end up swapped.
   */
  protected PageScheduleDetailBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ImageView iconStatus, RecyclerView list, LinearLayout llList, ImageView logo,
      TextView showMore, LinearLayout socreLimitView, LinearLayout statusBar, Toolbar toolbar,
      TextView tvAuthQuota, TextView tvAuthStatus, TextView tvCompanyName, TextView tvDate,
      TextView tvLegalPersonName, TextView tvMaxQuota, TextView tvMothRate, TextView tvName,
      TextView tvNum, TextView tvProduce, TextView tvQuota, TextView tvRepaymentWay,
      TextView tvSocreLimit, TextView tvStatus, TextView tvTerm, TextView tvTermMain,
      TextView tvTips, TextView tvTitle, TextView tvTopStatus, TextView tvUnit,
      TextView tvaValidDate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconStatus = iconStatus;
    this.list = list;
    this.llList = llList;
    this.logo = logo;
    this.showMore = showMore;
    this.socreLimitView = socreLimitView;
    this.statusBar = statusBar;
    this.toolbar = toolbar;
    this.tvAuthQuota = tvAuthQuota;
    this.tvAuthStatus = tvAuthStatus;
    this.tvCompanyName = tvCompanyName;
    this.tvDate = tvDate;
    this.tvLegalPersonName = tvLegalPersonName;
    this.tvMaxQuota = tvMaxQuota;
    this.tvMothRate = tvMothRate;
    this.tvName = tvName;
    this.tvNum = tvNum;
    this.tvProduce = tvProduce;
    this.tvQuota = tvQuota;
    this.tvRepaymentWay = tvRepaymentWay;
    this.tvSocreLimit = tvSocreLimit;
    this.tvStatus = tvStatus;
    this.tvTerm = tvTerm;
    this.tvTermMain = tvTermMain;
    this.tvTips = tvTips;
    this.tvTitle = tvTitle;
    this.tvTopStatus = tvTopStatus;
    this.tvUnit = tvUnit;
    this.tvaValidDate = tvaValidDate;
  }

  /**
   * Uses the default component; attachToRoot true adds the tree to root, and false uses root only
   * for layout parameters.
   */
  @NonNull
  public static PageScheduleDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * DataBindingUtil.inflate looks up the binding class for R.layout.page_schedule_detail, and the
   * result is cast to this type.
   */
  @NonNull
  public static PageScheduleDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (PageScheduleDetailBinding)DataBindingUtil.inflate(inflater, R.layout.page_schedule_detail, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so root layout attributes stay unresolved until the view is placed in
   * a container.
   */
  @NonNull
  public static PageScheduleDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PageScheduleDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (PageScheduleDetailBinding)DataBindingUtil.inflate(inflater, R.layout.page_schedule_detail, null, false, component);
  }

  /**
   * Wraps an existing tree; the view passed in must be the root of a page_schedule_detail layout.
   */
  public static PageScheduleDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Hands the existing view and layout id to the static ViewDataBinding.bind helper rather than
   * inflating anything new.
   */
  public static PageScheduleDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (PageScheduleDetailBinding)bind(component, view, R.layout.page_schedule_detail);
  }
}
