package com.calnerio.ekaikai.finance.loan.model;

/**
 * Plain data holder with no behaviour. Unset fields stay null or 0.
 */
public class LoanProductSummary {

  //贷款产品名称
  public String name;

  //担保类型
  public String guaranteeType;

  //还款方式
  public String repaymentType;

  //利率
  public double rateValue;

  //贷款期限
  public String repaymentPeriod;

  //办理区域
  public String district;

  //专属logo
  public String imgUrl;

  //信用额度
  public int quota;
}
