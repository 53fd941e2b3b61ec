/*
 * Computes a housing-fund loan's monthly payment, total interest and total repayment, and builds a
 * schedule of years and months, using either equal-instalment or equal-principal repayment. The
 * static LoanFacade.REPAY_METHOD chooses the method, and LoanFacade.LOAN_TYPE decides whether
 * schedule years are filled. Inputs are set through setters: loanSum, loanRate as a yearly
 * fraction, mortYear, mortMonth and firstRepayDate. calcLoan then fills the totals.
 * calcLoanDetails must run after calcLoan because each month's remaining balance is derived from
 * repayLoanSum. Totals stay in loanSum's unit, while schedule values are multiplied by 10000.
 */
package com.calnerio.ekaikai.taxtool.calc;

import android.util.Log;

import com.calnerio.ekaikai.taxtool.model.LoanMonthDetail;
import com.calnerio.ekaikai.taxtool.model.LoanYearDetails;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 公积金贷款
 */
public class ProvFundLoan implements LoanCalculator {
    private final String logTag = this.getClass().getSimpleName();
    public double loanSum = 0;
    /**
     * Yearly rate as a fraction: 0.0325 is 3.25% a year, and every formula divides it by 12 to get
     * the monthly rate.
     */
    public double loanRate = 0.0325;
    public double loanRateMulti = 1; // 默认1倍利率
    public double loanRateSum = 0;
    public double repaySumOfMonth = 0;
    public double repayInterestSum = 0;
    public double firstRepaySum = 0;

    public int mortYear = 30;
    /**
     * Computed only when the object is built. setMortYear does not update it, so callers changing
     * the term must set both; a 20-year term needs setMortMonth(240).
     */
    public int mortMonth = mortYear * 12;
    /**
     * calcLoanDetails parses this with the pattern "yyyy-MM-dd HH:mm". The empty default fails
     * that parse.
     */
    public String firstRepayDate = "";
    public double repayLoanSum = 0;

    @Override
    public void calcLoan() {
        if (LoanFacade.REPAY_METHOD == LoanFacade.REPAY_METHOD_OF_EQUAL_INTEREST) { //等额本息法
            calcEqualInterestLoan();
        } else if (LoanFacade.REPAY_METHOD == LoanFacade.REPAY_METHOD_OF_EQUAL_PRINCIPAL) { //等额本金法
            calcEqualPrincipalLoan();
        }
    }

    @Override
    public void calcEqualPrincipalLoan() {

        /** 等额本金贷款计算公式
        1)每个月应还本金=贷款总额÷还款月数
        2)每月应还利息= 剩余本金×月利率=（贷款总额-累计已还本金）×月利率
        3)利息总额=（首月还款额+末月还款额）÷2×还款月数-贷款总额
        */

        Log.d("ProvFundLoanCalc","calcEqualPrincipalLoan............");

        // With loanSum 120, mortMonth 360 and loanRate 0.0325, this is 120/360 + 120*0.0325/12 =
        // 0.3333 + 0.325 = 0.6583.
        firstRepaySum = loanSum / mortMonth + loanSum * loanRate / 12;
        repaySumOfMonth = firstRepaySum;// 未来各月付款额递减，取第一个月还款额

        Log.d("ProvFundLoanCalc","calcEqualPrincipalLoan............" + "firstRepaySum : " + firstRepaySum);

        double monthlyRate = (loanRate / 12.0);
        // Takes the first payment plus the last payment, (P/n)(1+r), halves it, multiplies by n
        // and subtracts P. With the figures above, (0.6583 + 0.3342)/2*360 - 120 ≈ 58.66, which
        // equals P*r*(n+1)/2.
        repayInterestSum = ((loanSum / mortMonth)
                + (loanSum * monthlyRate)
                + (loanSum / mortMonth) * (monthlyRate + 1)
        ) / 2 * mortMonth - loanSum;

        repayLoanSum = loanSum + repayInterestSum;
    }

