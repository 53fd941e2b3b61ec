/*
 * Computes repayments for a consumer or commercial loan whose amount is in units of 10,000 yuan
 * (万元), with annual rate loanRate and term mortMonth, and stores the results in public fields.
 * calcLoan picks equal-installment or equal-principal totals from the static
 * CombinedLoanCalc.REPAY_METHOD and fills repaySumOfMonth, repayInterestSum and repayLoanSum.
 * calcLoanDetails then reads repaySumOfMonth and repayLoanSum to build per-year lists of per-month
 * principal, interest and remaining amounts in yuan, starting from firstRepayDate, so calcLoan
 * must run first. The year loop needs mortYear and mortMonth to agree, and each is set by its own
 * setter.
 */
package com.calnerio.ekaikai.taxtool.loan;

import android.util.Log;

import com.calnerio.ekaikai.taxtool.model.LoanMonthItem;
import com.calnerio.ekaikai.taxtool.model.LoanYearItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 消费贷、商业贷款计算
 */

public class CommercialLoanCalc implements LoanCalc {

    /**
     * Simple class name, used as the log tag in calcLoanDetails.
     */
    private final String tag = getClass().getSimpleName();

    public double loanSum = 0.00;  // 贷款总额
    /**
     * Annual rate as a fraction; every formula divides it by 12 to get the monthly rate.
     */
    public double loanRate = 0.049; // 贷款利率
    public double loanRateMulti = 1;
    public double loanRateSum = 0.00; // 总利息

    /**
     * Both repayment methods set this; for equal principal it holds only the first month's
     * payment.
     */
    public double repaySumOfMonth = 0.00; // 每月还款额
    public double repayInterestSum = 0.00; // 还款总利息
    public double repayLoanSum = 0.00; // 还款总额

    public double firstRepaySum = 0.00; // 首月还款额
    public int mortYear = 30; // 按揭年数
    /**
     * This is set independently of mortYear, and calcLoanDetails expects the two to agree, e.g. 30
     * and 360.
     */
    public int mortMonth = 360; // 按揭月数
    public String firstRepayDate = ""; // 首次还款时间
    private double remainingLoan;   // 贷款总额，用于计算剩余贷款


    @Override
    public void setLoanSum(double loanSum, double growValue) {

    }

    @Override
    public void calcLoan() {
        // Any REPAY_METHOD other than 0 or 1 leaves all result fields unchanged.
        if(CombinedLoanCalc.REPAY_METHOD == 0) { // 等额本息，（贷款本金*月利率*（1+月利率）^贷款期数） / （（1+月利率）^贷款期数-1）
            calcEqualInterestLoan();
        } else if(CombinedLoanCalc.REPAY_METHOD == 1) { // 等额本金，月度还款=（贷款本金/还款月数）+（本金-累积支付本金）X月利率  总利息=（还款月数+1）X贷款金额 X月利率 ÷2
            calcEqualPrincipalLoan();
        }
    }

    @Override
    public void calc(double defaultAmount, double shareAmount) {

    }

    /**
     * 等额本息
     */
    @Override
    public void calcEqualInterestLoan() {
        // 等额本息，（贷款本金*月利率*（1+月利率）^贷款期数） / （（1+月利率）^贷款期数-1）
        Log.d("TradeLoanCalc", "calcEqualInterestLoan............loanSum = "+loanSum + " "
                + " yearRateSum = "+loanRate);

        // Example: loanSum 100 (万元), rate 0.049 and 360 months give a monthly rate of about
        // 0.0040833 and x of about 4.335, so the payment is about 0.5307, i.e. 5307 yuan. A zero
        // rate makes x equal 1 and the payment NaN.
        double averageRate = loanRate / 12;
        double x = Math.pow((averageRate + 1), (double)(mortMonth)); // 贷款期数
        repaySumOfMonth = loanSum * averageRate * x / (x - 1);     // 每月还款金额

        // Total interest is all payments minus the principal, so the total repayment that follows
        // equals mortMonth times the payment.
        repayInterestSum = ((double) mortMonth * repaySumOfMonth) - loanSum;  // 总利息
        repayLoanSum = repayInterestSum + loanSum;  // 总计还款数额
    }

