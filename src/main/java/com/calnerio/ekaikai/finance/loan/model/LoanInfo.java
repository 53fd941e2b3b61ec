/*
 * Groups the three parts of one application's detail (personal info, ID-card authentication and
 * the order) in public fields, which the plain getters and setters read and write directly.
 */
package com.calnerio.ekaikai.finance.loan.model;

import com.calnerio.ekaikai.certification.model.PersonalQua;

/**
 * 申请详情信息
 */

public class LoanInfo {


  /**
   * 个人信息
   */
  public PersonalQua userInfo;

  /**
   * 认证信息
   */
  public IdCardAuthInfo auth;
  /**
   * 申请信息
   */
  public LoanOrder order;

  public PersonalQua getUserInfo() {
    return userInfo;
  }

  public void setUserInfo(PersonalQua userInfo) {
    this.userInfo = userInfo;
  }

  public IdCardAuthInfo getAuth() {
    return auth;
  }

  public void setAuth(IdCardAuthInfo auth) {
    this.auth = auth;
  }

  public LoanOrder getOrder() {
    return order;
  }

  public void setOrder(LoanOrder order) {
    this.order = order;
  }
}
