/*
 * Exposes the views of the page_main layout as public fields under a LinearLayout root. These are
 * a Toolbar holding the account and more FrameLayouts and a title, four LinearLayout entries
 * (toTitle, toMake, toScan, toMore), two ImageViews and two RecyclerViews. inflate creates the
 * tree and bind accepts only a view tagged for this layout. Both end in the constructor, which
 * takes every view from one mapBindings pass. The class binds no variables, so the rebind cycle
 * only moves pendingFlags between 1 and 0.
 */
package com.calnerio.ekaikai.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnerio.ekaikai.R;

public class PageMainBinding extends ViewDataBinding {

  @Nullable private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Fourteen ids fill slots 1 to 14; slot 0 is the tagged root.
   */
  @Nullable private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.account, 2);
    sViewsWithIds.put(R.id.tvTitle, 3);
    sViewsWithIds.put(R.id.more, 4);
    sViewsWithIds.put(R.id.mainFunction, 5);
    sViewsWithIds.put(R.id.toTitle, 6);
    sViewsWithIds.put(R.id.toMake, 7);
    sViewsWithIds.put(R.id.imageView, 8);
    sViewsWithIds.put(R.id.toScan, 9);
    sViewsWithIds.put(R.id.first_title, 10);
    sViewsWithIds.put(R.id.toMore, 11);
    sViewsWithIds.put(R.id.funcItemList, 12);
    sViewsWithIds.put(R.id.messageTrayGroup, 13);
    sViewsWithIds.put(R.id.main_banner, 14);
  }

  /**
   * Set to 1 by invalidateAll and to 0 by executeBindings, each time inside synchronized on this,
   * so readers see a consistent value.
   */
  private long pendingFlags = -1L;
  @NonNull public final FrameLayout account;
  @NonNull public final TextView firstTitle;
  @NonNull public final RecyclerView funcItemList;
  @NonNull public final ImageView imageView;
  @NonNull public final ImageView mainBanner;
  @NonNull public final LinearLayout mainFunction;
  /**
   * Kept private; outside code reaches the root through the binding's root view rather than this
   * field.
   */
  @NonNull private final LinearLayout rootLayout;
  @NonNull public final RecyclerView messageTrayGroup;
  @NonNull public final FrameLayout more;
  @NonNull public final LinearLayout toMake;
  @NonNull public final LinearLayout toMore;
  @NonNull public final LinearLayout toScan;
  @NonNull public final LinearLayout toTitle;
  @NonNull public final Toolbar toolbar;
  @NonNull public final TextView tvTitle;

  public PageMainBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // Fifteen slots, one past the highest index 14 in the id table.
    final Object[] os = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
    this.account = (FrameLayout) os[2];
    this.firstTitle = (TextView) os[10];
    this.funcItemList = (RecyclerView) os[12];
    this.imageView = (ImageView) os[8];
    this.mainBanner = (ImageView) os[14];
    this.mainFunction = (LinearLayout) os[5];
    this.rootLayout = (LinearLayout) os[0];
    // Drops the layout tag so a second bind on this root fails the tag check.
    this.rootLayout.setTag(null);
    this.messageTrayGroup = (RecyclerView) os[13];
    this.more = (FrameLayout) os[4];
    this.toMake = (LinearLayout) os[7];
    this.toMore = (LinearLayout) os[11];
    this.toScan = (LinearLayout) os[9];
    this.toTitle = (LinearLayout) os[6];
    this.toolbar = (Toolbar) os[1];
    this.tvTitle = (TextView) os[3];
    setRootTag(root);
    // Marks the new binding dirty so the first scheduled pass runs executeBindings.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      pendingFlags = 1;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // True from construction until the first executeBindings, and again after each
      // invalidateAll.
      if (pendingFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, since the super call passes 0, so no change notice ever
    // triggers a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long pendingFlags = 0;
    synchronized (this) {
      // Reads and clears the flag in one locked step; nothing else runs because the layout has no
      // expressions.
      pendingFlags = this.pendingFlags;
      this.pendingFlags = 0;
    }
  }

  @NonNull
  public static PageMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PageMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // DataBindingUtil inflates page_main into root, attaching only if attachToRoot is true, and
    // returns the binding for it.
    return (PageMainBinding) DataBindingUtil.inflate(inflater, R.layout.page_main, root,
        attachToRoot, bindingComponent);
  }

  @NonNull
  public static PageMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PageMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return bind(inflater.inflate(R.layout.page_main, null, false), bindingComponent);
  }

  @NonNull
  public static PageMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PageMainBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Only a root tagged for page_main at index 0 passes; any other tag, or none, throws a
    // RuntimeException naming the tag it found.
    if (!"layout/page_main_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new PageMainBinding(bindingComponent, view);
  }
}
