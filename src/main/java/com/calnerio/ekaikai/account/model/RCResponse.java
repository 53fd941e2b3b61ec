/*
 * The referral code is read directly from the public referralCode field.
 */
package com.calnerio.ekaikai.account.model;

/**
 * 推荐码查询(GET promotes/app/referralCode)的返回
 */
public class RCResponse {

    public String referralCode;
}
