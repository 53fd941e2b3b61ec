/*
 * Abstract data-binding type for the page_discovery layout, exposing its toolbar and the
 * RecyclerView functionList as final non-null fields. The static inflate overloads inflate that
 * layout through DataBindingUtil and cast the result, while the bind overloads wrap a view that is
 * already inflated. Every overload without a component argument passes the default
 * DataBindingComponent on to the fuller overload. A concrete subclass locates the views and hands
 * them to the protected constructor.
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

import com.calnerio.ekaikai.R;

public abstract class DiscoveryBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView functionList;

  @NonNull
  public final Toolbar toolbar;

  /**
   * _localFieldCount goes straight to ViewDataBinding; the views arrive already located by the
   * subclass.
   */
  protected DiscoveryBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      RecyclerView functionList, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.functionList = functionList;
    this.toolbar = toolbar;
  }

  @NonNull
  public static DiscoveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DiscoveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // Casts whatever DataBindingUtil returns for page_discovery; any other binding class would
    // throw ClassCastException.
    return (DiscoveryBinding)DataBindingUtil.inflate(inflater, R.layout.page_discovery, root, attachToRoot, component);
  }

  @NonNull
  public static DiscoveryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DiscoveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Passes a null parent with attachToRoot false, so the caller receives a detached root and
    // must place it.
    return (DiscoveryBinding)DataBindingUtil.inflate(inflater, R.layout.page_discovery, null, false, component);
  }

  public static DiscoveryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static DiscoveryBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (DiscoveryBinding)bind(component, view, R.layout.page_discovery);
  }
}
