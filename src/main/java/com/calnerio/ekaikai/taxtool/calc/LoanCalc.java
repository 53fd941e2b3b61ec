/*
 * Works out loan repayments in two modes, equal monthly payment and equal principal, from the
 * public fields loanSum, loanRate (an annual fraction), mortMonth and mortYear, and then builds a
 * schedule of calendar years, each holding its months. calcLoan picks the mode from the static
 * LoanFacade.REPAY_METHOD and writes the monthly payment, total interest and total repayment back
 * into fields. calcLoanDetails reads results such as repayLoanSum from those fields, so calcLoan
 * must run first with the same inputs and mode. Every amount in the schedule is the loan's own
 * unit multiplied by 10 000.
 */
package com.calnerio.ekaikai.taxtool.calc;

import android.util.Log;

import com.calnerio.ekaikai.taxtool.model.LoanMonthDetail;
import com.calnerio.ekaikai.taxtool.model.LoanYearDetails;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 贷款计算
 *
 *    - 等额本息
 *      - 计算每月月供额
 *      - 计算支付利息总额/还款总额
 *    - 等额本金
 *      - 第一个月还款额
 *      - 计算支付利息总额/还款总额
 * - 逐年逐月明细
 * */
public class LoanCalc implements LoanCalculator {

    /**
     * Tag for the error log in calcLoanDetails and for toString; the other log calls use a fixed
     * tag.
     */
    private final String logTag = getClass().getSimpleName();

    /**
     * 贷款总额
     */
    public double loanSum = 0.0;
    /**
     * 贷款基准年利率
     */
    public double loanRate = 0.049;
    /**
     * 贷款年利率倍率
     */
    public double loanRateMulti = 1;
    /**
     * 贷款利率合计
     */
    public double loanRateSum = 0.0;
    /**
     * 每月还款金额
     */
    public double repaySumOfMonth = 0.0;

    /**
     * 还款利息总额
     */
    public double repayInterestSum = 0.0;
    /**
     * 还款总额
     */
    public double repayLoanSum = 0.0;

    /**
     * Payment of the first month under equal principal, its largest when the rate is positive;
     * only calcEqualPrincipalLoan or the setter change it, so after an equal-payment run it keeps
     * an older value.
     */
    public double firstRepaySum = 0.0;

    /**
     * 按揭年数
     */
    public int mortYear = 30;
    /**
     * 按月还款月数(30 * 12)
     */
    public int mortMonth = 360;

    /**
     * 首次还款日期
     */
    public String firstRepayDate = "";


    public LoanCalc() {}


    // 计算
    @Override
    public void calcLoan() {
        // 0 selects equal payment and 1 equal principal; any other value leaves every result field
        // as it was.
        if (LoanFacade.REPAY_METHOD == 0) {
            calcEqualInterestLoan();
        } else if (LoanFacade.REPAY_METHOD == 1) {
            calcEqualPrincipalLoan();
        }
    }

    /**
     * Under equal principal each month repays loanSum / mortMonth of principal plus interest on
     * what is still owed, so payments fall; e.g. 100 at 0.049 over 360 months starts at 0.2778 +
     * 0.4083 ≈ 0.686.
     */
    @Override
    public void calcEqualPrincipalLoan() {
        Log.d("TradeLoanCalc", "calcEqualPrincipalLoan............");
        // 首月还款额度 = 贷款总额 / 按揭月数 + 贷款总额 * 月利率
        firstRepaySum = loanSum / mortMonth + loanSum * loanRate / 12;
        repaySumOfMonth = firstRepaySum;
        // The interest total below averages the first payment and the last one, loanSum /
        // mortMonth × (1 + monthly rate), multiplies by the months and subtracts the principal,
        // which reduces to loanSum × monthly rate × (mortMonth + 1) / 2; for 100 at 0.049 over 360
        // months that is about 73.70.
        Log.d("TradeLoanCalc", "calcEqualPrincipalLoan............firstRepaySum : " + firstRepaySum);
        // 还款利息总额
        repayInterestSum =
                (loanSum / mortMonth + loanSum * (loanRate / 12)
                        + loanSum / mortMonth
                        * ((loanRate / 12) + 1))
                        / 2
                        * mortMonth - loanSum;
        // 还款总额
        repayLoanSum = loanSum + repayInterestSum;
    }

