/*
 * Defines how the change-password screen and its presenter talk to each other. The presenter loads
 * user info into the view, sends captcha and commit requests, and reports each outcome back
 * through the view's show methods.
 */
package com.bralevex.tcbox.flashdrawer.staff.password.ui;

import com.bralevex.tcbox.data.ErrorInfo;
import com.bralevex.tcbox.flashdrawer.staff.account.model.PasswordForm;
import com.bralevex.tcbox.account.model.UserInfo;
import com.bralevex.tcbox.ui.base.BasePresenter;
import com.bralevex.tcbox.ui.base.BaseView;

public final class ChangePasswordContract {

    /**
     * ChangePasswordPresenter calls these from use case callbacks, and only while isActive()
     * returns true.
     */
    public interface View2 extends BaseView<Presenter> {
        void showUserInfo(UserInfo userInfo);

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

        void commitNewPassword(PasswordForm passwordForm);

        void cancelLastAction();

        /**
         * In ChangePasswordPresenter, both logout success and logout failure end in
         * showCommitSuccess.
         */
        void doLogout();
    }
}
