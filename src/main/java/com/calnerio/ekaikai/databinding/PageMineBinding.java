/*
 * Binds the page_mine layout to eighteen public view fields and two private LinearLayouts. The
 * public fields are a Toolbar, a user block with portrait, name, phone and quota, and an order
 * section. That section has a title row and three status rows, each pairing a RelativeLayout with
 * a TextView, followed by a RecyclerView. The two LinearLayouts are captured by binding tag and
 * the eighteen views by id, all from one mapBindings pass in the constructor. The factories
 * inflate or tag-check a view before construction. The flag methods only record whether a rebind
 * is pending, since no variables exist.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnerio.ekaikai.R;

public class PageMineBinding extends ViewDataBinding {

  @Nullable private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Eighteen ids fill slots 2 to 19; slots 0 and 1 are the root and the inner LinearLayout, found
   * by their binding tags.
   */
  @Nullable private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.toolbar, 2);
    sViewsWithIds.put(R.id.user_block, 3);
    sViewsWithIds.put(R.id.portrait, 4);
    sViewsWithIds.put(R.id.name, 5);
    sViewsWithIds.put(R.id.phone, 6);
    sViewsWithIds.put(R.id.quota, 7);
    sViewsWithIds.put(R.id.ic_jump, 8);
    sViewsWithIds.put(R.id.order, 9);
    sViewsWithIds.put(R.id.title_ly, 10);
    sViewsWithIds.put(R.id.order_title, 11);
    sViewsWithIds.put(R.id.ic_to_more, 12);
    sViewsWithIds.put(R.id.order_applying_ly, 13);
    sViewsWithIds.put(R.id.order_applying, 14);
    sViewsWithIds.put(R.id.order_ok_ly, 15);
    sViewsWithIds.put(R.id.order_ok, 16);
    sViewsWithIds.put(R.id.order_no_ly, 17);
    sViewsWithIds.put(R.id.order_no, 18);
    sViewsWithIds.put(R.id.function_list, 19);
  }

  /**
   * Starts at -1, every bit set, and afterwards is only ever replaced with 1 or 0.
   */
  private long pendingFlags = -1L;
  @NonNull public final RecyclerView functionList;
  @NonNull public final ImageView icJump;
  @NonNull public final ImageView icToMore;
  @NonNull private final LinearLayout rootLayout;
  /**
   * Private like the root; it has no id entry and is reached only through slot 1.
   */
  @NonNull private final LinearLayout innerLayout;
  @NonNull public final TextView name;
  @NonNull public final RelativeLayout order;
  @NonNull public final TextView orderApplying;
  @NonNull public final RelativeLayout orderApplyingLy;
  @NonNull public final TextView orderNo;
  @NonNull public final RelativeLayout orderNoLy;
  @NonNull public final TextView orderOk;
  @NonNull public final RelativeLayout orderOkLy;
  @NonNull public final TextView orderTitle;
  @NonNull public final TextView phone;
  @NonNull public final ImageView portrait;
  @NonNull public final RelativeLayout quota;
  @NonNull public final LinearLayout titleLy;
  @NonNull public final Toolbar toolbar;
  @NonNull public final RelativeLayout userBlock;

  public PageMineBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // Twenty slots, indices 0 to 19.
    final Object[] os = mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds);
    this.functionList = (RecyclerView) os[19];
    this.icJump = (ImageView) os[8];
    this.icToMore = (ImageView) os[12];
    this.rootLayout = (LinearLayout) os[0];
    this.rootLayout.setTag(null);
    this.innerLayout = (LinearLayout) os[1];
    // Cleared like the root after capture; only the root's tag matters to bind, which would now
    // throw on that view.
    this.innerLayout.setTag(null);
    this.name = (TextView) os[5];
    this.order = (RelativeLayout) os[9];
    this.orderApplying = (TextView) os[14];
    // Each status row is split into a container field ending in Ly and a TextView from the next
    // slot, here 13 and 14.
    this.orderApplyingLy = (RelativeLayout) os[13];
    this.orderNo = (TextView) os[18];
    this.orderNoLy = (RelativeLayout) os[17];
    this.orderOk = (TextView) os[16];
    this.orderOkLy = (RelativeLayout) os[15];
    this.orderTitle = (TextView) os[11];
    this.phone = (TextView) os[6];
    this.portrait = (ImageView) os[4];
    this.quota = (RelativeLayout) os[7];
    this.titleLy = (LinearLayout) os[10];
    this.toolbar = (Toolbar) os[2];
    this.userBlock = (RelativeLayout) os[3];
    setRootTag(root);
    // Called last in the constructor, after setRootTag links this binding to the root, so the
    // dirty flag and scheduled pass start from a complete object.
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
      if (pendingFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Reports success for every id without storing anything; there are no variables.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Returns false for every change; with zero local fields registered, nothing is watched.
    return false;
  }

  @Override
  protected void executeBindings() {
    long pendingFlags = 0;
    synchronized (this) {
      pendingFlags = this.pendingFlags;
      // Clearing under the lock is the whole pass; the captured local is not used further.
      this.pendingFlags = 0;
    }
  }

  @NonNull
  public static PageMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PageMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    return (PageMineBinding) DataBindingUtil.inflate(inflater, R.layout.page_mine, root,
        attachToRoot, bindingComponent);
  }

  @NonNull
  public static PageMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PageMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Detached inflation with a null parent, after which bind checks the page_mine tag before
    // construction.
    return bind(inflater.inflate(R.layout.page_mine, null, false), bindingComponent);
  }

  @NonNull
  public static PageMineBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PageMineBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // A tag from any other layout, or no tag, throws a RuntimeException whose message shows the
    // tag found.
    if (!"layout/page_mine_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new PageMineBinding(bindingComponent, view);
  }
}
