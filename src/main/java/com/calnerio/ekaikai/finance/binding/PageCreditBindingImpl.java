package com.calnerio.ekaikai.finance.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.calnerio.ekaikai.finance.BR;
import com.calnerio.ekaikai.finance.R;
import com.calnerio.ekaikai.finance.loan.usecase.OrderQueryUseCase;

/**
 * Binds the page_credit layout and shows two strings from orderInfo, trimmed, in the website and
 * online check tip views. Dirty bit 0x1 marks a new orderInfo, and bit 0x2 marks a full rebind
 * from invalidateAll. executeBindings acts when either bit is set. All other views are only mapped
 * and never written.
 */
public class PageCreditBindingImpl extends PageCreditBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Slots 0, 1 and 2 are missing because those views carry binding tags instead. They are the
    // root and the two tip TextViews, the views this class writes to, and the constructor clears
    // their tags.
    sViewsWithIds.put(R.id.toolbar, 3);
    sViewsWithIds.put(R.id.toolbar_title, 4);
    sViewsWithIds.put(R.id.line, 5);
    sViewsWithIds.put(R.id.website_check_title, 6);
    sViewsWithIds.put(R.id.website_check_img, 7);
    sViewsWithIds.put(R.id.online_check_title, 8);
    sViewsWithIds.put(R.id.online_check_img, 9);
    sViewsWithIds.put(R.id.action, 10);
  }
  /**
   * Every bit set, so the binding counts as pending until the first pass clears it.
   */
  private long mDirtyFlags = -1;

  public PageCreditBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Eleven slots, 0 to 10, match the highest index used in sViewsWithIds and in the constructor.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  private PageCreditBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[10]
        , (android.view.View) bindings[5]
        , (android.widget.ImageView) bindings[9]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[8]
        , (android.widget.LinearLayout) bindings[0]
        , (android.support.v7.widget.Toolbar) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.widget.ImageView) bindings[7]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[6]
        );
    onlineCheckTips.setTag(null);
    rootView.setTag(null);
    websiteCheckTips.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x2 is kept apart from the orderInfo bit 0x1. Both fall inside the 0x3 mask tested
        // in executeBindings.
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
    // Only BR.orderInfo is recognised. Any other id returns false, so the caller knows the value
    // was not used. A value of the wrong type throws ClassCastException at the cast.
    if (BR.orderInfo == variableId) {
      setOrderInfo((OrderQueryUseCase.OrderInfo) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setOrderInfo(@Nullable OrderQueryUseCase.OrderInfo orderInfo) {
    // The field is written before the dirty bit is set, so a pass triggered by that bit reads the
    // new value.
    this.orderInfo = orderInfo;
    synchronized(this) {
        // OR keeps a pending full-rebind bit 0x2 instead of overwriting it.
        mDirtyFlags |= 0x1L;
    }
    // Tells listeners on this binding that orderInfo changed, then schedules the binding pass that
    // copies the new text into the views.
    notifyPropertyChanged(BR.orderInfo);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    // Read once into a local, so both tip views are filled from the same orderInfo even if the
    // field changes during the pass.
    OrderQueryUseCase.OrderInfo orderInfo = this.orderInfo;
    java.lang.String ordermessage5 = null;
    java.lang.String ordermessage6 = null;
    java.lang.String ordermessage6Trimmed = null;
    java.lang.String ordermessage5Trimmed = null;

    // Either bit triggers a read. A null orderInfo leaves both strings null, which clears the two
    // tip views.
    if ((dirtyFlags & 0x3L) != 0) {



                if (orderInfo != null) {
                    // read orderInfo.message6
                    ordermessage6 = orderInfo.message6;
                    // read orderInfo.message5
                    ordermessage5 = orderInfo.message5;
                }


                // Trims only non-null text. For example, message6 "  passed " becomes "passed"
                // before it is shown.
                if (ordermessage6 != null) {
                    // read orderInfo.message6.trim()
                    ordermessage6Trimmed = ordermessage6.trim();
                }
                if (ordermessage5 != null) {
                    // read orderInfo.message5.trim()
                    ordermessage5Trimmed = ordermessage5.trim();
                }
    }
    if ((dirtyFlags & 0x3L) != 0) {

        // TextViewBindingAdapter.setText skips setting the text when the new text matches the
        // current text, which avoids a needless relayout.
        TextViewBindingAdapter.setText(this.onlineCheckTips, ordermessage6Trimmed);
        TextViewBindingAdapter.setText(this.websiteCheckTips, ordermessage5Trimmed);
    }
  }
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so no field change is ever handled.
    return false;
  }

}
