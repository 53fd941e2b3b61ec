/*
 * Shared contract for the loan calculators: callers set the amount, rate, term and first repayment
 * date, call calcLoan, and then read the summary getters or ask calcLoanDetails for the schedule.
 */
package com.calnerio.ekaikai.taxtool.loan;

import com.calnerio.ekaikai.taxtool.model.LoanYearItem;

import java.util.List;

public interface LoanCalc {

    public void calc(double rateA, double rateB);

    public void calcLoan();

    public void calcEqualPrincipalLoan();

    public void calcEqualInterestLoan();

    /**
     * Schedule grouped by year, each entry holding its monthly items; it is built from the results
     * of calcLoan.
     */
    public List<LoanYearItem> calcLoanDetails();

    public double getLoanSum();

    public void setLoanSum(double loanSum);

    public void setLoanSum(double commercialLoanSum, double provFundLoanSum);

    public double getLoanRate();

    public void setLoanRate(double loanRate);

    public double getLoanRateSum();

    public void setLoanRateSum(double loanRateSum);

    public double getRepaySumOfMonth() ;

    public void setRepaySumOfMonth(double repaySumOfMonth);

    public double getRepayInterestSum();

    public void setRepayInterestSum(double repayInterestSum); // 总的偿还利息

    public double getRepayLoanSum(); // 总的偿还总额

    public void setRepayLoanSum(double repayLoanSum);

    public int getMortYear();

    public void setMortYear(int mortYear);

    public int getMortMonth();

    public void setMortMonth(int mortMonth);

    public String getFirstRepayDate();

    public void setFirstRepayDate(String firstRepayDate);

    public double getFirstRepaySum();
}
