/*
 * Holds the new access and refresh tokens in snake_case fields; nothing in the class assigns them,
 * and it exposes only getters.
 */
package com.calnerio.ekaikai.account.model;

/**
 * 刷新 token(POST user/token/refresh)的返回
 */
public class TokenResponse {

    private String access_token;
    private String refresh_token;

    public String getAccess_token() {
        return access_token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }
}
