/*
 * Maps the page_credit_show views into the PageCreditShowBinding fields. Each view with an id gets
 * a slot through sViewsWithIds. The root at slot 0 is found by its binding tag and later has that
 * tag cleared. No variables or observed fields exist, so the binding pass only resets the dirty
 * flags and writes nothing to the views.
 */
package com.calnerio.ekaikai.finance.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.calnerio.ekaikai.finance.R;

public class PageCreditShowBindingImpl extends PageCreditShowBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Ids map to slots 1 to 12. Slot 0, the root, is located by its tag instead.
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.toolbar_title, 2);
    sViewsWithIds.put(R.id.line, 3);
    sViewsWithIds.put(R.id.scoreLayout, 4);
    sViewsWithIds.put(R.id.label, 5);
    sViewsWithIds.put(R.id.score_tv, 6);
    sViewsWithIds.put(R.id.score_info_tv, 7);
    sViewsWithIds.put(R.id.container, 8);
    sViewsWithIds.put(R.id.line2, 9);
    sViewsWithIds.put(R.id.product_tips_tv, 10);
    sViewsWithIds.put(R.id.line3, 11);
    sViewsWithIds.put(R.id.list, 12);
  }
  /**
   * All bits set, so the binding reads as pending before the constructor's invalidateAll.
   */
  private long mDirtyFlags = -1L;

  public PageCreditShowBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 13 is one past the highest slot, 12.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }
  private PageCreditShowBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The casts follow the superclass parameter order. A mismatch throws ClassCastException or
    // assigns the wrong view.
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[8]
        , (android.widget.TextView) bindings[5]
        , (android.view.View) bindings[3]
        , (android.view.View) bindings[9]
        , (android.view.View) bindings[11]
        , (android.support.v7.widget.RecyclerView) bindings[12]
        , (android.widget.TextView) bindings[10]
        , (android.widget.LinearLayout) bindings[0]
        , (android.widget.TextView) bindings[7]
        , (android.widget.RelativeLayout) bindings[4]
        , (android.widget.TextView) bindings[6]
        , (android.support.v7.widget.Toolbar) bindings[1]
        , (android.widget.TextView) bindings[2]
        );
    // Clears the marker tag that mapBindings used to find the root, leaving the tag free for other
    // use.
    rootView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Replaces any pending bits with the single full-rebind bit.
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
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Takes a snapshot of the flags and clears them under the lock, so a bit set during the pass
    // is kept for the next one.
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
  }
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Returns true for every id and stores nothing.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No fields are observed, so a change is never reported.
    return false;
  }

}
