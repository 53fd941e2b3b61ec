/*
 * Holds typed references to the views of the page_protocol layout: a toolbar, a title TextView and
 * a WebView. The static block assigns each id a slot; mapBindings() returns a four-slot array
 * built from that table, and the constructor casts each slot into its field. Construction goes
 * through bind(), directly or from the inflate() overloads, and bind() first checks the root's
 * layout tag. mDirtyFlags is the only state that changes: invalidateAll() sets it,
 * hasPendingBindings() tests it and executeBindings() resets it.
 */
package com.calnerio.ekaikai.account.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnerio.ekaikai.R;

public class PageProtocolBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView toolbarTitle;
    @NonNull
    public final WebView webView;
    /**
     * Starts with every bit set. invalidateAll() in the constructor replaces it with 1, and only
     * executeBindings() sets it to 0.
     */
    private long mDirtyFlags = -1L;

    public PageProtocolBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Four slots: root at 0, then toolbar, toolbar_title and webView at 1 to 3; webView is put
        // at 3 below, so bindings[3] is cast to WebView.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = ((LinearLayout) bindings[0]);
        // After this the root's tag is null, so passing the same view to bind() again throws.
        this.rootLayout.setTag(null);
        this.toolbar = ((Toolbar) bindings[1]);
        this.toolbarTitle = ((TextView) bindings[2]);
        this.webView = ((WebView) bindings[3]);
        setRootTag(root);
        // Leaves mDirtyFlags at 1 and schedules the first rebind before the constructor returns.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Under the same lock as the reset in executeBindings(), so a call from another thread is not lost
        // between that read and the zeroing.
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        // Runs after the lock is released, so the rebind it asks for can take the lock in
        // executeBindings().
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
        // Accepts any id and any value, including null, without keeping it.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field change makes this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static PageProtocolBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PageProtocolBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast relies on DataBindingUtil producing a PageProtocolBinding for
        // R.layout.page_protocol.
        return (PageProtocolBinding) DataBindingUtil.inflate(inflater, R.layout.page_protocol, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static PageProtocolBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PageProtocolBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The parent is null and nothing is attached; the inflated root goes straight to the tag
        // check in bind().
        return bind(inflater.inflate(R.layout.page_protocol, null, false), bindingComponent);
    }

    @NonNull
    public static PageProtocolBinding bind(@NonNull View root) {
        return bind(root, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PageProtocolBinding bind(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // Any other tag, null included, ends in a RuntimeException that shows the tag found.
        if (!"layout/page_protocol_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new PageProtocolBinding(bindingComponent, root);
    }
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // toolbar resolves through com.calnerio.ekaikai.R, while toolbar_title and webView resolve
        // through the account module's R.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(com.calnerio.ekaikai.account.R.id.toolbar_title, 2);
        sViewsWithIds.put(com.calnerio.ekaikai.account.R.id.webView, 3);
    }

    }
