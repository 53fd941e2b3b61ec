/*
 * Gives typed access to the views of the page_discovery layout: a Toolbar and a RecyclerView
 * inside a LinearLayout root. The static inflate overloads build the view tree and the bind
 * overloads check its root tag. Either way the constructor then takes each view out of the array
 * that mapBindings fills. With no bound variables, invalidateAll, hasPendingBindings and
 * executeBindings only set, test and clear a single dirty flag.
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

public class PageDiscoveryBinding extends ViewDataBinding {

  @Nullable private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Maps view ids to slots in the mapBindings array; slot 0 belongs to the root, so the two ids
   * take slots 1 and 2.
   */
  @Nullable private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.function_list, 2);
  }

  /**
   * Starts with every bit set; the constructor's invalidateAll sets it to 1 and executeBindings
   * clears it to 0, always under this object's lock.
   */
  private long pendingFlags = -1L;
  @NonNull public final RecyclerView functionList;
  @NonNull private final LinearLayout rootLayout;
  @NonNull public final Toolbar toolbar;

  public PageDiscoveryBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // The count 3 is one past the highest slot, covering the root at 0 plus toolbar and
    // function_list.
    final Object[] os = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
    this.functionList = (RecyclerView) os[2];
    this.rootLayout = (LinearLayout) os[0];
    // Clears the layout tag that bind matched, so calling bind again on the same view throws.
    this.rootLayout.setTag(null);
    this.toolbar = (Toolbar) os[1];
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      pendingFlags = 1;
    }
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
    // Returns true for any id and stores nothing; the layout has no variables to hold.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
  public static PageDiscoveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PageDiscoveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return (PageDiscoveryBinding) DataBindingUtil.inflate(inflater, R.layout.page_discovery, root,
        attachToRoot, bindingComponent);
  }

  @NonNull
  public static PageDiscoveryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PageDiscoveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return bind(inflater.inflate(R.layout.page_discovery, null, false), bindingComponent);
  }

  @NonNull
  public static PageDiscoveryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PageDiscoveryBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // A view with no tag fails too, and the message then ends in "null".
    if (!"layout/page_discovery_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new PageDiscoveryBinding(bindingComponent, view);
  }
}
