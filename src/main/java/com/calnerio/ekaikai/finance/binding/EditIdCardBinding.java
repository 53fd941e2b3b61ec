/*
 * Gives typed, non-null handles to the views of the page_edit_id_card layout, and the static entry
 * points that create or attach them. Each inflate or bind overload fills in the default
 * DataBindingComponent or passes the caller's own, then hands off to DataBindingUtil or
 * ViewDataBinding with the fixed layout id. The concrete subclass that the data binding library
 * picks for that layout passes every view into the protected constructor, so each field is set
 * once and then stays fixed. Callers keep the returned binding and reach views through these
 * fields instead of calling findViewById.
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
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnerio.ekaikai.finance.R;
import com.calnerio.ekaikai.widgt.VerifyCodeButton;

/**
 * Abstract, so callers get instances through inflate or bind rather than with new; the result's
 * runtime class is whatever the library maps to page_edit_id_card.
 */
public abstract class EditIdCardBinding extends ViewDataBinding {
    @NonNull
    public final EditText addressEt;
    @NonNull
    public final TextView addressLabel;
    @NonNull
    public final RelativeLayout addressView;
    @NonNull
    public final EditText agencyEt;
    @NonNull
    public final RelativeLayout agencyView;
    /**
     * Typed as TextView, unlike the other fields ending in Et, which are EditText, so
     * EditText-only calls are not available on it without a cast.
     */
    @NonNull
    public final TextView deadlineEt;
    @NonNull
    public final RelativeLayout deadlineView;
    @NonNull
    public final Button enterBtn;
    @NonNull
    public final EditText idCardNumEt;
    @NonNull
    public final TextView idCardNumLabel;
    @NonNull
    public final RelativeLayout idCardNumView;
    @NonNull
    public final EditText mobileEt;
    @NonNull
    public final TextView mobileLabel;
    @NonNull
    public final RelativeLayout mobileView;
    @NonNull
    public final EditText nameEt;
    @NonNull
    public final RelativeLayout nameView;
    @NonNull
    public final RelativeLayout rootView;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView toolbarTitle;
    @NonNull
    public final View topLine;
    @NonNull
    public final VerifyCodeButton verifyBtn;
    @NonNull
    public final EditText verifyEt;
    @NonNull
    public final TextView verifyLabel;
    @NonNull
    public final RelativeLayout verifyView;

    /**
     * _localFieldCount tells ViewDataBinding how many observable slots to reserve. The view
     * arguments arrive already located and are stored as they are, in the same alphabetical order
     * as the fields, so a subclass must keep that order when it calls this.
     */
    protected EditIdCardBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
                                EditText addressEt,
                                TextView addressLabel,
                                RelativeLayout addressView,
                                EditText agencyEt,
                                RelativeLayout agencyView,
                                TextView deadlineEt,
                                RelativeLayout deadlineView,
                                Button enterBtn,
                                EditText idCardNumEt,
                                TextView idCardNumLabel,
                                RelativeLayout idCardNumView,
                                EditText mobileEt,
                                TextView mobileLabel,
                                RelativeLayout mobileView,
                                EditText nameEt,
                                RelativeLayout nameView,
                                RelativeLayout rootView,
                                Toolbar toolbar,
                                TextView toolbarTitle,
                                View topLine,
                                VerifyCodeButton verifyBtn,
                                EditText verifyEt,
                                TextView verifyLabel,
                                RelativeLayout verifyView) {
        // Java requires the super call first; ViewDataBinding keeps the component and root from
        // here, and the field assignments below only copy references.
        super(_bindingComponent, _root, _localFieldCount);
        this.addressEt = addressEt;
        this.addressLabel = addressLabel;
        this.addressView = addressView;
        this.agencyEt = agencyEt;
        this.agencyView = agencyView;
        this.deadlineEt = deadlineEt;
        this.deadlineView = deadlineView;
        this.enterBtn = enterBtn;
        this.idCardNumEt = idCardNumEt;
        this.idCardNumLabel = idCardNumLabel;
        this.idCardNumView = idCardNumView;
        this.mobileEt = mobileEt;
        this.mobileLabel = mobileLabel;
        this.mobileView = mobileView;
        this.nameEt = nameEt;
        this.nameView = nameView;
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
        this.topLine = topLine;
        this.verifyBtn = verifyBtn;
        this.verifyEt = verifyEt;
        this.verifyLabel = verifyLabel;
        this.verifyView = verifyView;
    }

    @NonNull
    public static EditIdCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The three-argument form uses the process-wide default component, which stays null unless
        // DataBindingUtil.setDefaultComponent was called.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static EditIdCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // Inflates page_edit_id_card and attaches it to root only when attachToRoot is true; a
        // null root means no parent layout params are applied. The cast depends on the library
        // mapping this layout id to a subclass of this type, and any other mapping fails with
        // ClassCastException.
        return (EditIdCardBinding)DataBindingUtil.inflate(inflater, R.layout.page_edit_id_card, root, attachToRoot, component);
    }
    @NonNull
    public static EditIdCardBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the component overload below, using the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static EditIdCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // Passes a null parent and false, so the tree comes back detached; the caller adds it to a
        // hierarchy, for example with setContentView(binding.getRoot()).
        return (EditIdCardBinding)DataBindingUtil.inflate(inflater, R.layout.page_edit_id_card, null, false, component);
    }
    public static EditIdCardBinding bind(@NonNull View view) {
        // Wraps a view that has already been inflated instead of creating a new tree.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static EditIdCardBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // Delegates to ViewDataBinding's static bind with this layout id; the cast follows the
        // same rule as in inflate.
        return (EditIdCardBinding)bind(component, view, R.layout.page_edit_id_card);
    }
}
