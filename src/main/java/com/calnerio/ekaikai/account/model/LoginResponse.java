package com.calnerio.ekaikai.account.model;

/**
 * 登录返回;account 为空表示微信登录尚未绑定手机号
 */
public class LoginResponse {

    private String uid;
    private String account;
    private String accessToken;
    private String tokenType;
    private String refreshToken;
    private boolean hasInitPwd;

    public String getUid() {
        return uid;
    }

    public String getAccount() {
        return account;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getTokenType() {
        return tokenType;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    /**
     * false when the account has never set a password (a first login by verification code).
     */
    public boolean isHasInitPwd() {
        return hasInitPwd;
    }
}
