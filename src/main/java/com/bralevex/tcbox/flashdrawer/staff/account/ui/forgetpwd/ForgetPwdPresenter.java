package com.bralevex.tcbox.flashdrawer.staff.account.ui.forgetpwd;

/**
 * The actions of the forgotten-password form (the page_forget_pwd binding's presenter): fetch a
 * captcha, and set the new password with it.
 */
public interface ForgetPwdPresenter {

    void sendCaptcha();

    void commitPassword();
}