    /**
     * 等额本金，月度还款=（贷款本金/还款月数）+（本金-累积支付本金）X月利率  总利息=（还款月数+1）X贷款金额 X月利率 ÷2
     * 首月还款
     */
    @Override
    public void calcEqualPrincipalLoan() {
        // 月度还款=（贷款本金/还款月数）+（本金-累积支付本金）X月利率
        Log.d("TradeLoanCalc", "calcEqualPrincipalLoan............");
        // The first payment is the fixed principal share plus a full month of interest on the
        // whole loan; with the example above that is 0.2778 + 0.4083 = 0.6861.
        firstRepaySum = (loanSum / mortMonth) + (loanSum * loanRate / 12); // 每月还款（首月还款）
        repaySumOfMonth = firstRepaySum;
        Log.d("TradeLoanCalc", "calcEqualPrincipalLoan............firstRepaySum : "+firstRepaySum);

        // 总利息=（还款月数+1）X贷款金额 X月利率 ÷2
        double monthRate = loanRate / 12;
        // Payments fall linearly from the first (P/n + P·r) to the last (P/n·(1 + r)), so their
        // sum is n times the average of the two. Subtracting P leaves (n + 1)·P·r/2, about 73.70
        // for the example.
        repayInterestSum = ((loanSum / mortMonth) + (loanSum * monthRate) +
                (loanSum / mortMonth * (monthRate + 1))) / 2 * mortMonth - loanSum;
        repayLoanSum = loanSum + repayInterestSum;  // 总计还款数额
    }

    /**
     * 计算每年每月的还款详细情况（等额本息）
     * 本息等额：每月应还本息=贷款本金×月利率×(1+月利率)^还款月序号÷[(1+月利率)^还款月数-1]
     * 每月应还利息=贷款本金×月利率×[(1+月利率)^还款月数-(1+月利率)^(还款月序号-1)]÷[(1+月利率)^还款月数-1]
     * 每月应还本金=贷款本金×月利率×(1+月利率)^(还款月序号-1)÷[(1+月利率)^还款月数-1]
     * 总利息：还款月数×每月月供额－贷款本金
     */
    @Override
    public List<LoanYearItem> calcLoanDetails() {
        remainingLoan = loanSum;          // 贷款总额
        List<LoanYearItem> yearItems = new ArrayList<>();

        try {
            // 开始时间
            int startM;
            int startY;
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Calendar calendar = Calendar.getInstance();
            // Parsing needs the "yyyy-MM-dd HH:mm" form; an empty or differently shaped string
            // throws before the loop, and the catch then returns an empty list.
            calendar.setTime(sdf.parse(getFirstRepayDate()));
            // Calendar months are zero-based, so 1 is added to get 1 to 12.
            startM = calendar.get(Calendar.MONTH) + 1;
            startY = calendar.get(Calendar.YEAR);

            // 之前各年累计的还款月数
            int tempM = 0, n;
            // The loop runs mortYear + 1 times because the term starts partway through a year.
            // tempM carries the months already counted, so totalM below is the payment's global
            // index.
            for(int i = 0; i <= mortYear; i++) {
                Log.d(tag, " i : "+i);
                n = yearMonths(i, startM); // 当年还款月数
                LoanYearItem yearItem = new LoanYearItem();
                // Any other LOAN_TYPE still adds a year item, but with no year, sums or months
                // set.
                if(CombinedLoanCalc.LOAN_TYPE == 0 || CombinedLoanCalc.LOAN_TYPE == 1) {
                    yearItem.setYear(startY);
                    // The yearly total uses a constant monthly payment, which matches the
                    // equal-installment method.
                    yearItem.setYearRepaySum((repaySumOfMonth * n) * 10000);

                    List<LoanMonthItem> monthDetails = new ArrayList<>();
                    double yearRepayInterest = 0;
                    for(int j = 1; j <= n; j++) {
                        LoanMonthItem monthItem = new LoanMonthItem();
                        // 金额单位为万元，乘以10000转为元
                        monthItem.setMonthRepaySum(repaySumOfMonth * 10000);
                        monthItem.setMonth(pickMonth(i, j, startM));
                        // 当月应还本金
                        int totalM = tempM + j;
                        double monthRate = loanRate / 12;
                        double rateBase = monthRate + 1;
                        double paidMonths = totalM - 1;
                        // The principal part of payment k is P·r·(1+r)^(k-1)/((1+r)^n - 1). For
                        // the example's first month that is about 0.1224, and interest is about
                        // 0.4083, which together make the 0.5307 payment.
                        double temp1 = loanSum * monthRate * Math.pow(rateBase, paidMonths);
                        double temp2 = Math.pow(rateBase, mortMonth) - 1;

                        double monthPrincipal = temp1 / temp2;

                        // 每月应还利息=贷款本金×月利率×[(1+月利率)^还款月数-(1+月利率)^(还款月序号-1)]÷[(1+月利率)^还款月数-1]
                        double monthInterest = loanSum * monthRate * (Math.pow(rateBase, mortMonth) - Math.pow(rateBase, paidMonths)) / temp2;
                        yearRepayInterest += monthInterest;

                        // 先设置的值会被随后按万元换算的值覆盖
                        monthItem.setMonthPrincipal((repaySumOfMonth - monthInterest) * 1000); // 本息等额
                        monthItem.setMonthPrincipal(monthPrincipal * 10000);
                        monthItem.setMonthInterest((repaySumOfMonth - monthPrincipal) * 1000); // 本息等额
                        monthItem.setMonthInterest(monthInterest * 10000);

                        monthItem.setMonthRepaySum((repayLoanSum - (totalM * repaySumOfMonth)) * 10000);
                        // The remaining amount is the total repayment less totalM constant
                        // payments, in yuan; it reaches 0 at the final month.
                        monthItem.setMonthLast((repayLoanSum - (totalM * repaySumOfMonth)) * 10000);

                        monthDetails.add(monthItem);
                    }
                    yearItem.setLoanMonthDetails(monthDetails);
                    yearItem.setYearRepayInterest(yearRepayInterest * 10000);
                }

                yearItems.add(yearItem);
                startY++;
                // Advancing the year and tempM together keeps month indices continuous across
                // years.
                tempM += n;
            }

        } catch(Exception e) {
            e.printStackTrace();
            Log.d(tag, "MONTH : "+e.getMessage());
        }
        return yearItems;
    }

