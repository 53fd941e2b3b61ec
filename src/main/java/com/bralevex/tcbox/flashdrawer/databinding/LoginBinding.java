/*
 * Binds the staff login page and routes five clickable views to a LoginActions presenter. The
 * constructor finds thirteen views and creates one click callback per clickable view, with ids 1
 * to 5. invalidateAll schedules executeBindings, which attaches those callbacks on a full refresh.
 * Clicks are dispatched by id in _internalCallbackOnClick against the presenter held at that
 * moment. registerText and toRegister both lead to toRegister, and imgPwd leads to
 * changePwdStauts.
 */
package com.bralevex.tcbox.flashdrawer.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralevex.tcbox.flashdrawer.staff.login.ui.StaffLoginPage.LoginActions;
import com.calnerio.ekaikai.launcher.widget.AutoCompleteTextViewWithDeleteView;

public class LoginBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {
  private static final ViewDataBinding.IncludedLayouts includes;
  /**
   * Slots 6 to 12 are filled by id. Slot 0 is the root, and slots 1 to 5 are the five clickable
   * views found by binding tag.
   */
  private static final SparseIntArray viewIdMap;

  public final AutoCompleteTextViewWithDeleteView accountField;

  public final Button doLogin;

  public final ImageView imgPwd;

  public final AutoCompleteTextViewWithDeleteView pwdField;

  public final RelativeLayout rlPwd;

  public final TextView toForgetPwd;

  public final TextView toRegister;

  public final Toolbar toolbar;

  public final ImageView userPortrait;

  public final View viewOne;

  public final View viewTwo;

  private final RelativeLayout rootLayout;

  /**
   * Private, so callers reach it only through the click callback attached in executeBindings.
   */
  private final TextView registerText;

  @Nullable
  private LoginActions presenter;

  @Nullable
  private final android.view.View.OnClickListener doLoginListener;

  @Nullable
  private final android.view.View.OnClickListener toRegisterListener;

  @Nullable
  private final android.view.View.OnClickListener registerTextListener;

  /**
   * Attached to toForgetPwd in executeBindings and dispatched as id 5.
   */
  @Nullable
  private final android.view.View.OnClickListener forgetPwdListener;

  /**
   * Attached to imgPwd, not to pwdField, and dispatched as id 1.
   */
  @Nullable
  private final android.view.View.OnClickListener changePwdListener;

  /**
   * Bit 0x1 marks a new presenter and bit 0x2 a full refresh. The initial -1 keeps the binding
   * pending until the constructor sets 0x2.
   */
  private long dirtyFlags = -1;

