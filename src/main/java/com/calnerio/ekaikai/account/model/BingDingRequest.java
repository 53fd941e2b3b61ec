/*
 * Pairs a mobile number with its verification code; both are fixed at construction, with no
 * accessors.
 */
package com.calnerio.ekaikai.account.model;

/**
 * 微信登录后绑定手机号请求(PUT user/userinfo)
 */
public class BingDingRequest {

    private String mobile;
    private String code;

    public BingDingRequest(String mobile, String code) {
        this.mobile = mobile;
        this.code = code;
    }
}
