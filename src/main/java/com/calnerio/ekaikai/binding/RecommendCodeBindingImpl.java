/*
 * Concrete binding for include_layout_edit_recom_code that pushes the referral code into the
 * EditText. Two dirty bits track work: setReferralCode sets 0x1 and invalidateAll sets 0x2. A
 * value flows from setVariable or setReferralCode into mReferralCode, then through requestRebind
 * to executeBindings, which writes it with TextViewBindingAdapter.setText.
 */
package com.calnerio.ekaikai.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

public class RecommendCodeBindingImpl extends RecommendCodeBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Null because neither view is looked up by id; both are found through binding tags, which the
   * constructor clears afterwards.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = null;
  @NonNull
  private final LinearLayout rootLayout;
  // we use a pending bindings for all UI-related updates
  private long mDirtyFlags = -1;

  public RecommendCodeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private RecommendCodeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (EditText) bindings[1]
        );
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.recommendCodeEdit.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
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
    // Only id 4 is accepted, the same id setReferralCode notifies; any other id returns false, so
    // the caller learns the variable does not belong here.
    if (4 == variableId) {
      setReferralCode((String) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setReferralCode(@Nullable String ReferralCode) {
    this.mReferralCode = ReferralCode;
    synchronized(this) {
        // Bit 0x1 is set before the rebind request, so the pending pass sees the new value: flags
        // 0 become 0x1, and 0x1 & 0x3 is nonzero in executeBindings.
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(4);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    java.lang.String referralCode = mReferralCode;

    // Mask 0x3 covers both bits, so after invalidateAll (0x2) or setReferralCode (0x1) the current
    // field is written, even when it is null.
    if ((dirtyFlags & 0x3L) != 0) {
        TextViewBindingAdapter.setText(this.recommendCodeEdit, referralCode);
    }
  }
}
