/*
 * Drives the forgotten-password form. The page is its own layout binding's presenter, so the form
 * calls sendCaptcha and commitPassword on it, and it forwards valid input to the
 * ForgotPasswordContract presenter given through setPresenter. Replies come back through
 * setCaptchaValue, showSendCaptchaFailed, showCommitSuccess and showCommitFailed, each of which
 * first hides the waiting dialog.
 */
package com.bralevex.tcbox.flashdrawer.staff.password.ui;

import com.bralevex.tcbox.data.ErrorInfo;
import com.bralevex.tcbox.flashdrawer.databinding.ForgetPwdBinding;
import com.bralevex.tcbox.flashdrawer.res.R;
import com.bralevex.tcbox.flashdrawer.staff.account.model.PasswordForm;
import com.bralevex.tcbox.flashdrawer.staff.account.ui.forgetpwd.ForgetPwdPresenter;
import com.bralevex.tcbox.flashdrawer.staff.login.ui.StaffLoginPage;
import com.bralevex.tcbox.ui.base.ViewPage;
import com.bralevex.tcbox.ui.form.field.TextItem;

/**
 * 忘记密码页面: the account's phone gets a captcha, then a new password is set with it.
 */
public class ForgetPasswordPage extends ViewPage<ForgetPwdBinding> implements ForgotPasswordContract.View2, ForgetPwdPresenter {
    private ForgotPasswordContract.Presenter mPresenter;
    /**
     * Holds the captcha the presenter received for the last send, which commit compares with the
     * typed one. It starts empty, so commit is refused until a captcha has arrived.
     */
    private String captchaValue = "";

    @Override
    protected int getPageLayoutId() {
        return R.layout.page_forget_pwd;
    }

    @Override
    protected void initView(ForgetPwdBinding binding) {
        binding.setPresenter(this);
        setToolbar(binding.getRoot(), R.id.toolbar, true);
    }

    @Override
    public void setPresenter(ForgotPasswordContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void sendCaptcha() {
        String userName = TextItem.getText(mViewBinding.userName);
        if (userName.isEmpty()) {
            showShortToast("请输入账号的手机号码");
            return;
        }
        // Action id 17 ties this dialog to cancelAction. The send button stays disabled until
        // setCaptchaValue or showSendCaptchaFailed turns it back on, which blocks a second send
        // while one is pending.
        showWaitingDialogWithDelay("正在获取验证码...", 17);
        mViewBinding.sendCaptcha.setEnabled(false);
        mPresenter.sendCaptcha(userName);
    }

    @Override
    public void commitPassword() {
        PasswordForm form = new PasswordForm(TextItem.getText(mViewBinding.userName),
                TextItem.getText(mViewBinding.password), TextItem.getText(mViewBinding.captcha));
        // The checks run in order and only the first failure is shown: a password under 8
        // characters, then a mismatch with the repeat field, then a captcha that is empty or
        // differs from captchaValue. For example, a 7-character password is rejected before the
        // captcha is looked at.
        if (form.password.length() < 8) {
            showShortToast("登录密码最少为8个字符");
        } else if (!form.password.equals(TextItem.getText(mViewBinding.repassword))) {
            showShortToast("登录密码和确认密码不一致");
        } else if (captchaValue.isEmpty() || !captchaValue.equals(form.captcha)) {
            showShortToast("验证码不正确，请重新输入");
        } else {
            showWaitingDialogWithDelay("正在重置密码...", 17);
            mPresenter.commitNewPassword(form);
        }
    }

    @Override
    public void setCaptchaValue(String captchaValue) {
        hideWaitingDialog();
        this.captchaValue = captchaValue;
        mViewBinding.sendCaptcha.setEnabled(true);
        mViewBinding.sendCaptcha.setText(R.string.refetch_captcha);
        mViewBinding.captcha.requestFocus();
    }

    @Override
    public void showSendCaptchaFailed(ErrorInfo errorInfo) {
        hideWaitingDialog();
        showLongToast("获取短信验证码失败：\n" + errorInfo.formatText());
        mViewBinding.sendCaptcha.setEnabled(true);
    }

    @Override
    public void showCommitSuccess() {
        hideWaitingDialog();
        showLongToast("密码已重置，请用新密码登录");
        // After a reset the user lands on the login page with the back stack cleared.
        showPage(StaffLoginPage.class, null, null);
        clearBackStack();
    }

    @Override
    public void showCommitFailed(ErrorInfo errorInfo) {
        hideWaitingDialog();
        showLongToast("重置密码失败：\n" + errorInfo.formatText());
    }

    @Override
    protected void cancelAction(int actionId) {
        // Both waiting dialogs on this page use id 17, and only that id reaches the presenter's
        // cancelLastAction.
        if (actionId == 17) {
            mPresenter.cancelLastAction();
        }
    }
}
