/*
 * Binds the user info page and sends the logout button's clicks to the presenter set on it. The
 * constructor maps four view slots, makes one click listener with source id 1, and marks the
 * binding dirty. executeBindings installs that listener on the button when the 0x2 bit is set. A
 * click comes back through _internalCallbackOnClick, which reads the presenter at click time, so
 * setting or replacing the presenter later needs no new listener.
 */
package com.bralevex.tcbox.flashdrawer.app.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.bralevex.tcbox.flashdrawer.staff.login.ui.UserInfoPage.LogoutActions;
import com.calnerio.ekaikai.R;

/**
 * Binding for page_user_info. The logout button (bound by tag) sends its click to
 * LogoutActions.doLogout(); clicks with no presenter set are ignored.
 */
public class UserInfoBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {
  private static final ViewDataBinding.IncludedLayouts includes = null;
  private static final SparseIntArray viewIdMap;

  static {
    viewIdMap = new SparseIntArray();
    viewIdMap.put(R.id.toolbar, 2);
    viewIdMap.put(R.id.recyclerView, 3);
  }

  public final Button doLogout;

  public final RecyclerView recyclerView;

  public final Toolbar toolbar;

  private final LinearLayout rootLayout;

  @Nullable
  private LogoutActions presenter;

  @Nullable
  private final android.view.View.OnClickListener doLogoutListener;

  /**
   * Bit 0x1 marks a presenter change and bit 0x2 a full invalidation; only 0x2 leads to any work
   * in executeBindings.
   */
  private long dirtyFlags = -1;

  public UserInfoBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // Four slots: the root at 0, doLogout at 1 (by tag), then the two ids.
    final Object[] bindings = mapBindings(bindingComponent, root, 4, includes, viewIdMap);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.doLogout = (Button) bindings[1];
    this.doLogout.setTag(null);
    this.toolbar = (Toolbar) bindings[2];
    this.recyclerView = (RecyclerView) bindings[3];
    setRootTag(root);
    doLogoutListener = new android.databinding.generated.callback.OnClickListener(this, 1);
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  public boolean hasPendingBindings() {
    synchronized(this) {
        return dirtyFlags != 0;
    }
  }

  public boolean setVariable(int variableId, Object variable) {
    // Id 1 is the presenter variable; passing an object that is not a LogoutActions under this id
    // throws ClassCastException at the cast.
    if (variableId == 1) {
      setPresenter((LogoutActions) variable);
      return true;
    }
    return false;
  }

  public void setPresenter(@Nullable LogoutActions presenter) {
    this.presenter = presenter;
    synchronized(this) {
      // Only bit 0x1 is set here, and executeBindings does nothing for it, because clicks read the
      // presenter field directly.
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Nullable
  public LogoutActions getPresenter() {
    return presenter;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      // The flags are copied and cleared under the lock, so a change made during the rebind sets
      // them again and is not lost.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    if ((dirtyFlags & 0x2L) != 0) {
      this.doLogout.setOnClickListener(doLogoutListener);
    }
  }

  public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
    // The field is read once into a local, so the null check and the call use the same presenter.
    final LogoutActions presenter = this.presenter;
    // Source id 1 is the one given to doLogoutListener in the constructor; with no presenter set,
    // the click does nothing.
    if (sourceId == 1 && presenter != null) {
      presenter.doLogout();
    }
  }
}
