/*
 * Abstract data-binding type for the include_layout_edit_recom_code layout, which carries one
 * String variable, the referral code, and exposes one EditText. RecommendCodeBindingImpl
 * implements setReferralCode by storing the value in mReferralCode and scheduling a rebind that
 * writes it into the edit text, while getReferralCode just reads the stored field. The inflate and
 * bind overloads inflate or wrap that layout through DataBindingUtil, using the default
 * DataBindingComponent when none is given.
 */
package com.calnerio.ekaikai.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.calnerio.ekaikai.R;

public abstract class RecommendCodeBinding extends ViewDataBinding {
  /**
   * Last value passed to setReferralCode; null until one is set, and read both by getReferralCode
   * and when the binding runs.
   */
  protected String mReferralCode;

  @NonNull
  public final EditText recommendCodeEdit;

  protected RecommendCodeBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      EditText recommendCodeEdit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recommendCodeEdit = recommendCodeEdit;
  }

  /**
   * Abstract so the concrete binding can mark its dirty flag and request a rebind along with
   * storing the value.
   */
  public abstract void setReferralCode(@Nullable String referralCode);

  @Nullable
  public String getReferralCode() {
    return mReferralCode;
  }

  @NonNull
  public static RecommendCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RecommendCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (RecommendCodeBinding)DataBindingUtil.inflate(inflater, R.layout.include_layout_edit_recom_code, root, attachToRoot, component);
  }

  @NonNull
  public static RecommendCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RecommendCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates detached, with no parent, leaving placement to the caller.
    return (RecommendCodeBinding)DataBindingUtil.inflate(inflater, R.layout.include_layout_edit_recom_code, null, false, component);
  }

  public static RecommendCodeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static RecommendCodeBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (RecommendCodeBinding)bind(component, view, R.layout.include_layout_edit_recom_code);
  }
}
