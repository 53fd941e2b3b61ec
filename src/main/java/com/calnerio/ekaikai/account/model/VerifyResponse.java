/*
 * Response of the captcha call: business code, captcha text, send time, an invalid-business flag
 * and the mobile number, each with a getter and setter.
 */
package com.calnerio.ekaikai.account.model;

public class VerifyResponse {

    private int business;
    private String captcha;
    private long gmtSent;
    private boolean invalidBusiness;
    private String mobile;

    /**
     * gmtSent is taken as an int and widened into the long field. A send time beyond the int range
     * can only be stored through setGmtSent.
     */
    public VerifyResponse(int business, String captcha, int gmtSent, boolean invalidBusiness, String mobile) {
        this.business = business;
        this.captcha = captcha;
        this.gmtSent = gmtSent;
        this.invalidBusiness = invalidBusiness;
        this.mobile = mobile;
    }

    /**
     * Leaves the numbers at 0, the strings null and invalidBusiness false until the setters fill
     * them.
     */
    public VerifyResponse() {
        super();
    }

    public int getBusiness() {
        return business;
    }

    public void setBusiness(int business) {
        this.business = business;
    }

    public String getCaptcha() {
        return captcha;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    public long getGmtSent() {
        return gmtSent;
    }

    public void setGmtSent(long gmtSent) {
        this.gmtSent = gmtSent;
    }

    public boolean isInvalidBusiness() {
        return invalidBusiness;
    }

    public void setInvalidBusiness(boolean invalidBusiness) {
        this.invalidBusiness = invalidBusiness;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

}
