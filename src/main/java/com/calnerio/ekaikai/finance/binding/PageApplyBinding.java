/*
 * Gives callers typed, final references to the views of the page_apply layout, so they do not need
 * findViewById, using Android data binding's ViewDataBinding. Every inflate overload ends in
 * DataBindingUtil.inflate with R.layout.page_apply and casts the result to this type. The shorter
 * overloads supply the default binding component and, where no parent is given, a null parent with
 * no attachment. The bind overloads wrap a view tree that is already inflated. A concrete subclass
 * supplies the views through the protected constructor, and the parameter order there decides
 * which view lands in which field.
 */
package com.calnerio.ekaikai.finance.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnerio.ekaikai.finance.R;
import com.calnerio.ekaikai.finance.loan.widgt.CountDownTimerButton;

/**
 * Abstract, so a subclass matched to the layout must build it; every field is final, so each view
 * reference is fixed once construction ends.
 */
public abstract class PageApplyBinding extends ViewDataBinding {
  @NonNull
  public final Button btnApply;

  @NonNull
  public final CountDownTimerButton btnAuth;

  @NonNull
  public final LinearLayout companyAuth;

  @NonNull
  public final LinearLayout companyNameLayout;

  @NonNull
  public final View condition;

  @NonNull
  public final EditText edtCaptcha;

  @NonNull
  public final TextView edtPhone;

  @NonNull
  public final EditText edtQuota;

  @NonNull
  public final LinearLayout idCardLayout;

  @NonNull
  public final ImageView imgArrow;

  @NonNull
  public final ImageView imgArrow2;

  @NonNull
  public final ImageView imgArrowPerson;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgFront;

  @NonNull
  public final LinearLayout llPerson;

  @NonNull
  public final RelativeLayout loanBodyLayout;

  @NonNull
  public final RelativeLayout periodLayout;

  @NonNull
  public final RadioButton radioBtn;

  @NonNull
  public final RelativeLayout relationLayout;

  @NonNull
  public final View relationLayoutLine;

  @NonNull
  public final ImageView relationSelectImg;

  @NonNull
  public final TextView taxNumLabel;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView tvCompanyName;

  @NonNull
  public final TextView tvIdCardNum;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvLegalPersonName;

  @NonNull
  public final TextView tvPeriod;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvProtocol;

  @NonNull
  public final TextView tvQuota;

  @NonNull
  public final TextView tvRate;

  /**
   * An AutoCompleteTextView, so callers can give it an adapter of suggestions, which the plain
   * TextView fields beside it do not support.
   */
  @NonNull
  public final AutoCompleteTextView tvRelation;

  @NonNull
  public final TextView tvRepayFunc;

  @NonNull
  public final TextView tvTaxNum;

  @NonNull
  public final TextView tvUnit;

  /**
   * Receives every view already resolved. _localFieldCount goes to ViewDataBinding to size its
   * table of observed fields. The views are stored in parameter order, so swapping two arguments
   * of the same type compiles but binds the wrong views.
   */
  protected PageApplyBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      Button btnApply, CountDownTimerButton btnAuth, LinearLayout companyAuth,
      LinearLayout companyNameLayout, View condition, EditText edtCaptcha, TextView edtPhone,
      EditText edtQuota, LinearLayout idCardLayout, ImageView imgArrow, ImageView imgArrow2,
      ImageView imgArrowPerson, ImageView imgBack, ImageView imgFront, LinearLayout llPerson,
      RelativeLayout loanBodyLayout, RelativeLayout periodLayout, RadioButton radioBtn,
      RelativeLayout relationLayout, View relationLayoutLine, ImageView relationSelectImg,
      TextView taxNumLabel, Toolbar toolbar, TextView toolbarTitle, TextView tvCompanyName,
      TextView tvIdCardNum, TextView tvLabel, TextView tvLegalPersonName, TextView tvPeriod,
      TextView tvPhone, TextView tvProtocol, TextView tvQuota, TextView tvRate,
      AutoCompleteTextView tvRelation, TextView tvRepayFunc, TextView tvTaxNum, TextView tvUnit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnApply = btnApply;
    this.btnAuth = btnAuth;
    this.companyAuth = companyAuth;
    this.companyNameLayout = companyNameLayout;
    this.condition = condition;
    this.edtCaptcha = edtCaptcha;
    this.edtPhone = edtPhone;
    this.edtQuota = edtQuota;
    this.idCardLayout = idCardLayout;
    this.imgArrow = imgArrow;
    this.imgArrow2 = imgArrow2;
    this.imgArrowPerson = imgArrowPerson;
    this.imgBack = imgBack;
    this.imgFront = imgFront;
    this.llPerson = llPerson;
    this.loanBodyLayout = loanBodyLayout;
    this.periodLayout = periodLayout;
    this.radioBtn = radioBtn;
    this.relationLayout = relationLayout;
    this.relationLayoutLine = relationLayoutLine;
    this.relationSelectImg = relationSelectImg;
    this.taxNumLabel = taxNumLabel;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.tvCompanyName = tvCompanyName;
    this.tvIdCardNum = tvIdCardNum;
    this.tvLabel = tvLabel;
    this.tvLegalPersonName = tvLegalPersonName;
    this.tvPeriod = tvPeriod;
    this.tvPhone = tvPhone;
    this.tvProtocol = tvProtocol;
    this.tvQuota = tvQuota;
    this.tvRate = tvRate;
    this.tvRelation = tvRelation;
    this.tvRepayFunc = tvRepayFunc;
    this.tvTaxNum = tvTaxNum;
    this.tvUnit = tvUnit;
  }

  /**
   * Inflates under the given parent with the process-wide default component; with attachToRoot
   * true the new tree is added to root, and with false root only supplies layout parameters.
   */
  @NonNull
  public static PageApplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * DataBindingUtil.inflate picks the binding class registered for R.layout.page_apply, and the
   * cast narrows it to this type.
   */
  @NonNull
  public static PageApplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (PageApplyBinding)DataBindingUtil.inflate(inflater, R.layout.page_apply, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the layout root's layout_ attributes are not resolved against any
   * container until the view is added somewhere.
   */
  @NonNull
  public static PageApplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PageApplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (PageApplyBinding)DataBindingUtil.inflate(inflater, R.layout.page_apply, null, false, component);
  }

  /**
   * The view must be the root of a page_apply tree, because the lookup below is keyed by that
   * layout id.
   */
  public static PageApplyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static PageApplyBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Uses the static ViewDataBinding.bind helper, which builds the binding for the layout id over
    // the existing views instead of inflating new ones.
    return (PageApplyBinding)bind(component, view, R.layout.page_apply);
  }
}
