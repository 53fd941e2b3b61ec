/*
 * Holds typed references to the views of the ip_config_view layout and tracks whether a rebind is
 * pending. The static id table tells mapBindings which array slot each view lands in. The
 * constructor casts those slots into fields, ties the binding to the root and marks everything
 * dirty. The inflate overloads end in bind or DataBindingUtil.inflate, and bind rejects a view
 * whose tag is not "layout/ip_config_view_0". No variables are bound, so executeBindings only
 * clears the pending bits.
 */
package com.bralevex.tcbox.flashdrawer.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;

import com.calnerio.ekaikai.R;
import com.bralevex.tcbox.ui.widget.ClearEditText;

public class IpConfigViewBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    // Maps view ids to their slot in the bindings array
    static {
        // Slot 0 is not in this table because mapBindings puts the root view there, which is why
        // the array has 9 slots for 8 ids.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scrollView, 1);
        sViewsWithIds.put(R.id.ipAssign, 2);
        sViewsWithIds.put(R.id.ipConfig, 3);
        sViewsWithIds.put(R.id.ipAddress, 4);
        sViewsWithIds.put(R.id.gateway, 5);
        sViewsWithIds.put(R.id.netMask, 6);
        sViewsWithIds.put(R.id.dns1, 7);
        sViewsWithIds.put(R.id.dns2, 8);
    }

    // views
    @NonNull
    public final ClearEditText dns1;
    @NonNull
    public final ClearEditText dns2;
    @NonNull
    public final ClearEditText gateway;
    @NonNull
    public final EditText ipAddress;
    @NonNull
    public final Spinner ipAssign;
    @NonNull
    public final LinearLayout ipConfig;
    @NonNull
    public final RelativeLayout ipConfigView;
    @NonNull
    public final ClearEditText netMask;
    @NonNull
    public final ScrollView scrollView;

    // Pending-change bits; all bits are set until the first rebind
    private long mDirtyFlags = -1;

    public IpConfigViewBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // mapBindings walks the root's view tree and fills a 9-element array, using sViewsWithIds
        // for slots 1 to 8; sIncludes is null because this layout nests no other binding layout.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);

        this.dns1 = (com.bralevex.tcbox.ui.widget.ClearEditText) bindings[7];
        this.dns2 = (com.bralevex.tcbox.ui.widget.ClearEditText) bindings[8];
        this.gateway = (com.bralevex.tcbox.ui.widget.ClearEditText) bindings[5];
        this.ipAddress = (android.widget.EditText) bindings[4];
        this.ipAssign = (android.widget.Spinner) bindings[2];
        this.ipConfig = (android.widget.LinearLayout) bindings[3];
        this.ipConfigView = (android.widget.RelativeLayout) bindings[0];
        // The root's "layout/..." tag, which bind checked, is cleared once the view has been
        // captured.
        this.ipConfigView.setTag(null);
        this.netMask = (com.bralevex.tcbox.ui.widget.ClearEditText) bindings[6];
        this.scrollView = (android.widget.ScrollView) bindings[1];
        // setRootTag ties this binding to the root view so later lookups from the view find it.
        setRootTag(root);
        // Replaces the initial -1 with 0x1 and schedules a rebind, so hasPendingBindings reports
        // true until the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock keeps this write from interleaving with the read-and-reset in executeBindings.
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending; the flags are 0 only after executeBindings has
            // swapped them out.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Reads and zeroes the flags under one lock, so a bit set concurrently goes to the next
        // pass rather than being lost; nothing else is applied after the swap.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // super was given 0 observable fields, so no field change is ever claimed.
        return false;
    }

    @NonNull
    public static IpConfigViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static IpConfigViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and attachToRoot false, then bind validates the root's tag.
        return bind(inflater.inflate(R.layout.ip_config_view, null, false), bindingComponent);
    }

    @NonNull
    public static IpConfigViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static IpConfigViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil.inflate builds the binding for R.layout.ip_config_view and attaches the
        // view to root only when attachToRoot is true.
        return (IpConfigViewBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.ip_config_view, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static IpConfigViewBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static IpConfigViewBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // check if it is correct view
        Object tag = view.getTag();
        // The literal is on the left, so a null tag makes equals return false and throws here
        // instead of causing a NullPointerException. A view from another layout, tagged
        // "layout/page_change_pwd_0", is rejected the same way.
        if(!"layout/ip_config_view_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new IpConfigViewBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any variable id and stores nothing, since this binding holds no
        // variable fields.
        return true;
    }
}
