/*
 * Response of the password reset call, holding one status string. The no-argument constructor
 * leaves it null until setStatus.
 */
package com.calnerio.ekaikai.account.model;

public class ResetPwdResponse {
    private String status;

    public ResetPwdResponse(String status) {
        this.status = status;
    }

    public ResetPwdResponse() {
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
