/*
 * content is the only field and is public, so readers access it directly.
 */
package com.calnerio.ekaikai.account.model;

/**
 * 绑定手机号的返回:content 为绑定后账号的登录信息
 */
public class BingDingResponse {

    public LoginResponse content;
}