  public LoginBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // Asks for 13 slots because R.id.view_two maps to 12, the highest index used.
    final Object[] bindings = mapBindings(bindingComponent, root, 13, includes, viewIdMap);
    this.accountField = (AutoCompleteTextViewWithDeleteView) bindings[8];
    this.doLogin = (Button) bindings[2];
    // Tags are cleared only on the views found by binding tag. The id-mapped views keep whatever
    // tags they have.
    this.doLogin.setTag(null);
    this.imgPwd = (ImageView) bindings[1];
    this.imgPwd.setTag(null);
    this.rootLayout = (RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.registerText = (TextView) bindings[3];
    this.registerText.setTag(null);
    this.pwdField = (AutoCompleteTextViewWithDeleteView) bindings[11];
    this.rlPwd = (RelativeLayout) bindings[10];
    this.toForgetPwd = (TextView) bindings[5];
    this.toForgetPwd.setTag(null);
    this.toRegister = (TextView) bindings[4];
    this.toRegister.setTag(null);
    this.toolbar = (Toolbar) bindings[6];
    this.userPortrait = (ImageView) bindings[7];
    this.viewOne = (View) bindings[9];
    this.viewTwo = (View) bindings[12];
    setRootTag(root);
    // listeners
    doLoginListener = new android.databinding.generated.callback.OnClickListener(this, 2);
    toRegisterListener = new android.databinding.generated.callback.OnClickListener(this, 4);
    registerTextListener = new android.databinding.generated.callback.OnClickListener(this, 3);
    forgetPwdListener = new android.databinding.generated.callback.OnClickListener(this, 5);
    changePwdListener = new android.databinding.generated.callback.OnClickListener(this, 1);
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
          setPresenter((LoginActions) variable);
          break;
        default:
          variableSet = false;
          break;
    }
    return variableSet;
  }

  public void setPresenter(@Nullable LoginActions presenter) {
    this.presenter = presenter;
    synchronized(this) {
      // executeBindings does not act on this bit, because every click reads the presenter when it
      // happens.
      dirtyFlags |= 0x1L;
    }
    // Notifies observers of property 1, then schedules a rebind.
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Nullable
  public LoginActions getPresenter() {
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
    final LoginActions presenter = this.presenter;


    // All five listeners are attached on a full refresh only. For example, setPresenter after
    // binding leaves the flags at 0x1, so this block is skipped and the existing listeners keep
    // working.
    if ((dirtyFlags & 0x2L) != 0) {

      this.doLogin.setOnClickListener(doLoginListener);
      this.imgPwd.setOnClickListener(changePwdListener);
      this.registerText.setOnClickListener(registerTextListener);
      this.toForgetPwd.setOnClickListener(forgetPwdListener);
      this.toRegister.setOnClickListener(toRegisterListener);
    }
  }
  /**
   * Dispatches by callback id. With no presenter set, every click is a no-op, and an id outside 1
   * to 5 is ignored.
   */
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    // localize variables for thread safety
    // presenter
    final LoginActions presenter = this.presenter;
    // presenter != null
    boolean presenterJavaLangObjectNull = false;



    switch(sourceId) {
      case 1: {
        presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull) {


          // Reached from a tap on imgPwd.
          presenter.changePwdStauts();
        }
        break;
      }
      case 2: {
        presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull) {


          presenter.doLogin();
        }
        break;
      }
      // Cases 3 and 4 make the same call, so the registerText and toRegister views behave the
      // same.
      case 3: {
        presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull) {


          presenter.toRegister();
        }
        break;
      }
      case 4: {
        presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull) {


          presenter.toRegister();
        }
        break;
      }
      case 5: {
        presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull) {


          // Reached from a tap on the toForgetPwd view, which uses callback id 5.
          presenter.toForgetPwd();
        }
        break;
      }
    }
  }
  public static LoginBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @SuppressWarnings("unchecked")
  public static LoginBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
    // Passes the parent along so DataBindingUtil inflates against it and attaches only when
    // attachToRoot is true.
    return android.databinding.DataBindingUtil.<LoginBinding>inflate(inflater, com.calnerio.ekaikai.R.layout.page_login, root, attachToRoot, bindingComponent);
  }

  public static LoginBinding inflate(android.view.LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @SuppressWarnings("unchecked")
  public static LoginBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
    // Inflates detached, with no parent, then validates the root through bind.
    return bind(inflater.inflate(com.calnerio.ekaikai.R.layout.page_login, null, false), bindingComponent);
  }

  public static LoginBinding bind(android.view.View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @SuppressWarnings("unchecked")
  public static LoginBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
    // A view not inflated from page_login, or one with a null tag, throws here before any slot is
    // cast.
    if (!"layout/page_login_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new LoginBinding(bindingComponent, view);
  }
  static {
    includes = null;
    viewIdMap = new SparseIntArray();
    // Ids begin at 6 because slots 0 to 5 hold the root and the five clickable views.
    viewIdMap.put(com.calnerio.ekaikai.R.id.toolbar, 6);
    viewIdMap.put(com.calnerio.ekaikai.R.id.user_portrait, 7);
    viewIdMap.put(com.calnerio.ekaikai.R.id.accountField, 8);
    viewIdMap.put(com.calnerio.ekaikai.R.id.view_one, 9);
    viewIdMap.put(com.calnerio.ekaikai.R.id.rl_pwd, 10);
    viewIdMap.put(com.calnerio.ekaikai.R.id.pwdField, 11);
    viewIdMap.put(com.calnerio.ekaikai.R.id.view_two, 12);
  }
}
