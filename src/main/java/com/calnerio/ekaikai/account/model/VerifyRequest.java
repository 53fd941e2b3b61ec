/*
 * Request body for the captcha call, carrying the mobile number, the biz value and a role.
 */
package com.calnerio.ekaikai.account.model;

public class VerifyRequest {

    private String mob;
    private String biz;
    /**
     * Both constructors keep "ROLE_USER" as the role; only setRole changes it.
     */
    private String role = "ROLE_USER";

    public VerifyRequest() {

    }

    public VerifyRequest(String mob, String biz) {
        this.mob = mob;
        this.biz = biz;
    }

    public void setMob(String mob) {
        this.mob = mob;
    }

    public void setBiz(String biz) {
        this.biz = biz;
    }

    public String getMob() {
        return mob;
    }

    public String getBiz() {
        return biz;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }
}
