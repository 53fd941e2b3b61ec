/*
 * Drives the screen that either registers a new account or resets a password, chosen by the
 * intent's "business" extra (1 register, 2 reset). onInflateView binds the layout and fetches the
 * RegisterViewModel from the hub, then sets the title, toolbar and listeners. The buttons read the
 * mobile, code and password fields, validate them and hand requests to the ViewModel. Results come
 * back through the ViewModel's status and toastMsg LiveData, which close the waiting dialog,
 * finish the activity or re-arm the send-code button. Both LiveData are reset to neutral values on
 * start and on destroy.
 */
package com.calnerio.ekaikai.account.page.register.ui;

import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.calnerio.ekaikai.account.R;
import com.calnerio.ekaikai.account.databinding.PageRegisterBinding;
import com.calnerio.ekaikai.account.model.AccountRequest;
import com.calnerio.ekaikai.account.model.ReSetPassRequest;
import com.calnerio.ekaikai.account.model.VerifyRequest;
import com.calnerio.ekaikai.account.digest.Md5Hasher;
import com.calnerio.ekaikai.account.digest.MobileValidator;
import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.app.baac.ViewPage;
import com.calnerio.ekaikai.app.ui.widget.WaitingDialogController;
import com.calnerio.ekaikai.util.CachePreferences;

public class RegisterPage extends ViewPage implements View.OnClickListener {

    /**
     * 注册／重置密码ViewModel
     */
    private RegisterViewModel viewModel;

    /**
     * 显示对话框
     */
    private WaitingDialogController dialogHelper;

    /**
     * PageRegisterBinding生成的Binding对象，操作View的桥梁
     */
    private PageRegisterBinding binding;

    /**
     * Tracks the password mode to apply on the next tap. It starts false, so the first tap on
     * showPass masks the password and shows the hidden icon, and each later tap flips it.
     */
    private boolean isHidden;

    /**
     * The hub returned here is later cast to RegisterViewModelProvider in onInflateView, so a
     * subclass overriding createViewModelProvider must keep that type.
     */
    @Override
    protected ViewPage.ViewModelHub createViewModelHub() {
        return createViewModelProvider();
    }

    protected RegisterViewModelProvider createViewModelProvider() {
        return new RegisterViewModelProvider();
    }

    @Override
    protected void onInflateView(View view) {
        super.onInflateView(view);

        // binding and viewModel must be assigned before initRegisterMode and bindListeners run,
        // because both dereference them.
        binding = DataBindingUtil.bind(view);
        viewModel = ((RegisterViewModelProvider) getViewModelHub()).getRegisterViewModel();
        dialogHelper = new WaitingDialogController(this.getActivity());

        // Configure Toolbar
        setupToolbar(view);

        initRegisterMode();

        // Bind listeners
        bindListeners();
    }

    private void setupToolbar(View view) {
        initToolbar(view, R.id.toolbar, true);
        // 设置状态栏的颜色
        getActivity().getWindow().setStatusBarColor(getActivity().getResources().getColor(R.color.white));
        // The light-status-bar flag exists from API 23 on; it turns the status-bar icons dark so
        // they stay visible on the white bar set just above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    private void initRegisterMode() {
        // Without an activity there are no intent extras to read, so business keeps the ViewModel
        // default of 2.
        if (getActivity() == null) return;
        // 获取是注册页面还是重置密码页面
        Bundle bundle = getActivity().getIntent().getExtras();
        if (bundle != null) {
            // 1:注册；2:重置密码
            viewModel.business = bundle.getInt("business");
            // Bundle.getInt returns 0 when the "business" key is absent, so neither branch runs,
            // business becomes 0 and the main button's click does nothing. If the bundle itself is
            // null, business stays 2 and the title and button keep the layout's text.
            if (viewModel.business == 1) {
                binding.registerVerifyButton.setText("注册");
                binding.title.setText("注册");
                binding.protocol.setVisibility(View.VISIBLE);
            } else if (viewModel.business == 2) {
                binding.registerVerifyButton.setText("重置密码");
                binding.title.setText("重置密码");
                binding.protocol.setVisibility(View.GONE);
            }
        }
    }

