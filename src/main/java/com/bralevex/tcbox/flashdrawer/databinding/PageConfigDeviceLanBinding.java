/*
 * Binds the page_config_device_lan layout, which nests an ip_config_view layout as the child
 * binding ipConfig, and routes two clicks to a ConfigIpFragment.ConfigIpActions presenter. The
 * parent keeps the child in step: invalidateAll, hasPendingBindings, executeBindings and
 * setLifecycleOwner each also act on ipConfig. A change reported by the child as local field 0
 * with field id 0 sets bit 0x1 here. Listeners with source ids 1 and 2 are attached on the first
 * full rebind; they call toggleConnectUp and startConfig on the current presenter and ignore
 * clicks while none is set.
 */
package com.bralevex.tcbox.flashdrawer.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.calnerio.ekaikai.R;
import com.bralevex.tcbox.flashdrawer.device.printer.ui.ConfigIpFragment;

public class PageConfigDeviceLanBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener  {
    /**
     * Sized 8 to match the 8-slot bindings array built by the constructor.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(8);
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    // The ip_config_view layout is included into slot 4; other view ids map to their slots
    static {
        // The include sits inside the view at slot 1 (configLayout). Its tag "ip_config_view" maps
        // to slot 4 and to that layout resource, so mapBindings stores an IpConfigViewBinding
        // there rather than a view.
        sIncludes.setIncludes(1,
                new String[] {"ip_config_view"},
                new int[] {4},
                new int[] { com.calnerio.ekaikai.R.layout.ip_config_view});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.calnerio.ekaikai.R.id.relativeLayout, 5);
        sViewsWithIds.put(com.calnerio.ekaikai.R.id.toolbar, 6);
        // Slots 1 to 4 are missing here: configLayout, confirmConnectUpLayout, startConfig and the
        // include are located through tags, and the constructor clears those tags.
        sViewsWithIds.put(R.id.confirmConnectUp, 7);
    }

    // views
    @NonNull
    public final LinearLayout configLayout;
    @NonNull
    public final CheckBox confirmConnectUp;
    @NonNull
    public final LinearLayout confirmConnectUpLayout;
    @Nullable
    public final IpConfigViewBinding ipConfig;
    @NonNull
    private final CoordinatorLayout mRootLayout;
    @NonNull
    public final RelativeLayout relativeLayout;
    @NonNull
    public final Button startConfig;
    @NonNull
    public final Toolbar toolbar;
    // variables
    @Nullable
    private ConfigIpFragment.ConfigIpActions mPresenter;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    // Pending-change bits (0x1: ipConfig changed, 0x2: presenter set, 0x4: everything invalidated)
    private long mDirtyFlags = -1;

    public PageConfigDeviceLanBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one observable field slot, which onFieldChange handles as local field 0
        // for ipConfig.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);

        this.configLayout = (android.widget.LinearLayout) bindings[1];
        this.configLayout.setTag(null);
        this.confirmConnectUp = (android.widget.CheckBox) bindings[7];
        this.confirmConnectUpLayout = (android.widget.LinearLayout) bindings[2];
        this.confirmConnectUpLayout.setTag(null);
        this.ipConfig = (IpConfigViewBinding) bindings[4];
        // Makes this binding the container of the child, so the child's rebind requests are routed
        // through this binding.
        setContainedBinding(this.ipConfig);
        this.mRootLayout = (android.support.design.widget.CoordinatorLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.relativeLayout = (android.widget.RelativeLayout) bindings[5];
        this.startConfig = (android.widget.Button) bindings[3];
        this.startConfig.setTag(null);
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[6];
        setRootTag(root);
        // listeners
        mCallback2 = new android.databinding.generated.callback.OnClickListener(this, 2);
        mCallback1 = new android.databinding.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only 0x4 is set here; the child is invalidated separately on the next line, so both
            // bindings are pending.
            mDirtyFlags = 0x4L;
        }
        ipConfig.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Also reports pending when only the included layout has changes still to apply.
        if (ipConfig.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            setPresenter((ConfigIpFragment.ConfigIpActions) variable);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.bralevex.tcbox.flashdrawer.device.printer.ui.ConfigIpFragment.ConfigIpActions presenter = mPresenter;
        // Listeners are set only on a full invalidation; a presenter change (0x2) or a child
        // change (0x1) on its own skips this. For example, flags 0x6 after an early setPresenter
        // still attach the listeners.
        if ((dirtyFlags & 0x4L) != 0) {
            this.confirmConnectUpLayout.setOnClickListener(mCallback1);
            this.startConfig.setOnClickListener(mCallback2);
        }

        // The child's bindings are executed in the same pass, after the parent's own work.
        executeBindingsOn(this.ipConfig);
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        com.bralevex.tcbox.flashdrawer.device.printer.ui.ConfigIpFragment.ConfigIpActions presenter = mPresenter;
        boolean callbackArg_0_ = false;

        switch(sourceId) {
            case 1: {
                callbackArg_0_ = presenter != null;
                if (callbackArg_0_) {
                    // Reached from a click on confirmConnectUpLayout, since mCallback1 is set on
                    // that layout.
                    presenter.toggleConnectUp();
                }
                break;
            }
            case 2: {
                callbackArg_0_ = presenter != null;
                if (callbackArg_0_) {
                    presenter.startConfig();
                }
                break;
            }
        }
    }

    // Methods for variables
    public void setPresenter(@Nullable ConfigIpFragment.ConfigIpActions presenter) {
        this.mPresenter = presenter;
        synchronized(this) {
            // OR keeps a pending 0x4, so setting the presenter before the first rebind does not
            // cancel listener attachment.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Nullable
    public ConfigIpFragment.ConfigIpActions getPresenter() {
        return this.mPresenter;
    }

    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so the included layout uses the same lifecycle as this one.
        this.ipConfig.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the only handled slot; any other id returns false.
                return onChangeIpConfig((IpConfigViewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIpConfig(IpConfigViewBinding ipConfig, int fieldId) {
        // Only field id 0 from the child sets 0x1 and returns true, marking a change that needs a
        // rebind; other field ids are reported as unhandled.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @NonNull
    public static PageConfigDeviceLanBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PageConfigDeviceLanBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.page_config_device_lan, null, false), bindingComponent);
    }

    @NonNull
    public static PageConfigDeviceLanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PageConfigDeviceLanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (PageConfigDeviceLanBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.page_config_device_lan, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static PageConfigDeviceLanBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PageConfigDeviceLanBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // check if it is correct view
        Object tag = view.getTag();
        // A null tag or one from another layout makes equals false and throws.
        if(!"layout/page_config_device_lan_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new PageConfigDeviceLanBinding(bindingComponent, view);
    }
}
