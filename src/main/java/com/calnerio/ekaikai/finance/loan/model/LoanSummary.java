package com.calnerio.ekaikai.finance.loan.model;

/**
 * A plain data holder with only public fields; each field stays null or zero until a caller
 * assigns it.
 */
public class LoanSummary {

    public String name;
    public String guaranteeType;
    public String repaymentType;
    public String repaymentPeriod;
    public double rateValue;
    public String district;
    public int quota;

    public String imgUrl;
}
