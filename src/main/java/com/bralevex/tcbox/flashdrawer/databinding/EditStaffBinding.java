/*
 * Binds the staff edit form and forwards its commit button to a StaffEditPresenter. The
 * constructor captures the input fields, role list and button, and creates one click callback with
 * id 1. invalidateAll then schedules executeBindings, which attaches that callback to doCommit on
 * a full refresh. Clicks reach _internalCallbackOnClick, which reads whatever presenter is set at
 * that moment, so setPresenter may come before or after the first bind.
 */
package com.bralevex.tcbox.flashdrawer.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralevex.tcbox.flashdrawer.staff.manage.ui.StaffEditContract.StaffEditPresenter;
import com.bralevex.tcbox.ui.widget.ClearEditText;

public class EditStaffBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {
  private static final ViewDataBinding.IncludedLayouts includes;
  /**
   * Slots 2 to 6 are filled by id. Slot 0 is the root and slot 1 is the commit button, which is
   * found by its binding tag rather than by id.
   */
  private static final SparseIntArray viewIdMap;

  public final Button doCommit;

  public final TextView pageTitle;

  public final ClearEditText realName;

  public final RecyclerView roleList;

  public final Toolbar toolbar;

  public final ClearEditText userName;

  private final LinearLayout rootLayout;

  @Nullable
  private StaffEditPresenter presenter;

  /**
   * Created once in the constructor and reused, so a rebind never makes a new listener.
   */
  @Nullable
  private final android.view.View.OnClickListener doCommitListener;

  /**
   * Bit 0x1 marks a new presenter and bit 0x2 a full refresh. The initial -1 keeps the binding
   * pending until the constructor sets 0x2.
   */
  private long dirtyFlags = -1;

  public EditStaffBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    final Object[] bindings = mapBindings(bindingComponent, root, 7, includes, viewIdMap);
    this.doCommit = (Button) bindings[1];
    // The binding tag is only needed for the lookup, so it is cleared once the view is held. The
    // root tag below is cleared the same way.
    this.doCommit.setTag(null);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.pageTitle = (TextView) bindings[3];
    this.realName = (ClearEditText) bindings[5];
    this.roleList = (RecyclerView) bindings[6];
    this.toolbar = (Toolbar) bindings[2];
    this.userName = (ClearEditText) bindings[4];
    setRootTag(root);
    // listeners
    doCommitListener = new android.databinding.generated.callback.OnClickListener(this, 1);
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
      // Id 1 routes to setPresenter, and a value of another type throws ClassCastException. Any
      // other id leaves state untouched and returns false.
      switch(variableId) {
        case 1 :
          setPresenter((StaffEditPresenter) variable);
          break;
        default:
          variableSet = false;
          break;
    }
    return variableSet;
  }

  public void setPresenter(@Nullable StaffEditPresenter presenter) {
    this.presenter = presenter;
    synchronized(this) {
      // Sets only the presenter bit, which executeBindings does not act on, because clicks read
      // the field directly.
      dirtyFlags |= 0x1L;
    }
    // Notifies observers of property 1, then schedules a rebind.
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Nullable
  public StaffEditPresenter getPresenter() {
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
    final StaffEditPresenter presenter = this.presenter;


    // Only a full refresh (0x2) attaches the listener. For example, after setPresenter on an
    // already bound view the flags are 0x1, so this block is skipped and the existing listener
    // stays.
    if ((dirtyFlags & 0x2L) != 0) {

      this.doCommit.setOnClickListener(doCommitListener);
    }
  }
  /**
   * Runs for each doCommit click. sourceId is not checked because only one callback exists. With
   * no presenter set, the click does nothing.
   */
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    // localize variables for thread safety
    // presenter
    final StaffEditPresenter presenter = this.presenter;
    // presenter != null
    boolean presenterJavaLangObjectNull = false;



    // The check uses the local copy, so the field being cleared after this point cannot make the
    // call below hit null.
    presenterJavaLangObjectNull = (presenter) != (null);
    if (presenterJavaLangObjectNull) {


      presenter.commitForm();
    }
  }
  public static EditStaffBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @SuppressWarnings("unchecked")
  public static EditStaffBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
    // Passes the parent along so DataBindingUtil inflates against it and attaches only when
    // attachToRoot is true.
    return android.databinding.DataBindingUtil.<EditStaffBinding>inflate(inflater, com.calnerio.ekaikai.R.layout.page_edit_staff, root, attachToRoot, bindingComponent);
  }

  public static EditStaffBinding inflate(android.view.LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @SuppressWarnings("unchecked")
  public static EditStaffBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
    // Inflates detached, with no parent, then validates the root through bind.
    return bind(inflater.inflate(com.calnerio.ekaikai.R.layout.page_edit_staff, null, false), bindingComponent);
  }

  public static EditStaffBinding bind(android.view.View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @SuppressWarnings("unchecked")
  public static EditStaffBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
    // A view not inflated from page_edit_staff, or one with a null tag, throws here before any
    // slot is cast.
    if (!"layout/page_edit_staff_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new EditStaffBinding(bindingComponent, view);
  }
  static {
    includes = null;
    viewIdMap = new SparseIntArray();
    viewIdMap.put(com.calnerio.ekaikai.R.id.toolbar, 2);
    viewIdMap.put(com.calnerio.ekaikai.R.id.pageTitle, 3);
    viewIdMap.put(com.calnerio.ekaikai.R.id.userName, 4);
    viewIdMap.put(com.calnerio.ekaikai.R.id.realName, 5);
    viewIdMap.put(com.calnerio.ekaikai.R.id.roleList, 6);
  }
}
