/*
 * Holds the views of the staff list page, found once when the binding is built: mapBindings fills
 * three slots, with the root layout at 0 and the toolbar and list at the indexes given in
 * viewIdMap. The page has no bound variables, so setVariable refuses every id and executeBindings
 * only clears the dirty flags.
 */
package com.bralevex.tcbox.flashdrawer.app.databinding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.calnerio.ekaikai.R;

/**
 * Binding for page_staff_list: the toolbar and the staff list. No variables.
 */
public class PageStaffListBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts includes = null;
  private static final SparseIntArray viewIdMap;

  static {
    viewIdMap = new SparseIntArray();
    // Each value is a slot in the bindings array; slot 0 is taken by the root, so the ids start at
    // 1.
    viewIdMap.put(R.id.toolbar, 1);
    viewIdMap.put(R.id.recyclerView, 2);
  }

  public final Toolbar toolbar;

  public final RecyclerView recyclerView;

  private final LinearLayout rootLayout;

  /**
   * The -1 is overwritten with 1 by invalidateAll in the constructor; executeBindings sets it to
   * 0, and from then on hasPendingBindings is false.
   */
  private long dirtyFlags = -1;

  public PageStaffListBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // Three is the slot count: the root plus the two mapped ids.
    final Object[] bindings = mapBindings(bindingComponent, root, 3, includes, viewIdMap);
    this.rootLayout = (LinearLayout) bindings[0];
    // The root's tag is cleared after mapping, and setRootTag below then tags the root with this
    // binding.
    this.rootLayout.setTag(null);
    this.toolbar = (Toolbar) bindings[1];
    this.recyclerView = (RecyclerView) bindings[2];
    setRootTag(root);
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
