/*
 * Lets the online user set a password: it shows the current account, takes the password twice,
 * validates both entries, passes the result of Md5Util.encryption to SettingPageViewModel in a
 * SettingRequest, and waits for the view model's status LiveData. onViewInflated builds the
 * binding, view model and waiting dialog before it adds listeners and the observer, because those
 * use all three. Status 1 commits a login flag to shared preferences, sends a launcher broadcast
 * and finishes the activity, while -1 shows a failure toast. Each password field has its own clear
 * button and show/hide toggle.
 */
package com.calnerio.ekaikai.account.setting;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.calnerio.ekaikai.account.model.SettingRequest;
import com.calnerio.ekaikai.account.util.Md5Util;
import com.calnerio.ekaikai.account.util.StringUtils;
import com.calnerio.ekaikai.app.baac.BasePageFragment;
import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.app.ui.widget.WaitingDialog;

public class SettingPage extends BasePageFragment implements View.OnClickListener {

    private PageAccountSettingBinding binding;

    private WaitingDialog dialogHelper;

    @Override
    protected ViewModelHub createViewModelHub() {
        return newViewModelProvider();
    }

    /**
     * Flipped on each tap of the matching eye button; true means the last tap masked the field,
     * and since both start false the first tap always masks.
     */
    private boolean newPassHasHidden;
    private boolean passHasHidden;
    private SettingPageViewModel viewModel;


    /**
     * Kept protected so a subclass can supply its own provider, but onViewInflated casts the hub
     * to SettingViewModelProvider, so any replacement must still be that type.
     */
    protected SettingViewModelProvider newViewModelProvider() {
        return new SettingViewModelProvider();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.page_account_setting;
    }

    @Override
    protected void onViewInflated(View view) {
        super.onViewInflated(view);
        binding = DataBindingUtil.bind(view);
        viewModel = ((SettingViewModelProvider) getViewModelHub()).createViewModel();
        dialogHelper = new WaitingDialog(getActivity());
        setupToolbar(view);
        showAccount();
        bindListeners();

        // Subscribed last, because the observer uses dialogHelper, which is created above.
        observeStatus();
    }

    private void setupToolbar(View view) {
        setupToolbar(view, R.id.toolbar, true);
    }

    private void showAccount() {
        String account = viewModel.getAccount();
        if (!TextUtils.isEmpty(account)) {
            // Splits an 11-character account into 3-4-4 groups, e.g. 13812345678 becomes "138 1234
            // 5678"; characters past the 11th are dropped, and a non-empty account shorter than 11
            // characters makes substring throw.
            String reG = account.substring(0, 3) + " " + account.substring(3, 7) + " " + account.substring(7, 11);
            binding.account.setText(reG);
        }
    }