    /**
     * With a = (1 + monthly rate)^mortMonth every month pays the same loanSum × rate × a / (a −
     * 1); for 100 at 0.049 over 360 months that is about 0.5307, giving interest 360 × 0.5307 −
     * 100 ≈ 91.06. A zero rate makes a − 1 zero and the payment NaN.
     */
    @Override
    public void calcEqualInterestLoan() {
        // 月利率
        double monthRate = loanRate / 12;
        /**
         * 等额本息还款法的表达式
         * monthLoanReplySum = loanSum * monthRate * (1+monthRate)^mortMonth / [(1+monthRate)^mortMonth - 1]
         */
        double a = Math.pow(monthRate + 1, mortMonth);
        // 每月还款额
        repaySumOfMonth = loanSum * monthRate * a / (a - 1);
        Log.d("TradeLoanCalc", "calcEqualInterestLoan............" + "loanSum = " +
                loanSum + "  yearRateSum = " + loanRate + " repaySumOfMonth : " + repaySumOfMonth);
        // 总共还款额度 - 贷款总额
        repayInterestSum = mortMonth * repaySumOfMonth - loanSum;
        // 还款总额
        repayLoanSum = loanSum + repayInterestSum;
    }

    // 逐月计算
    @Override
    public List<LoanYearDetails> calcLoanDetails() {
        // 逐月还款剩余额度
        snapshotLoanSum = loanSum;
        LoanYearDetails loanYearDetail;
        // Returned from both the normal path and the catch, so a failure yields only the years
        // finished before it.
        List<LoanYearDetails> loanYearDetails = new ArrayList<>();
        LoanMonthDetail loanMonthDetail;
        List<LoanMonthDetail> loanMonthDetails;
        try {
            // firstRepayDate must match this date-and-time pattern; text that does not parse sends
            // control to the catch before any year is built, so the list comes back empty.
            SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(sf.parse(getFirstRepayDate()));
            // Calendar.MONTH counts from 0, so adding 1 gives 1 for January through 12 for
            // December.
            int firstMonth = calendar.get(Calendar.MONTH) + 1;
            int year = calendar.get(Calendar.YEAR);
            // Months covered by earlier years; adding j gives curMonth, the 1-based month number
            // across the whole loan.
            int monthBaseNum = 0;
            double repaid = 0;    // 累计已还本息
            // Runs mortYear + 1 times, since a start after January pushes the last months into an
            // extra calendar year. For 30 years from March: 10 months in the first year, 29 full
            // years, then 360 − (29 × 12 + 10) = 2 months.
            for (int i = 0; i <= mortYear; i++) {
                int monthNum = 12;

                if (i == 0) {
                    // 首年: 从首次还款月到12月的月数
                    monthNum = 12 - firstMonth + 1;
                } else if (i == mortYear) {
                    // 末年: 剩余月数
                    monthNum = mortMonth - ((i - 1) * 12 + (12 - firstMonth + 1));
                }

                loanYearDetail = new LoanYearDetails();

                // Filled for the combined loan too, whose table LoanFacade adds up from both parts.
                if (LoanFacade.LOAN_TYPE == 0 || LoanFacade.LOAN_TYPE == 1 || LoanFacade.LOAN_TYPE == 2) {
                    loanYearDetail.setYear(year);
                    double yearRepay = 0;
                    double yearInterest = 0;
                    loanMonthDetails = new ArrayList<>();

                    for (int j = 1; j <= monthNum; j++) {     // running count
                        loanMonthDetail = new LoanMonthDetail();

                        // 月份
                        loanMonthDetail.setMonth(selectMonth(i, j, firstMonth));

                        // 还款月序号
                        int curMonth = monthBaseNum + j;
                        // 月利率
                        double _monthRate = loanRate / 12;
                        // 月本金 = 贷款总额 * 月利率 * (1+月利率)^（还款月序号 -1） / [(1+月利率)^还款月数-1]
                        double monthPrincipal = _monthRate * loanSum * Math.pow(_monthRate + 1, curMonth - 1) / (Math.pow(_monthRate + 1, mortMonth) - 1);
                        // 月利息 = 贷款总额 * 月利率 * [（1+月利率）^还款月数 - （1+月利率）^（还款月序号 -1）] / [(1+月利率)^还款月数-1]
                        double monthInterest = _monthRate * loanSum * (Math.pow(_monthRate + 1, mortMonth) - Math.pow(_monthRate + 1, curMonth - 1)) / (Math.pow(_monthRate + 1, mortMonth) - 1);
                        // The two annuity parts above add up to the fixed payment of
                        // calcEqualInterestLoan in every month, the principal share growing by the
                        // factor (1 + monthly rate) each month; equal principal replaces both.
                        if (LoanFacade.REPAY_METHOD == LoanFacade.REPAY_METHOD_OF_EQUAL_PRINCIPAL) {
                            // 等额本金: 月本金 = 贷款总额 / 还款月数, 月利息 = 剩余本金 * 月利率
                            monthPrincipal = loanSum / mortMonth;
                            // Interest on the principal left after curMonth − 1 equal instalments;
                            // for 100 over 360 months at 0.049, month 2 gives (100 − 0.2778) ×
                            // 0.004083 ≈ 0.407.
                            monthInterest = (loanSum - monthPrincipal * (curMonth - 1)) * _monthRate;
                        }
                        // Month 1 interest is loanSum * monthly rate, 100 × 0.049 / 12 ≈ 0.408.
                        loanMonthDetail.setMonthRepaySum((monthPrincipal + monthInterest) * 10_000);    // 每月还款金额
                        // Sums stay unscaled and are multiplied by 10 000 only when stored, so
                        // repaid remains comparable with repayLoanSum.
                        yearRepay += monthPrincipal + monthInterest;
                        repaid += monthPrincipal + monthInterest;
                        yearInterest += monthInterest;  // 年利息由每月利息累加
                        loanMonthDetail.setMonthPrincipal((repaySumOfMonth - monthInterest) * 1_000);    // 每月本金
                        loanMonthDetail.setMonthPrincipal(monthPrincipal * 10_000);    // 每月本金
                        loanMonthDetail.setMonthInterest((repaySumOfMonth - monthPrincipal) * 1_000); // 每月利息 = 每月还款 - 每月本金
                        loanMonthDetail.setMonthInterest(monthInterest * 10_000); // 每月利息
                        loanMonthDetail.setMonthLast((snapshotLoanSum - repaySumOfMonth) * 10_000); // 剩余贷款金额
                        // This reaches 0 in the final month, since repayLoanSum is the sum of
                        // all mortMonth payments in either mode.
                        loanMonthDetail.setMonthLast((repayLoanSum - repaid) * 10_000);    // 当月剩余还款金额 = (贷款总额 + 总利息) - 每月累计还款金额
                        loanMonthDetails.add(loanMonthDetail);
                    }
                    loanYearDetail.setLoanMonthDetails(loanMonthDetails);       // 每月还款细节
                    // Year totals cover only the months inside this calendar year, so the first
                    // and last years are usually partial.
                    loanYearDetail.setYearRepaySum(yearRepay * 10_000);    // 按年累计 还款金额
                    loanYearDetail.setYearRepayInterest(yearInterest * 10_000); // 每年利息 = 月利息累加
                }
                // Added whether or not the block above ran, so a LOAN_TYPE outside 0 to 2 still
                // gives one empty entry per year.
                loanYearDetails.add(loanYearDetail);
                year += 1;
                monthBaseNum += monthNum;
            }
            return loanYearDetails;
        } catch (Exception e) {
            // Any exception, such as a date that does not parse, is logged here and ends the loop
            // early.
            e.printStackTrace();
            Log.d(logTag, "MONTH : " + e.getMessage());
            return loanYearDetails;
        }
    }

