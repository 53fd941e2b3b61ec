/*
 * Concrete binding for the info page. Its constructor has mapBindings fill a 13-slot array with
 * the root LinearLayout and twelve ID-tagged views. It casts those views to their widget types,
 * passes them up to PageInfoBinding, and then schedules a first rebind. No variables or observable
 * fields are bound, so each executeBindings pass only clears the dirty flag.
 */
package com.calnerio.ekaikai.account.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.calnerio.ekaikai.account.R;

public class PageInfoBindingImpl extends PageInfoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, and the twelve IDs fill slots 1 to 12, giving the array size 13 used
        // in the public constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.info_photo_layout, 2);
        sViewsWithIds.put(R.id.info_photo, 3);
        sViewsWithIds.put(R.id.info_photo_arrow, 4);
        sViewsWithIds.put(R.id.info_nick_layout, 5);
        sViewsWithIds.put(R.id.info_nick, 6);
        sViewsWithIds.put(R.id.info_sex_layout, 7);
        sViewsWithIds.put(R.id.info_sex, 8);
        sViewsWithIds.put(R.id.info_mobile_layout, 9);
        sViewsWithIds.put(R.id.info_mobile, 10);
        sViewsWithIds.put(R.id.info_birth_layout, 11);
        sViewsWithIds.put(R.id.info_birth, 12);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    /**
     * Every bit is set at construction, so the binding reports pending work before its first pass.
     */
    private long mDirtyFlags = -1L;

    public PageInfoBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private PageInfoBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the parent's parameter order, not slot order. For example, slot 12
        // (info_birth) goes first as a TextView, slot 3 (info_photo) goes seventh as the
        // CircleImageView, and slot 1 (toolbar) goes last.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[12]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.widget.RelativeLayout) bindings[5]
            , (com.calnerio.ekaikai.account.views.CircleImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.support.v7.widget.Toolbar) bindings[1]
            );
        // Slot 0 always holds the root, so the layout's top element must be a LinearLayout for
        // this cast to succeed.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after every view reference is assigned, setting flag 0x1 and requesting the first
        // rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any remaining bit counts as pending, so this returns true until executeBindings
            // clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports any variableId as set, but stores nothing, because this class has no variable
        // fields.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and resets the flags in one locked step, so an invalidateAll arriving later
            // still leaves a flag for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every field, so only invalidateAll ever marks this binding dirty.
        return false;
    }
}
