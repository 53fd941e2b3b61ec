/*
 * Concrete binding for page_main that locates thirteen views by id and passes them to MainBinding.
 * With no variables, the only state is a dirty flag: invalidateAll sets bit 0x1 and requests a
 * rebind, hasPendingBindings reports whether any bit is set, and executeBindings resets the flag
 * without updating a view. setVariable accepts every id and ignores the value.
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

public class MainBindingImpl extends MainBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Slots run from toolbar at 1 to main_banner at 13, with slot 0 the root, so mapBindings is
    // asked for 14 entries; adding an id means growing that count.
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.account, 2);
    sViewsWithIds.put(R.id.more, 3);
    sViewsWithIds.put(R.id.sun, 4);
    sViewsWithIds.put(R.id.manager_credits, 5);
    sViewsWithIds.put(R.id.mainFunction, 6);
    sViewsWithIds.put(R.id.toTitle, 7);
    sViewsWithIds.put(R.id.toScan, 8);
    sViewsWithIds.put(R.id.first_title, 9);
    sViewsWithIds.put(R.id.toMore, 10);
    sViewsWithIds.put(R.id.funcItemList, 11);
    sViewsWithIds.put(R.id.messageTrayGroup, 12);
    sViewsWithIds.put(R.id.main_banner, 13);
  }
  // views
  @NonNull
  private final LinearLayout rootLayout;
  // we use a pending bindings for all UI-related updates
  private long mDirtyFlags = -1;

  public MainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }
  private MainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Casts follow MainBinding's parameter order, not slot order: account comes from slot 2,
    // toolbar from slot 1 at the end, and toMore, toScan and toTitle take slots 10, 8 and 7.
    super(bindingComponent, root, 0
        , (android.widget.FrameLayout) bindings[2]
        , (android.widget.TextView) bindings[9]
        , (android.support.v7.widget.RecyclerView) bindings[11]
        , (android.widget.ImageView) bindings[13]
        , (android.widget.LinearLayout) bindings[6]
        , (android.widget.Button) bindings[5]
        , (android.support.v7.widget.RecyclerView) bindings[12]
        , (android.widget.FrameLayout) bindings[3]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.LinearLayout) bindings[10]
        , (android.widget.LinearLayout) bindings[8]
        , (android.widget.LinearLayout) bindings[7]
        , (android.support.v7.widget.Toolbar) bindings[1]
        );
    this.rootLayout = (LinearLayout) bindings[0];
    // Clears the root's tag after mapping; setRootTag then records this binding on the root view.
    this.rootLayout.setTag(null);
    setRootTag(root);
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
    synchronized(this) {
        // Copies and zeroes the flags inside the lock invalidateAll also takes, so a flag set
        // concurrently is either seen here or left for the next pass.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
  }
}
