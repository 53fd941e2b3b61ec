/*
 * Abstract data-binding type for the page_main layout, exposing thirteen of its views as final
 * non-null fields: two FrameLayouts, a TextView, two RecyclerViews, two ImageViews, four
 * LinearLayouts, a Button and a Toolbar. The static inflate overloads inflate page_main through
 * DataBindingUtil and cast the result, and the bind overloads attach a binding to a view already
 * inflated from it. Every overload without a component argument forwards the default
 * DataBindingComponent, so callers usually need only the inflater.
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
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnerio.ekaikai.R;

public abstract class MainBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout account;

  @NonNull
  public final TextView firstTitle;

  @NonNull
  public final RecyclerView funcItemList;

  @NonNull
  public final ImageView mainBanner;

  @NonNull
  public final LinearLayout mainFunction;

  @NonNull
  public final Button managerCredits;

  @NonNull
  public final RecyclerView messageTrayGroup;

  @NonNull
  public final FrameLayout more;

  @NonNull
  public final ImageView sun;

  @NonNull
  public final LinearLayout toMore;

  @NonNull
  public final LinearLayout toScan;

  @NonNull
  public final LinearLayout toTitle;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Parameters follow field-name order, account first and toolbar last; several share a type (four
   * LinearLayouts and two each of FrameLayout, RecyclerView and ImageView), so the subclass must
   * match this order exactly or views land in the wrong fields without a compile error.
   */
  protected MainBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      FrameLayout account, TextView firstTitle, RecyclerView funcItemList, ImageView mainBanner,
      LinearLayout mainFunction, Button managerCredits, RecyclerView messageTrayGroup,
      FrameLayout more, ImageView sun, LinearLayout toMore, LinearLayout toScan,
      LinearLayout toTitle, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.account = account;
    this.firstTitle = firstTitle;
    this.funcItemList = funcItemList;
    this.mainBanner = mainBanner;
    this.mainFunction = mainFunction;
    this.managerCredits = managerCredits;
    this.messageTrayGroup = messageTrayGroup;
    this.more = more;
    this.sun = sun;
    this.toMore = toMore;
    this.toScan = toScan;
    this.toTitle = toTitle;
    this.toolbar = toolbar;
  }

  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The cast relies on page_main producing a MainBinding; any other binding class would throw
    // ClassCastException.
    return (MainBinding)DataBindingUtil.inflate(inflater, R.layout.page_main, root, attachToRoot, component);
  }

  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
    // Inflates with no parent and without attaching, leaving placement of the root to the caller.
    return (MainBinding)DataBindingUtil.inflate(inflater, R.layout.page_main, null, false, component);
  }

  public static MainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static MainBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Binds an existing view through ViewDataBinding's protected bind with the page_main id.
    return (MainBinding)bind(component, view, R.layout.page_main);
  }
}
