/*
 * Carries the mobile number, verification code, password and device uuid for registration, filled
 * through the constructor or the setters.
 */
package com.calnerio.ekaikai.account.model;

/**
 * 注册请求(POST user/register);password 为 MD5 值
 */
public class AccountRequest {

    private String mobile;
    private String captcha;
    private String password;
    private String uuid;

    public AccountRequest() {
    }

    /**
     * uuid is not taken here and stays null until setUuid is called.
     */
    public AccountRequest(String mobile, String captcha, String password) {
        this.mobile = mobile;
        this.captcha = captcha;
        this.password = password;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
