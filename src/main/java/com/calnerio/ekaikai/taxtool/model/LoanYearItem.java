/*
 * Holds one year of a loan repayment schedule: the year number, two yearly totals and that year's
 * LoanMonthItem entries. The totals are only stored and are never derived from the month list.
 */
package com.calnerio.ekaikai.taxtool.model;

import java.util.List;

public class LoanYearItem extends BaseItem {
    private int year;
    private double yearRepaySum;
    private double yearRepayInterest;
    /**
     * Held by reference as passed in, and null until setLoanMonthDetails is called.
     */
    private List<LoanMonthItem> loanMonthDetails;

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

    public List<LoanMonthItem> getLoanMonthDetails() {
        return loanMonthDetails;
    }

    public void setLoanMonthDetails(List<LoanMonthItem> loanMonthDetails) {
        this.loanMonthDetails = loanMonthDetails;
    }

    @Override
    public String toString() {
        // The month list prints through its own toString, so each LoanMonthItem appears in
        // Object's default form, and an unset list prints as null.
        return "LoanDetails{" +
                "year=" + year +
                ", yearRepaySum=" + yearRepaySum +
                ", yearRepayInterest=" + yearRepayInterest +
                ", loanMonthDetails=" + loanMonthDetails +
                '}';
    }
}
