/*
 * Holds the quota as text, given in the constructor, in a public field.
 */
package com.calnerio.ekaikai.finance.loan.model;

public class QuotaInfo {

  public QuotaInfo(String count) {
    this.count = count;
  }

  public String count;
}
