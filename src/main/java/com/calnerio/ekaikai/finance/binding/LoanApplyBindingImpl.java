/*
 * Connects the views of the loan application layout to the PageApplyBinding base class and keeps
 * the dirty flags the data binding runtime checks before it rebinds. The public constructor has
 * mapBindings walk the root view into a 39-slot array, placing each view that has an id at the
 * slot given in sViewsWithIds. The private constructor then casts those slots into the superclass
 * constructor's parameters, in order. Slots 0 and 1 are kept here as the two outer LinearLayouts.
 * No variables or observed fields exist, so executeBindings only clears the flags and a rebind
 * changes nothing on screen.
 */
package com.calnerio.ekaikai.finance.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.calnerio.ekaikai.finance.R;

public class LoanApplyBindingImpl extends PageApplyBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps each view id to its slot in the bindings array, from 2 up to 38. Slots 0 and 1 are absent
   * because mapBindings finds those two views by their binding tags, which is why the constructor
   * clears the tags afterwards.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.condition, 2);
    sViewsWithIds.put(R.id.toolbar, 3);
    sViewsWithIds.put(R.id.toolbar_title, 4);
    sViewsWithIds.put(R.id.tv_quota, 5);
    sViewsWithIds.put(R.id.edt_quota, 6);
    sViewsWithIds.put(R.id.tv_unit, 7);
    sViewsWithIds.put(R.id.periodLayout, 8);
    sViewsWithIds.put(R.id.tv_period, 9);
    sViewsWithIds.put(R.id.img_arrow, 10);
    sViewsWithIds.put(R.id.tv_repay_func, 11);
    sViewsWithIds.put(R.id.tv_rate, 12);
    sViewsWithIds.put(R.id.company_auth, 13);
    sViewsWithIds.put(R.id.companyNameLayout, 14);
    sViewsWithIds.put(R.id.tv_company_name, 15);
    sViewsWithIds.put(R.id.img_arrow2, 16);
    sViewsWithIds.put(R.id.tax_num_label, 17);
    sViewsWithIds.put(R.id.tv_tax_num, 18);
    sViewsWithIds.put(R.id.ll_person, 19);
    sViewsWithIds.put(R.id.loanBodyLayout, 20);
    sViewsWithIds.put(R.id.tv_legal_person_name, 21);
    sViewsWithIds.put(R.id.img_arrow_person, 22);
    sViewsWithIds.put(R.id.relation_layout_line, 23);
    sViewsWithIds.put(R.id.relation_layout, 24);
    sViewsWithIds.put(R.id.tv_label, 25);
    sViewsWithIds.put(R.id.tv_relation, 26);
    sViewsWithIds.put(R.id.relation_select_img, 27);
    sViewsWithIds.put(R.id.tv_id_card_num, 28);
    sViewsWithIds.put(R.id.tv_phone, 29);
    sViewsWithIds.put(R.id.edt_phone, 30);
    sViewsWithIds.put(R.id.btn_auth, 31);
    sViewsWithIds.put(R.id.edt_captcha, 32);
    sViewsWithIds.put(R.id.id_card_layout, 33);
    sViewsWithIds.put(R.id.img_front, 34);
    sViewsWithIds.put(R.id.img_back, 35);
    sViewsWithIds.put(R.id.radio_btn, 36);
    sViewsWithIds.put(R.id.tv_protocol, 37);
    sViewsWithIds.put(R.id.btn_apply, 38);
  }
  /**
   * Starting at -1 sets every bit, so hasPendingBindings reports true even before the
   * constructor's invalidateAll narrows the flags to 0x1.
   */
  private long mDirtyFlags = -1L;
  // views
  @NonNull
  private final LinearLayout rootLayout;
  @NonNull
  private final LinearLayout contentLayout;

  public LoanApplyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The size 39 is one past the highest slot, 38, so every entry in sViewsWithIds fits.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 39, sIncludes, sViewsWithIds));
  }
  private LoanApplyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 0 says no observable fields are tracked. The casts must follow the superclass parameter
    // order exactly: a swap either throws ClassCastException or puts the wrong view in a field.
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[38]
        , (com.calnerio.ekaikai.finance.loan.widgt.CountDownTimerButton) bindings[31]
        , (android.widget.LinearLayout) bindings[13]
        , (android.widget.LinearLayout) bindings[14]
        , (android.view.View) bindings[2]
        , (android.widget.EditText) bindings[32]
        , (android.widget.TextView) bindings[30]
        , (android.widget.EditText) bindings[6]
        , (android.widget.LinearLayout) bindings[33]
        , (android.widget.ImageView) bindings[10]
        , (android.widget.ImageView) bindings[16]
        , (android.widget.ImageView) bindings[22]
        , (android.widget.ImageView) bindings[35]
        , (android.widget.ImageView) bindings[34]
        , (android.widget.LinearLayout) bindings[19]
        , (android.widget.RelativeLayout) bindings[20]
        , (android.widget.RelativeLayout) bindings[8]
        , (android.widget.RadioButton) bindings[36]
        , (android.widget.RelativeLayout) bindings[24]
        , (android.view.View) bindings[23]
        , (android.widget.ImageView) bindings[27]
        , (android.widget.TextView) bindings[17]
        , (android.support.v7.widget.Toolbar) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[15]
        , (android.widget.TextView) bindings[28]
        , (android.widget.TextView) bindings[25]
        , (android.widget.TextView) bindings[21]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[29]
        , (android.widget.TextView) bindings[37]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[12]
        , (android.widget.AutoCompleteTextView) bindings[26]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[18]
        , (android.widget.TextView) bindings[7]
        );
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    // Clears the binding marker tag that mapBindings read, which leaves the view's tag free for
    // other use.
    this.rootLayout.setTag(null);
    this.contentLayout = (android.widget.LinearLayout) bindings[1];
    this.contentLayout.setTag(null);
    // Stores this binding on the root view so DataBindingUtil can find it again for the same view.
    setRootTag(root);
    // Marks everything dirty and schedules the first binding pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Plain assignment rather than OR: any pending bits are replaced by the single full-rebind
        // bit 0x1.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Reads under the same lock that the writers use, so it never sees a half-finished update.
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
    // Takes a snapshot of the flags and clears them in one locked step, so flags set by a
    // concurrent setter survive for the next pass.
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
  }
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Returns true for every id and stores nothing, so no value passed here reaches any view.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With localFieldCount 0 no fields are registered, so there is never a change to report.
    return false;
  }

}
