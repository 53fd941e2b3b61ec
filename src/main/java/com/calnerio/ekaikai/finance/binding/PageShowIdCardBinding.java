/*
 * Declares the twenty view handles of the page_show_id_card layout, plus static factories that
 * inflate or attach that layout. The layout is a toolbar, a top line and a button, with
 * RelativeLayout rows that each hold a value TextView, several with a label as well. The fields
 * ending in Et are typed TextView, so code that uses them gets only TextView methods. There are no
 * binding variables. Every factory hands R.layout.page_show_id_card to DataBindingUtil and casts
 * the result to this type.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnerio.ekaikai.finance.R;

public abstract class PageShowIdCardBinding extends ViewDataBinding {
  @NonNull
  public final TextView addressEt;

  @NonNull
  public final TextView addressLabel;

  @NonNull
  public final RelativeLayout addressView;

  @NonNull
  public final TextView agencyEt;

  @NonNull
  public final RelativeLayout agencyView;

  @NonNull
  public final TextView deadlineEt;

  @NonNull
  public final RelativeLayout deadlineView;

  @NonNull
  public final Button enterBtn;

  @NonNull
  public final TextView idCardNumEt;

  @NonNull
  public final TextView idCardNumLabel;

  @NonNull
  public final RelativeLayout idCardNumView;

  @NonNull
  public final TextView mobileEt;

  @NonNull
  public final TextView mobileLabel;

  @NonNull
  public final RelativeLayout mobileView;

  @NonNull
  public final TextView nameEt;

  @NonNull
  public final RelativeLayout nameView;

  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final View topLine;

  /**
   * The subclass must pass the views in exactly this order. Two neighbouring parameters of the
   * same type, such as the TextViews, would compile if swapped but would fill the wrong fields.
   */
  protected PageShowIdCardBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount,
      TextView addressEt, TextView addressLabel, RelativeLayout addressView, TextView agencyEt,
      RelativeLayout agencyView, TextView deadlineEt, RelativeLayout deadlineView,
      Button enterBtn, TextView idCardNumEt, TextView idCardNumLabel, RelativeLayout idCardNumView,
      TextView mobileEt, TextView mobileLabel, RelativeLayout mobileView, TextView nameEt,
      RelativeLayout nameView, RelativeLayout rootView, Toolbar toolbar, TextView toolbarTitle,
      View topLine) {
    super(bindingComponent, root_, localFieldCount);
    this.addressEt = addressEt;
    this.addressLabel = addressLabel;
    this.addressView = addressView;
    this.agencyEt = agencyEt;
    this.agencyView = agencyView;
    this.deadlineEt = deadlineEt;
    this.deadlineView = deadlineView;
    this.enterBtn = enterBtn;
    this.idCardNumEt = idCardNumEt;
    this.idCardNumLabel = idCardNumLabel;
    this.idCardNumView = idCardNumView;
    this.mobileEt = mobileEt;
    this.mobileLabel = mobileLabel;
    this.mobileView = mobileView;
    this.nameEt = nameEt;
    this.nameView = nameView;
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.topLine = topLine;
  }

  @NonNull
  public static PageShowIdCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component and delegates to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PageShowIdCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // If attachToRoot is true the inflated view is added to root. The binding returned is for the
    // layout's root.
    return ((PageShowIdCardBinding)DataBindingUtil.inflate(inflater, R.layout.page_show_id_card, root, attachToRoot, component));
  }

  @NonNull
  public static PageShowIdCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PageShowIdCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With no parent, the root's layout_ params are not applied. The caller must add the view to a
    // container.
    return ((PageShowIdCardBinding)DataBindingUtil.inflate(inflater, R.layout.page_show_id_card, null, false, component));
  }

  public static PageShowIdCardBinding bind(@NonNull View view) {
    // Binds a view that is already inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static PageShowIdCardBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The cast succeeds only if the view is the root of a page_show_id_card layout.
    return (PageShowIdCardBinding)bind(component, view, R.layout.page_show_id_card);
  }
}
