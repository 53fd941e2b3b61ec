/*
 * Login screen that checks the account and password fields, sends the sign-in request to its
 * presenter and reacts to the result. Data binding routes button clicks to the inner LoginActions.
 * On success the page either opens the main page and closes the activity, or, when
 * userInfo.needChangePwd is set, shows a dialog offering to change the password or log out. The
 * presenter arrives through setPresenter, which must happen before any action reaches mPresenter.
 */
package com.bralevex.tcbox.flashdrawer.staff.login.ui;

import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bralevex.tcbox.account.model.UserInfo;
import com.bralevex.tcbox.data.ErrorInfo;
import com.bralevex.tcbox.flashdrawer.res.R;
import com.bralevex.tcbox.flashdrawer.databinding.LoginBinding;
import com.bralevex.tcbox.flashdrawer.core.AppController;
import com.bralevex.tcbox.flashdrawer.staff.password.ui.ForgetPasswordPage;
import com.calnerio.ekaikai.account.page.register.RegisterActivity;
import com.calnerio.ekaikai.app.ui.widget.SimpleDialog;
import com.bralevex.tcbox.ui.base.ViewPage;

public final class StaffLoginPage extends ViewPage<LoginBinding> implements LoginContract.View2 {

    private LoginContract.Presenter mPresenter;
    /**
     * Whether the password is shown as plain text; it starts hidden and flips on each
     * changePwdStauts call.
     */
    private boolean passwordVisible = false;

    private EditText pwdField;
    private ImageView pwdToggleImage;
    private Button loginButton;

    public static StaffLoginPage newInstance() {
        return new StaffLoginPage();
    }

    @Override
    protected int getPageLayoutId() {
        return R.layout.page_login;
    }

    @Override
    public void initView(LoginBinding binding) {
        binding.setPresenter(new LoginActions());
        setToolbar(binding.getRoot(), R.id.toolbar, true);

        pwdField = binding.pwdField;
        loginButton = binding.doLogin;
        pwdToggleImage = binding.imgPwd;

        // The visibility toggle icon follows the password field's focus: it is visible while the
        // field is focused and invisible otherwise.
        pwdField.clearFocus();
        pwdField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    pwdToggleImage.setVisibility(View.VISIBLE);
                } else {
                    pwdToggleImage.setVisibility(View.INVISIBLE);
                }
            }
        });

        pwdField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // The login button is enabled only while the raw password text has at least six
                // characters, e.g. five characters disable it and the sixth enables it. This
                // counts untrimmed text, unlike doLogin.
                if (s.length() < 6) {
                    loginButton.setEnabled(false);
                } else {

                    loginButton.setEnabled(true);

                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public class LoginActions {

        /**
         * Trims both fields. On an empty value it shows a toast and moves focus to that field
         * instead of calling the presenter; otherwise it sends the request and starts the waiting
         * dialog.
         */
        public void doLogin() {
            String userId = mViewBinding.accountField.getText().toString().trim();
            String userPwd = mViewBinding.pwdField.getText().toString().trim();
            if (userId.isEmpty()) {
                showShortToast("请输入用户的账号");
                mViewBinding.accountField.requestFocus();
                return;
            }
            if (userPwd.isEmpty()) {
                showShortToast("请输入账号的密码");
                mViewBinding.pwdField.requestFocus();
                return;
            }
            mPresenter.doLogin(userId, userPwd);
            showLogining();
        }

        public void changePwdStauts() {
            // Switching back to hidden needs the text class plus the password variation, while the
            // visible case sets only the visible-password variation. The toggle image's selected
            // state mirrors the new mode.
            if (passwordVisible) {
                pwdField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                pwdToggleImage.setSelected(false);
            } else {
                pwdField.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                pwdToggleImage.setSelected(true);
            }
            passwordVisible = !passwordVisible;
        }

        public void toForgetPwd() {
            showPage(ForgetPasswordPage.class,null,null);
        }

        public void toRegister() {
            // Opens registration in a separate activity with a business extra of 1.
            startActivity(new Intent(getActivity(), RegisterActivity.class).putExtra("business", 1));
        }

        public void resetForm() {
            mViewBinding.accountField.getText().clear();
            mViewBinding.pwdField.getText().clear();
            mViewBinding.accountField.requestFocus();
        }
    }

    @Override
    public void showLogining() {
        // 延时300毫秒显示
        setWaitingDialogDelayShow(300);
        showWaitingDialog("正在登录...");
    }

    @Override
    public void showLoginSuccess(UserInfo userInfo) {
        // The dialog is hidden first in both branches; needChangePwd then decides between the
        // change-password prompt and the main page.
        hideWaitingDialog();
        if (userInfo.needChangePwd) {
            showConfirmChangePassword();
        } else {
            navigateToMain();
        }
    }

    private void navigateToMain() {
        AppController.getInstance().getLauncher().openFunction("page.main_page",null);
        // Finishing the hosting activity keeps the login screen off the back stack after the main
        // page opens.
        finishActivity();
    }

    @Override
    public void showLoginFailed(ErrorInfo errorInfo) {
        hideWaitingDialog();
        showLongToast(errorInfo.text);
    }

    @Override
    public void showLogouting() {
        // 延时300毫秒显示
        setWaitingDialogDelayShow(300);
        showWaitingDialog("正在退出登录，请稍等...");
    }

    @Override
    public void showLogoutSuccess() {
        hideWaitingDialog();
    }

    @Override
    public void showLogoutFailed(ErrorInfo errorInfo) {
        hideWaitingDialog();
        showLongToast(errorInfo.text);
    }

    public void showConfirmChangePassword() {
        // The left button logs out and resets the form, and the right button opens the
        // change-password page; each dismisses the dialog first.
        new SimpleDialog(getContext(), false, false)
                .setTitle("账号登录")
                .setContent("你正在使用默认密码登录，请更改默认的密码然后重新登录，账号才可以正常使用账号。")
                .setButtonLeft("退出账号")
                .setButtonRight("更改密码")
                .setOnButtonClickListener(new SimpleDialog.OnButtonClickListener() {
                    @Override
                    public void onButtonLeft(MaterialDialog dialog) {
                        dialog.dismiss();
                        logoutAndReset();
                    }

                    @Override
                    public void onButtonRight(MaterialDialog dialog) {
                        dialog.dismiss();
                        navigateToChangePassword();
                    }
                }).show();
    }

    private void navigateToChangePassword() {
        // Stores the logged-in user in the holder before opening the page, then clears only the
        // password so the account stays filled in.
        mPresenter.setChangePassword();
        showPage(com.bralevex.tcbox.flashdrawer.staff.password.ui.ChangePasswordPage.class, null, null);
        mViewBinding.pwdField.getText().clear();
    }

    private void logoutAndReset() {
        // Reaches LoginActions through the binding's presenter variable, set in initView, to clear
        // both fields before showing progress and starting logout.
        mViewBinding.getPresenter().resetForm();
        showLogouting();
        mPresenter.doLogout();
    }

    @Override
    public void setPresenter(LoginContract.Presenter presenter) {
        mPresenter = presenter;
    }
}
