/*
 * Binds the approvals-list page layout to typed view references for Android data binding. The
 * constructor maps the inflated hierarchy once into an array indexed by the slots registered in
 * sViewsWithIds, then casts each slot into a final field. The layout declares no variables, so the
 * dirty flag is the only state, and executeBindings just clears it. Every static inflate and bind
 * overload ends in the constructor, either directly or through DataBindingUtil, and bind rejects
 * views whose tag does not name this layout.
 */
package com.calnerio.ekaikai.account.databinding;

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
import android.widget.TextView;

import com.calnerio.ekaikai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PageApprovesListBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Each id maps to the array slot the constructor reads back. Slot 0 has no entry here and
        // is read as the root view.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        // The toolbar id comes from the app's R class, while this and the later ids come from the
        // account module's R class.
        sViewsWithIds.put(com.calnerio.ekaikai.account.R.id.toolbar_title, 2);
        sViewsWithIds.put(com.calnerio.ekaikai.account.R.id.refresh, 3);
        sViewsWithIds.put(com.calnerio.ekaikai.account.R.id.approves_rv, 4);
        sViewsWithIds.put(com.calnerio.ekaikai.account.R.id.request_tips, 5);
        sViewsWithIds.put(com.calnerio.ekaikai.account.R.id.tips_image, 6);
    }

    @NonNull
    public final RecyclerView approvesRv;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final SmartRefreshLayout refresh;
    @NonNull
    public final LinearLayout requestTips;
    @NonNull
    public final ImageView tipsImage;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView toolbarTitle;

    /**
     * Starting at -1 (all bits set) makes a fresh binding report pending work even before
     * invalidateAll sets the flag to 1.
     */
    private long mDirtyFlags = -1L;

    public PageApprovesListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 7 is the slot count: the root plus the six ids registered above.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.approvesRv = (RecyclerView) bindings[4];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's tag after mapping has read it, before setRootTag attaches this binding
        // to the root.
        this.mboundView0.setTag(null);
        this.refresh = (SmartRefreshLayout) bindings[3];
        this.requestTips = (LinearLayout) bindings[5];
        this.tipsImage = (ImageView) bindings[6];
        this.toolbar = (Toolbar) bindings[1];
        this.toolbarTitle = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value counts as pending. requestRebind then schedules executeBindings,
            // which resets the flag to zero.
            mDirtyFlags = 0x1L;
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
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and clearing under the same lock as invalidateAll makes hasPendingBindings
            // return false once this runs. The copied flags drive no view updates.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static PageApprovesListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PageApprovesListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil adds the view to root only when attachToRoot is true.
        return DataBindingUtil.<PageApprovesListBinding>inflate(inflater, R.layout.page_approves_list, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static PageApprovesListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PageApprovesListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the layout's root parameters are not resolved against a
        // container, and the result still goes through the tag check in bind.
        return bind(inflater.inflate(R.layout.page_approves_list, null, false), bindingComponent);
    }

    @NonNull
    public static PageApprovesListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PageApprovesListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view inflated from another layout carries a different tag, or null, and fails here,
        // with that tag in the message.
        if (!"layout/page_approves_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PageApprovesListBinding(bindingComponent, view);
    }

}
