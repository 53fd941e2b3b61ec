/*
 * Response body of the modify-user-info call, holding only a status string.
 */
package com.calnerio.ekaikai.account.model;

/**
 * 修改用户信息
 */

public class AlterInfoResponse {
    public String status;
}
