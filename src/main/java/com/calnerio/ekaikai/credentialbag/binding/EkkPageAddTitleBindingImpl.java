/*
 * Concrete binding for ekk_page_add_title. mapBindings collects the layout's views into a 19-slot
 * array, and the constructor hands them to the parent constructor by slot. The dirty flags only
 * record whether a rebind is pending; executeBindings reads and clears them but changes no view.
 */
package com.calnerio.ekaikai.credentialbag.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.calnerio.ekaikai.credentialbag.R;

public class EkkPageAddTitleBindingImpl extends EkkPageAddTitleBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.tv_title, 2);
    sViewsWithIds.put(R.id.personal, 3);
    sViewsWithIds.put(R.id.institution, 4);
    sViewsWithIds.put(R.id.tv_name, 5);
    sViewsWithIds.put(R.id.progress, 6);
    sViewsWithIds.put(R.id.layout_person_phone, 7);
    sViewsWithIds.put(R.id.tv_person_phone, 8);
    sViewsWithIds.put(R.id.view_person_phone, 9);
    sViewsWithIds.put(R.id.tax_info, 10);
    sViewsWithIds.put(R.id.tv_tax_code, 11);
    sViewsWithIds.put(R.id.tv_address, 12);
    sViewsWithIds.put(R.id.view_phone, 13);
    sViewsWithIds.put(R.id.layout_phone, 14);
    sViewsWithIds.put(R.id.tv_phone_num, 15);
    sViewsWithIds.put(R.id.tv_bank_name, 16);
    sViewsWithIds.put(R.id.tv_bank_code, 17);
    sViewsWithIds.put(R.id.save, 18);
  }
  // views
  @NonNull
  private final LinearLayout rootLayout;
  /**
   * Starts at -1, every bit set, until the constructor's invalidateAll narrows it to 0x1. Any
   * non-zero value means a rebind is pending.
   */
  private long mDirtyFlags = -1L;

  public EkkPageAddTitleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 19 slots: the root at slot 0 plus the 18 ids listed above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
  }
  private EkkPageAddTitleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Passes 0 local fields, so no observable is watched. Each cast takes a slot from
    // sViewsWithIds; for example, bindings[4] is institution.
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[4]
        , (android.widget.LinearLayout) bindings[7]
        , (android.widget.LinearLayout) bindings[14]
        , (android.widget.Button) bindings[3]
        , (android.widget.ProgressBar) bindings[6]
        , (android.widget.Button) bindings[18]
        , (android.widget.LinearLayout) bindings[10]
        , (android.support.v7.widget.Toolbar) bindings[1]
        , (android.widget.EditText) bindings[12]
        , (android.widget.AutoCompleteTextView) bindings[17]
        , (android.widget.AutoCompleteTextView) bindings[16]
        , (android.widget.AutoCompleteTextView) bindings[5]
        , (android.widget.AutoCompleteTextView) bindings[8]
        , (android.widget.AutoCompleteTextView) bindings[15]
        , (android.widget.AutoCompleteTextView) bindings[11]
        , (android.widget.TextView) bindings[2]
        , (android.view.View) bindings[9]
        , (android.view.View) bindings[13]
        );
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    // The mapper has already matched the layout tag, so it is cleared here, and setRootTag records
    // this binding on the root instead.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        this.mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Stays true from construction until executeBindings runs, because invalidateAll set bit
      // 0x1.
      if (this.mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Flags are read and zeroed under the same lock that invalidateAll uses, so an invalidation
    // racing with this call is not lost.
    synchronized(this) {
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Accepts any id and value and stores nothing.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

}
