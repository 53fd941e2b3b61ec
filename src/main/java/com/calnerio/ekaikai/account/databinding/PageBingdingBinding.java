/*
 * Holds the views of page_bingding, a mobile-binding form with mobile and code fields, their focus
 * lines, a verify-code button, a next button and a toolbar. All the static inflate and bind
 * overloads funnel into the data-binding runtime with that layout id. They cast the result to this
 * type, so the cast fails if the mapper returns another binding for the id.
 */
package com.calnerio.ekaikai.account.databinding;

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
import android.widget.EditText;
import android.widget.TextView;

import com.calnerio.ekaikai.account.R;
import com.calnerio.ekaikai.widgt.FocusLine;
import com.calnerio.ekaikai.widgt.VerifyCodeButton;

/**
 * Binding for page_bingding: the mobile and code rows of the bind-mobile page.
 */
public abstract class PageBingdingBinding extends ViewDataBinding {
  /**
   * Each view field is assigned once in the constructor and is final, so it points to the same
   * view for the life of the binding.
   */
  @NonNull
  public final Button bindingNext;

  @NonNull
  public final FocusLine bingdingTabFocus;

  @NonNull
  public final EditText captchaEt;

  @NonNull
  public final FocusLine captchaFocus;

  @NonNull
  public final TextView changeLoginWay;

  @NonNull
  public final EditText mobileEt;

  @NonNull
  public final FocusLine mobileFocus;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final VerifyCodeButton verifyBtn;

  /**
   * _localFieldCount goes to ViewDataBinding as the number of observable fields it tracks for this
   * layout.
   */
  protected PageBingdingBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      Button bindingNext, FocusLine bingdingTabFocus, EditText captchaEt, FocusLine captchaFocus,
      TextView changeLoginWay, EditText mobileEt, FocusLine mobileFocus, Toolbar toolbar,
      VerifyCodeButton verifyBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bindingNext = bindingNext;
    this.bingdingTabFocus = bingdingTabFocus;
    this.captchaEt = captchaEt;
    this.captchaFocus = captchaFocus;
    this.changeLoginWay = changeLoginWay;
    this.mobileEt = mobileEt;
    this.mobileFocus = mobileFocus;
    this.toolbar = toolbar;
    this.verifyBtn = verifyBtn;
  }

  @NonNull
  public static PageBingdingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The overloads without a component use the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PageBingdingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With attachToRoot false, root only supplies layout parameters and the caller adds the view.
    return (PageBingdingBinding)DataBindingUtil.inflate(inflater, R.layout.page_bingding, root, attachToRoot, component);
  }

  @NonNull
  public static PageBingdingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PageBingdingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // No parent is given, so the root gets no parent-derived layout parameters.
    return (PageBingdingBinding)DataBindingUtil.inflate(inflater, R.layout.page_bingding, null, false, component);
  }

  public static PageBingdingBinding bind(@NonNull View view) {
    // Binds a view that is already inflated, again through the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static PageBingdingBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The view must have been inflated from page_bingding, so its tag matches this layout id.
    return (PageBingdingBinding)bind(component, view, R.layout.page_bingding);
  }
}
