/*
 * Defines how the reset-password screen and its presenter talk to each other: the presenter sends
 * captcha and commit requests, and the view reports the outcomes. Unlike the change-password
 * contract, there is no user info display or logout.
 */
package com.bralevex.tcbox.flashdrawer.staff.password.ui;

import com.bralevex.tcbox.data.ErrorInfo;
import com.bralevex.tcbox.flashdrawer.staff.account.model.PasswordForm;
import com.bralevex.tcbox.ui.base.BasePresenter;
import com.bralevex.tcbox.ui.base.BaseView;

/**
 * 重置密码 协议
 */
public final class ForgotPasswordContract {

    public interface View2 extends BaseView<Presenter> {

        void setCaptchaValue(String captchaValue);

        void showSendCaptchaFailed(ErrorInfo errorInfo);

        void showCommitSuccess();

        void showCommitFailed(ErrorInfo errorInfo);
    }

    /**
     * Package-private, so only classes in this package can implement it.
     */
    interface Presenter extends BasePresenter {

        void sendCaptcha(String userName);

        void commitNewPassword(PasswordForm verifyForm);

        void cancelLastAction();
    }
}
