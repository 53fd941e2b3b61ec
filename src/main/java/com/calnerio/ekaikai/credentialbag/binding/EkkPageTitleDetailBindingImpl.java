/*
 * The public constructor has mapBindings collect the root and every view listed in sViewsWithIds
 * into one array. The private constructor then hands those views to the superclass as typed
 * fields. The dirty-flag methods keep the usual request-then-execute cycle, but execution writes
 * nothing to the views.
 */
package com.calnerio.ekaikai.credentialbag.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.calnerio.ekaikai.credentialbag.R;

/**
 * This layout declares no variables, so the binding only looks up views and never writes values
 * into them.
 */
public class EkkPageTitleDetailBindingImpl extends EkkPageTitleDetailBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Values are indexes into the array returned by mapBindings. Index 0 is the root layout.
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.tv_name, 2);
    sViewsWithIds.put(R.id.linearlayout_taxcode, 3);
    sViewsWithIds.put(R.id.tv_tax_code, 4);
    sViewsWithIds.put(R.id.view_taxcode, 5);
    sViewsWithIds.put(R.id.linearlayout_address, 6);
    sViewsWithIds.put(R.id.tv_addr, 7);
    sViewsWithIds.put(R.id.view_address, 8);
    sViewsWithIds.put(R.id.linearLayout_phone, 9);
    sViewsWithIds.put(R.id.tv_phone_num, 10);
    sViewsWithIds.put(R.id.view_phone, 11);
    sViewsWithIds.put(R.id.linearLayout_bankName, 12);
    sViewsWithIds.put(R.id.tv_bank_name, 13);
    sViewsWithIds.put(R.id.view_bankName, 14);
    sViewsWithIds.put(R.id.linearLayout_bankNum, 15);
    sViewsWithIds.put(R.id.tv_bank_code, 16);
    sViewsWithIds.put(R.id.view_bankNum, 17);
    sViewsWithIds.put(R.id.img_qr, 18);
    sViewsWithIds.put(R.id.tv_tip, 19);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout rootLayout;
  /**
   * -1 sets every bit, so hasPendingBindings reports true from construction until the first
   * executeBindings.
   */
  private long mDirtyFlags = -1L;

  public EkkPageTitleDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 20 slots: the 19 views with ids plus the root at index 0.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
  }
  private EkkPageTitleDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The arguments follow the superclass constructor's parameter order, not slot order, so each
    // index must match its id in sViewsWithIds. A mismatch passes the wrong view or throws
    // ClassCastException at the cast.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[18]
        , (android.widget.LinearLayout) bindings[12]
        , (android.widget.LinearLayout) bindings[15]
        , (android.widget.LinearLayout) bindings[9]
        , (android.widget.LinearLayout) bindings[6]
        , (android.widget.LinearLayout) bindings[3]
        , (android.support.v7.widget.Toolbar) bindings[1]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[16]
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[19]
        , (android.view.View) bindings[8]
        , (android.view.View) bindings[14]
        , (android.view.View) bindings[17]
        , (android.view.View) bindings[11]
        , (android.view.View) bindings[5]
        );
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    // The root's tag is cleared, and setRootTag then stores this binding on the root, which lets
    // DataBindingUtil.getBinding(root) find it.
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Sets flag bit 1 and requests a rebind. The zero local field count passed to super means
    // nothing else can mark the binding dirty.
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
      if (this.mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // Takes and resets the flags under the lock, so a concurrent invalidateAll is either consumed
    // now or left pending. With no variables there is nothing else to do.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Returns true for any variable id and stores nothing.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so no change is ever reported.
    return false;
  }

}
