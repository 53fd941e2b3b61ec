/*
 * Declares the typed handle for the finish page layout and the static factories that create it.
 * Each inflate overload without a component fills in the library's default component and ends in
 * DataBindingUtil.inflate with R.layout.page_finish. Each bind overload ends in
 * ViewDataBinding.bind for a view that is already inflated. The concrete subclass supplies the
 * Button taken from the view tree.
 */
package com.calnerio.ekaikai.account.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.calnerio.ekaikai.account.R;

public abstract class PageFinishBinding extends ViewDataBinding {
  @NonNull
  public final Button btnBack;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks. btnBack arrives
   * already cast from the subclass's mapped view array.
   */
  protected PageFinishBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      Button btnBack) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
  }

  @NonNull
  public static PageFinishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload, so all inflation of this page goes through one
    // DataBindingUtil call.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PageFinishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (PageFinishBinding)DataBindingUtil.inflate(inflater, R.layout.page_finish, root, attachToRoot, component);
  }

  @NonNull
  public static PageFinishBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PageFinishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Passes a null parent with attachToRoot false, so the layout is inflated standalone and no
    // parent layout params are applied to its root.
    return (PageFinishBinding)DataBindingUtil.inflate(inflater, R.layout.page_finish, null, false, component);
  }

  public static PageFinishBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static PageFinishBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // For the cast to hold, view must be the root of an inflated page_finish layout.
    return (PageFinishBinding)bind(component, view, R.layout.page_finish);
  }
}
