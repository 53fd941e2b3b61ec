/*
 * Drives the login screen: it binds the inflated layout, wires clicks, focus and the password
 * toggle, and hands a checked username and transformed password to LoginViewModel. onViewInflated
 * must run first, because every handler uses the binding, view model and waiting dialog it
 * creates. A login attempt shows the waiting dialog, and the view model answers through its
 * NetWorkListener. On success the page hides the dialog, sends a broadcast and finishes with
 * result 200; on failure it only hides the dialog. Error text arrives separately through the view
 * model's toast LiveData.
 */
package com.calnerio.ekaikai.account.login.ui;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.calnerio.ekaikai.account.R;
import com.calnerio.ekaikai.account.databinding.PageAccountLoginBinding;
import com.calnerio.ekaikai.account.model.LoginRequest;
import com.calnerio.ekaikai.account.register.RegisterActivity;
import com.calnerio.ekaikai.account.util.Md5Util;
import com.calnerio.ekaikai.account.util.StringUtils;
import com.calnerio.ekaikai.app.baac.BasePageFragment;
import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.app.ui.widget.WaitingDialog;

public class LoginPage extends BasePageFragment implements View.OnClickListener{
    /**
     * Result code set on the host activity once both login and the user-info request succeed.
     */
    public static final int LOGIN_SUCCESS = 200;
    private LoginViewModel viewModel;
    private PageAccountLoginBinding dataBinding;
    private WaitingDialog dialogHelper;
    @Override
    protected ViewModelHub createViewModelHub() {
        return createViewModelFactory();
    }

    /**
     * Protected hook for the hub; onViewInflated casts the hub back to LoginViewModelFactory to
     * get the view model.
     */
    protected LoginViewModelFactory createViewModelFactory(){
        return new LoginViewModelFactory();
    }

    @Override
    protected void onViewInflated(View root) {
        super.onViewInflated(root);
        // The binding and view model must exist before bindListeners, which reaches every view
        // through the binding and registers on the view model.
        dataBinding= DataBindingUtil.bind(root);
        viewModel = ((LoginViewModelFactory)getViewModelHub()).createViewModel();
        dialogHelper = new WaitingDialog(getActivity());
        configureWindow(root);
        bindListeners();
    }

