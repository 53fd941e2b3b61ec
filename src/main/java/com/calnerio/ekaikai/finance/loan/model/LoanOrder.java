/*
 * Collects the order fields of a loan application through setters; the class has no getters.
 * Strings left unset stay null and numbers left unset stay 0.
 */
package com.calnerio.ekaikai.finance.loan.model;

/**
 * 申请订单: the order part of the loan application body.
 */
public class LoanOrder {

    /**
     * 产品id
     */
    private String productId;
    /**
     * 推荐码
     */
    private String referralCode;
    private String userId;
    /**
     * 地区
     */
    private String areaCode;
    /**
     * 额度(元)
     */
    private int quota;
    /**
     * 还款期限(月)
     */
    private int repaymentPeriod;

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setReferralCode(String referralCode) {
        this.referralCode = referralCode;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    /**
     * Takes whole yuan as an int, so fractions cannot be held and values above 2,147,483,647 do
     * not fit.
     */
    public void setQuota(int quota) {
        this.quota = quota;
    }

    public void setRepaymentPeriod(int repaymentPeriod) {
        this.repaymentPeriod = repaymentPeriod;
    }
}
