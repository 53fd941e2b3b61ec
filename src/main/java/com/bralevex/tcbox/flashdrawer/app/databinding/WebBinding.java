/*
 * Holds the views of the web page: the toolbar, its title text and the web view, mapped into four
 * slots with the root at 0. It has no bound variables, so setVariable returns false for every id
 * and onFieldChange reports no change. executeBindings only clears the dirty flags that
 * invalidateAll set.
 */
package com.bralevex.tcbox.flashdrawer.app.databinding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnerio.ekaikai.R;

/**
 * Binding for page_user_web: the toolbar with its title and the web view. No variables.
 */
public class WebBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts includes = null;
  private static final SparseIntArray viewIdMap;

  static {
    viewIdMap = new SparseIntArray();
    viewIdMap.put(R.id.toolbar, 1);
    // The title is a view separate from the toolbar and is mapped to slot 2.
    viewIdMap.put(R.id.tvTitle, 2);
    viewIdMap.put(R.id.webView, 3);
  }

  public final Toolbar toolbar;

  public final TextView tvTitle;

  public final WebView webView;

  private final LinearLayout rootLayout;

  private long dirtyFlags = -1;

  public WebBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // Four slots: the root plus the three mapped ids.
    final Object[] bindings = mapBindings(bindingComponent, root, 4, includes, viewIdMap);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.toolbar = (Toolbar) bindings[1];
    this.tvTitle = (TextView) bindings[2];
    this.webView = (WebView) bindings[3];
    setRootTag(root);
    // Marks the binding dirty and requests a rebind; hasPendingBindings stays true until
    // executeBindings runs.
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  public boolean hasPendingBindings() {
    synchronized(this) {
        return dirtyFlags != 0;
    }
  }

  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      this.dirtyFlags = 0;
    }
  }
}
