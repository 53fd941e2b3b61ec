/*
 * Binds the page_service layout to a Toolbar and a RecyclerView under a private LinearLayout root.
 * Instances come from inflate, which builds the tree, or from bind, which first checks the root's
 * tag. Both reach the constructor, which maps the views in one pass and marks the binding dirty.
 * No variables exist, so executeBindings only clears the dirty flag.
 */
package com.calnerio.ekaikai.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.calnerio.ekaikai.R;

public class PageServiceBinding extends ViewDataBinding {

  @Nullable private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Two ids at slots 1 and 2; the root's binding tag puts it at slot 0.
   */
  @Nullable private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.service_list, 2);
  }

  /**
   * Guarded by this object's lock in every method that touches it; nonzero means a rebind is
   * pending.
   */
  private long pendingFlags = -1L;
  @NonNull private final LinearLayout rootLayout;
  @NonNull public final RecyclerView serviceList;
  @NonNull public final Toolbar toolbar;

  public PageServiceBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // Three slots: root, toolbar, service_list.
    final Object[] os = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
    this.rootLayout = (LinearLayout) os[0];
    // Removes the tag that bind matched, so binding this view again raises the tag error.
    this.rootLayout.setTag(null);
    this.serviceList = (RecyclerView) os[2];
    this.toolbar = (Toolbar) os[1];
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      pendingFlags = 1;
    }
    // Schedules the pass that ends in executeBindings, which resets the flag to 0.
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
    // No fields are observed, as the super call passes a count of 0, so changes never report a
    // rebind.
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
  public static PageServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PageServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates through DataBindingUtil, which uses root as the parent and attaches only when
    // attachToRoot is true.
    return (PageServiceBinding) DataBindingUtil.inflate(inflater, R.layout.page_service, root,
        attachToRoot, bindingComponent);
  }

  @NonNull
  public static PageServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PageServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return bind(inflater.inflate(R.layout.page_service, null, false), bindingComponent);
  }

  @NonNull
  public static PageServiceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PageServiceBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // For example, a view inflated from another page with the tag "layout/page_main_0" fails here.
    if (!"layout/page_service_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new PageServiceBinding(bindingComponent, view);
  }
}
