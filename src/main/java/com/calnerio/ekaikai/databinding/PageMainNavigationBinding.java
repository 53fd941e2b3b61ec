/*
 * Binds the page_main_navigation layout: a DrawerLayout root holding a RelativeLayout, the view
 * with id layout_include, a BottomNavigationViewEx bar, a view with id line and a ViewPager. Two
 * views are located by their binding tags and four by ids, all in one mapBindings pass inside the
 * constructor. The static factories either inflate the layout or check an existing view's tag
 * before constructing. No variables are bound, so the dirty-flag methods only set and clear one
 * value.
 */
package com.calnerio.ekaikai.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.calnerio.ekaikai.R;
import com.calnerio.ekaikai.app.ui.widget.BottomNavigationViewEx;

public class PageMainNavigationBinding extends ViewDataBinding {

  @Nullable private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Ids start at slot 2 because slots 0 and 1 hold the DrawerLayout root and the RelativeLayout,
   * both found by tag.
   */
  @Nullable private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.layout_include, 2);
    sViewsWithIds.put(R.id.bottomNavigationBar, 3);
    sViewsWithIds.put(R.id.line, 4);
    sViewsWithIds.put(R.id.viewPager, 5);
  }

  private long pendingFlags = -1L;
  @NonNull public final BottomNavigationViewEx bottomNavigationBar;
  @NonNull public final DrawerLayout drawerLayout;
  @NonNull public final RelativeLayout drawerRl;
  /**
   * The only field marked nullable. With sIncludes null, layout_include is mapped like any other
   * id to a plain View, not to a nested binding.
   */
  @Nullable public final View layoutInclude;
  @NonNull public final View line;
  @NonNull public final ViewPager viewPager;

  public PageMainNavigationBinding(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    super(bindingComponent, root, 0);
    // Six slots: two tagged views at 0 and 1, and four ids at 2 to 5.
    final Object[] os = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
    this.bottomNavigationBar = (BottomNavigationViewEx) os[3];
    this.drawerLayout = (DrawerLayout) os[0];
    this.drawerLayout.setTag(null);
    this.drawerRl = (RelativeLayout) os[1];
    // Cleared the same way as the root after capture; the root's cleared tag is the one that makes
    // a later bind on it throw.
    this.drawerRl.setTag(null);
    this.layoutInclude = (View) os[2];
    this.line = (View) os[4];
    this.viewPager = (ViewPager) os[5];
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      pendingFlags = 1;
    }
    // Queues a pass that calls executeBindings; the flag is already 1, so hasPendingBindings
    // reports true in between.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (pendingFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing is observed, since the super call passes 0 local fields, so this always reports no
    // change.
    return false;
  }

  @Override
  protected void executeBindings() {
    long pendingFlags = 0;
    synchronized (this) {
      pendingFlags = this.pendingFlags;
      this.pendingFlags = 0;
    }
  }

  @NonNull
  public static PageMainNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PageMainNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return (PageMainNavigationBinding) DataBindingUtil.inflate(inflater,
        R.layout.page_main_navigation, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static PageMainNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PageMainNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Uses a null parent and attachToRoot false, so the result is a detached tree that bind then
    // checks.
    return bind(inflater.inflate(R.layout.page_main_navigation, null, false), bindingComponent);
  }

  @NonNull
  public static PageMainNavigationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PageMainNavigationBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    if (!"layout/page_main_navigation_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new PageMainNavigationBinding(bindingComponent, view);
  }
}
