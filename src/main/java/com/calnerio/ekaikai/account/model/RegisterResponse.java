package com.calnerio.ekaikai.account.model;

/**
 * Same body as ResetPwdResponse: status "0" on success, "-1" on failure.
 */
public class RegisterResponse extends ResetPwdResponse {
}
