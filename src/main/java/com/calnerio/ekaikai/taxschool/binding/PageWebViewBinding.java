/*
 * Binds the page_webview layout to Java fields: a toolbar with its title, a TaxSchoolWebView, a
 * comment EditText and a send Button. The constructor maps the view tree into six slots, keeps
 * those views and the root LinearLayout, and marks itself dirty. The static inflate and bind
 * helpers end in either DataBindingUtil.inflate or the tag-checked bind that builds the instance.
 * The binding holds no variables, and executeBindings only clears its dirty flags.
 */
package com.calnerio.ekaikai.taxschool.binding;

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
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnerio.ekaikai.R;
import com.calnerio.ekaikai.taxschool.widget.TaxSchoolWebView;

public class PageWebViewBinding extends ViewDataBinding  {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.toolbar_title, 2);
        sViewsWithIds.put(R.id.webview, 3);
        sViewsWithIds.put(R.id.edt_comment, 4);
        sViewsWithIds.put(R.id.btn_send, 5);
    }
    @NonNull
    public final Button btnSend;
    @NonNull
    public final EditText edtComment;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView toolbarTitle;
    @NonNull
    public final TaxSchoolWebView webview;
    /**
     * Starts at -1, all bits set, so the binding counts as pending until invalidateAll sets 0x1.
     */
    private long dirtyFlags = -1;
    @NonNull
    private final LinearLayout rootLayout;

    public PageWebViewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Six slots: the root at 0 and the five mapped views at 1 to 5, with no included layouts
        // since sIncludes is null.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.btnSend = (Button) bindings[5];
        this.edtComment = (EditText) bindings[4];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's layout tag; setRootTag below then registers this binding on the root
        // view.
        this.rootLayout.setTag(null);
        this.toolbar = (Toolbar) bindings[1];
        this.toolbarTitle = (TextView) bindings[2];
        this.webview = (TaxSchoolWebView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Uses 0x1 as the single dirty bit; requestRebind schedules executeBindings rather
            // than running it here.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id and stores nothing, since this binding declares no variables.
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
            // Takes and zeroes the flags under the lock, so hasPendingBindings turns false; the
            // views themselves are left as they are.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @NonNull
    public static PageWebViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PageWebViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with the given parent and attach choice; DataBindingUtil builds the binding and
        // the cast fixes its type.
        return (PageWebViewBinding) DataBindingUtil.inflate(inflater, R.layout.page_webview, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static PageWebViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PageWebViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, leaving the view detached, and hands it to bind for the tag
        // check.
        return bind(inflater.inflate(R.layout.page_webview, null, false), bindingComponent);
    }

    @NonNull
    public static PageWebViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PageWebViewBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view tagged exactly with this literal is accepted; any other tag, or none, throws
        // a RuntimeException.
        if ("layout/page_webview_0".equals(view.getTag())) {
            return new PageWebViewBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