    /**
     * Maps the j-th month of year i to a calendar month: the first year starts at firstMonth, so
     * firstMonth 3 and j 1 give 3, while later years start in January and give j itself.
     */
    private int selectMonth(int i, int monExtraNum, int firstMonth) {
        return i == 0 ? firstMonth + monExtraNum - 1 : monExtraNum;
    }

    /**
     * 贷款总额
     */
    @Override
    public double getLoanSum() {
        return loanSum;
    }

    @Override
    public void setLoanSum(double loanSum) {
        this.loanSum = loanSum;
    }

    @Override
    public void setLoanSum(double loanSum, double rate) {}

    @Override
    public void calc(double loanSum, double rate) {}


    /**
     * 贷款年利率
     */
    @Override
    public double getLoanRate() {
        return loanRate;
    }

    @Override
    public void setLoanRate(double loanRate) {
        this.loanRate = loanRate;
    }

    /**
     * 贷款利率合计
     */
    @Override
    public double getLoanRateSum() {
        return loanRateSum;
    }

    @Override
    public void setLoanRateSum(double loanRateSum) {
        this.loanRateSum = loanRateSum;
    }

    /**
     * 每月还款金额
     */
    @Override
    public double getRepaySumOfMonth() {
        return repaySumOfMonth;
    }

    @Override
    public void setRepaySumOfMonth(double repaySumOfMonth) {
        this.repaySumOfMonth = repaySumOfMonth;
    }

    /**
     * 还款利息总额
     */
    @Override
    public double getRepayInterestSum() {
        return repayInterestSum;
    }

    @Override
    public void setRepayInterestSum(double repayInterestSum) {
        this.repayInterestSum = repayInterestSum;
    }

    /**
     * 还款总额
     */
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
        // mortMonth is not derived from this; the totals use mortMonth and the schedule uses both,
        // so set them together.
        this.mortYear = mortYear;
    }

    /**
     * 按揭月数
     */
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
        // Read by calcLoanDetails, which expects the yyyy-MM-dd HH:mm form.
        this.firstRepayDate = firstRepayDate;
    }

    // 记录当前贷款额
    private double snapshotLoanSum;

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
                "TAG='" + logTag + '\'' +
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
