/*
 * Holds one signed-in user's profile and tokens as mutable fields, each with a getter and a
 * setter, and implements UserInfo over the same fields.
 */
package com.calnerio.ekaikai.account.model;

import java.util.Date;

/**
 * 本地保存的登录用户(Room 表 user,以 account 区分)。
 * UserDao_Impl reads and writes the public fields directly, and referralCode through its getter
 * and setter.
 */
public class User implements UserInfo {

    /**
     * Stored in the user table's NOT NULL primary-key column, so it must be set before this object
     * is saved, and two Users with the same account cannot be stored as separate rows.
     */
    public String account;

    public String token;

    public String tokenType;

    public String name;

    public String uid;

    public String sex;

    public String birthday;

    public String icon;

    public String quote;

    public String refreshToken;

    /**
     * The only field that is not a String; the user table declares loginTime as TEXT.
     */
    public Date loginTime;

    private String referralCode;

    /**
     * Leaves every field null.
     */
    public User() {
    }

    @Override
    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    @Override
    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String getTokenType() {
        return tokenType;
    }

    public void setTokenType(String tokenType) {
        this.tokenType = tokenType;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    /**
     * getBirthday and getBirthDay return the same field; only getBirthDay overrides UserInfo.
     */
    public String getBirthday() {
        return birthday;
    }

    @Override
    public String getBirthDay() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    @Override
    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    @Override
    public String getQuote() {
        return quote;
    }

    public void setQuote(String quote) {
        this.quote = quote;
    }

    @Override
    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    /**
     * Not part of UserInfo, so callers that hold only the interface cannot read the login time.
     */
    public Date getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(Date loginTime) {
        this.loginTime = loginTime;
    }

    @Override
    public String getReferralCode() {
        return referralCode;
    }

    public void setReferralCode(String referralCode) {
        this.referralCode = referralCode;
    }
}
