/*
 * Binds the page_post_order layout. Under a root LinearLayout it locates seventeen views by id and
 * stores each in a public final field: a Toolbar and its title, four ImageViews, four TextViews, a
 * ScrollView, a CustomViewPager, a LinearLayout with a check box and two texts, and a Button. The
 * layout declares no variables, so setVariable keeps nothing, onFieldChange reports no change, and
 * executeBindings only clears the dirty flag that invalidateAll sets. Instances come from the
 * inflate overloads or from bind, and bind rejects any view that is not tagged as this layout's
 * root.
 */
package com.calnerio.ekaikai.finance.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calnerio.ekaikai.R;
import com.calnerio.ekaikai.finance.loan.widgt.CustomViewPager;

public class PagePostOrderBinding extends ViewDataBinding {
    /**
     * No included layouts, so mapBindings has nothing nested to bind.
     */
    @Nullable
    private static final IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    @NonNull
    public final Button btnNext;

    @NonNull
    public final AppCompatCheckBox checkBox;

    @NonNull
    public final ImageView four;

    @NonNull
    public final TextView fourTv;

    /**
     * The root itself, taken from slot 0. It is private, so callers reach it through getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView one;

    @NonNull
    public final TextView oneTv;

    @NonNull
    public final TextView protocolLeftTv;

    @NonNull
    public final LinearLayout protocolLy;

    @NonNull
    public final TextView protocolTv;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final ImageView three;

    @NonNull
    public final TextView threeTv;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView toolbarTitle;

    @NonNull
    public final ImageView two;

    @NonNull
    public final TextView twoTv;

    /**
     * Cast from slot 12. If the layout places a different view class at R.id.viewpager, the
     * constructor fails with a ClassCastException.
     */
    @NonNull
    public final CustomViewPager viewpager;
    /**
     * Nonzero from construction, so hasPendingBindings is true before the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    static {
        // view id -> slot in the bindings array
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.toolbar_title, 2);
        sViewsWithIds.put(R.id.one, 3);
        sViewsWithIds.put(R.id.two, 4);
        sViewsWithIds.put(R.id.three, 5);
        sViewsWithIds.put(R.id.four, 6);
        sViewsWithIds.put(R.id.one_tv, 7);
        sViewsWithIds.put(R.id.two_tv, 8);
        sViewsWithIds.put(R.id.three_tv, 9);
        sViewsWithIds.put(R.id.four_tv, 10);
        sViewsWithIds.put(R.id.scroll_view, 11);
        sViewsWithIds.put(R.id.viewpager, 12);
        sViewsWithIds.put(R.id.protocol_ly, 13);
        sViewsWithIds.put(R.id.checkBox, 14);
        sViewsWithIds.put(R.id.protocol_left_tv, 15);
        sViewsWithIds.put(R.id.protocol_tv, 16);
        // Slots run from 1 to 17 with no gaps, which matches the array size 18 passed to
        // mapBindings; a new view needs a new slot and a larger size.
        sViewsWithIds.put(R.id.btn_next, 17);
    }

    public PagePostOrderBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 means no observable fields are tracked, which is why onFieldChange can return
        // false.
        super(bindingComponent, root, 0);
        // Each view whose id appears in sViewsWithIds lands at its slot; for example,
        // R.id.btn_next fills slot 17 and the root fills slot 0.
        Object[] bindings = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        this.btnNext = (Button) bindings[17];
        this.checkBox = (AppCompatCheckBox) bindings[14];
        this.four = (ImageView) bindings[6];
        this.fourTv = (TextView) bindings[10];
        this.rootView = (LinearLayout) bindings[0];
        // Removes the layout tag from the root, so a second bind on this view fails the tag check
        // instead of creating another binding.
        this.rootView.setTag(null);
        this.one = (ImageView) bindings[3];
        this.oneTv = (TextView) bindings[7];
        this.protocolLeftTv = (TextView) bindings[15];
        this.protocolLy = (LinearLayout) bindings[13];
        this.protocolTv = (TextView) bindings[16];
        this.scrollView = (ScrollView) bindings[11];
        this.three = (ImageView) bindings[5];
        this.threeTv = (TextView) bindings[9];
        this.toolbar = (Toolbar) bindings[1];
        this.toolbarTitle = (TextView) bindings[2];
        this.two = (ImageView) bindings[4];
        this.twoTv = (TextView) bindings[8];
        this.viewpager = (CustomViewPager) bindings[12];
        setRootTag(root);
        // Marks the binding dirty and requests a rebind; that rebind eventually runs
        // executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        // Only the flag write is guarded; the rebind is scheduled after the lock is released.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value counts, including the initial -1 and the 1 set by invalidateAll.
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for every id without storing the value, because this binding has no
        // variable fields.
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Taking and resetting the flags is the whole rebind here; afterwards
            // hasPendingBindings returns false until the next invalidateAll.
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static PagePostOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PagePostOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The library inflates page_post_order and creates the binding for that layout, so the
        // cast holds; attachToRoot decides whether the view is added to root.
        return (PagePostOrderBinding) DataBindingUtil.inflate(inflater, R.layout.page_post_order, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static PagePostOrderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PagePostOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Takes the path without a parent, so the tag check in bind runs on the fresh root.
        return bind(inflater.inflate(R.layout.page_post_order, null, false), bindingComponent);
    }

    @NonNull
    public static PagePostOrderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PagePostOrderBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Passes only for a root inflated from page_post_order whose tag has not yet been cleared
        // by an earlier binding.
        if ("layout/page_post_order_0".equals(view.getTag())) {
            return new PagePostOrderBinding(bindingComponent, view);
        }
        // Reports the tag that was actually found to help trace a mismatched view.
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
