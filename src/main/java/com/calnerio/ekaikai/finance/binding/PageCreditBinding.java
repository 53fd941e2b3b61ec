/*
 * Declares the view handles and the orderInfo variable for the page_credit layout, plus static
 * factories that inflate or attach that layout. Every factory overload ends in DataBindingUtil,
 * which returns the concrete subclass for R.layout.page_credit. The cast in each factory relies on
 * that. The subclass constructor hands over all eleven views in the parameter order below. The
 * subclass's setOrderInfo fills the protected orderInfo field, and its binding pass reads that
 * field.
 */
package com.calnerio.ekaikai.finance.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnerio.ekaikai.finance.R;
import com.calnerio.ekaikai.finance.loan.usecase.OrderQueryUseCase;

public abstract class PageCreditBinding extends ViewDataBinding {
  @NonNull
  public final Button action;

  @NonNull
  public final View line;

  @NonNull
  public final ImageView onlineCheckImg;

  @NonNull
  public final TextView onlineCheckTips;

  @NonNull
  public final TextView onlineCheckTitle;

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final ImageView websiteCheckImg;

  @NonNull
  public final TextView websiteCheckTips;

  @NonNull
  public final TextView websiteCheckTitle;

  /**
   * Subclasses pass the views in exactly this parameter order. localFieldCount is the number of
   * observable fields the subclass tracks and goes straight to ViewDataBinding.
   */
  protected PageCreditBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount, Button action,
      View line, ImageView onlineCheckImg, TextView onlineCheckTips, TextView onlineCheckTitle,
      LinearLayout rootView, Toolbar toolbar, TextView toolbarTitle, ImageView websiteCheckImg,
      TextView websiteCheckTips, TextView websiteCheckTitle) {
    super(bindingComponent, root_, localFieldCount);
    this.action = action;
    this.line = line;
    this.onlineCheckImg = onlineCheckImg;
    this.onlineCheckTips = onlineCheckTips;
    this.onlineCheckTitle = onlineCheckTitle;
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.websiteCheckImg = websiteCheckImg;
    this.websiteCheckTips = websiteCheckTips;
    this.websiteCheckTitle = websiteCheckTitle;
  }

  /**
   * Implementations store the value, mark the binding dirty and request a rebind, so the views
   * update on the next pass rather than at once.
   */
  public abstract void setOrderInfo(@Nullable OrderQueryUseCase.OrderInfo orderInfo);

  @Nullable
  public OrderQueryUseCase.OrderInfo getOrderInfo() {
    // Returns the last value given to setOrderInfo, or null before the first call.
    return orderInfo;
  }

  /**
   * Protected so the subclass's binding pass can read the current value directly.
   */
  protected OrderQueryUseCase.OrderInfo orderInfo;

  @NonNull
  public static PageCreditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component, which may be null when none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PageCreditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // When attachToRoot is true, the inflated view is added to root. The returned binding is still
    // the one for the layout's own root.
    return ((PageCreditBinding)DataBindingUtil.inflate(inflater, R.layout.page_credit, root, attachToRoot, component));
  }

  @NonNull
  public static PageCreditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PageCreditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With a null parent the root view's layout_ params are not applied, because LayoutInflater
    // has no parent to build them from. The caller must add the view to a container itself.
    return ((PageCreditBinding)DataBindingUtil.inflate(inflater, R.layout.page_credit, null, false, component));
  }

  public static PageCreditBinding bind(@NonNull View view) {
    // For a view that is already inflated. The cast holds only if the view is the root of a
    // page_credit layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static PageCreditBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (PageCreditBinding)bind(component, view, R.layout.page_credit);
  }
}
