/*
 * Concrete binding for page_id_card_info. mapBindings finds the root and 8 id'd views in one walk,
 * and the constructor passes them to IdCardInfoBinding in field order. A single dirty flag under
 * the instance lock marks a pending pass. invalidateAll sets it and executeBindings clears it, and
 * no view values are changed.
 */
package com.calnerio.ekaikai.finance.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnerio.ekaikai.finance.R;

public class IdCardInfoBindingImpl extends IdCardInfoBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.toolbar, 1);
        viewsWithIds.put(R.id.toolbar_title, 2);
        viewsWithIds.put(R.id.id_card_negative_iv, 3);
        viewsWithIds.put(R.id.tips2, 4);
        viewsWithIds.put(R.id.id_card_positive_iv, 5);
        viewsWithIds.put(R.id.tips1, 6);
        viewsWithIds.put(R.id.take_photo_btn, 7);
        viewsWithIds.put(R.id.write_btn, 8);
    }
    
    /**
     * All bits set until the constructor calls invalidateAll.
     */
    private long dirtyFlags = -1;
    public IdCardInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the root slot plus 8 table entries.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includes, viewsWithIds));
    }
    private IdCardInfoBindingImpl(DataBindingComponent fb, View root, Object[] objs) {
        // Zero local fields. objs[0] is the root, passed as rootView; objs[6] becomes tips1 and
        // objs[4] becomes tips2, following the table.
        super(fb, root, 0
            , (ImageView) objs[3]
            , (ImageView) objs[5]
            , (LinearLayout) objs[0]
            , (Button) objs[7]
            , (TextView) objs[6]
            , (TextView) objs[4]
            , (Toolbar) objs[1]
            , (TextView) objs[2]
            , (TextView) objs[8]
            );
        
        // Clears the root's plain tag before setRootTag records this binding on it.
        this.rootView.setTag(null);
        
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Under the lock shared with the reads in hasPendingBindings and executeBindings.
            dirtyFlags = 0x1L;
        }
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
        // No observables are registered, so this always returns false.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is stored; every id is reported as set.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings(){
        // Takes and zeroes the flags under the lock; the copy is not used further.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
