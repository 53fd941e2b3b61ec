/*
 * Change-password screen: it fills a disabled field with the account from user info, lets the user
 * request an SMS code and type the new password twice, then submits. FormBinding registers the
 * field checks and converts between the views and a PasswordForm, while FormActions is set as the
 * binding's presenter and holds the button handlers. A code request disables the send button; once
 * the presenter delivers the code, a 60-second countdown runs on that button. The delivered code
 * is kept in captchaField so the typed code can be checked locally before commit. Presenter
 * callbacks hide the waiting dialog and show a toast, and a successful commit resets the form and
 * opens the login page.
 */
package com.bralevex.tcbox.flashdrawer.staff.password.ui;

import android.databinding.ViewDataBinding;
import android.widget.TextView;

import com.bralevex.tcbox.data.ErrorInfo;
import com.bralevex.tcbox.flashdrawer.res.R;
import com.bralevex.tcbox.flashdrawer.databinding.PageChangePwdBinding;
import com.bralevex.tcbox.flashdrawer.staff.account.model.PasswordForm;
import com.bralevex.tcbox.flashdrawer.staff.login.ui.StaffLoginPage;
import com.bralevex.tcbox.account.model.UserInfo;
import com.bralevex.tcbox.ui.base.ViewPage;
import com.bralevex.tcbox.ui.form.BaseForm;
import com.bralevex.tcbox.ui.form.Form;
import com.bralevex.tcbox.ui.form.field.EqualityChecker;
import com.bralevex.tcbox.ui.form.field.FormItem;
import com.bralevex.tcbox.ui.form.field.ItemFactory;
import com.bralevex.tcbox.ui.form.field.PairItem;
import com.bralevex.tcbox.ui.form.field.StringChecker;
import com.bralevex.tcbox.ui.form.field.TextItem;
import com.bralevex.tcbox.ui.form.field.ValueItem;

/**
 * 修改密码页面
 */
public class ChangePasswordPage extends ViewPage implements ChangePasswordContract.View2 {
    private ChangePasswordContract.Presenter mPresenter;
    private FormBinding formBinder;

    /**
     * Holds the code delivered by setCaptchaValue; the form checks that it is non-empty and that
     * the typed code equals it, so commit can only pass after a code has been fetched.
     */
    private ValueItem<String> captchaField = new ValueItem<>("","");

    /**
     * Kept as this one instance and overwritten through replace in showUserInfo instead of being
     * reassigned.
     */
    private UserInfo userInfo = new UserInfo();


    // 验证码按钮的倒计时，每秒刷新一次
    private Runnable countdownTask = new Runnable() {
        // The counter is shared across every run of this task. Starting from 60, the first run
        // shows "60s" and leaves 59, and each run posts the next one 1000 ms later. The run that
        // shows "1s" leaves 0, which stops the reposting, restores the refetch text and re-enables
        // the button.
        public int mCount = 60;


        @Override
        public void run() {
            ((PageChangePwdBinding) mViewBinding).sendCaptcha.setText(String.format("%ds", mCount));
            mCount--;
            if (mCount>0) {
                ((PageChangePwdBinding) mViewBinding).sendCaptcha.postDelayed(countdownTask, 1000);
            } else {
                ((PageChangePwdBinding) mViewBinding).sendCaptcha.setText(R.string.refetch_captcha);
                ((PageChangePwdBinding) mViewBinding).sendCaptcha.setEnabled(true);
                // Resetting here lets the next successful code request count down from 60 again.
                mCount = 60;
            }
        }
    };




    @Override
    protected void initView(ViewDataBinding binding) {
        bindViews((PageChangePwdBinding) binding);
    }

    /**
     * Only the phone is prefilled. Password and captcha stay empty, and because setFormData writes
     * the password into both password fields, both of them are cleared.
     */
    @Override
    public void showUserInfo(UserInfo userInfo) {
        this.userInfo.replace(userInfo);
        PasswordForm passwordForm = new PasswordForm();
        passwordForm.cellPhone = userInfo.account;
        formBinder.setFormData(passwordForm);
    }

    /**
     * The toast names the phone from the user-name field. The delivered code is stored for the
     * equality check, and the button shows "60s" at once. The countdown starts only after a 100 ms
     * post on the captcha view, which also moves focus there.
     */
    @Override
    public void setCaptchaValue(String captchaValue) {
        hideWaitingDialog();
        showLongToast(String.format("短信验证码已经发送到 %s，请查看短信",((PageChangePwdBinding) mViewBinding).userName.getText().toString().trim()));
        captchaField.setValue(captchaValue);
        ((PageChangePwdBinding) mViewBinding).sendCaptcha.setText("60s");

        ((PageChangePwdBinding) mViewBinding).captcha.postDelayed(new Runnable() {
            @Override
            public void run() {
                ((PageChangePwdBinding) mViewBinding).captcha.requestFocus();

                // Calling run directly shows "60s" again and schedules the next tick one second
                // later.
                countdownTask.run();
            }
        },100);
    }


    /**
     * Re-enables the button that FormActions.sendCaptcha disabled, so the user can retry.
     */
    @Override
    public void showSendCaptchaFailed(ErrorInfo errorInfo) {
        hideWaitingDialog();
        showLongToast("获取短信验证码失败：\n" + errorInfo.formatText());
        ((PageChangePwdBinding) mViewBinding).sendCaptcha.setEnabled(true);
    }

    @Override
    public void showCommitSuccess() {
        hideWaitingDialog();
        showLongToast("密码修改成功，请用新密码登录");
        formBinder.resetForm();

        goToLogin();
    }

    /**
     * The back stack is cleared after the login page is shown.
     */
    private void goToLogin() {
        showPage(StaffLoginPage.class,null,null);
        clearBackStack();
    }

