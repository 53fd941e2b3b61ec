/*
 * Holds the profile fields for a user update. Most are public and can be assigned directly, while
 * icon, uuid and referralCode are private and reachable only through their setters, with a getter
 * only for referralCode. Fields left unset stay null.
 */
package com.calnerio.ekaikai.account.model;

/**
 * 修改用户信息请求(PUT user/{account}/update/)
 */
public class AlertInfoRequest {

    /**
     * company_name, tax_num and name have no setters and are set only through these public fields.
     */
    public String business;
    public String birthday;
    public String company_name;
    public String sex;
    public String nick_name;
    public String mobile;
    public String tax_num;
    public String name;
    public String uid;
    private String icon;
    private String uuid;
    private String referralCode;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setBusiness(String business) {
        this.business = business;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getReferralCode() {
        return referralCode;
    }

    public void setReferralCode(String referralCode) {
        this.referralCode = referralCode;
    }
}
