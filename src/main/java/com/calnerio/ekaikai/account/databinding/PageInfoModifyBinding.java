/*
 * Exposes typed references to the four ID-tagged views of the page_info_modify layout: an EditText
 * input, a TextView used for saving, a toolbar, and a TextView inside it for the title. Static
 * inflate and bind overloads each resolve to R.layout.page_info_modify and fill in the default
 * component when the caller gives none. A concrete subclass supplies the views, already cast,
 * through the constructor.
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
import android.widget.EditText;
import android.widget.TextView;

import com.calnerio.ekaikai.account.R;

public abstract class PageInfoModifyBinding extends ViewDataBinding {
  @NonNull
  public final EditText infoModifyName;

  /**
   * This is a TextView, not a Button. Any click handling has to be attached to it as a plain view.
   */
  @NonNull
  public final TextView infoModifySave;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Parameters come in field-name order, and the subclass must follow that order when it casts
   * slots. The two TextViews, infoModifySave and toolbarTitle, would compile if swapped but would
   * then point at the wrong views.
   */
  protected PageInfoModifyBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      EditText infoModifyName, TextView infoModifySave, Toolbar toolbar, TextView toolbarTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.infoModifyName = infoModifyName;
    this.infoModifySave = infoModifySave;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @NonNull
  public static PageInfoModifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PageInfoModifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // Passing root lets the inflater apply its layout params. When attachToRoot is true, the
    // inflated tree is also added to root.
    return (PageInfoModifyBinding)DataBindingUtil.inflate(inflater, R.layout.page_info_modify, root, attachToRoot, component);
  }

  @NonNull
  public static PageInfoModifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PageInfoModifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent, so the caller must add the returned root view to a container
    // itself.
    return (PageInfoModifyBinding)DataBindingUtil.inflate(inflater, R.layout.page_info_modify, null, false, component);
  }

  public static PageInfoModifyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static PageInfoModifyBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // view must be the root of an inflated page_info_modify layout for this cast to hold.
    return (PageInfoModifyBinding)bind(component, view, R.layout.page_info_modify);
  }
}
