/*
 * Read-only view of a user profile: every field is private with a getter and no setter, so nothing
 * in the class sets them and any field can be null. nick_name, company_name and tax_num keep their
 * underscores in both the field and getter names, the same names AlertInfoRequest uses.
 */
package com.calnerio.ekaikai.account.model;

/**
 * 获取用户信息(GET user/userinfo)的返回
 */
public class UserInfoResponse {

    private String id;
    private String uid;
    private String mobile;
    private String name;
    private String nick_name;
    private String sex;
    private String birthday;
    private String icon;
    private String quote;
    private String company_name;
    private String tax_num;
    private String referralCode;

    public String getId() {
        return id;
    }

    public String getUid() {
        return uid;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getSex() {
        return sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getIcon() {
        return icon;
    }

    public String getQuote() {
        return quote;
    }

    public String getCompany_name() {
        return company_name;
    }

    public String getTax_num() {
        return tax_num;
    }

    public String getReferralCode() {
        return referralCode;
    }
}