    /**
     * Gives the number of months repaid in year index current. The first year runs from startM to
     * December, middle years are full, and the last year takes what remains of mortMonth. Example:
     * startM 3, mortYear 30 and mortMonth 360 give 10, then 29 × 12 = 348, then 360 - 358 = 2.
     * With startM 1 the last year gets 0 months.
     */
    private int yearMonths(int current, int startM) {
        int n;
        if(current == 0) {
            n = 12 - startM + 1;
        } else if(current == mortYear) { // 最后一年
            int ys = (12 - startM + 1) + (mortYear - 1) * 12;
            n = mortMonth - ys;
        } else {
            n = 12;
        }

        return n;
    }

    /**
     * 月份定位：第一年从首次还款月份算起，之后各年从1月算起
     */
    private int pickMonth(int i, int j, int startM) {
        int resultM;
        if(i == 0) { // 第一年
            resultM = startM + j - 1;
        } else {
            resultM = j;
        }

        return resultM;
    }

    @Override
    public double getLoanSum() {
        return loanSum;
    }

    @Override
    public void setLoanSum(double loanSum) {
        this.loanSum =  loanSum;
    }

    @Override
    public double getLoanRate() {
        return loanRate;
    }

    @Override
    public void setLoanRate(double loanRate) {
        this.loanRate = loanRate;
    }

    @Override
    public double getLoanRateSum() {
        return loanRateSum;
    }

    @Override
    public void setLoanRateSum(double loanRateSum) {
        this.loanRateSum = loanRateSum;
    }

    @Override
    public double getRepaySumOfMonth() {
        return repaySumOfMonth;
    }

    @Override
    public void setRepaySumOfMonth(double repaySumOfMonth) {
        this.repaySumOfMonth = repaySumOfMonth;
    }

    @Override
    public double getRepayInterestSum() {
        return repayInterestSum;
    }

    @Override
    public void setRepayInterestSum(double repayInterestSum) {
        this.repayInterestSum = repayInterestSum;
    }

    @Override
    public double getRepayLoanSum() {
        return repayLoanSum;
    }

    @Override
    public void setRepayLoanSum(double repayLoanSum) {
        this.repayLoanSum = repayLoanSum;
    }

    @Override
    public int getMortYear() {
        return mortYear;
    }

    @Override
    public void setMortYear(int mortYear) {
        this.mortYear = mortYear;
    }

    @Override
    public int getMortMonth() {
        return mortMonth;
    }

    @Override
    public void setMortMonth(int mortMonth) {
        this.mortMonth = mortMonth;
    }

    @Override
    public String getFirstRepayDate() {
        return firstRepayDate;
    }

    @Override
    public void setFirstRepayDate(String firstRepayDate) {
        this.firstRepayDate = firstRepayDate;
    }

    @Override
    public double getFirstRepaySum() {
        return firstRepaySum;
    }

    public void setFirstRepaySum(double firstRepaySum) {
        this.firstRepaySum = firstRepaySum;
    }

    @Override
    public String toString() {
        return "TradeLoanCalc{" +
                "TAG='" + tag + '\'' +
                ", loanSum=" + loanSum +
                ", loanRate=" + loanRate +
                ", loanRateMulti=" + loanRateMulti +
                ", loanRateSum=" + loanRateSum +
                ", repaySumOfMonth=" + repaySumOfMonth +
                ", repayInterestSum=" + repayInterestSum +
                ", repayLoanSum=" + repayLoanSum +
                ", firstRepaySum=" + firstRepaySum +
                ", mortYear=" + mortYear +
                ", mortMonth=" + mortMonth +
                ", firstRepayDate='" + firstRepayDate + '\'' +
                '}';
    }
}
