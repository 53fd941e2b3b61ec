/*
 * Request body for the token refresh call, carrying only the refresh token.
 */
package com.calnerio.ekaikai.account.model;

public class TokenRequest {
    public String refresh_token;

    public TokenRequest(String refresh_token) {
        this.refresh_token = refresh_token;
    }
}
