/*
 * Integer ids for bindable properties, where 0 stands for all properties at once.
 */
package com.calnerio.ekaikai.tcservice_3rd;

public class BR {
  public static final int _all = 0;

  public static final int orderInfo = 1;

  public static final int status = 2;

  public static final int taxUnit = 3;

  public static final int referralCode = 4;
}
