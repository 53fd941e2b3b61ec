/*
 * Abstract data-binding type for the page_main_navigation layout, exposing a
 * BottomNavigationViewEx, a plain View named line and a ViewPager as final non-null fields. The
 * inflate overloads inflate that layout through DataBindingUtil and cast the result to this type,
 * and the bind overloads attach a binding to an already inflated view of the same layout.
 * Overloads without a component argument supply the default DataBindingComponent.
 */
package com.calnerio.ekaikai.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calnerio.ekaikai.R;
import com.calnerio.ekaikai.app.ui.widget.BottomNavigationViewEx;

public abstract class MainNavigationBinding extends ViewDataBinding {
  @NonNull
  public final BottomNavigationViewEx bottomNavigationBar;

  @NonNull
  public final View line;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Stores the views a subclass located, in the order navigation bar, line, pager.
   */
  protected MainNavigationBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      BottomNavigationViewEx bottomNavigationBar, View line, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomNavigationBar = bottomNavigationBar;
    this.line = line;
    this.viewPager = viewPager;
  }

  @NonNull
  public static MainNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MainNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // attachToRoot decides whether the inflated tree is added to root; the cast fails if the
    // layout yields another binding class.
    return (MainNavigationBinding)DataBindingUtil.inflate(inflater, R.layout.page_main_navigation, root, attachToRoot, component);
  }

  @NonNull
  public static MainNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MainNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Null parent and no attaching, so the caller places the returned root.
    return (MainNavigationBinding)DataBindingUtil.inflate(inflater, R.layout.page_main_navigation, null, false, component);
  }

  public static MainNavigationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Goes through ViewDataBinding's protected bind with the page_main_navigation id.
   */
  public static MainNavigationBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (MainNavigationBinding)bind(component, view, R.layout.page_main_navigation);
  }
}