    @Override
    public void calcEqualInterestLoan() {

        /** 等额本息计算方法
         * 月利率 = 年利率 / 12
         * 每月还款额 = 贷款本金×月利率×(1+月利率)^n／［(1+月利率)^n－1］（其中n=还款月数）
         */

        Log.d("ProvFundLoanCalc", "calcEqualInterestLoan............loanSum = " + loanSum + "  yearRateSum = " + loanRate);
        double monthlyRate = loanRate / 12;// 月利率

        // With loanSum 100, loanRate 0.0325 and mortMonth 360: mp ≈ 2.6477, the payment ≈ 0.4352,
        // and interest ≈ 360*0.4352 - 100 ≈ 56.67. A loanRate of 0 makes mp equal 1 and the
        // division 0/0, which gives NaN.
        double mp = Math.pow(monthlyRate + 1, mortMonth);
        repaySumOfMonth = (loanSum * monthlyRate * mp / (mp - 1));
        repayInterestSum = mortMonth * repaySumOfMonth - loanSum;// 利息总额=月还款额×还款月数-贷款本金
        repayLoanSum = loanSum + repayInterestSum;
    }

    @Override
    public List<LoanYearDetails> calcLoanDetails() {
        List<LoanYearDetails> years = new ArrayList<>();
        LoanYearDetails loanYearDetails;

        LoanMonthDetail loanMonthDetail;
        List<LoanMonthDetail> months;

        double yearInterestRepaySum;

        // Any exception, such as a ParseException from an empty or malformed firstRepayDate, is
        // caught and the years built so far are returned. An empty list therefore means the date
        // did not parse.
        try {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Calendar cal = Calendar.getInstance();
            Date dateStartDate = df.parse(getFirstRepayDate());

            cal.setTime(dateStartDate);
            // Calendar.MONTH is zero-based, so adding 1 gives 1 for January through 12 for
            // December.
            int startMonth = cal.get(Calendar.MONTH) + 1;
            int year = cal.get(Calendar.YEAR);

            // Counts the periods in years already processed. startOfCalMonth + j - 1 is the
            // zero-based index of the current period across the whole term.
            int startOfCalMonth = 0;

            int currentMonthCount = 0; // 当年还款月数
            double repaid = 0; // 累计已还本息

            // Runs mortYear + 1 times because a start after January spreads the term over one
            // extra calendar year. With startMonth 1 the last pass gets 0 months and adds a year
            // with an empty month list and zero totals.
            for (int i = 0; i <= mortYear; i++) {
                Log.d(logTag, " i : " + i);
                currentMonthCount = monthsInYear(i, startMonth);

                loanYearDetails = new LoanYearDetails();

                months = new ArrayList<>();

                // Filled for the combined loan too, whose table LoanFacade adds up from both parts.
                if (LoanFacade.LOAN_TYPE == LoanFacade.LOAN_TYPE_OF_TRAD
                        || LoanFacade.LOAN_TYPE == LoanFacade.LOAN_TYPE_OF_PROV_FUND
                        || LoanFacade.LOAN_TYPE == LoanFacade.LOAN_TYPE_OF_COMPOSE) { //商业贷款、公积金贷款或组合贷款的一部分
                    loanYearDetails.setYear(year);

                    double yearRepaySum = 0;
                    yearInterestRepaySum = 0;

                    for (int j = 1; j <= currentMonthCount; j++) {
                        loanMonthDetail = new LoanMonthDetail();
                        loanMonthDetail.setMonth(repayMonth(i, j, startMonth));

                        double monthlyRate = loanRate / 12.0;

                        /**
                        * 等额本息每期应还本金=贷款总额×月利率×(1+月利率)^(i-1)/[(1+月利率)^n－1]
                        * 等额本息每期应还利息部分=贷款总额×月利率× [(1+月利率)^n-(1+月利率)^(i-1)] / [(1+月利率)^n－1]
                        *
                        * 注意：^为乘方
                        */

                        double monthPrincipal_1 = loanSum * monthlyRate * Math.pow(monthlyRate + 1, startOfCalMonth + j - 1) / (Math.pow(monthlyRate + 1, mortMonth) - 1);

                        // The two parts add up to the same payment P*r*(1+r)^n/((1+r)^n - 1) in
                        // every period, because the (1+r)^k terms cancel. As k rises, principal
                        // grows and interest shrinks.
                        double monthInterest_1 = loanSum * monthlyRate * (Math.pow(monthlyRate + 1, mortMonth) - Math.pow(monthlyRate + 1, startOfCalMonth + j - 1)) / (Math.pow(monthlyRate + 1, mortMonth) - 1);

                        // Replaces both figures. With P 120, n 360 and r 0.0325/12, period index 0
                        // pays 0.3333 principal and 0.325 interest, which matches firstRepaySum.
                        if (LoanFacade.REPAY_METHOD == LoanFacade.REPAY_METHOD_OF_EQUAL_PRINCIPAL) {
                            // 等额本金: 每月本金 = 贷款总额 / 还款月数, 每月利息 = 剩余本金 × 月利率
                            monthPrincipal_1 = loanSum / mortMonth;
                            monthInterest_1 = (loanSum - monthPrincipal_1 * (startOfCalMonth + j - 1)) * monthlyRate;
                        }
                        // Multiplying by 10000 turns a loanSum given in units of ten thousand into
                        // figures in single units. The year totals below are scaled the same way.
                        loanMonthDetail.setMonthRepaySum((monthPrincipal_1 + monthInterest_1) * 10000);
                        yearRepaySum += monthPrincipal_1 + monthInterest_1;
                        // Accumulates across all years and is never reset per year. monthLast
                        // therefore falls to about zero at the final period when calcLoan used the
                        // same REPAY_METHOD.
                        repaid += monthPrincipal_1 + monthInterest_1;

                        /**
                         设置每月本金，利息和剩余待还本息
                         */
                        yearInterestRepaySum +=  monthInterest_1;
                        loanMonthDetail.setMonthPrincipal((repaySumOfMonth - monthInterest_1) * 1000);
                        loanMonthDetail.setMonthPrincipal(monthPrincipal_1 * 10000);

                        loanMonthDetail.setMonthInterest((repaySumOfMonth - monthPrincipal_1) * 1000);
                        loanMonthDetail.setMonthInterest(monthInterest_1 * 10000);

                        // Remaining principal plus interest after that period. Relies on calcLoan
                        // having set repayLoanSum first.
                        loanMonthDetail.setMonthLast((repayLoanSum - repaid) * 10000);

                        months.add(loanMonthDetail);
                    }
                    loanYearDetails.setLoanMonthDetails(months);
                    loanYearDetails.setYearRepaySum(yearRepaySum * 10000);

                    loanYearDetails.setYearRepayInterest(yearInterestRepaySum * 10000);

                }

                // Added even when LOAN_TYPE matched none of the three types, in which case the
                // entry has no year, months or totals set.
                years.add(loanYearDetails);

                year++;
                // Keeps the period index continuous, so after a 10-month first year the next year
                // starts at index 10.
                startOfCalMonth += currentMonthCount;
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.d(logTag, "MONTH : " + e.getMessage());
        }
        return years;
    }

    /**
     * The first year runs from startMonth to December, middle years are full, and the last year
     * takes what remains. With startMonth 3, mortYear 30 and mortMonth 360, this gives 10 months,
     * then 12 for each of 29 years, then 360 - (29*12 + 10) = 2.
     */
    private int monthsInYear(int i, int startMonth) {
        int currentMonthCount;
        if (i == 0) {
            currentMonthCount = 12 - startMonth + 1;
        } else if (i == mortYear) {
            currentMonthCount = mortMonth - ((mortYear - 1) * 12 + (12 - startMonth + 1));
        } else {
            currentMonthCount = 12;
        }
        return currentMonthCount;
    }

    @Override
    public double getLoanSum() {
        return loanSum;
    }

    @Override
    public void setLoanSum(double loanSum) {
        this.loanSum = loanSum;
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

    /**
     * Set only by calcEqualPrincipalLoan. After an equal-instalment calculation it keeps its
     * earlier value, which is 0 on a new object.
     */
    @Override
    public double getFirstRepaySum() {
        return firstRepaySum;
    }

    public void setFirstRepaySum(double firstRepaySum) {
        this.firstRepaySum = firstRepaySum;
    }

    /**
     * 计算还款月份
     *
     * @param i          年数
     * @param j          月数
     * @param startMonth 开始月
     * @return 还款月份
     */
    private int repayMonth(int i, int j, int startMonth) {
        int realRepayMonth;
        // Only the first year is offset by the start month: startMonth 3 with j 1 gives month 3.
        // Later years number their months 1 to 12 from January.
        if (i == 0) {
            realRepayMonth = startMonth + j - 1;
        } else {
            realRepayMonth = j;
        }
        return realRepayMonth;
    }

    @Override
    public void calc(double tradLoanSum, double tradLoanRate) {
    }

    @Override
    public void setLoanSum(double tradSum, double provFundSum) {
    }
}
