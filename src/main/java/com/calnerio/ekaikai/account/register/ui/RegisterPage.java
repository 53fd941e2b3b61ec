/*
 * Screen for both registration and password reset, switched by the "business" argument. It sends a
 * verification code, collects the code and a new password, and hands them to RegisterViewModel. It
 * reacts to the model's status and toastMsg LiveData by hiding the waiting dialog, finishing the
 * activity, restarting the send-code button or toasting. Both LiveData values are reset in onStart
 * and onDestroy, so stale results are not replayed to a fresh observer.
 */
package com.calnerio.ekaikai.account.register.ui;

import android.arch.lifecycle.Observer;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.calnerio.ekaikai.account.R;
import com.calnerio.ekaikai.account.databinding.PageRegisterBinding;
import com.calnerio.ekaikai.account.model.AccountRequest;
import com.calnerio.ekaikai.account.model.ReSetPassRequest;
import com.calnerio.ekaikai.account.model.VerifyRequest;
import com.calnerio.ekaikai.account.util.Md5Util;
import com.calnerio.ekaikai.account.util.StringUtils;
import com.calnerio.ekaikai.app.baac.BasePageFragment;
import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.app.ui.widget.WaitingDialog;

public class RegisterPage extends BasePageFragment implements View.OnClickListener{
    private PageRegisterBinding binding;
    private RegisterViewModel viewModel;
    private WaitingDialog dialogHelper;

    @Override
    protected ViewModelHub createViewModelHub() {
        return createViewModelProvider();
    }

    /**
     * Protected so a subclass can supply a different provider; onViewInflated casts the hub back
     * to RegisterViewModelProvider.
     */
    protected RegisterViewModelProvider createViewModelProvider() {
        return new RegisterViewModelProvider();
    }

    @Override
    protected void onViewInflated(View view) {
        super.onViewInflated(view);
        binding = (PageRegisterBinding) DataBindingUtil.bind(view);
        // The view model must exist before loadArguments and bindListeners, which both read and
        // write it.
        viewModel = ((RegisterViewModelProvider) getViewModelHub()).createViewModel();
        dialogHelper = new WaitingDialog(getActivity());
        initToolbar(view);
        loadArguments();
        bindListeners();
    }

    private void initToolbar(View view) {
        setupToolbar(view, R.id.toolbar, true);
        // White status bar with dark icons, so the icons stay visible on the white background.
        getActivity().getWindow().setStatusBarColor(getActivity().getResources().getColor(R.color.white));
        getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    private void loadArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // A missing key yields 0. That matches neither branch below, so the default labels
            // stay and the main button does nothing after validation.
            viewModel.business = arguments.getInt("business");
            viewModel.mobile = arguments.getString("mobile");
            showMobile(viewModel.mobile);
            // business 1: register, 2: reset password
            if (viewModel.business == 1) {
                binding.registerVerifyButton.setText("注册");
                binding.title.setText("注册");
                binding.protocol.setVisibility(View.VISIBLE);
            } else if (viewModel.business == 2) {
                binding.registerVerifyButton.setText("重置密码");
                binding.title.setText("重置密码");
                binding.protocol.setVisibility(View.GONE);
            }
            // Starts the send-code button as soon as the page opens, on the assumption that a code
            // has already been sent for this mobile.
            binding.registerSendVerifyCode.start();

        }

    }

    private void showMobile(String mobile) {
        String mobileStar = mobile;
        if (!TextUtils.isEmpty(mobile)) {
            // Groups digits 3-4-4, for example "13812345678" becomes "138 1234 5678". A non-empty
            // mobile shorter than 11 characters throws here.
            mobileStar = mobileStar.substring(0, 3) + " " + mobileStar.substring(3, 7) + " " + mobileStar.substring(7, 11);
        }
        binding.registerTelTv.setText(mobileStar);
    }

    private void bindListeners() {
        binding.registerVerifyButton.setOnClickListener(this);
        binding.registerVerifyPrivacyTv.setOnClickListener(this);
        binding.registerVerifyServiceTv.setOnClickListener(this);


        // 1: success, -1: request failed, -2: sending the verify code failed
        viewModel.status.observe(this, integer -> {
            switch (integer) {
                case 1:
                    dialogHelper.hideWaitingDialog();
                    getActivity().finish();
                    break;
                case -1:
                    dialogHelper.hideWaitingDialog();
                    break;
                case -2:
                    binding.registerSendVerifyCode.reStarting();
                    break;
                default:
                    break;
            }
        });

        viewModel.toastMsg.observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String s) {
                // Empty messages are the reset value from initializeLiveData and must not produce
                // a blank toast.
                if (TextUtils.isEmpty(s)) return;
                showLongToast(s);
            }
        });

        // Resends the code for the same mobile and business type. Success only toasts, and failure
        // sets status -2.
        binding.registerSendVerifyCode.setOnButtonClickListener(view -> {
            String mobile = viewModel.mobile;
            VerifyRequest request = new VerifyRequest(mobile, String.valueOf(viewModel.business));
            viewModel.verify(request);
        });

        binding.registerVerifyCodeEdit.setOnFocusChangeListener((view, b) -> binding.firstRowFocus.trackFocus(b));

        binding.registerPassEdit.setOnFocusChangeListener((view, b) -> binding.secondRowFocus.trackFocus(b));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.page_register;
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.register_verify_button) {
            String mobile = viewModel.mobile;
            String verifyCode = binding.registerVerifyCodeEdit.getText().toString();
            String password = binding.registerPassEdit.getText().toString();

            // Requests are sent only when the code and password are non-empty and the password
            // passes matcherPass.
            if (validateInput(verifyCode, password)) {
                if (viewModel.business == 1) {
                    dialogHelper.showWaitingDialogWithDelay("正在注册...");
                    // The password leaves the page only as its Md5Util digest.
                    viewModel.register(new AccountRequest(mobile, verifyCode, Md5Util.encryption(password)));
                } else if (viewModel.business == 2) {
                    dialogHelper.showWaitingDialogWithDelay("重置密码中...");
                    viewModel.forgetPassWord(mobile, new ReSetPassRequest(verifyCode, Md5Util.encryption(password)));
                }
            }

        } else if (viewId == R.id.register_verify_service_tv) {
            viewModel.toProtocolPage(getActivity(), "e开开服务协议", "file:///android_asset/ekaikai_protocol.html");
        } else if (viewId == R.id.register_verify_privacy_tv) {
            viewModel.toProtocolPage(getActivity(), "e开开服务协议", "file:///android_asset/ekaikai_protocol.html");
        }
    }

    private boolean validateInput(String verifyCode, String password) {

        if (TextUtils.isEmpty(verifyCode)) {
            showLongToast("验证码不能为空");
            return false;
        }
        if (TextUtils.isEmpty(password)) {
            showLongToast("请输入验证码");
            return false;
        }
        if (!StringUtils.matcherPass(password)) {
            showLongToast("您输入的密码格式不正确");
            return false;
        }
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Clears the last status and toast so that re-observing does not repeat a previous finish
        // or message.
        viewModel.initializeLiveData();
    }


    @Override
    protected PageRouter createPageRouter() {
        return new RegisterNavigator();
    }

    @Override
    public void onDestroy() {
        if (dialogHelper != null) {
            dialogHelper.hideWaitingDialogImmediately();
        }

        super.onDestroy();
        // The send-code button is shut down through its own onDestroy.
        binding.registerSendVerifyCode.onDestroy();
        // Clears the LiveData so a later observer of the same model starts from status 0.
        viewModel.initializeLiveData();
    }
}
