/*
 * Binds the password reset form and routes its two buttons to a ForgetPwdPresenter: sendCaptcha
 * gets callback id 1 and commitPassword gets id 2. The constructor captures all fields and creates
 * both callbacks, and invalidateAll schedules executeBindings, which attaches them on a full
 * refresh. Each click is dispatched on its id in _internalCallbackOnClick, against the presenter
 * held at that moment. The text fields are public, and no code here writes to them.
 */
package com.bralevex.tcbox.flashdrawer.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralevex.tcbox.flashdrawer.staff.account.ui.forgetpwd.ForgetPwdPresenter;
import com.bralevex.tcbox.ui.widget.ClearEditText;

public class ForgetPwdBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {
  private static final ViewDataBinding.IncludedLayouts includes;
  /**
   * Slots 3 to 9 are filled by id. Slot 0 is the root, and slots 1 and 2 are the two buttons found
   * by binding tag.
   */
  private static final SparseIntArray viewIdMap;

  public final ClearEditText captcha;

  public final TextView captchaTitle;

  public final Button commitPassword;

  public final ClearEditText password;

  public final ClearEditText repassword;

  public final Button sendCaptcha;

  public final Toolbar toolbar;

  public final TextView tvTitle;

  public final ClearEditText userName;

  private final LinearLayout rootLayout;

  @Nullable
  private ForgetPwdPresenter presenter;

  @Nullable
  private final android.view.View.OnClickListener sendCaptchaListener;

  @Nullable
  private final android.view.View.OnClickListener commitPasswordListener;

  /**
   * Bit 0x1 marks a new presenter and bit 0x2 a full refresh. The initial -1 keeps the binding
   * pending until the constructor sets 0x2.
   */
  private long dirtyFlags = -1;

  public ForgetPwdBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // Asks for 10 slots because R.id.captcha maps to 9, the highest index, so 10 is the smallest
    // size that fits.
    final Object[] bindings = mapBindings(bindingComponent, root, 10, includes, viewIdMap);
    this.captcha = (ClearEditText) bindings[9];
    this.captchaTitle = (TextView) bindings[8];
    this.commitPassword = (Button) bindings[2];
    // Each tag cleared here was only needed to find its view during mapBindings.
    this.commitPassword.setTag(null);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.password = (ClearEditText) bindings[6];
    this.repassword = (ClearEditText) bindings[7];
    this.sendCaptcha = (Button) bindings[1];
    this.sendCaptcha.setTag(null);
    this.toolbar = (Toolbar) bindings[3];
    this.tvTitle = (TextView) bindings[4];
    this.userName = (ClearEditText) bindings[5];
    setRootTag(root);
    // listeners
    sendCaptchaListener = new android.databinding.generated.callback.OnClickListener(this, 1);
    commitPasswordListener = new android.databinding.generated.callback.OnClickListener(this, 2);
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized(this) {
        // Overwrites rather than ORs, so a pending presenter bit is dropped. executeBindings does
        // no work for that bit anyway.
        dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
      // Id 1 routes to setPresenter, and a value of another type throws ClassCastException. Other
      // ids leave state untouched and return false.
      switch(variableId) {
        case 1 :
          setPresenter((ForgetPwdPresenter) variable);
          break;
        default:
          variableSet = false;
          break;
    }
    return variableSet;
  }

  public void setPresenter(@Nullable ForgetPwdPresenter presenter) {
    this.presenter = presenter;
    synchronized(this) {
      // executeBindings does not act on this bit, because both actions read the presenter at click
      // time.
      dirtyFlags |= 0x1L;
    }
    // Notifies observers of property 1, then schedules a rebind.
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Nullable
  public ForgetPwdPresenter getPresenter() {
    return presenter;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // presenter
    final ForgetPwdPresenter presenter = this.presenter;


    // A full refresh attaches both listeners together. A presenter change alone (0x1) skips this
    // block and keeps the listeners already set.
    if ((dirtyFlags & 0x2L) != 0) {

      this.commitPassword.setOnClickListener(commitPasswordListener);
      this.sendCaptcha.setOnClickListener(sendCaptchaListener);
    }
  }
  /**
   * Dispatches by the id fixed at listener creation. With no presenter set, either click does
   * nothing.
   */
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    // localize variables for thread safety
    // presenter
    final ForgetPwdPresenter presenter = this.presenter;
    // presenter != null
    boolean presenterJavaLangObjectNull = false;



    // A sourceId other than 1 or 2 matches no case and is ignored.
    switch(sourceId) {
      case 1: {
        presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull) {


          // A tap on sendCaptcha delivers sourceId 1 and lands here.
          presenter.sendCaptcha();
        }
        break;
      }
      case 2: {
        presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull) {


          // A tap on commitPassword delivers sourceId 2 and lands here.
          presenter.commitPassword();
        }
        break;
      }
    }
  }
  public static ForgetPwdBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @SuppressWarnings("unchecked")
  public static ForgetPwdBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
    // Passes the parent along so DataBindingUtil inflates against it and attaches only when
    // attachToRoot is true.
    return android.databinding.DataBindingUtil.<ForgetPwdBinding>inflate(inflater, com.calnerio.ekaikai.R.layout.page_forget_pwd, root, attachToRoot, bindingComponent);
  }

  public static ForgetPwdBinding inflate(android.view.LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @SuppressWarnings("unchecked")
  public static ForgetPwdBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
    // Inflates detached, with no parent, then validates the root through bind.
    return bind(inflater.inflate(com.calnerio.ekaikai.R.layout.page_forget_pwd, null, false), bindingComponent);
  }

  public static ForgetPwdBinding bind(android.view.View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @SuppressWarnings("unchecked")
  public static ForgetPwdBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
    // A view not inflated from page_forget_pwd, or one with a null tag, throws here before any
    // slot is cast.
    if (!"layout/page_forget_pwd_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ForgetPwdBinding(bindingComponent, view);
  }
  static {
    includes = null;
    viewIdMap = new SparseIntArray();
    // Ids begin at 3 because slots 0 to 2 are already taken by the root and the two tagged
    // buttons.
    viewIdMap.put(com.calnerio.ekaikai.R.id.toolbar, 3);
    viewIdMap.put(com.calnerio.ekaikai.R.id.tvTitle, 4);
    viewIdMap.put(com.calnerio.ekaikai.R.id.userName, 5);
    viewIdMap.put(com.calnerio.ekaikai.R.id.password, 6);
    viewIdMap.put(com.calnerio.ekaikai.R.id.repassword, 7);
    viewIdMap.put(com.calnerio.ekaikai.R.id.captchaTitle, 8);
    viewIdMap.put(com.calnerio.ekaikai.R.id.captcha, 9);
  }
}
