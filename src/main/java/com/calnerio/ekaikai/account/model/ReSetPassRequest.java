/*
 * Pairs the verification code with the new password, both fixed at construction and without
 * accessors.
 */
package com.calnerio.ekaikai.account.model;

/**
 * 重置密码请求(PUT user/{account}/pwd/reset);password 为 MD5 值
 */
public class ReSetPassRequest {

    private String captcha;
    private String password;

    public ReSetPassRequest(String captcha, String password) {
        this.captcha = captcha;
        this.password = password;
    }
}
