/*
 * Lets a signed-in user set a password by typing it twice, checking both entries and sending a
 * hashed copy through SettingPageViewModel. onInflateView binds the layout, fetches the view
 * model, wires the listeners and starts observing the view model's status. A tap on init_pass
 * checks the fields, shows a waiting dialog and calls initPass. Every status change hides the
 * dialog, and status 1 posts an ActionEvent and finishes the host activity. The two eye buttons
 * switch their fields between masked and plain text, and each field's state is kept in its own
 * flag.
 */
package com.calnerio.ekaikai.account.page.setting;

import android.databinding.DataBindingUtil;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.calnerio.ekaikai.account.R;
import com.calnerio.ekaikai.account.databinding.PageAccountSettingBinding;
import com.calnerio.ekaikai.account.digest.Md5Hasher;
import com.calnerio.ekaikai.account.digest.MobileValidator;
import com.calnerio.ekaikai.account.model.SettingRequest;
import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.app.baac.ViewPage;
import com.calnerio.ekaikai.app.ui.widget.WaitingDialogController;
import com.calnerio.ekaikai.data.event.ActionEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置密码界面
 */
public class SettingPage extends ViewPage implements View.OnClickListener {
    private PageAccountSettingBinding binding;
    /**
     * Starts false, so the first tap on passShow masks the field and sets this to true; after each
     * toggle, true means masked.
     */
    private boolean newPassHasHidden;    //新密码是否隐藏密码
    private boolean passHasHidden;           //重新输入一次密码是否隐藏密码
    private SettingPageViewModel viewModel;
    /**
     * Shown by onClick, and hidden on every status change and again in onDestroy.
     */
    private WaitingDialogController dialogHelper;


    /**
     * onInflateView casts getViewModelHub() back to SettingPageViewModelFactory, so an override of
     * createViewModelFactory must still return one.
     */
    @Override
    protected ViewPage.ViewModelHub createViewModelHub() {
        return createViewModelFactory();
    }

    protected SettingPageViewModelFactory createViewModelFactory() {
        return new SettingPageViewModelFactory();
    }

    /**
     * Order matters: binding must exist before initListeners uses it, and dialogHelper must be
     * created before observeStatus, because every status delivery calls
     * hideWaitingDialogImmediately on it.
     */
    @Override
    protected void onInflateView(View contentView) {
        super.onInflateView(contentView);
        binding = DataBindingUtil.bind(contentView);
        viewModel = ((SettingPageViewModelFactory) getViewModelHub()).createViewModel();
        dialogHelper = new WaitingDialogController(getActivity());
        setupToolbar(contentView);
        initListeners();
        observeStatus();

    }

    private void setupToolbar(View contentView) {
        initToolbar(contentView, R.id.toolbar, true);
    }

