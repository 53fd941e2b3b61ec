/*
 * Exposes typed references to the twenty-one ID-tagged views of the page_id_card layout, along
 * with static inflate and bind entry points. The fields are final and assigned once, in the
 * constructor, which a concrete subclass calls after walking the inflated tree. Callers then reach
 * inputs such as edtName, tvIdCardNum, tvPhone, etCaptcha and tjCodeEt, and buttons such as
 * btnNext, directly instead of through findViewById. Every overload resolves to
 * R.layout.page_id_card and fills in the default component when none is given.
 */
package com.calnerio.ekaikai.account.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnerio.ekaikai.account.R;
import com.calnerio.ekaikai.widgt.VerifyCodeButton;

public abstract class PageIdCardBinding extends ViewDataBinding {
  /**
   * Typed as VerifyCodeButton rather than a plain Button, so the subclass's cast only succeeds if
   * the layout declares that view class at btn_captcha.
   */
  @NonNull
  public final VerifyCodeButton btnCaptcha;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final LinearLayout captchaLayout;

  /**
   * Declared as a plain View, as are cardTypeTopLine and mobileTopLine, so only View methods are
   * available on these without a further cast.
   */
  @NonNull
  public final View captchaTopLine;

  @NonNull
  public final RelativeLayout cardTypeLayout;

  @NonNull
  public final View cardTypeTopLine;

  @NonNull
  public final EditText edtName;

  @NonNull
  public final EditText etCaptcha;

  @NonNull
  public final LinearLayout mobileLayout;

  @NonNull
  public final View mobileTopLine;

  @NonNull
  public final TextView statusBar;

  @NonNull
  public final TextView tips;

  @NonNull
  public final TextView tjCode;

  @NonNull
  public final EditText tjCodeEt;

  @NonNull
  public final LinearLayout tjmLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvCaptcha;

  /**
   * Despite the tv prefix, this field is an EditText, as is tvPhone. Text is read from and written
   * to them the same way as edtName.
   */
  @NonNull
  public final EditText tvIdCardNum;

  @NonNull
  public final TextView tvNameLabel;

  @NonNull
  public final EditText tvPhone;

  @NonNull
  public final ImageView typeArrow;

  /**
   * Parameters arrive in field-name order, and the subclass must follow that order when it casts
   * slots of its view array. Swapping two arguments of the same type, such as two EditTexts, would
   * compile but wire the wrong views to these fields.
   */
  protected PageIdCardBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      VerifyCodeButton btnCaptcha, Button btnNext, LinearLayout captchaLayout, View captchaTopLine,
      RelativeLayout cardTypeLayout, View cardTypeTopLine, EditText edtName, EditText etCaptcha,
      LinearLayout mobileLayout, View mobileTopLine, TextView statusBar, TextView tips,
      TextView tjCode, EditText tjCodeEt, LinearLayout tjmLayout, Toolbar toolbar,
      TextView tvCaptcha, EditText tvIdCardNum, TextView tvNameLabel, EditText tvPhone,
      ImageView typeArrow) {
    // Passes _localFieldCount to the base class before any field is set. The concrete subclass
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCaptcha = btnCaptcha;
    this.btnNext = btnNext;
    this.captchaLayout = captchaLayout;
    this.captchaTopLine = captchaTopLine;
    this.cardTypeLayout = cardTypeLayout;
    this.cardTypeTopLine = cardTypeTopLine;
    this.edtName = edtName;
    this.etCaptcha = etCaptcha;
    this.mobileLayout = mobileLayout;
    this.mobileTopLine = mobileTopLine;
    this.statusBar = statusBar;
    this.tips = tips;
    this.tjCode = tjCode;
    this.tjCodeEt = tjCodeEt;
    this.tjmLayout = tjmLayout;
    this.toolbar = toolbar;
    this.tvCaptcha = tvCaptcha;
    this.tvIdCardNum = tvIdCardNum;
    this.tvNameLabel = tvNameLabel;
    this.tvPhone = tvPhone;
    this.typeArrow = typeArrow;
  }

  @NonNull
  public static PageIdCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the library's default component, so callers that need no custom binding
    // adapters can skip that argument.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PageIdCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // Passing root lets the inflater apply its layout params. When attachToRoot is true, the
    // inflated tree is also added to root.
    return (PageIdCardBinding)DataBindingUtil.inflate(inflater, R.layout.page_id_card, root, attachToRoot, component);
  }

  @NonNull
  public static PageIdCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PageIdCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With a null parent and attachToRoot false, the caller must add the returned root view to a
    // container itself.
    return (PageIdCardBinding)DataBindingUtil.inflate(inflater, R.layout.page_id_card, null, false, component);
  }

  public static PageIdCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static PageIdCardBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // view must be the root of an inflated page_id_card layout for this cast to hold.
    return (PageIdCardBinding)bind(component, view, R.layout.page_id_card);
  }
}
