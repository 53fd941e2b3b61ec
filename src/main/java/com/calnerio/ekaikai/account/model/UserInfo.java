package com.calnerio.ekaikai.account.model;

/**
 * 用户接口
 */

public interface UserInfo extends UserProfile {

    // 用户账号
    String getAccount();

    // 用户ID
    String getUid();

    // 报价
    String getQuote();

    // 用户token信息
    String getToken();

    //用户刷新token信息
    String getRefreshToken();

    //用户性别
    String getSex();

    //用户生日
    String getBirthDay();

    //用户头像
    String getIcon();

    //用户名字
    String getName();

    /**
     * Scheme word that AccountManager.getToken puts before the token, separated by one space.
     */
    String getTokenType();

    String getReferralCode();
}
