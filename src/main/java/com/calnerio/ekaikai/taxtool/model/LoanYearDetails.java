/*
 * Groups one year of a loan schedule: the year number, the year's repayment and interest totals,
 * and that year's month rows. The totals are stored rather than derived from the month list, so
 * the two can disagree.
 */
package com.calnerio.ekaikai.taxtool.model;

import java.util.List;

/**
 * 每年的贷款信息
 */
public class LoanYearDetails extends Positioned {
    private int year;
    private double yearRepaySum;//年度还款总额
    private double yearRepayInterest;//年度利息总额
    private List<LoanMonthDetail> loanMonthDetails;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public double getYearRepaySum() {
        return yearRepaySum;
    }

    public void setYearRepaySum(double yearRepaySum) {
        this.yearRepaySum = yearRepaySum;
    }

    public double getYearRepayInterest() {
        return yearRepayInterest;
    }

    public void setYearRepayInterest(double yearRepayInterest) {
        this.yearRepayInterest = yearRepayInterest;
    }

    public List<LoanMonthDetail> getLoanMonthDetails() {
        return loanMonthDetails;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through this object.
     */
    public void setLoanMonthDetails(List<LoanMonthDetail> loanMonthDetails) {
        this.loanMonthDetails = loanMonthDetails;
    }

    @Override
    public String toString() {
        // Month rows print in Object's default form, since neither LoanMonthDetail nor Positioned
        // overrides toString.
        return "LoanDetails{" +
                "year=" + year +
                ", yearRepaySum=" + yearRepaySum +
                ", yearRepayInterest=" + yearRepayInterest +
                ", loanMonthDetails=" + loanMonthDetails +
                '}';
    }
}
