/*
 * Hosts the verification-code login screen. It binds the layout, takes its view model from the
 * factory hub and wires the mobile field, the captcha field, the captcha button, the login button
 * and the links to that view model. The view model validates input before any request is sent.
 * Results come back through the loginStatus LiveData, which drives the waiting dialog, a restart
 * of the captcha button, a launcher broadcast with activity finish, or navigation to settings.
 * Both onStart and onDestroy reset the view model's LiveData, because LiveData hands its last
 * value to each new observer.
 */
package com.calnerio.ekaikai.account.verifycodelogin;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.calnerio.ekaikai.account.R;
import com.calnerio.ekaikai.account.databinding.PageVerifyCodeLoginBinding;
import com.calnerio.ekaikai.app.baac.BasePageFragment;
import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.app.ui.widget.WaitingDialog;

/**
 * 登录页面
 */

public class VerifyCodeLoginPage extends BasePageFragment implements View.OnClickListener {


    /**
     * Result code set on the hosting activity just before it finishes after a status-2 login.
     */
    public static final int LOGIN_SUCCESS = 200;

    private PageVerifyCodeLoginBinding dataBinding;
    private VerifyCodeLoginViewModel viewModel;

    /**
     * Shown while the status is 1 and hidden on 2, 4 or -1; onDestroy cancels it and sets it to
     * null.
     */
    private WaitingDialog helper;

    /**
     * Returning the factory here lets onViewInflated cast getViewModelHub() back to
     * VerifyCodeLoginViewModelFactory.
     */
    @Override
    protected ViewModelHub createViewModelHub() {
        return createViewModelFactory();
    }

    protected VerifyCodeLoginViewModelFactory createViewModelFactory() {
        return new VerifyCodeLoginViewModelFactory();
    }

    @Override
    protected void onViewInflated(View view) {
        super.onViewInflated(view);
        dataBinding = DataBindingUtil.bind(view);
        // The cast holds because createViewModelHub returns createViewModelFactory(), whose
        // declared type is the factory.
        viewModel = ((VerifyCodeLoginViewModelFactory) getViewModelHub()).createViewModel();

        helper = new WaitingDialog(getActivity());

        initToolbar(view);
        observeViewModel();
        bindListeners();
    }

    private void initToolbar(View view) {
        setupToolbar(view, R.id.toolbar, true);
    }

    private void observeViewModel() {

        viewModel.toast.observe(this, str -> {
            // initializeLiveData sets the toast to "", so an empty value means there is nothing to
            // show.
            if(TextUtils.isEmpty(str)) return;

            showLongToast(str);
        });

        // The codes follow the view model's loginStatus comment; 0 (idle) matches no branch and
        // changes nothing.
        viewModel.loginStatus.observe(this, status -> {
            if (status == 1) {
                helper.showWaitingDialog("正在进行...", 0);
            } else if (status == 2) {
                helper.hideWaitingDialogImmediately();
                notifyLauncher();
                // The result is set before finish() so the caller receives LOGIN_SUCCESS.
                getActivity().setResult(LOGIN_SUCCESS);
                getActivity().finish();
            } else if (status == 3) {
                // Status 3 means the captcha request failed, so the captcha button is put back
                // through reStarting.
                dataBinding.verify.reStarting();
            } else if (status == -1) {
                helper.hideWaitingDialogImmediately();
            }else if(status == 4){
                helper.hideWaitingDialogImmediately();
                // Status 4 means the account has no initialised password, so the user is sent on
                // to the settings page.
                viewModel.toInitPassPage();
            }
        });
    }

    private void notifyLauncher() {

        Intent intent = new Intent();
        intent.setAction("com.calnerio.ekaikai.receiver.Launcher");
        getActivity().sendBroadcast(intent);
    }

    private void bindListeners() {

        dataBinding.login.setOnClickListener(this);
        dataBinding.tvTo.setOnClickListener(this);
        dataBinding.serviceTv.setOnClickListener(this);

        // Each input row's focus view follows the focus of its own field.
        dataBinding.mobileEt.setOnFocusChangeListener((v, hasFocus) -> dataBinding.firstRowFocus.trackFocus(hasFocus));
        dataBinding.captchaEt.setOnFocusChangeListener((v, hasFocus) -> dataBinding.secondRowFocus.trackFocus(hasFocus));

        dataBinding.loginClear.setOnClickListener(v -> {
            dataBinding.mobileEt.setText("");
            // The text watcher only hides the clear button on empty text and never calls ready(),
            // so the clear action resets the captcha button itself.
            dataBinding.verify.ready();
        });

        dataBinding.mobileEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // 当文字为空时，清空按钮隐藏
                if (s.toString().equals("")) {
                    dataBinding.loginClear.setVisibility(View.INVISIBLE);
                } else {
                    // 防止重复赋值
                    if (dataBinding.loginClear.getVisibility() != View.VISIBLE) {
                        dataBinding.loginClear.setVisibility(View.VISIBLE);
                    }
                    // Only an exact length of 11 arms the captcha button. For example, 10
                    // characters call ready(), and typing the 11th calls starting().
                    if (s.toString().length() == 11){
                        dataBinding.verify.starting();
                    } else {
                        dataBinding.verify.ready();
                    }
                }
            }
        });

        // The mobile number is validated again on click, so an 11-character entry that fails
        // matcherMobile toasts an error and leaves the button unclickable.
        dataBinding.verify.setOnButtonClickListener(v -> {
            String mobile = dataBinding.mobileEt.getText().toString();
            if(viewModel.verifyMobile(mobile)){
                dataBinding.verify.setClickable(true);
                viewModel.verify(mobile);
            }else {
                dataBinding.verify.setClickable(false);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.page_verify_code_login;
    }

    private boolean checkAgreement(){

        if(!dataBinding.checkbox.isChecked()) {
            showLongToast("请阅读服务协议并同意");
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.login) {
            String mobile = dataBinding.mobileEt.getText().toString();
            String code = dataBinding.captchaEt.getText().toString();
            // Because of the short-circuit, the agreement is checked only after mobile and code
            // pass, so one click shows at most one toast.
            if (viewModel.verifyLogin(mobile, code) && checkAgreement()) {
                viewModel.login(mobile, code);
            }
        } else if (id == R.id.tv_to) {
            viewModel.toLoginPage();
        } else if (id == R.id.service_tv) {
            // Opens the bundled HTML service agreement, using the title and asset path as intent
            // extras.
            viewModel.toProtocolPage(getActivity(), "e开开服务协议", "file:///android_asset/ekaikai_protocol.html");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Resets the toast to empty and the status to idle, so an old status such as 2 is not
        // replayed and does not finish the activity again.
        viewModel.initializeLiveData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets the shared LiveData before the captcha widget and the waiting dialog are torn
        // down.
        viewModel.initializeLiveData();
        dataBinding.verify.onDestroy();
        if(helper != null) {
            helper.cancelWaitingDialog();
            helper = null;
        }
    }

    @Override
    protected PageRouter createPageRouter() {
        return new VerifyCodeLoginNavigator();
    }

    /**
     * Only delegates to the base class; no request code is handled here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
