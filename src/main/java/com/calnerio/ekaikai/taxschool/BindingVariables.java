/*
 * Fixed integer ids for binding variables; each setVariable compares its argument against status.
 */
package com.calnerio.ekaikai.taxschool;

public class BindingVariables {
  public static final int _all = 0;

  public static final int orderInfo = 1;

  public static final int status = 2;

  public static final int taxUnit = 3;

  public static final int referralCode = 4;

}
