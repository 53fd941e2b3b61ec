/*
 * Concrete binding for page_discovery that locates the toolbar and the list by id and hands them
 * to DiscoveryBinding. With no variables to bind, the dirty flag only records that a rebind was
 * requested: invalidateAll sets bit 0x1 and schedules one, hasPendingBindings reports any set bit,
 * and executeBindings resets the flag without touching a view.
 */
package com.calnerio.ekaikai.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.calnerio.ekaikai.R;

public class DiscoveryBindingImpl extends DiscoveryBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Maps view ids to slots in the bindings array: slot 0 is the root, 1 the toolbar and 2 the
    // list, which is why mapBindings is asked for 3 entries.
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.function_list, 2);
  }
  // views
  @NonNull
  private final LinearLayout rootLayout;
  // we use a pending bindings for all UI-related updates
  private long mDirtyFlags = -1;

  public DiscoveryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private DiscoveryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Passes 0 local fields since nothing here observes a data object, then the list from slot 2
    // and the toolbar from slot 1 in the parent constructor's order.
    super(bindingComponent, root, 0
        , (android.support.v7.widget.RecyclerView) bindings[2]
        , (android.support.v7.widget.Toolbar) bindings[1]
        );
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Marks everything dirty so a rebind is scheduled right after construction.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Accepts any id and ignores the value, reporting it as set.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Reads and resets the flags under the same lock invalidateAll uses; no view receives bound
    // values.
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
  }
}
