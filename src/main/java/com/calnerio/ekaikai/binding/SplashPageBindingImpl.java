/*
 * Implements the splash binding: it shows status.btnText on the skip button and forwards taps to
 * status.toLauncher(). Three dirty bits are used: 0x1 for a btnText change, 0x2 for a new status
 * and 0x4 for full invalidation; executeBindings reads them, then clears them. The btnText
 * ObservableField is registered as local field 0, so its changes come back through onFieldChange.
 * The listener is a ClickListenerImpl built with this as callback and source id 1.
 */
package com.calnerio.ekaikai.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.calnerio.ekaikai.account.BR;
import com.calnerio.ekaikai.splashpage.page.SplashViewModel;
import com.calnerio.ekaikai.ui.click.ClickListenerImpl;

/**
 * 启动页面
 */
public class SplashPageBindingImpl extends SplashPageBinding implements ClickListenerImpl.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final FrameLayout rootLayout;
    @Nullable
    private final View.OnClickListener callback;
    /**
     * -1 sets every bit until the constructor's invalidateAll narrows it to 0x4.
     */
    private long dirtyFlags = -1;

    public SplashPageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the root FrameLayout at 0 and the skip Button at 1. No id map is needed.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private SplashPageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: the btnText observable registered in executeBindings.
        super(bindingComponent, root, 1
                , (Button) bindings[1]
        );
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.skip.setTag(null);
        setRootTag(root);
        // listeners
        this.callback = new ClickListenerImpl(this, 1);
        // The single listener instance is attached in executeBindings, but only when bit 0x4 is
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only BR.status (2) is accepted; any other id returns false.
        if (BR.status == variableId) {
            setStatus((SplashViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setStatus(@Nullable SplashViewModel status) {
        this.status = status;
        synchronized (this) {
            // Bit 0x2 forces the text to be re-read on the next executeBindings;
            // notifyPropertyChanged informs this binding's own property listeners.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.status);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onBtnTextChanged((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onBtnTextChanged(ObservableField<String> BtnText, int fieldId) {
        switch (fieldId) {
            // Only an _all notification marks the text dirty; any other fieldId returns false and
            // is ignored.
            case BR._all: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        SplashViewModel status = this.status;
        java.lang.String statusBtnTextGet = null;
        // 0x7 is any of the three bits. After setStatus only 0x2 is set, so the text is re-read,
        // but the click listener is not set again. updateRegistration(0, null), used when status
        // is null, drops the old observer.
        if ((dirtyFlags & 0x7L) != 0) {
            ObservableField<String> statusBtnText = null;
            if (status != null) {
                // read status.btnText
                statusBtnText = status.btnText;
            }
            updateRegistration(0, statusBtnText);
            if (statusBtnText != null) {
                // The text stays null when status or btnText is null, and setText then receives
                // null.
                statusBtnTextGet = statusBtnText.get();
            }
        }
        if ((dirtyFlags & 0x4L) != 0) {
            this.skip.setOnClickListener(callback);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            TextViewBindingAdapter.setText(this.skip, statusBtnTextGet);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // localize variables for thread safety
        SplashViewModel status = this.status;

        // Reads status into a local once, so a concurrent setStatus cannot change it between the
        // null check and the call. A tap with no status does nothing, and sourceId is not checked
        // because only one listener exists.
        boolean statusJavaLangObjectNull = false;
        // status != null
        statusJavaLangObjectNull = (status) != (null);
        if (statusJavaLangObjectNull) {

            status.toLauncher();
        }
    }
}
