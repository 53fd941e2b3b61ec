/*
 * Declares the thirteen view handles of the page_credit_show layout and static factories that
 * inflate or attach that layout. The layout has no binding variables, so the class only holds
 * views and its subclass does no data work. Each inflate and bind overload passes
 * R.layout.page_credit_show to DataBindingUtil and casts the result. The cast holds only because
 * the runtime returns the subclass registered for that layout.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnerio.ekaikai.finance.R;

public abstract class PageCreditShowBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView label;

  @NonNull
  public final View line;

  @NonNull
  public final View line2;

  @NonNull
  public final View line3;

  /**
   * Only the view handle is held here. Nothing in these classes sets an adapter or layout manager
   * on it.
   */
  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView productTipsTv;

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView scoreInfoTv;

  @NonNull
  public final RelativeLayout scoreLayout;

  @NonNull
  public final TextView scoreTv;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * The subclass passes views in exactly this parameter order. localFieldCount goes unchanged to
   * ViewDataBinding.
   */
  protected PageCreditShowBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount,
      LinearLayout container, TextView label, View line, View line2, View line3,
      RecyclerView list, TextView productTipsTv, LinearLayout rootView, TextView scoreInfoTv,
      RelativeLayout scoreLayout, TextView scoreTv, Toolbar toolbar, TextView toolbarTitle) {
    super(bindingComponent, root_, localFieldCount);
    this.container = container;
    this.label = label;
    this.line = line;
    this.line2 = line2;
    this.line3 = line3;
    this.list = list;
    this.productTipsTv = productTipsTv;
    this.rootView = rootView;
    this.scoreInfoTv = scoreInfoTv;
    this.scoreLayout = scoreLayout;
    this.scoreTv = scoreTv;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @NonNull
  public static PageCreditShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component and delegates to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PageCreditShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // If attachToRoot is true the view is added to root. Either way, the binding for the layout's
    // own root is returned.
    return ((PageCreditShowBinding)DataBindingUtil.inflate(inflater, R.layout.page_credit_show, root, attachToRoot, component));
  }

  @NonNull
  public static PageCreditShowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PageCreditShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // A null parent means the root's layout_ params are dropped. The caller attaches the view
    // itself.
    return ((PageCreditShowBinding)DataBindingUtil.inflate(inflater, R.layout.page_credit_show, null, false, component));
  }

  public static PageCreditShowBinding bind(@NonNull View view) {
    // Uses the default component. The view must be the root of a page_credit_show layout for the
    // cast to hold.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static PageCreditShowBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Delegates to ViewDataBinding.bind with this layout's id. Any other view makes the cast fail.
    return (PageCreditShowBinding)bind(component, view, R.layout.page_credit_show);
  }
}
