/*
 * Binds the splash layout's skip button to a SplashViewModel: the button text follows the model's
 * observable btnText, and a click calls the model's toLauncher. setStatus stores the model and
 * sets bit 0x2, a change to the observed btnText sets 0x1, and invalidateAll sets 0x4.
 * executeBindings takes the flags under the lock, re-registers observation of the current btnText,
 * and writes the text whenever any of the three bits is set. It attaches the click callback only
 * on a full invalidate, and each click reads the model at the moment of the click.
 */
package com.calnerio.ekaikai.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.calnerio.ekaikai.R;
import com.calnerio.ekaikai.splashpage.page.SplashViewModel;

public class SplashPageBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because both views are reached through their binding tags, not through id lookups.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    public final Button skip;
    // variables
    @Nullable
    private SplashViewModel viewModel;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback;
    // status bits
    private long mDirtyFlags = -1L;

    public SplashPageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the single observable slot, local field 0, which holds the model's btnText.
        super(bindingComponent, root, 1);
        // Two slots: the root FrameLayout at 0 and the skip button at 1.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.skip = (Button) bindings[1];
        this.skip.setTag(null);
        this.setRootTag(root);
        // listeners
        mCallback = new android.databinding.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only 0x4, but the 0x7 mask in executeBindings includes that bit, so the text is
            // also re-read.
            mDirtyFlags = 0x4L;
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
        // Variable id 2 is the only one accepted, and it is the same id setStatus passes to
        // notifyPropertyChanged; any other id returns false.
        if (2 == variableId) {
            setStatus((SplashViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setStatus(@Nullable SplashViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // ORed in, so a text-change bit that has not yet been applied is kept.
            mDirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(2);
        // Only schedules a rebind; the views change later, in executeBindings.
        super.requestRebind();
    }

    @Nullable
    public SplashViewModel getStatus() {
        return viewModel;
    }

    // marks the bindings dirty when an observed field changes
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the slot that executeBindings registers with updateRegistration(0,
        // ...).
        switch (localFieldId) {
            case 0:
                return onChangeBtnText((android.databinding.ObservableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeBtnText(android.databinding.ObservableField<String> BtnText, int fieldId) {
        // A fieldId of 0 is the whole-object change that an ObservableField reports when set() is
        // called.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    // applies the dirty bindings to the views
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String statusBtnTextGet = null;
        android.databinding.ObservableField<String> statusBtnText = null;
        com.calnerio.ekaikai.splashpage.page.SplashViewModel status = viewModel;

        // After setStatus the flags are 0x2, and after btnText.set() they are 0x1. Either way 0x7
        // matches, so the text is read again; for example 0x2 & 0x7 = 0x2.
        if ((dirtyFlags & 0x7L) != 0) {

                if (status != null) {
                    // read status.btnText
                    statusBtnText = status.btnText;
                }
                // Also called when the field is null, which drops observation of the previous
                // model's btnText so changes to it no longer trigger rebinds.
                updateRegistration(0, statusBtnText);

                // With no model or no field, statusBtnTextGet stays null, and that null is what
                // gets passed to setText below.
                if (statusBtnText != null) {
                    // read status.btnText.get()
                    statusBtnTextGet = statusBtnText.get();
                }
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Only an invalidate sets 0x4, so the listener is attached after construction and not
            // on every text change.
            this.skip.setOnClickListener(mCallback);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            TextViewBindingAdapter.setText(this.skip, statusBtnTextGet);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.calnerio.ekaikai.splashpage.page.SplashViewModel status = viewModel;
        boolean statusJavaLangObjectNull = false;

        // The model is read into a local once; if it is null the click does nothing.
        statusJavaLangObjectNull = (status) != (null);
        if (statusJavaLangObjectNull) {
            status.toLauncher();
        }
    }

    @NonNull
    public static SplashPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SplashPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (SplashPageBinding) DataBindingUtil.inflate(inflater,
                R.layout.page_splash, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static SplashPageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SplashPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.page_splash, null, false), bindingComponent);
    }
    @NonNull
    public static SplashPageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SplashPageBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a page_splash root whose layout tag is still present passes; any other view throws
        // a RuntimeException.
        if (!"layout/page_splash_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SplashPageBinding(bindingComponent, view);
    }
}
