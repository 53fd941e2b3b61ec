package com.calnerio.ekaikai.account.model;

/**
 * 设置初始密码请求(PUT user/{account}/pwd/init);password 为 MD5 值
 */
public class SettingRequest {

    private String password;

    public SettingRequest(String password) {
        this.password = password;
    }
}
