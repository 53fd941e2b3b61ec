/*
 * Mutable holder of the phone number, new password and captcha text; the no-argument constructor
 * leaves every field as an empty string rather than null.
 */
package com.bralevex.tcbox.flashdrawer.staff.account.model;

public class PasswordForm {
    public String cellPhone = "";
    public String password = "";
    public String captcha = "";

    public PasswordForm() {
    }

    public PasswordForm(String cellPhone, String password, String captcha) {
        this.cellPhone = cellPhone;
        this.password = password;
        this.captcha = captcha;
    }
}