    private void bindListeners() {

        // inputPasswordEt holds the repeat entry (read as rePass in onClick) and pairs with
        // reClear and rePassShow; inputNewPasswordEt holds the password that is sent and pairs
        // with clear and passShow.
        binding.initPass.setOnClickListener(this);


        binding.inputPasswordEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button shows only while the field has text; INVISIBLE rather than GONE
                // keeps its space in the layout.
                if (s.length() != 0) {
                    binding.reClear.setVisibility(View.VISIBLE);

                } else {
                    binding.reClear.setVisibility(View.INVISIBLE);
                }

            }
        });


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

        // setText("") fires the watcher above, so the clear button hides itself after clearing.
        binding.clear.setOnClickListener(view -> binding.inputNewPasswordEt.setText(""));
        binding.reClear.setOnClickListener(view -> binding.inputPasswordEt.setText(""));


        binding.passShow.setOnClickListener(view ->
                toggleNewPassVisibility()
        );

        binding.rePassShow.setOnClickListener(view ->
                toggleRePassVisibility()
        );

    }


    private void toggleRePassVisibility() {
        // A false flag switches to plain text, a true flag switches to masked dots; the eye icon
        // is changed to match.
        if (passHasHidden) {
            binding.inputPasswordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            binding.rePassShow.setImageResource(R.drawable.ic_show_pass);
        } else {
            binding.inputPasswordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
            binding.rePassShow.setImageResource(R.drawable.ic_hidden_pass);
        }
        passHasHidden = !passHasHidden;
        binding.inputPasswordEt.postInvalidate();
        // Moves the cursor to the end so it sits after the last character once the transformation
        // has changed.
        CharSequence charSequence = binding.inputPasswordEt.getText();
        if (charSequence instanceof Spannable) {
            Spannable spanText = (Spannable) charSequence;
            Selection.setSelection(spanText, charSequence.length());
        }
    }

    /**
     * Same toggle as toggleRePassVisibility, applied to the new-password field, its passShow icon
     * and newPassHasHidden.
     */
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
        CharSequence charSequence = binding.inputNewPasswordEt.getText();
        if (charSequence instanceof Spannable) {
            Spannable spanText = (Spannable) charSequence;
            Selection.setSelection(spanText, charSequence.length());
        }
    }

    private void observeStatus() {

        viewModel.status.observe(this, status -> {
            // Runs for every value, including the initial 0 set in the view model's constructor,
            // which LiveData delivers when the observer becomes active; 0 matches neither branch
            // below, so it only hides the dialog.
            dialogHelper.hideWaitingDialogImmediately();
            if (status == null) {
                return;
            }
            if (status == 1) {

                // The flag is committed synchronously before the broadcast goes out and the
                // activity is finished.
                setLoginFlag(true);
                Intent intent = new Intent();
                intent.setAction("com.calnerio.ekaikai.receiver.Launcher");
                getActivity().sendBroadcast(intent);
                getActivity().finish();

            } else if (status == -1) {
                showLongToast("密码设置失败");
            }

        });

    }


    /**
     * Writes isLogin into the private "login" preferences file; commit writes on the calling
     * thread before returning, unlike apply.
     */
    public void setLoginFlag(boolean isLoginIn) {

        SharedPreferences userSettings = getActivity().getSharedPreferences("login", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = userSettings.edit();
        editor.putBoolean("isLogin", isLoginIn);
        editor.commit();

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.init_pass) {
            String rePass = binding.inputPasswordEt.getText().toString();
            String password = binding.inputNewPasswordEt.getText().toString();
            if (!validateInputs(password, rePass)) {
                return;
            }

            //业务逻辑处理
            dialogHelper.showWaitingDialog("正在设置密码...", 1);
            // Reads the same field as password above, so origin is the value that just passed
            // validation.
            String origin = binding.inputNewPasswordEt.getText().toString();
            String pass = Md5Util.encryption(origin);


            SettingRequest request = new SettingRequest(pass);
            viewModel.initPass(request);
        }
    }


    /**
     * Checks run in order and the first failure shows its toast and returns false; the equality
     * test comes only after both entries pass StringUtils.matcherPass, so two different badly
     * formatted entries report a format error, not a mismatch.
     */
    private boolean validateInputs(String password, String rePass) {

        if (TextUtils.isEmpty(password)) {
            showLongToast("请输入密码");
            return false;
        }
        if (!StringUtils.matcherPass(password)) {
            showLongToast("密码格式不正确");
            return false;
        }
        if (TextUtils.isEmpty(rePass)) {
            showLongToast("请再次输入密码");
            return false;
        }
        if (!StringUtils.matcherPass(rePass)) {
            showLongToast("再次输入密码格式不正确");
            return false;
        }

        if (!password.equals(rePass)) {
            showLongToast("两次密码输入不一致");
            return false;
        }

        return true;
    }


    @Override
    public void onStart() {
        super.onStart();

    }


    @Override
    protected PageRouter createPageRouter() {
        // SettingPageViewModel.toLoginPage casts the page router to SettingNavigator, so this must
        // stay that type.
        return new SettingNavigator();
    }

    @Override
    public void onDestroy() {
        // Null-checked because onDestroy can run without onViewInflated having created the dialog.
        if (dialogHelper != null) {
            dialogHelper.hideWaitingDialogImmediately();
        }
        super.onDestroy();
    }
}