    @Override
    public void showCommitFailed(ErrorInfo errorInfo) {
        hideWaitingDialog();
        showLongToast("修改密码失败：\n"+errorInfo.formatText());
    }

    @Override
    protected void cancelAction(int action) {
        // 17 is the id this page passes to showWaitingDialogWithDelay for both the code request
        // and the commit, so cancelling either waiting dialog reaches cancelLastAction.
        if (action==17) {
            mPresenter.cancelLastAction();
        }
    }

    private void submitNewPassword() {
        showWaitingDialogWithDelay("正在修改密码...",17);
        // The form data is read from the views at this moment, after checkForm has passed.
        mPresenter.commitNewPassword(formBinder.getFormData());
    }

    @Override
    public void setPresenter(ChangePasswordContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    protected int getPageLayoutId() {
        return R.layout.page_change_pwd;
    }

    /**
     * formBinder must exist before onStart. There, presenter.start calls showUserInfo, which
     * writes through formBinder.
     */
    protected void bindViews(PageChangePwdBinding binding) {
        binding.setPresenter(new FormActions());
        setToolbar(binding.getRoot(), R.id.toolbar, true);
        formBinder = new FormBinding(binding);
    }

    @Override
    public void onStart() {
        super.onStart();

        // mPresenter must already be set, which the presenter's constructor does through
        // setPresenter.
        mPresenter.start();
    }

    public class FormActions {

        /**
         * Only the user-name field is checked here. If it has an error, no request is made and the
         * button stays enabled; otherwise the button stays disabled until the countdown ends or
         * the request fails.
         */
        public void sendCaptcha() {

            if (formBinder.checkFormItem(formBinder.userNameField).hasError()) {
                return;
            }

            showWaitingDialogWithDelay("正在获取验证码...",17);
            ((PageChangePwdBinding) mViewBinding).sendCaptcha.setEnabled(false);
            mPresenter.sendCaptcha(formBinder.userNameField.getValue());
        }

        public void commitPassword() {
            // checkForm(true) runs every registered check, and only an OK result submits the form.
            if (formBinder.checkForm(true).isOK()) {
                submitNewPassword();
            }
        }

    }

    private class FormBinding extends BaseForm<PasswordForm> implements Form.FormListener {

        TextItem<TextView> userNameField;

        public FormBinding(PageChangePwdBinding binding) {

            userNameField = (TextItem<TextView>) ItemFactory.create(binding.userName);
            // Disabled because its value comes from the account in showUserInfo, not from typing.
            userNameField.setEnabled(false);

            // Password and confirmation each need at least 8 characters and must be equal. The
            // typed code needs at least 6 characters and must equal captchaField.
            FormItem passwordField = ItemFactory.create(binding.password);
            FormItem repasswordField = ItemFactory.create(binding.repassword);
            FormItem captchaInput = ItemFactory.create(binding.captcha);

            //password
            this.putItem(passwordField, new StringChecker("请输入你的登录密码").addMinLength(8, "登录密码最少为8字符"));

            //repassword
            this.putItem(repasswordField, new StringChecker("请重新确认你的登录密码").addMinLength(8,"登录密码最少为8个字符"));

            //re-password equals password
            this.putItem(new PairItem(passwordField, repasswordField), new EqualityChecker("登录密码和确认密码不一致"));


            //captcha
            this.putItem(captchaField, new StringChecker("请获取短信验证码"));

            // The captcha view is registered directly for its length check, while captchaInput
            // wraps the same view for the pair check against captchaField.
            this.putItem(binding.captcha, new StringChecker("请输入短信验证码").addMinLength(6,"短信验证码最少6位"));

            //check captcha
            this.putItem(new PairItem(captchaField, captchaInput), new EqualityChecker("验证码不正确，请重新输入"));


            // The form reports to itself: a failed check shows its message and moves focus to the
            // offending view.
            this.setFormListener(this);
        }

        @Override
        public PasswordForm getFormData() {
            // Only the password is read, not the confirmation field, so the pair check in
            // checkForm has to run before this data is trusted.
            PasswordForm passwordForm = new PasswordForm();

            passwordForm.cellPhone = TextItem.getText(((PageChangePwdBinding) mViewBinding).userName);
            passwordForm.password = TextItem.getText(((PageChangePwdBinding) mViewBinding).password);
            passwordForm.captcha = TextItem.getText(((PageChangePwdBinding) mViewBinding).captcha);

            return passwordForm;
        }

        @Override
        public void setFormData(PasswordForm it) {
            ((PageChangePwdBinding) mViewBinding).userName.setText(it.cellPhone);
            ((PageChangePwdBinding) mViewBinding).password.setText(it.password);
            ((PageChangePwdBinding) mViewBinding).repassword.setText(it.password);
            ((PageChangePwdBinding) mViewBinding).captcha.setText(it.captcha);
        }

        @Override
        public void onCheckItemError(FormItem item, ErrorInfo errorInfo) {
            showShortToast(errorInfo.text);
            requestFocusFor(item.getView());
        }

        @Override
        public void onResetItem(FormItem item) {
            // Only reacts when the reset item is the send button: it drops any pending countdown
            // tick, re-enables the button and restores its initial text.
            if (item.getView()== ((PageChangePwdBinding) mViewBinding).sendCaptcha) {
                ((PageChangePwdBinding) mViewBinding).sendCaptcha.removeCallbacks(countdownTask);
                ((PageChangePwdBinding) mViewBinding).sendCaptcha.setEnabled(true);
                ((PageChangePwdBinding) mViewBinding).sendCaptcha.setText(R.string.fetch_captcha);
            }
        }

        @Override
        public void onEnabledItem(FormItem item, boolean enabled) {

        }
    }
}