    private void bindListeners() {
        // Bind buttons
        binding.registerVerifyButton.setOnClickListener(this);
        binding.registerVerifyPrivacyTv.setOnClickListener(this);
        binding.registerVerifyServiceTv.setOnClickListener(this);
        binding.showPass.setOnClickListener(this);

        // Bind LiveData 监听操作状态
        viewModel.status.observe(this, this::handleStatus);

        // Bind LiveData 监听显示Toast消息
        viewModel.toastMsg.observe(this, this::onToast);

        // 监听验证码输入焦点
        binding.registerVerifyCodeEdit.setOnFocusChangeListener(this::onFirstRowFocusChange);

        // 监听输入密码焦点
        binding.registerPassEdit.setOnFocusChangeListener(this::onPassFocusChange);

        // 监听mobile输入框焦点
        binding.loginInputUsername.setOnFocusChangeListener(this::onMobileFocusChange);

        // 监听手机号输入框的修改
        binding.loginInputUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Only the length is checked here: exactly 11 characters puts the send-code button
            // into its starting state, and any other length returns it to ready. The number's
            // format is checked only when the button is clicked.
            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().length() == 11) {
                    binding.registerSendVerifyCode.starting();
                } else {
                    binding.registerSendVerifyCode.ready();
                }

            }
        });

        // 监听是否点击获取验证码
        binding.registerSendVerifyCode.setOnButtonClickListener(this::onSendCodeClicked);
    }

    /**
     * Status codes come from RegisterViewModel: 1 is success (the ViewModel also opens the login
     * screen, so here the activity only finishes), -1 is a failed register or reset, and -2 is a
     * failed verification-code request. 0, the reset value, is ignored.
     */
    private void handleStatus(Integer status) {
        switch (status) {
            case 1:// 注册／重置密码成功
                dialogHelper.hideWaitingDialog();
                getActivity().finish();
                break;
            case -1: // 注册／重置密码 已经失败
                dialogHelper.hideWaitingDialog();
                break;
            case -2: // 获取验证码失败，使其重新进入布局可以再次点击
                binding.registerSendVerifyCode.reStarting();
                break;
            default:
                break;
        }
    }

    private void onToast(String message) {
        // An empty string is the value initializeLiveData sets, so skipping it avoids a blank
        // toast after every reset.
        if (TextUtils.isEmpty(message)) return;

        showLongToast(message);
    }

    // --------------------------------- 焦点改变处理 ------------------------------------------
    private void onFirstRowFocusChange(View v, boolean hasFocus) {
        binding.firstRowFocus.trackFocus(hasFocus);
    }

    private void onPassFocusChange(View v, boolean hasFocus) {
        binding.secondRowFocus.trackFocus(hasFocus);
    }

    private void onMobileFocusChange(View v, boolean hasFocus) {
        binding.mobileFocus.trackFocus(hasFocus);
    }

    // 点击获取验证码
    private void onSendCodeClicked(View v) {
        // A successful code request changes no status. Only a failure posts -2, which handleStatus
        // turns into reStarting on the send-code button.
        String mobile = binding.loginInputUsername.getText().toString();
        // 检测手机号是否合规
        if (!MobileValidator.matcherMobile(mobile)) {
            showLongToast("手机号码格式不正确");
        } else {
            VerifyRequest verifyRequest = new VerifyRequest(mobile, "2");
            viewModel.verify(verifyRequest);
        }
    }

    // --------------------------------- 点击事件处理 ------------------------------------------
    @Override
    protected int getLayoutId() {
        return R.layout.page_register;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.register_verify_button) { // 注册／重置密码
            String mobile = binding.loginInputUsername.getText().toString();
            String certification = binding.registerVerifyCodeEdit.getText().toString();
            String password = binding.registerPassEdit.getText().toString();
            // 验证输入合法性
            if (validateInput(mobile, certification, password)) {
                if (viewModel.business == 1) { //注册
                    // The waiting dialog shown here is closed by handleStatus once status becomes
                    // 1 or -1.
                    dialogHelper.showWaitingDialogWithDelay("正在注册...");
                    AccountRequest accountRequest = buildAccountRequest(mobile, certification, password);
                    viewModel.register(accountRequest);
                } else if (viewModel.business == 2) {  // 重置密码
                    dialogHelper.showWaitingDialogWithDelay("重置密码中...");
                    // Only the Md5Hasher hash of the password is sent, as in buildAccountRequest;
                    // the mobile is passed separately to forgetPassWord.
                    ReSetPassRequest reSetPassRequest = new ReSetPassRequest(certification, Md5Hasher.encryption(password));
                    viewModel.forgetPassWord(mobile, reSetPassRequest);
                }
            }
        } else if (id == R.id.register_verify_service_tv) { // 《e开开服务协议》
            viewModel.toProtocolPage(getActivity(), "e开开服务协议", "file:///android_asset/ekaikai_protocol.html");
        } else if (id == R.id.register_verify_privacy_tv) { // 《e开开服务协议》
            viewModel.toProtocolPage(getActivity(), "e开开服务协议", "file:///android_asset/ekaikai_protocol.html");
        } else if (id == R.id.show_pass) {
            togglePasswordVisibility();
        }
    }

    /**
     * Builds the registration payload. The password is replaced by its Md5Hasher hash, and the
     * uuid is read from CachePreferences under SPF_KEY_APP_UUID.
     */
    private AccountRequest buildAccountRequest(String mobile, String certification, String password) {
        AccountRequest accountRequest = new AccountRequest();
        accountRequest.setMobile(mobile);
        accountRequest.setCaptcha(certification);
        accountRequest.setPassword(Md5Hasher.encryption(password));
        String uuid =
                CachePreferences.getInstance(getContext().getApplicationContext()).getString("SPF_KEY_APP_UUID");
        accountRequest.setUuid(uuid);
        return accountRequest;
    }

    /**
     * 点击密码可见或不可见图标时改变图标样式及显示模式
     */
    private void togglePasswordVisibility() {
        if (isHidden) {
            // 设置密码为明文
            binding.registerPassEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            binding.showPass.setImageResource(R.drawable.ic_show_pass);
        } else {
            // 设置密码为暗文
            binding.registerPassEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            binding.showPass.setImageResource(R.drawable.ic_hidden_pass);
        }
        isHidden = !isHidden;
        binding.showPass.postInvalidate();
        // 切换后将EditText光标置于末尾
        CharSequence charSequence = binding.registerPassEdit.getText();
        // After switching modes the cursor is moved to the end of the text; the selection is set
        // only when the text is Spannable, which Selection.setSelection needs.
        if (charSequence instanceof Spannable) {
            android.text.Spannable spanText = (Spannable) charSequence;
            Selection.setSelection(spanText, charSequence.length());
        }
    }

    /**
     * Checks run in a fixed order: mobile empty, mobile format, code empty, password empty,
     * password format. The first failure shows its toast and returns false; for example, a valid
     * mobile with an empty code reports only the missing code.
     */
    private boolean validateInput(String mobile, String certification, String password) {
        // 判断是否手机账号为空或非法
        if (TextUtils.isEmpty(mobile)) {
            showLongToast("请输入手机号码");
            return false;
        } else if (!MobileValidator.matcherMobile(mobile)) {
            showLongToast("手机号码格式不正确");
            return false;
        }

        // 判断验证码是否为空
        if (TextUtils.isEmpty(certification)) {
            showLongToast("请输入验证码");
            return false;
        }

        // 判断密码是否为空或非法
        if (TextUtils.isEmpty(password)) {
            showLongToast("请输入密码");
            return false;
        } else if (!MobileValidator.matcherPass(password)) {
            showLongToast("您输入的密码格式不正确");
            return false;
        }

        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Resets status to 0 and toastMsg to empty, values that handleStatus and onToast ignore. A
        // result or message left from an earlier visit is then not delivered again when the
        // observers become active.
        viewModel.initializeLiveData();
    }

    @Override
    protected PageRouter createPageRouter() {
        return new RegisterRouter();
    }

    @Override
    public void onDestroy() {
        // 当界面销毁时，强行关闭所有的对话框，这些对话框包括进度对话框
        if (dialogHelper != null) {
            dialogHelper.hideWaitingDialogImmediately();
        }
        super.onDestroy();
        binding.registerSendVerifyCode.onDestroy();
        // Clears the LiveData on the way out, so whatever observes this ViewModel next starts from
        // 0 and an empty message.
        viewModel.initializeLiveData();
    }
}
