/*
 * Holds typed references to the views of the page_photo layout: a toolbar, two RecyclerViews, a
 * bottom bar and two text views. A static table maps each view id to a slot number, and the
 * constructor hands it to mapBindings(), which returns the views in a seven-slot array that is
 * then cast field by field. The inflate() overloads either go through DataBindingUtil.inflate() or
 * inflate the layout directly and pass the root to bind(), which checks the root's layout tag
 * before constructing. The only mutable state is mDirtyFlags: invalidateAll() sets it,
 * hasPendingBindings() reads it and executeBindings() clears it.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnerio.ekaikai.R;

public class PagePhotoBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    public final RelativeLayout bottomBar;
    @NonNull
    public final RecyclerView folderList;
    @NonNull
    public final TextView imageCatalogTv;
    @NonNull
    public final RecyclerView imageList;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final TextView photoSelect;
    @NonNull
    public final Toolbar toolbar;
    /**
     * Begins as -1, with every bit set, and any nonzero value counts as a pending rebind.
     */
    private long mDirtyFlags = -1L;

    public PagePhotoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Seven slots: 0 is the root and 1 to 6 come from sViewsWithIds. For example, image_list
        // is put at 3 below, so bindings[3] becomes imageList; a slot renumbered in the static
        // block must be renumbered here too.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.bottomBar = ((RelativeLayout) bindings[5]);
        this.folderList = ((RecyclerView) bindings[4]);
        this.imageCatalogTv = ((TextView) bindings[6]);
        this.imageList = ((RecyclerView) bindings[3]);
        this.rootLayout = ((RelativeLayout) bindings[0]);
        // bind() compares the root's tag with the layout literal, so once the tag on the view at
        // slot 0 is cleared, that view fails the check on a later bind().
        this.rootLayout.setTag(null);
        this.photoSelect = ((TextView) bindings[2]);
        this.toolbar = ((Toolbar) bindings[1]);
        setRootTag(root);
        // Marks the binding dirty and asks for a first rebind as soon as the fields are set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Writes here and the read-and-reset in executeBindings() share the instance lock, so neither sees the
        // other half done.
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        // Called after the synchronized block ends, so the executeBindings() it leads to can take
        // the same lock.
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
        // Nothing is stored: any variable id and value, null included, gets true.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // False for every field, so no field change marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only swaps the flags to 0 under the lock; no view is written from them, so a rebind just
        // ends the pending state.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static PagePhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the default component; with a null root, LayoutInflater has no parent to attach
        // to, whatever attachToRoot says.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PagePhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (PagePhotoBinding) DataBindingUtil.inflate(inflater, R.layout.page_photo, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static PagePhotoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PagePhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then runs the new root through bind()'s
        // tag check.
        return bind(inflater.inflate(R.layout.page_photo, null, false), bindingComponent);
    }

    @NonNull
    public static PagePhotoBinding bind(@NonNull View root) {
        return bind(root, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PagePhotoBinding bind(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // A null tag, or a tag from a different layout, throws a RuntimeException whose message
        // ends with the tag it found.
        if (!"layout/page_photo_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new PagePhotoBinding(bindingComponent, root);
    }
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The keys come from two R classes: toolbar from com.calnerio.ekaikai.R and the rest from the
        // account module.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(com.calnerio.ekaikai.account.R.id.photo_select, 2);
        sViewsWithIds.put(com.calnerio.ekaikai.account.R.id.image_list, 3);
        sViewsWithIds.put(com.calnerio.ekaikai.account.R.id.folder_list, 4);
        sViewsWithIds.put(com.calnerio.ekaikai.account.R.id.bottom_bar, 5);
        sViewsWithIds.put(com.calnerio.ekaikai.account.R.id.image_catalog_tv, 6);
    }

    }