    private void initListeners() {
        binding.initPass.setOnClickListener(this);
        //再次输入密码框
        binding.inputPasswordEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // INVISIBLE rather than GONE keeps the clear button's space, so the row does not
                // shift as the field empties or fills.
                if (editable.length() != 0) {
                    binding.reClear.setVisibility(View.VISIBLE);
                } else {
                    binding.reClear.setVisibility(View.INVISIBLE);
                }
            }
        });

        //新密码输入框
        binding.inputNewPasswordEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() != 0) {
                    binding.clear.setVisibility(View.VISIBLE);
                } else {
                    binding.clear.setVisibility(View.INVISIBLE);
                }
            }
        });

        //新密码清空按钮
        binding.clear.setOnClickListener(v -> clearNewPassword(v));

        //密码清空按钮
        binding.reClear.setOnClickListener(v -> clearPassword(v));

        //新密码  是否隐藏按钮
        binding.passShow.setOnClickListener(v -> onPassShowClick(v));

        //重新输入一次密码
        binding.rePassShow.setOnClickListener(v -> onRePassShowClick(v));

        //点击下一步
        binding.btnNext.setOnClickListener(v -> onNextClick(v));

        binding.inputNewPasswordEt.setOnFocusChangeListener((v, hasFocus) -> onNewPassFocusChanged(v, hasFocus));
        binding.inputPasswordEt.setOnFocusChangeListener((v, hasFocus) -> onPassFocusChanged(v, hasFocus));
    }

    private void clearNewPassword(View v) {
        binding.inputNewPasswordEt.setText("");
    }

    private void clearPassword(View v) {
        binding.inputPasswordEt.setText("");
    }

    private void onPassShowClick(View v) {
        toggleNewPassVisibility();
    }

    private void onRePassShowClick(View v) {
        togglePassVisibility();
    }

    /**
     * Takes the same exit as a successful save, posting ActionEvent(true) and finishing, without
     * reading or sending either field.
     */
    private void onNextClick(View v) {
        finishWithSuccess();
    }

    private void onNewPassFocusChanged(View v, boolean hasFocus) {
        binding.firstRowFocus.trackFocus(hasFocus);
    }

    private void onPassFocusChanged(View v, boolean hasFocus) {
        binding.secondRowFocus.trackFocus(hasFocus);
    }

    /**
     * If passHasHidden is true, the field goes to plain text with the show icon; otherwise it is
     * masked with the hidden icon. The flag flips only after the switch.
     */
    private void togglePassVisibility() {
        if (passHasHidden) {
            binding.inputPasswordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            binding.rePassShow.setImageResource(R.drawable.ic_show_pass);
        } else {
            binding.inputPasswordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
            binding.rePassShow.setImageResource(R.drawable.ic_hidden_pass);
        }
        passHasHidden = !passHasHidden;
        binding.inputPasswordEt.postInvalidate();
        CharSequence text = binding.inputPasswordEt.getText();
        // Puts the cursor back at the end of the text after the switch; the check skips this if
        // the text is not Spannable.
        if (text instanceof Spannable) {
            Selection.setSelection((Spannable) text, text.length());
        }
    }


    private void toggleNewPassVisibility() {
        if (newPassHasHidden) {
            binding.inputNewPasswordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            binding.passShow.setImageResource(R.drawable.ic_show_pass);
        } else {
            binding.inputNewPasswordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
            binding.passShow.setImageResource(R.drawable.ic_hidden_pass);
        }
        newPassHasHidden = !newPassHasHidden;
        binding.inputNewPasswordEt.postInvalidate();
        CharSequence text = binding.inputNewPasswordEt.getText();
        if (text instanceof Spannable) {
            Selection.setSelection((Spannable) text, text.length());
        }

    }

    /**
     * Delivery is tied to the page's lifecycle, so no status reaches the page after it is
     * destroyed.
     */
    private void observeStatus() {
        viewModel.status.observe(this, status -> {
            onStatusChanged(status);
        });
    }

    /**
     * The dialog is hidden before the value is read, so it closes on any status, including the
     * initial 0 and the -1 set on failure; only 1 leads further.
     */
    private void onStatusChanged(Integer status) {
        dialogHelper.hideWaitingDialogImmediately();
        if (status == null) {
            return;
        }

        switch (status) {
            case 1:
                finishWithSuccess();
                break;
            default:
                return;
        }
    }

    /**
     * The event is posted before finishing; with no activity attached, only the event goes out.
     */
    private void finishWithSuccess() {
        EventBus.getDefault().post(new ActionEvent(true));
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.page_account_setting;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.init_pass) {
            String newPass = binding.inputNewPasswordEt.getText().toString();
            String rePass = binding.inputPasswordEt.getText().toString();
            if (validateInputs(newPass, rePass)) {
                dialogHelper.showWaitingDialog("正在设置密码...", 1);
                String pass = binding.inputNewPasswordEt.getText().toString();
                // Only the result of Md5Hasher.encryption goes into the SettingRequest, not the
                // typed text.
                String newPwd = Md5Hasher.encryption(pass);
                SettingRequest request = new SettingRequest(newPwd);
                // initPass drops the call while an earlier request is still loading or when no
                // user is online.
                viewModel.initPass(request);
                hideKeyboard();
            }
        }
    }

    /**
     * Checks stop at the first failure, each showing its own toast, in this order: empty first
     * field, its format, empty second field, its format, then equality. For example, a valid first
     * entry with an empty second field stops at the re-enter prompt, so equality is never reached.
     */
    private boolean validateInputs(String newPass, String rePass) {

        if (TextUtils.isEmpty(newPass)) {
            showToast("请输入密码");
            return false;
        }
        if (!MobileValidator.matcherPass(newPass)) {
            showToast("密码格式不正确");
            return false;
        }
        if (TextUtils.isEmpty(rePass)) {
            showToast("请再次输入密码");
            return false;
        }
        if (!MobileValidator.matcherPass(rePass)) {
            showToast("再次输入密码格式不正确");
            return false;
        }
        if (!newPass.equals(rePass)) {
            showToast("两次密码输入不一致");
            return false;
        }
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    /**
     * SettingPageViewModel.toLoginPage casts its router to SettingPageNavigator, so this must stay
     * that type.
     */
    @Override
    protected PageRouter createPageRouter() {
        return new SettingPageNavigator();
    }

    /**
     * The waiting dialog is closed before the base class tears the page down, so it does not
     * outlive the page.
     */
    @Override
    public void onDestroy() {
        if (dialogHelper != null) {
            dialogHelper.hideWaitingDialogImmediately();
        }
        super.onDestroy();
    }
}
