/*
 * Abstract binding that exposes its four views as final fields, filled in by a concrete subclass.
 * Its static methods inflate or bind the page_ok layout through DataBindingUtil, using either the
 * default DataBindingComponent or a given one.
 */
package com.calnerio.ekaikai.finance.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnerio.ekaikai.finance.R;

/**
 * Typed holder for the views of R.layout.page_ok.
 */
public abstract class OkPageBinding extends ViewDataBinding {
    @NonNull
    public final Button applyRecode;
    @NonNull
    public final Button ok;
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final TextView serviceTel;

    protected OkPageBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            Button applyRecode,
            Button ok,
            LinearLayout rootView,
            TextView serviceTel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.applyRecode = applyRecode;
        this.ok = ok;
        this.rootView = rootView;
        this.serviceTel = serviceTel;
    }
    @NonNull
    public static OkPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The overloads without a component use DataBindingUtil.getDefaultComponent(), so binding
        // adapters come from the app-wide default.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static OkPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // The cast relies on the data-binding mapper returning an OkPageBinding subclass for
        // R.layout.page_ok.
        return (OkPageBinding)DataBindingUtil.inflate(inflater, R.layout.page_ok, root, attachToRoot, component);
    }
    @NonNull
    public static OkPageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static OkPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // With no parent and attachToRoot false, the root view comes back detached and takes no
        // layout params from a container.
        return (OkPageBinding)DataBindingUtil.inflate(inflater, R.layout.page_ok, null, false, component);
    }
    public static OkPageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static OkPageBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // Binds an already inflated page_ok view instead of inflating a new one, through
        // ViewDataBinding.bind with the same layout id.
        return (OkPageBinding)bind(component, view, R.layout.page_ok);
    }
}
