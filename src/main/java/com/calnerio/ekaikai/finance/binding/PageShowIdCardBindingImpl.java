package com.calnerio.ekaikai.finance.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.calnerio.ekaikai.finance.R;

/**
 * Fills the PageShowIdCardBinding fields from a 20-slot array that mapBindings builds from the
 * root view. Slots 1 to 19 come from view ids through sViewsWithIds, and slot 0 is the root, found
 * by its binding tag. No variables or observed fields exist, so invalidateAll and setVariable only
 * affect the dirty flags, and executeBindings clears them without touching any view.
 */
public class PageShowIdCardBindingImpl extends PageShowIdCardBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Slot order here follows the layout rows, name, id card number, address, agency, deadline and
    // mobile, not the order of the constructor's parameters.
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.toolbar_title, 2);
    sViewsWithIds.put(R.id.top_line, 3);
    sViewsWithIds.put(R.id.name_view, 4);
    sViewsWithIds.put(R.id.name_et, 5);
    sViewsWithIds.put(R.id.id_card_num_view, 6);
    sViewsWithIds.put(R.id.id_card_num_label, 7);
    sViewsWithIds.put(R.id.id_card_num_et, 8);
    sViewsWithIds.put(R.id.address_view, 9);
    sViewsWithIds.put(R.id.address_label, 10);
    sViewsWithIds.put(R.id.address_et, 11);
    sViewsWithIds.put(R.id.agency_view, 12);
    sViewsWithIds.put(R.id.agency_et, 13);
    sViewsWithIds.put(R.id.deadline_view, 14);
    sViewsWithIds.put(R.id.deadline_et, 15);
    sViewsWithIds.put(R.id.mobile_view, 16);
    sViewsWithIds.put(R.id.mobile_label, 17);
    sViewsWithIds.put(R.id.mobile_et, 18);
    sViewsWithIds.put(R.id.enter_btn, 19);
  }
  /**
   * Every bit set, so the binding counts as pending until the first pass.
   */
  private long mDirtyFlags = -1L;

  public PageShowIdCardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 20 slots cover index 0, the root, up to 19, the enter button.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
  }
  private PageShowIdCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each cast picks the slot that sViewsWithIds gave that view's id. For example, slot 11 is
    // address_et, which becomes the first parameter, addressEt.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[10]
        , (android.widget.RelativeLayout) bindings[9]
        , (android.widget.TextView) bindings[13]
        , (android.widget.RelativeLayout) bindings[12]
        , (android.widget.TextView) bindings[15]
        , (android.widget.RelativeLayout) bindings[14]
        , (android.widget.Button) bindings[19]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[7]
        , (android.widget.RelativeLayout) bindings[6]
        , (android.widget.TextView) bindings[18]
        , (android.widget.TextView) bindings[17]
        , (android.widget.RelativeLayout) bindings[16]
        , (android.widget.TextView) bindings[5]
        , (android.widget.RelativeLayout) bindings[4]
        , (android.widget.RelativeLayout) bindings[0]
        , (android.support.v7.widget.Toolbar) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.view.View) bindings[3]
        );
    // Clears the binding marker tag on the root after mapping, leaving the tag free for other use.
    rootView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assignment replaces any pending bits with the full-rebind bit 0x1.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Uses the same lock as the writers, so the check never sees a partial update.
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
    // Takes a snapshot of the flags and clears them atomically, so bits set during the pass carry
    // over to the next one.
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
  }
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Accepts any id and keeps nothing, so no value set here reaches a view.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldCount is 0, so no field is watched and false is always returned.
    return false;
  }

}
