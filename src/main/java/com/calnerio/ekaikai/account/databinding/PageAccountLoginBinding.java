/*
 * Declares typed handles for the views of the page_account_login layout, plus the static entry
 * points that create them. inflate builds the view tree through DataBindingUtil and casts the
 * result to this type, while bind attaches to a tree already inflated from that layout. The
 * overloads without a DataBindingComponent pass the default component. Each public field is set
 * once in the constructor, which the concrete PageAccountLoginBindingImpl calls with views it has
 * located by id, so callers reach widgets through these fields rather than findViewById.
 */
package com.calnerio.ekaikai.account.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnerio.ekaikai.account.R;
import com.calnerio.ekaikai.widgt.FocusLine;
import com.calnerio.ekaikai.widgt.VerifyCodeButton;

/**
 * The class is abstract, so callers get an instance from inflate or bind, which return the
 * subclass that fills these fields.
 */
public abstract class PageAccountLoginBinding extends ViewDataBinding {
    @NonNull
    public final EditText captchaEt;

    @NonNull
    public final AppCompatCheckBox checkbox;

    @NonNull
    public final FocusLine firstRowFocus;

    @NonNull
    public final Button loginButton;

    @NonNull
    public final TextView loginForgetPasswordTv;

    @NonNull
    public final EditText loginInputPassword;

    @NonNull
    public final EditText loginInputUsername;

    @NonNull
    public final ImageView loginShowPassw;

    @NonNull
    public final TextView loginWelcomeTitleTv;

    @NonNull
    public final RelativeLayout passLayout;

    @NonNull
    public final TextView passSelector;

    @NonNull
    public final FocusLine passSelectorFocus;

    @NonNull
    public final FocusLine secondRowFocus;

    @NonNull
    public final TextView serviceTv;

    @NonNull
    public final FocusLine thirdRowFocus;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView toolbarTitle;

    @NonNull
    public final TextView tvTo;

    @NonNull
    public final VerifyCodeButton verifyBtn;

    @NonNull
    public final RelativeLayout verifyLayout;

    @NonNull
    public final TextView verifySelector;

    @NonNull
    public final FocusLine verifySelectorFocus;

    @NonNull
    public final LinearLayout welcome;

    @NonNull
    public final ImageView wxIcon;

    /**
     * localFieldCount is forwarded to ViewDataBinding as the number of observable fields to watch.
     * The view arguments come in alphabetical field order, not layout order, so a subclass must
     * pass each view in the position of its field.
     */
    protected PageAccountLoginBinding(DataBindingComponent component, View root, int localFieldCount, EditText captchaEt, AppCompatCheckBox checkbox, FocusLine firstRowFocus, Button loginButton, TextView loginForgetPasswordTv, EditText loginInputPassword, EditText loginInputUsername, ImageView loginShowPassw, TextView loginWelcomeTitleTv, RelativeLayout passLayout, TextView passSelector, FocusLine passSelectorFocus, FocusLine secondRowFocus, TextView serviceTv, FocusLine thirdRowFocus, Toolbar toolbar, TextView toolbarTitle, TextView tvTo, VerifyCodeButton verifyBtn, RelativeLayout verifyLayout, TextView verifySelector, FocusLine verifySelectorFocus, LinearLayout welcome, ImageView wxIcon) {
        super(component, root, localFieldCount);
        this.captchaEt = captchaEt;
        this.checkbox = checkbox;
        this.firstRowFocus = firstRowFocus;
        this.loginButton = loginButton;
        this.loginForgetPasswordTv = loginForgetPasswordTv;
        this.loginInputPassword = loginInputPassword;
        this.loginInputUsername = loginInputUsername;
        this.loginShowPassw = loginShowPassw;
        this.loginWelcomeTitleTv = loginWelcomeTitleTv;
        this.passLayout = passLayout;
        this.passSelector = passSelector;
        this.passSelectorFocus = passSelectorFocus;
        this.secondRowFocus = secondRowFocus;
        this.serviceTv = serviceTv;
        this.thirdRowFocus = thirdRowFocus;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
        this.tvTo = tvTo;
        this.verifyBtn = verifyBtn;
        this.verifyLayout = verifyLayout;
        this.verifySelector = verifySelector;
        this.verifySelectorFocus = verifySelectorFocus;
        this.welcome = welcome;
        this.wxIcon = wxIcon;
    }

    /**
     * Same as the four-argument overload, using DataBindingUtil's default component.
     */
    @NonNull
    public static PageAccountLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates R.layout.page_account_login under root and attaches it only when attachToRoot is
     * true. The cast holds because data binding produces this binding type for that layout.
     */
    @NonNull
    public static PageAccountLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        return (PageAccountLoginBinding)DataBindingUtil.inflate(inflater, R.layout.page_account_login, root, attachToRoot, component);
    }
    /**
     * Inflates with no parent, using the default component.
     */
    @NonNull
    public static PageAccountLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with a null parent and no attachment, so the caller must add the returned root view
     * to a hierarchy itself.
     */
    @NonNull
    public static PageAccountLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        return (PageAccountLoginBinding)DataBindingUtil.inflate(inflater, R.layout.page_account_login, null, false, component);
    }
    /**
     * Wraps a view already inflated from page_account_login, using the default component.
     */
    public static PageAccountLoginBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The layout id passed to bind tells data binding which binding class to build for the view.
     */
    public static PageAccountLoginBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        return (PageAccountLoginBinding)bind(component, view, R.layout.page_account_login);
    }
}
