/*
 * Wraps the views of the page_id_card_info layout in a binding with final, non-null fields, and
 * offers static inflate and bind overloads tied to that layout id. Overloads without a component
 * use DataBindingUtil's default component and delegate to the full form. The concrete subclass
 * passes in each located view once at construction, and callers then reach the views through the
 * fields.
 */
package com.calnerio.ekaikai.finance.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnerio.ekaikai.finance.R;

/**
 * Abstract; inflate and bind return the subclass the library associates with page_id_card_info.
 */
public abstract class IdCardInfoBinding extends ViewDataBinding {
    @NonNull
    public final ImageView idCardNegativeIv;
    @NonNull
    public final ImageView idCardPositiveIv;
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final Button takePhotoBtn;
    @NonNull
    public final TextView tips1;
    @NonNull
    public final TextView tips2;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView toolbarTitle;
    @NonNull
    public final TextView writeBtn;

    /**
     * Views must be passed in the field order shown; because most parameters share a type, a wrong
     * order still compiles.
     */
    protected IdCardInfoBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
                                ImageView idCardNegativeIv,
                                ImageView idCardPositiveIv,
                                LinearLayout rootView,
                                Button takePhotoBtn,
                                TextView tips1,
                                TextView tips2,
                                Toolbar toolbar,
                                TextView toolbarTitle,
                                TextView writeBtn) {
        super(_bindingComponent, _root, _localFieldCount);
        this.idCardNegativeIv = idCardNegativeIv;
        this.idCardPositiveIv = idCardPositiveIv;
        this.rootView = rootView;
        this.takePhotoBtn = takePhotoBtn;
        this.tips1 = tips1;
        this.tips2 = tips2;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
        this.writeBtn = writeBtn;
    }

    @NonNull
    public static IdCardInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static IdCardInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // Attaches to root only if attachToRoot is true; the cast fails with ClassCastException if
        // this layout maps to another binding type.
        return (IdCardInfoBinding)DataBindingUtil.inflate(inflater, R.layout.page_id_card_info, root, attachToRoot, component);
    }
    @NonNull
    public static IdCardInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static IdCardInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // Detached inflate with a null parent; the caller must place getRoot() in the hierarchy.
        return (IdCardInfoBinding)DataBindingUtil.inflate(inflater, R.layout.page_id_card_info, null, false, component);
    }
    public static IdCardInfoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static IdCardInfoBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // Binds an existing view tree through ViewDataBinding's static bind with this layout id.
        return (IdCardInfoBinding)bind(component, view, R.layout.page_id_card_info);
    }
}
