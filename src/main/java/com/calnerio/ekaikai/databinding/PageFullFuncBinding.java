/*
 * Holds typed references to the views of the page_full_func layout: a status-bar spacer, a Toolbar
 * with its title TextView, a heading TextView and two RecyclerViews under a LinearLayout root.
 * Callers get an instance from inflate, which builds the tree, or from bind, which first checks
 * that the given view's tag names this layout. The constructor maps the tree once and then marks
 * itself dirty. Since nothing is bound, the later executeBindings pass only clears that mark.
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
import android.widget.TextView;

import com.calnerio.ekaikai.R;

public class PageFullFuncBinding extends ViewDataBinding {

  @Nullable private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Six ids take slots 1 through 6; the root is found by its tag at slot 0 and needs no entry.
   */
  @Nullable private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.status_bar_fix, 1);
    sViewsWithIds.put(R.id.toolbar, 2);
    sViewsWithIds.put(R.id.toolbar_title, 3);
    sViewsWithIds.put(R.id.first_title, 4);
    sViewsWithIds.put(R.id.recyclerView, 5);
    sViewsWithIds.put(R.id.recyclerView_utils, 6);
  }

  /**
   * Nonzero means a rebind is pending; hasPendingBindings reads it and executeBindings zeroes it.
   */
  private long pendingFlags = -1L;
  @NonNull public final TextView firstTitle;
  @NonNull private final LinearLayout rootLayout;
  @NonNull public final RecyclerView recyclerView;
  @NonNull public final RecyclerView recyclerViewUtils;
  @NonNull public final View statusBarFix;
  @NonNull public final Toolbar toolbar;
  @NonNull public final TextView toolbarTitle;

  public PageFullFuncBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // Seven slots cover the root at 0 and the six ids at 1 to 6.
    final Object[] os = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
    this.firstTitle = (TextView) os[4];
    this.rootLayout = (LinearLayout) os[0];
    // Removes the layout marker tag once the root is mapped, which makes a repeat bind on this
    // view throw.
    this.rootLayout.setTag(null);
    this.recyclerView = (RecyclerView) os[5];
    this.recyclerViewUtils = (RecyclerView) os[6];
    // Typed as a plain View, so only View methods are available on it without a cast.
    this.statusBarFix = (View) os[1];
    this.toolbar = (Toolbar) os[2];
    this.toolbarTitle = (TextView) os[3];
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      pendingFlags = 1;
    }
    // Schedules a later pass that ends in executeBindings; the flag was set first under the lock,
    // so hasPendingBindings already reports true.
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
    // Any id is accepted and reported as handled, with nothing stored.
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
  public static PageFullFuncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PageFullFuncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return (PageFullFuncBinding) DataBindingUtil.inflate(inflater, R.layout.page_full_func, root,
        attachToRoot, bindingComponent);
  }

  @NonNull
  public static PageFullFuncBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PageFullFuncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates without a parent and unattached, then routes through bind so the root tag is
    // verified.
    return bind(inflater.inflate(R.layout.page_full_func, null, false), bindingComponent);
  }

  @NonNull
  public static PageFullFuncBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PageFullFuncBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    if (!"layout/page_full_func_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new PageFullFuncBinding(bindingComponent, view);
  }
}
