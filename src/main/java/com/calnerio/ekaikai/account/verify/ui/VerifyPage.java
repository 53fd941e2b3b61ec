/*
 * A page that collects a mobile number, checks it, and asks VerifyViewModel to request a
 * verification code, with a waiting dialog shown until the status LiveData reports a result.
 * onViewInflated binds the layout, then sets up the view model, the view and the listeners in that
 * order, because initView reads viewModel.business and the listeners use both the binding and the
 * view model. The business value comes from the activity intent. The verify button's background
 * tracks whether the mobile field is empty, and textChange in the view model remembers the current
 * state. Both LiveData values are reset in onStart and onStop.
 */
package com.calnerio.ekaikai.account.verify.ui;

import android.databinding.DataBindingUtil;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.calnerio.ekaikai.account.R;
import com.calnerio.ekaikai.account.databinding.PageRegisterVerifyBinding;
import com.calnerio.ekaikai.account.model.VerifyRequest;
import com.calnerio.ekaikai.account.util.StringUtils;
import com.calnerio.ekaikai.app.baac.BasePageFragment;
import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.app.ui.widget.WaitingDialog;

/**
 * 验证码
 */
public class VerifyPage extends BasePageFragment implements View.OnClickListener {
    private WaitingDialog dialogHelper;
    private PageRegisterVerifyBinding binding;
    private VerifyViewModel viewModel;

    @Override
    protected ViewModelHub createViewModelHub() {
        return newViewModelFactory();
    }

    protected VerifyViewModelFactory newViewModelFactory() {
        return new VerifyViewModelFactory();
    }

    @Override
    protected void onViewInflated(View view) {
        super.onViewInflated(view);
        // The binding must exist before initView and bindListeners, which read its views.
        binding = DataBindingUtil.bind(view);
        initViewModel();
        initView(view);
        bindListeners();
    }

    private void initViewModel() {
        viewModel = ((VerifyViewModelFactory) getViewModelHub()).createViewModel();
        // If the intent has no "business" extra, the value stays -1.
        viewModel.business = getActivity().getIntent().getIntExtra("business", -1);
    }

    private void initView(View view) {
        setupToolbar(view, R.id.toolbar, true);
        dialogHelper = new WaitingDialog(getActivity());
        binding.verifyButton.setBackgroundResource(R.drawable.button_normal);
        // Business 1 shows the protocol links and 2 hides them. Any other value leaves the
        // layout's own visibility.
        if (viewModel.business == 1) {
            binding.protocol.setVisibility(View.VISIBLE);
        } else if (viewModel.business == 2) {
            binding.protocol.setVisibility(View.GONE);
        }
        getActivity().getWindow().setStatusBarColor(getActivity().getResources().getColor(R.color.white));
        getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    private void bindListeners() {
        binding.verifyButton.setOnClickListener(this);
        binding.registerVerifyEditLeft.setOnClickListener(this);
        binding.registerVerifyServiceTv.setOnClickListener(this);
        binding.registerVerifyPrivacyTv.setOnClickListener(this);
        binding.registerVerifyMobileEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // For example, typing "1" into an empty field sets the selector background once
                // and sets textChange to true. Later keystrokes skip the update until the field is
                // cleared again.
                if (s.toString().equals("")) {
                    binding.verifyButton.setBackgroundResource(R.drawable.button_normal);
                    viewModel.textChange = false;
                    return;
                }
                if (!viewModel.textChange) {
                    binding.verifyButton.setBackgroundResource(R.drawable.login_button_selector);
                    viewModel.textChange = true;
                }
            }
        });
        // Success (1) and failure (-1) both close the dialog. The reset value 0 leaves it as it
        // is.
        viewModel.status.observe(this, status -> {
            if (status == 1) {
                dialogHelper.hideWaitingDialog();
            } else if (status == -1) {
                dialogHelper.hideWaitingDialog();
            }
        });
        viewModel.toastMsg.observe(this, stringResId -> {
            // initializeLiveData posts an empty string, so this check keeps a reset from showing a
            // blank toast.
            if (TextUtils.isEmpty(stringResId)) {
                return;
            }
            showLongToast(stringResId);
        });
        binding.registerVerifyMobileEdit.setOnFocusChangeListener((v, hasFocus) -> binding.focus.trackFocus(hasFocus));
    }

    /**
     * Returns the layout resource id of this page.
     */
    @Override
    protected int getDirector() {
        return R.layout.page_register_verify;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.verify_button) {
            // The number is stored in the view model so that showPage can later pass it on to the
            // next page.
            viewModel.mobile = binding.registerVerifyMobileEdit.getText().toString();
            if (validateMobile(viewModel.mobile)) {
                // The int becomes a decimal string, so business 2 is sent as "2", and -1 as "-1".
                String business = String.valueOf(viewModel.business);
                if (TextUtils.isEmpty(business)) {
                    return;
                }
                // The dialog opens before the request starts. The status observer closes it when
                // verify reports 1 or -1.
                dialogHelper.showWaitingDialogWithDelay("正在获取验证码...");
                VerifyRequest verifyRequest = new VerifyRequest(viewModel.mobile, business);
                viewModel.verify(verifyRequest);
            }
        } else if (id == R.id.register_verify_edit_left) {
            // nothing to do
        } else if (id == R.id.register_verify_service_tv) {
            viewModel.toProtocolPage("e开开用户服务协议", "file:///android_asset/ekaikai_protocol.html");
        } else if (id == R.id.register_verify_privacy_tv) {
            viewModel.toProtocolPage("e开开用户服务协议", "file:///android_asset/ekaikai_protocol.html");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Resetting here stops a status or toast from an earlier visit from being replayed to the
        // new observers.
        viewModel.initializeLiveData();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (viewModel != null) {
            // A reset flag makes the next non-empty edit apply the selector background again.
            viewModel.textChange = false;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        viewModel.initializeLiveData();
    }

    /**
     * An empty number and a number with the wrong format each show their own toast. Only a number
     * that passes both checks returns true.
     */
    private boolean validateMobile(String mobile) {
        if (TextUtils.isEmpty(mobile)) {
            showLongToast("请输入手机号码");
            return false;
        }
        if (!StringUtils.matcherMobile(mobile)) {
            showLongToast("您输入的手机号码格式不正确");
            return false;
        }
        return true;
    }

    @Override
    protected PageRouter createPageRouter() {
        return new VerifyNavigator();
    }
}
