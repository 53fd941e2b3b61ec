/*
 * Abstract data-binding type for the page_full_func layout, holding six views as final non-null
 * fields: two TextViews, two RecyclerViews, a Toolbar and a plain View named statusBarFix. Its
 * inflate overloads inflate page_full_func through DataBindingUtil and cast the result, and its
 * bind overloads wrap a view already inflated from that layout. Overloads without a component
 * argument forward the default DataBindingComponent to the fuller overload.
 */
package com.calnerio.ekaikai.binding;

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
import android.widget.TextView;

import com.calnerio.ekaikai.R;

public abstract class FullFuncBinding extends ViewDataBinding {
  @NonNull
  public final TextView firstTitle;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView recyclerViewUtils;

  @NonNull
  public final View statusBarFix;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Parameter order is firstTitle, recyclerView, recyclerViewUtils, statusBarFix, toolbar,
   * toolbarTitle; the subclass must pass its cast views in exactly this order, because two pairs
   * share a type and a swap would still compile.
   */
  protected FullFuncBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      TextView firstTitle, RecyclerView recyclerView, RecyclerView recyclerViewUtils,
      View statusBarFix, Toolbar toolbar, TextView toolbarTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstTitle = firstTitle;
    this.recyclerView = recyclerView;
    this.recyclerViewUtils = recyclerViewUtils;
    this.statusBarFix = statusBarFix;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @NonNull
  public static FullFuncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FullFuncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // Attaches to root only when attachToRoot is true; the cast fails if the layout yields another
    // binding class.
    return (FullFuncBinding)DataBindingUtil.inflate(inflater, R.layout.page_full_func, root, attachToRoot, component);
  }

  @NonNull
  public static FullFuncBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FullFuncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // No parent and no attaching, so placing the returned root is left to the caller.
    return (FullFuncBinding)DataBindingUtil.inflate(inflater, R.layout.page_full_func, null, false, component);
  }

  public static FullFuncBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FullFuncBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (FullFuncBinding)bind(component, view, R.layout.page_full_func);
  }
}
