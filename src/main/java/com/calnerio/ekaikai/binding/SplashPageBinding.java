/*
 * Abstract binding for R.layout.page_splash: it holds the skip Button and the SplashViewModel
 * variable status, and the subclass supplies setStatus. Each inflate overload without a
 * DataBindingComponent delegates to the one that takes one, passing
 * DataBindingUtil.getDefaultComponent(); bind(view) does the same. The overloads without a parent
 * inflate with a null root and attachToRoot false.
 */
package com.calnerio.ekaikai.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.calnerio.ekaikai.R;
import com.calnerio.ekaikai.splashpage.page.SplashViewModel;

/**
 * 启动页面
 */
public abstract class SplashPageBinding extends ViewDataBinding {
    /**
     * Protected so the implementation's setStatus can store it; getStatus just returns it, null
     * until set.
     */
    protected SplashViewModel status;
    @NonNull
    public final Button skip;

    /**
     * localFieldCount is the number of observables the subclass tracks; SplashPageBindingImpl
     * passes 1.
     */
    protected SplashPageBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, Button skip) {
        super(bindingComponent, root, localFieldCount);
        this.skip = skip;
    }

    public abstract void setStatus(@Nullable SplashViewModel status);

    @Nullable
    public SplashViewModel getStatus() {
        return status;
    }

    @NonNull
    public static SplashPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SplashPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (SplashPageBinding) DataBindingUtil.inflate(inflater, R.layout.page_splash, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static SplashPageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SplashPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated with no parent and not attached, so the caller must add the root view to a
        // hierarchy.
        return (SplashPageBinding) DataBindingUtil.inflate(inflater, R.layout.page_splash, null, false, bindingComponent);
    }

    public static SplashPageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static SplashPageBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Uses ViewDataBinding's static bind helper with the page_splash layout id, then casts to
        // this type.
        return (SplashPageBinding) bind(bindingComponent, view, R.layout.page_splash);
    }
}
