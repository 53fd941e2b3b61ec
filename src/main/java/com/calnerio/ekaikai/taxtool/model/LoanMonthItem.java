/*
 * Holds one month of a loan repayment schedule: a month number and four amounts, all plain fields
 * with getters and setters and no calculation.
 */
package com.calnerio.ekaikai.taxtool.model;

public class LoanMonthItem extends BaseItem {

    /**
     * Stays 0 until set, and nothing checks its range.
     */
    private int month;

    /**
     * The four amounts default to 0.0 and are set one by one; nothing here keeps them consistent
     * with each other.
     */
    private double monthRepaySum;
    private double monthPrincipal;
    private double monthInterest;
    private double monthLast;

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
