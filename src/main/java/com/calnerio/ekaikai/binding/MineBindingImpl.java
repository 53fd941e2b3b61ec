/*
 * Wires page_mine's views into MineBinding. mapBindings walks the inflated tree into a 26-slot
 * array: it uses sViewsWithIds to place each view that has an id, and layout tags to place the
 * NestedScrollView root at slot 0 and the LinearLayout at slot 1. The constructor passes the
 * mapped views to MineBinding, clears those tags, registers the binding on the root and schedules
 * a first rebind. There are no variables, so the single dirty bit only tracks whether a rebind is
 * pending between invalidateAll and executeBindings.
 */
package com.calnerio.ekaikai.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnerio.ekaikai.R;

public class MineBindingImpl extends MineBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Values are slot indexes in the mapped array. They start at 2 because the root and the
        // tagged LinearLayout take slots 0 and 1, and the 24 ids end at 25, one below the array
        // size passed to mapBindings.
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.user_block, 3);
        sViewsWithIds.put(R.id.portrait, 4);
        sViewsWithIds.put(R.id.name, 5);
        sViewsWithIds.put(R.id.phone, 6);
        sViewsWithIds.put(R.id.id_card_auth, 7);
        sViewsWithIds.put(R.id.auth_icon, 8);
        sViewsWithIds.put(R.id.id_card_auth_tv, 9);
        sViewsWithIds.put(R.id.ic_auth_jump, 10);
        sViewsWithIds.put(R.id.quota, 11);
        sViewsWithIds.put(R.id.amount_icon, 12);
        sViewsWithIds.put(R.id.ic_jump, 13);
        sViewsWithIds.put(R.id.order, 14);
        sViewsWithIds.put(R.id.order_icon, 15);
        sViewsWithIds.put(R.id.title_ly, 16);
        sViewsWithIds.put(R.id.order_title, 17);
        sViewsWithIds.put(R.id.ic_to_more, 18);
        sViewsWithIds.put(R.id.order_applying_ly, 19);
        sViewsWithIds.put(R.id.order_applying, 20);
        sViewsWithIds.put(R.id.order_ok_ly, 21);
        sViewsWithIds.put(R.id.order_ok, 22);
        sViewsWithIds.put(R.id.order_no_ly, 23);
        sViewsWithIds.put(R.id.order_no, 24);
        sViewsWithIds.put(R.id.function_list, 25);
    }

    // views
    @NonNull
    private final LinearLayout rootLayout;
    // status
    private long mDirtyFlags = -1L;

    public MineBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 26 must equal the highest slot plus one; adding an id to the table above means updating
        // both its slot and this count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }

    private MineBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow MineBinding's alphabetical parameter order, so each index is looked up
        // in the table above. For example, amountIcon is R.id.amount_icon at slot 12 and authIcon
        // is slot 8, while scrollView takes slot 0 because it is the root.
        super(bindingComponent, root, 0
                , (ImageView) bindings[12]
                , (ImageView) bindings[8]
                , (RecyclerView) bindings[25]
                , (ImageView) bindings[10]
                , (ImageView) bindings[13]
                , (ImageView) bindings[18]
                , (RelativeLayout) bindings[7]
                , (TextView) bindings[9]
                , (TextView) bindings[5]
                , (RelativeLayout) bindings[14]
                , (TextView) bindings[20]
                , (RelativeLayout) bindings[19]
                , (ImageView) bindings[15]
                , (TextView) bindings[24]
                , (RelativeLayout) bindings[23]
                , (TextView) bindings[22]
                , (RelativeLayout) bindings[21]
                , (TextView) bindings[17]
                , (TextView) bindings[6]
                , (ImageView) bindings[4]
                , (RelativeLayout) bindings[11]
                , (NestedScrollView) bindings[0]
                , (LinearLayout) bindings[16]
                , (Toolbar) bindings[2]
                , (RelativeLayout) bindings[3]
        );
        this.rootLayout = (LinearLayout) bindings[1];
        this.rootLayout.setTag(null);
        // scrollView is cleared as well because, as the root, it also carried a layout tag;
        // setRootTag below then attaches this binding to it.
        this.scrollView.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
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
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
