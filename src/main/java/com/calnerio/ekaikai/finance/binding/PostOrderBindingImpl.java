/*
 * Binds page_post_order to eighteen typed views and has no data variables. mapBindings fills an
 * eighteen-slot array from the view tree: slot 0 holds the root and slots 1 to 17 hold the ids
 * listed in viewsWithIds. The private constructor casts each slot into the superclass argument
 * order, which is alphabetical by field name rather than slot order. A rebind only clears the
 * dirty flag, because no values are pushed into the views.
 */
package com.calnerio.ekaikai.finance.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.support.v7.widget.AppCompatCheckBox;
import android.widget.Button;
import com.calnerio.ekaikai.finance.loan.widgt.CustomViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.support.v7.widget.Toolbar;

import com.calnerio.ekaikai.finance.R;

/**
 * Concrete binding for page_post_order. It has no variables, so binding only collects views.
 */
public class PostOrderBindingImpl extends PostOrderBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        // These numbers are array slots, not view ids. For example, R.id.btn_next maps to 17, so
        // btnNext receives objs[17] as the first superclass argument.
        viewsWithIds.put(R.id.toolbar, 1);
        viewsWithIds.put(R.id.toolbar_title, 2);
        viewsWithIds.put(R.id.one, 3);
        viewsWithIds.put(R.id.one_tv, 4);
        viewsWithIds.put(R.id.two, 5);
        viewsWithIds.put(R.id.two_tv, 6);
        viewsWithIds.put(R.id.three, 7);
        viewsWithIds.put(R.id.three_tv, 8);
        viewsWithIds.put(R.id.four, 9);
        viewsWithIds.put(R.id.four_tv, 10);
        viewsWithIds.put(R.id.scroll_view, 11);
        viewsWithIds.put(R.id.viewpager, 12);
        viewsWithIds.put(R.id.protocol_ly, 13);
        viewsWithIds.put(R.id.checkBox, 14);
        viewsWithIds.put(R.id.protocol_left_tv, 15);
        viewsWithIds.put(R.id.protocol_tv, 16);
        viewsWithIds.put(R.id.btn_next, 17);
    }

    /**
     * Starts at -1, so the binding counts as pending from construction; invalidateAll in the
     * constructor then sets it to 1.
     */
    private long dirtyFlags = -1;

    public PostOrderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 18 is one slot for the root plus the seventeen mapped ids, so it must be one
        // more than the highest slot in viewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, includes, viewsWithIds));
    }
    private PostOrderBindingImpl(DataBindingComponent fb, View root, Object[] objs) {
        super(fb, root, 0
            , (Button) objs[17]
            , (AppCompatCheckBox) objs[14]
            , (ImageView) objs[9]
            , (TextView) objs[10]
            , (ImageView) objs[3]
            , (TextView) objs[4]
            , (TextView) objs[15]
            , (LinearLayout) objs[13]
            , (TextView) objs[16]
            , (LinearLayout) objs[0]
            , (ScrollView) objs[11]
            , (ImageView) objs[7]
            , (TextView) objs[8]
            , (Toolbar) objs[1]
            , (TextView) objs[2]
            , (ImageView) objs[5]
            , (TextView) objs[6]
            , (CustomViewPager) objs[12]
            );
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings, which takes the flags and resets them to 0
        // under the lock.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The superclass was given a count of 0, so no observable fields are tracked and no field
        // change ever marks the binding dirty.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings(){
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
