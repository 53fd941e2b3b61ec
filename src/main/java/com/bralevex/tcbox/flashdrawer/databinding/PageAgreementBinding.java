/*
 * Binds the page_agreenment layout: a LinearLayout root holding a toolbar, a title TextView and a
 * WebView, exposed as fields once mapBindings has filled a 4-slot array. It also holds one
 * variable, an AgreementPage.ScriptBridge presenter, which setVariable accepts under id 1 and
 * getPresenter returns. No view is updated from the presenter, so executeBindings only clears the
 * pending bits. Instances come from bind or the inflate overloads, which reject a view that lacks
 * the expected layout tag.
 */
package com.bralevex.tcbox.flashdrawer.databinding;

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
import com.bralevex.tcbox.flashdrawer.staff.password.ui.AgreementPage;

public class PageAgreementBinding extends ViewDataBinding  {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    // Maps view ids to their slot in the bindings array
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is left for the LinearLayout root, and the toolbar, title and web view take slots
        // 1 to 3.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.tvTitle, 2);
        sViewsWithIds.put(R.id.webview, 3);
    }

    // views
    @NonNull
    private final LinearLayout mRootLayout;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final WebView webview;
    // variables
    @Nullable
    private AgreementPage.ScriptBridge mPresenter;

    // Pending-change bits; all bits are set until the first rebind
    private long mDirtyFlags = -1;

    public PageAgreementBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Array size 4 covers the root plus the three ids above; sIncludes is null because nothing
        // is included.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);

        this.mRootLayout = (android.widget.LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[1];
        this.tvTitle = (android.widget.TextView) bindings[2];
        this.webview = (android.webkit.WebView) bindings[3];
        setRootTag(root);
        // Sets the flags to 0x2 and requests a rebind, so the binding is pending right after
        // construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only the 0x2 bit is used here; setPresenter adds no bit of its own.
            mDirtyFlags = 0x2L;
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
        // Id 1 is the presenter. For example, setVariable(1, bridge) stores bridge, while
        // setVariable(2, x) returns false and leaves the presenter as it was. A value of another
        // type makes the cast throw ClassCastException.
        if (1 == variableId) {
            setPresenter((AgreementPage.ScriptBridge) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Swaps the flags out under the lock; nothing is read from mPresenter afterwards.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    // Methods for variables
    public void setPresenter(@Nullable AgreementPage.ScriptBridge presenter) {
        // Only stores the reference: no dirty bit, no notifyPropertyChanged and no rebind request
        // follow.
        this.mPresenter = presenter;
    }

    @Nullable
    public AgreementPage.ScriptBridge getPresenter() {
        return this.mPresenter;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @NonNull
    public static PageAgreementBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PageAgreementBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent, then bind checks the "layout/page_agreenment_0" tag.
        return bind(inflater.inflate(R.layout.page_agreenment, null, false), bindingComponent);
    }

    @NonNull
    public static PageAgreementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PageAgreementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (PageAgreementBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.page_agreenment, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static PageAgreementBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PageAgreementBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // check if it is correct view
        Object tag = view.getTag();
        // A null tag or one from another layout makes equals false and throws.
        if(!"layout/page_agreenment_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new PageAgreementBinding(bindingComponent, view);
    }
}
