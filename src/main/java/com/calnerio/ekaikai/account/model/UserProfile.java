/*
 * Declares only getters for a user's identity, display details, access and refresh tokens, and
 * personal data.
 */
package com.calnerio.ekaikai.account.model;

public interface UserProfile {
    String getUid();

    String getAccount();

    String getName();

    String getQuote();

    String getIcon();

    String getToken();

    String getTokenType();

    String getRefreshToken();

    String getSex();

    String getBirthDay();
}
