/*
 * Assigns integer ids to bindable properties; bindings compare against them, and _all (0) matches
 * a change notice covering every field.
 */
package com.calnerio.ekaikai.account;

/**
 * 构造绑定关系
 * eg:
 * BR.orderInfo = 1
 * BR.status = 2
 */
public class BR {
  public static final int _all = 0;

  public static final int orderInfo = 1;

  public static final int status = 2;

  public static final int taxUnit = 3;

  public static final int referralCode = 4;

  public static final int presenter = 5;
}
