/*
 * Supplies the concrete binding for page_certificate. The static table sViewsWithIds gives each
 * view id a slot number, and mapBindings walks the root view once to fill a 23-slot array. The
 * private constructor then hands slots 1 to 22 to the parent's fields and keeps slot 0, the root
 * LinearLayout, for itself. This binding holds no variables or observed fields, so the dirty-flag
 * methods only record whether a rebind was requested.
 */
package com.calnerio.ekaikai.account.databinding;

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

import com.calnerio.ekaikai.account.R;
import com.calnerio.ekaikai.widgt.CreditEvaluationView;

public class PageCertificateBindingImpl extends PageCertificateBinding  {

    /**
     * No included layouts, so mapBindings creates no nested bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot numbers run from 1 to 22 with no gaps and must match the indices the constructor
        // casts; for example R.id.img_company gets slot 17, and bindings[17] becomes the first
        // super argument, imgCompany.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.location, 2);
        sViewsWithIds.put(R.id.scroll, 3);
        sViewsWithIds.put(R.id.progress, 4);
        sViewsWithIds.put(R.id.text_notice_tv, 5);
        sViewsWithIds.put(R.id.ll_person, 6);
        sViewsWithIds.put(R.id.img_person, 7);
        sViewsWithIds.put(R.id.no_use_person, 8);
        sViewsWithIds.put(R.id.tv_person_status, 9);
        sViewsWithIds.put(R.id.one, 10);
        sViewsWithIds.put(R.id.ll_person_qua, 11);
        sViewsWithIds.put(R.id.img_person_qua, 12);
        sViewsWithIds.put(R.id.no_use_person_qua, 13);
        sViewsWithIds.put(R.id.tv_person_qua_status, 14);
        sViewsWithIds.put(R.id.three, 15);
        sViewsWithIds.put(R.id.ll_company, 16);
        sViewsWithIds.put(R.id.img_company, 17);
        sViewsWithIds.put(R.id.no_use_company, 18);
        sViewsWithIds.put(R.id.tv_company_status, 19);
        sViewsWithIds.put(R.id.two, 20);
        sViewsWithIds.put(R.id.recom, 21);
        sViewsWithIds.put(R.id.recycler, 22);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public PageCertificateBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 23 is the array size: slot 0 for the root plus the 22 ids above. Adding an id needs a
        // new slot and a larger count here.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private PageCertificateBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 as the local field count, which fits onFieldChange never reporting a change.
        super(bindingComponent, root, 0
            , (ImageView) bindings[17]
            , (ImageView) bindings[7]
            , (ImageView) bindings[12]
            , (RelativeLayout) bindings[16]
            , (RelativeLayout) bindings[6]
            , (RelativeLayout) bindings[11]
            , (TextView) bindings[2]
            , (TextView) bindings[18]
            , (TextView) bindings[8]
            , (TextView) bindings[13]
            , (ImageView) bindings[10]
            , (CreditEvaluationView) bindings[4]
            , (LinearLayout) bindings[21]
            , (RecyclerView) bindings[22]
            , (NestedScrollView) bindings[3]
            , (TextView) bindings[5]
            , (ImageView) bindings[15]
            , (Toolbar) bindings[1]
            , (TextView) bindings[19]
            , (TextView) bindings[14]
            , (TextView) bindings[9]
            , (ImageView) bindings[20]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's tag before setRootTag stores this binding on root, so a later lookup
        // from the view finds the binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Requests a rebind right after construction, so hasPendingBindings reports true until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is set here, replacing the all-ones value the field initializer set.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id and stores nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Reads and resets the flags in one locked step; an invalidateAll that comes afterwards
        // sets the flag again and requests another rebind.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