    private void configureWindow(View root) {
        setupToolbar(root, R.id.toolbar, true);
        // A white status bar plus the light-status-bar flag gives dark status icons;
        // setSystemUiVisibility replaces earlier flags with this single one.
        getActivity().getWindow().setStatusBarColor(getActivity().getResources().getColor(R.color.white));
        getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    private void bindListeners() {
        dataBinding.loginButton.setOnClickListener(this);
        dataBinding.loginShowPassw.setOnClickListener(this);
        dataBinding.loginForgetPasswordTv.setOnClickListener(this);
        dataBinding.loginToRegister.setOnClickListener(this);
        dataBinding.serviceTv.setOnClickListener(this);
        // The view model keeps only one listener, so this registration replaces any earlier one.
        viewModel.setOnNetWorkListener(new LoginViewModel.NetWorkListener() {
            @Override
            public void onSuccess() {
                dialogHelper.hideWaitingDialogImmediately();
                //用户登录之后发送广播
                sendLauncherBroadcast();
                // The result is set before finish so that it goes back with the closing activity.
                getActivity().setResult(LOGIN_SUCCESS);
                getActivity().finish();
            }

            @Override
            public void onError() {
                dialogHelper.hideWaitingDialog();
            }
        });

        /**
         * 去验证码登录页面
         */
        dataBinding.tvTo.setOnClickListener(v -> viewModel.toVerifyLogin());

        /**
         * 错误信息通知的监听事件
          */
        viewModel.toast.observe(this, value ->{
           // Null or empty messages are dropped, so an error without text shows no toast.
           if(TextUtils.isEmpty(value)){
               return;
           }
            showLongToast(value);
        });

        // Each input forwards its focus state to its own row indicator: the username to the first
        // row and the password to the second.
        dataBinding.loginInputUsername.setOnFocusChangeListener((v, hasFocus) -> {
            dataBinding.firstRowFocus.trackFocus(hasFocus);
        });
        dataBinding.loginInputPassword.setOnFocusChangeListener((v, hasFocus) -> {
            dataBinding.secondRowFocus.trackFocus(hasFocus);
        });

    }

    /**
     * 检查是否同意协议并勾选
     */
    private boolean isAgreementChecked() {
        boolean isAgreement = dataBinding.checkbox.isChecked();
        if(!isAgreement) {
            showLongToast("请阅读服务协议并同意");
        }
        return isAgreement;
    }

    @Override
    protected int getDirector() {
        return R.layout.page_account_login;
    }

    private void sendLauncherBroadcast() {
        Intent intent = new Intent();
        intent.setAction("com.calnerio.ekaikai.receiver.Launcher");
        getActivity().sendBroadcast(intent);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.login_button) {
            String username = dataBinding.loginInputUsername.getText().toString();
            String passWord = dataBinding.loginInputPassword.getText().toString();
            // Because && short-circuits, the agreement checkbox is only checked, and its toast
            // only shown, after validateInput passes, so each tap shows at most one toast.
            if (validateInput(username, passWord) && isAgreementChecked()) {
                dialogHelper.showWaitingDialog("正在登入...", 1);
                // The password passes through Md5Util.encryption before it enters the
                // LoginRequest, so the view model receives only the transformed value.
                viewModel.login(new LoginRequest(username, Md5Util.encryption(passWord)));
            }
        } else if (id == R.id.login_to_register) {
            // Register and forgot-password both open RegisterActivity and differ only in the
            // business extra: 1 for register, 2 for reset password.
            startRegisterPage(LoginViewModel.REGISTER_CODE);
        } else if (id == R.id.login_forget_password_tv) {
            startRegisterPage(LoginViewModel.RESET_PASSWORD_CODE);
        } else if (id == R.id.login_show_passw) {
            togglePasswordVisibility();
        } else if (id == R.id.login_show_passw) {
            togglePasswordVisibility();
        } else if (id == R.id.service_tv) {
            viewModel.toProtocolPage(getActivity(),"e开开服务协议","file:///android_asset/ekaikai_protocol.html");
        }
    }

    /**
     * Stops at the first failure with a short toast, checking an empty username, then a username
     * failing StringUtils.matcherMobile, then an empty password.
     */
    private boolean validateInput(String etLoginUsername, String etLoginUpwd) {
        if (TextUtils.isEmpty(etLoginUsername)) {
            showShortToast("请输入用户名");
            return false;
        }
        if (!StringUtils.matcherMobile(etLoginUsername)) {
            showShortToast("用户名格式不正确");
            return false;
        }
        if (TextUtils.isEmpty(etLoginUpwd)) {
            showShortToast("请输入用密码");
            return false;
        }
        return true;
    }

    /**
     * 切换输入框为文本或者密码
     */
    private void togglePasswordVisibility() {
        // isHidden starts true on the view model, so the first tap reveals the password and shows
        // the show icon; the flag is flipped only after the views change.
        if (viewModel.isHidden) {
            //设置EditText文本为可见的
            dataBinding.loginInputPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            dataBinding.loginShowPassw.setImageResource(R.drawable.ic_show_pass);
        } else {
            //设置EditText文本为隐藏的
            dataBinding.loginInputPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            dataBinding.loginShowPassw.setImageResource(R.drawable.ic_hidden_pass);
        }
        viewModel.isHidden = !viewModel.isHidden;
        dataBinding.loginInputPassword.postInvalidate();
        //切换后将EditText光标置于末尾
        CharSequence charSequence = dataBinding.loginInputPassword.getText();
        if (charSequence instanceof Spannable) {
            Spannable spanText = (Spannable) charSequence;
            Selection.setSelection(spanText, charSequence.length());
        }
    }

    private void startRegisterPage(int businessCode) {
        Intent intent = new Intent(getActivity(), RegisterActivity.class);
        intent.putExtra("business",businessCode);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * LoginViewModel.toVerifyLogin casts the router to LoginPageController, so this must keep
     * returning that type.
     */
    @Override
    protected PageRouter createPageRouter() {
        return new LoginPageController();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
