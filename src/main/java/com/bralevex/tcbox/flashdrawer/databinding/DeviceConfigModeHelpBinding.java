/*
 * Binds a help page that has no variables or expressions. The constructor looks up the root
 * coordinator layout, toolbar and text views once, and executeBindings only resets the
 * pending-change flag. The factory methods either inflate the page layout or wrap a view that is
 * already inflated, and reach the constructor through bind or DataBindingUtil.
 */
package com.bralevex.tcbox.flashdrawer.databinding;

import android.databinding.ViewDataBinding;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class DeviceConfigModeHelpBinding extends ViewDataBinding {
  /**
   * There are no included layouts, so mapBindings receives null here.
   */
  private static final ViewDataBinding.IncludedLayouts includes;
  /**
   * Gives each view id its slot in the bindings array. Slot 0 is the root, and slots 1 to 6 are
   * filled by id from the static block below.
   */
  private static final SparseIntArray viewIdMap;

  public final TextView boxContent;

  public final TextView phoneContent;

  public final TextView printerContent;

  public final LinearLayout relativeLayout;

  public final TextView textView;

  public final Toolbar toolbar;

  private final CoordinatorLayout coordinatorRoot;

  /**
   * Starts with every bit set, so the binding counts as pending until the constructor's
   * invalidateAll narrows it to 0x1. Zero means nothing is left to rebind.
   */
  private long dirtyFlags = -1;

  public DeviceConfigModeHelpBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // Walks the view tree once and returns 7 slots: the root at 0 and each id-mapped view at the
    // index viewIdMap gives it, e.g. R.id.box_content lands at 4.
    final Object[] bindings = mapBindings(bindingComponent, root, 7, includes, viewIdMap);
    this.boxContent = (TextView) bindings[4];
    this.coordinatorRoot = (CoordinatorLayout) bindings[0];
    // The root's layout tag is only needed for the lookup above, so it is cleared once the view is
    // held.
    this.coordinatorRoot.setTag(null);
    this.phoneContent = (TextView) bindings[6];
    this.printerContent = (TextView) bindings[3];
    this.relativeLayout = (LinearLayout) bindings[1];
    this.textView = (TextView) bindings[5];
    this.toolbar = (Toolbar) bindings[2];
    // Stores this binding on the root view so it can be found again from that view.
    setRootTag(root);
    // Marks the binding dirty and schedules the first executeBindings pass.
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any set bit, including the initial all-ones value, means a rebind is still due.
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  public boolean setVariable(int variableId, Object variable) {
    // Returns true for any id without storing anything, since this page has no variables to set.
    return true;
  }
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;

  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copies and clears the flags under the lock, so a change flagged during this pass is kept
      // for the next one. Nothing else needs applying.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
  }

  public static DeviceConfigModeHelpBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @SuppressWarnings("unchecked")
  public static DeviceConfigModeHelpBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
    // Passes the parent along so DataBindingUtil inflates against it and attaches only when
    // attachToRoot is true.
    return android.databinding.DataBindingUtil.<DeviceConfigModeHelpBinding>inflate(inflater, com.calnerio.ekaikai.R.layout.page_device_config_mode_help_new, root, attachToRoot, bindingComponent);
  }

  public static DeviceConfigModeHelpBinding inflate(android.view.LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @SuppressWarnings("unchecked")
  public static DeviceConfigModeHelpBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
    // Inflates with no parent, so the result starts detached, then validates it through bind.
    return bind(inflater.inflate(com.calnerio.ekaikai.R.layout.page_device_config_mode_help_new, null, false), bindingComponent);
  }

  public static DeviceConfigModeHelpBinding bind(android.view.View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @SuppressWarnings("unchecked")
  public static DeviceConfigModeHelpBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
    // The root of page_device_config_mode_help_new is expected to carry this tag. Any other view,
    // including one whose tag is null, throws before the constructor casts slots to view types.
    if (!"layout/page_device_config_mode_help_new_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new DeviceConfigModeHelpBinding(bindingComponent, view);
  }
  static {
    includes = null;
    viewIdMap = new SparseIntArray();
    viewIdMap.put(com.calnerio.ekaikai.R.id.relativeLayout, 1);
    viewIdMap.put(com.calnerio.ekaikai.R.id.toolbar, 2);
    viewIdMap.put(com.calnerio.ekaikai.R.id.printer_content, 3);
    viewIdMap.put(com.calnerio.ekaikai.R.id.box_content, 4);
    viewIdMap.put(com.calnerio.ekaikai.R.id.textView, 5);
    viewIdMap.put(com.calnerio.ekaikai.R.id.phone_content, 6);
  }
}
