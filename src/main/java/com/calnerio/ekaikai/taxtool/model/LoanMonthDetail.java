/*
 * Holds one month of a loan repayment schedule: the month number and four double amounts, plus the
 * position field inherited from Positioned. Values are only stored and read through accessors.
 * Nothing here computes them or checks that principal plus interest equals the repayment total, so
 * callers must keep those figures consistent.
 */
package com.calnerio.ekaikai.taxtool.model;

/**
 * 每个月的贷款详情
 */
public class LoanMonthDetail extends Positioned {
    /**
     * No range is enforced; any int is stored as given.
     */
    private int month;
    private double monthRepaySum;//月度还款总额
    private double monthPrincipal;//月度还款本金
    private double monthInterest;//月度还款利息
    private double monthLast;//月度还款剩余量

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public double getMonthRepaySum() {
        return monthRepaySum;
    }

    public void setMonthRepaySum(double monthRepaySum) {
        this.monthRepaySum = monthRepaySum;
    }

    public double getMonthPrincipal() {
        return monthPrincipal;
    }

    public void setMonthPrincipal(double monthPrincipal) {
        this.monthPrincipal = monthPrincipal;
    }

    public double getMonthInterest() {
        return monthInterest;
    }

    public void setMonthInterest(double monthInterest) {
        this.monthInterest = monthInterest;
    }

    public double getMonthLast() {
        return monthLast;
    }

    public void setMonthLast(double monthLast) {
        this.monthLast = monthLast;
    }
}
