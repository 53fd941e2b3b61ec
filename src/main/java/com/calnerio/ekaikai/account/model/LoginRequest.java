/*
 * Collects login credentials (mobile with password or captcha, or wxId) plus the grant type, each
 * readable through a getter.
 */
package com.calnerio.ekaikai.account.model;

/**
 * 登录请求:grantType 为 "password"(手机号+密码)、"captcha"(手机号+验证码)或 "wx"(微信授权码)
 */
public class LoginRequest {

    private String mobile;
    private String password;
    private String captcha;
    private String wxId;
    private String grantType;

    public LoginRequest() {
    }

    /**
     * Leaves grantType null; the three-argument form or setGrantType supplies it.
     */
    public LoginRequest(String mobile, String password) {
        this.mobile = mobile;
        this.password = password;
    }

    public LoginRequest(String mobile, String password, String grantType) {
        this.mobile = mobile;
        this.password = password;
        this.grantType = grantType;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * captcha and wxId are set only through these setters; no constructor takes them.
     */
    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    public void setWxId(String wxId) {
        this.wxId = wxId;
    }

    public void setGrantType(String grantType) {
        this.grantType = grantType;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPassword() {
        return password;
    }

    public String getCaptcha() {
        return captcha;
    }

    public String getWxId() {
        return wxId;
    }

    public String getGrantType() {
        return grantType;
    }
}
