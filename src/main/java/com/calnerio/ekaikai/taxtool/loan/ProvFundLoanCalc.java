/*
 * Computes a provident-fund loan under either equal-installment or equal-principal repayment and
 * expands it into a year-by-year, month-by-month schedule. Inputs come through the setters, with
 * amounts in units of ten thousand. calcLoan picks its formula from the static
 * CombinedLoanCalc.REPAY_METHOD and fills repaySumOfMonth, repayInterestSum and repayLoanSum, plus
 * firstRepaySum for equal principal. calcLoanDetails reads those results with firstRepayDate,
 * mortYear and mortMonth, so it must run after calcLoan and after a parsable date is set; it
 * multiplies by 10000 to report schedule figures in single units.
 */
package com.calnerio.ekaikai.taxtool.loan;

import android.util.Log;

import com.calnerio.ekaikai.taxtool.model.LoanMonthItem;
import com.calnerio.ekaikai.taxtool.model.LoanYearItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ProvFundLoanCalc implements LoanCalc {


    private final String tag = getClass().getSimpleName();

    /**
     * 以下变量存放的都是 “万” 字级别的金额
     */
    public double loanSum = 0;      // loanSum 总贷款额------------------------------------------------

    /**
     * Annual rate as a fraction; every formula divides it by 12 to get the monthly rate, e.g.
     * 0.0325 gives about 0.0027083 per month.
     */
    public double loanRate = 0.0325;       // loanRate 贷款利率  年利率
    public double loanRateMulti = 1;  // 贷款利率倍数
    public double loanRateSum = 0;   // loanRateSum 贷款总利率   -------------------------------------

    public double repaySumOfMonth = 0;  // 月供

    public double repayInterestSum = 0; // 总的偿还利息

    public double firstRepaySum = 0; // 首期还款金额

    public double repayLoanSum = 0; // 总的偿还总额 -----------------------------------------------------

    /**
     * mortYear and mortMonth are set separately and never derived from each other; the schedule
     * takes its year count from mortYear and its total month count from mortMonth.
     */
    public int mortYear = 30; // 贷款年份

    public int mortMonth = 360; // 贷款月数

    // 首期还款日期
    public String firstRepayDate = "";

    /**
     * 计算公积金贷款，按还款方式选择等额本息或等额本金
     */
    @Override
    public void calcLoan() {

        // Because the method is read from CombinedLoanCalc, changing it there changes this
        // calculator's next result; any other value leaves the previous results untouched.
        if (CombinedLoanCalc.REPAY_METHOD == CombinedLoanCalc.REPAY_METHOD_OF_EQUAL_INTEREST) {
            calcEqualInterestLoan();

        } else if (CombinedLoanCalc.REPAY_METHOD == CombinedLoanCalc.REPAY_METHOD_OF_EQUAL_PRINCIPAL) {
            calcEqualPrincipalLoan();
        }
    }

    @Override
    public void calc(double rateA, double rateB) {

    }

    /**
     * 计算等额本金
     */
    @Override
    public void calcEqualPrincipalLoan() {
        Log.d("ProvFundLoanCalc", "calcEqualPrincipalLoan............");
        // The first payment is one month's principal plus a full month's interest on the whole
        // loan; e.g. 36 over 360 months at 0.0325 gives 0.1 + 0.0975 = 0.1975, which also becomes
        // repaySumOfMonth.
        firstRepaySum = ((loanSum / mortMonth) + (loanSum * loanRate / 12.0));
        repaySumOfMonth = firstRepaySum;
        Log.d("ProvFundLoanCalc", "calcEqualPrincipalLoan............firstRepaySum : "+ firstRepaySum);

        // a is the first payment and b the last, which is one principal slice plus its own month
        // of interest. Payments fall linearly, so their average times mortMonth is the total
        // repaid, and subtracting loanSum leaves the interest: (0.1975 + 0.10027) / 2 × 360 − 36 ≈
        // 17.599.
        double a = (loanSum / mortMonth) + loanSum * (loanRate / 12.0);
        double b = (loanSum / mortMonth) * ((loanRate / 12.0) + 1.0);
        repayInterestSum = (a + b) / 2.0 * mortMonth - loanSum; // 总的偿还利息
        repayLoanSum = loanSum + repayInterestSum;
    }

    /**
     * 计算等额本息，月供是相同的
     */
    @Override
    public void calcEqualInterestLoan() {
        Log.d("ProvFundLoanCalc", "calcEqualInterestLoan............loanSum = " + loanSum + "  yearRateSum = " + loanRate);
        double loanRateMonth = loanRate / 12.0;

        // Annuity formula M = P·r·(1+r)^n / ((1+r)^n − 1); a zero rate makes the denominator zero
        // and the result NaN.
        double loanRateA = Math.pow(loanRateMonth + 1, mortMonth);
        double loanRateResult = loanSum * loanRateMonth * loanRateA / (loanRateA - 1);

        repaySumOfMonth = loanRateResult;
        // Total interest is n equal payments minus the principal.
        repayInterestSum = loanRateResult * mortMonth - loanSum;
        repayLoanSum = repayInterestSum + loanSum;
    }

    @Override
    public List<LoanYearItem> calcLoanDetails() {

        List<LoanYearItem> loanYearItems = new ArrayList<>();

        try {

            // The date string must include hours and minutes; an empty or mismatched string throws
            // ParseException, which is caught below, so the method then returns an empty list.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(simpleDateFormat.parse(getFirstRepayDate()));
            // Calendar.MONTH is zero-based, so adding 1 gives the 1–12 month number the helpers
            // below expect.
            int firstMonth = calendar.get(Calendar.MONTH);
            int firstMonthIndex = firstMonth + 1;
            int firstYearIndex = calendar.get(Calendar.YEAR);

            // Counts the months in all earlier years, so j + intervalMonth is the 1-based position
            // of a payment across the whole term; e.g. after a 10-month first year, j = 1 in year
            // 1 is payment 11.
            int intervalMonth = 0;
            // Runs mortYear + 1 times because a start month other than January spreads the term
            // over one extra calendar year.
            for (int i = 0; i <= mortYear; i++) {

                Log.d(tag, " i : " + i);
                // 第i年对应的月数
                int currentMonth = getMonthOfCurrentYear(i, firstMonthIndex);

                // 第i年的偿还数据
                LoanYearItem loanYearItem = new LoanYearItem();

                // 第i年对应的每月偿还的数据
                List<LoanMonthItem> loanMonthItems = new ArrayList<>();

                // The entry is filled only for the single-loan types; in compose mode each year
                // item is added with none of its fields set.
                if (CombinedLoanCalc.LOAN_TYPE == CombinedLoanCalc.LOAN_TYPE_OF_TRAD
                        || CombinedLoanCalc.LOAN_TYPE == CombinedLoanCalc.LOAN_TYPE_OF_PROV_FUND) {

                    loanYearItem.setYear(firstYearIndex + i); // 年
                    loanYearItem.setYearRepaySum(repaySumOfMonth * currentMonth * 10000); // 年偿还总额
                    double yearRepayInterest = 0;


                    // 计算每个月的偿还数据
                    for (int j = 1; j <= currentMonth; j++) {

                        LoanMonthItem loanMonthItem = new LoanMonthItem();
                        loanMonthItem.setMonthRepaySum(repaySumOfMonth * 10000);

                        loanMonthItem.setMonth(monthIndex(i, j, firstMonthIndex));

                        // 总的月数
                        int monthCount = j + intervalMonth;

                        // 等额本金：每月本金不变，利息按剩余本金计算
                        if (CombinedLoanCalc.REPAY_METHOD == CombinedLoanCalc.REPAY_METHOD_OF_EQUAL_PRINCIPAL) {
                            // Equal principal: each month repays the same slice of principal, and
                            // interest is charged on what remains after monthCount − 1 slices.
                            double principal = loanSum / mortMonth;
                            double interest = (loanSum - principal * (monthCount - 1)) * (loanRate / 12);
                            yearRepayInterest += interest;
                            loanMonthItem.setMonthRepaySum((principal + interest) * 10000);
                            loanMonthItem.setMonthPrincipal(principal * 10000); // 本金
                            loanMonthItem.setMonthInterest(interest * 10000); // 利息
                            // Principal paid plus the interest summed over the first monthCount
                            // months as an arithmetic series; subtracting it from repayLoanSum
                            // gives what is still owed, e.g. 53.59875 − 0.1975 = 53.40125 after
                            // month 1.
                            double paid = principal * monthCount + (loanRate / 12)
                                    * (loanSum * monthCount - principal * monthCount * (monthCount - 1) / 2.0);
                            loanMonthItem.setMonthLast((repayLoanSum - paid) * 10000);
                            loanMonthItems.add(loanMonthItem);
                            // Skips the equal-installment split below.
                            continue;
                        }

                        // 等额本息每个月还款额不变，但是期间的两部分占比会变
                        // 计算公式 ： 偿还本金/偿还利息
                        double tempA = (loanSum * (loanRate / 12)) * Math.pow(1 + (loanRate / 12),
                                (monthCount - 1)) / (Math.pow(1 + (loanRate / 12), mortMonth) - 1);
                        // tempA is the principal and tempB the interest inside payment monthCount
                        // of an equal-installment loan; their sum always equals the fixed monthly
                        // payment, and the principal share grows by a factor of 1 + r each month.
                        double tempB = loanSum * (loanRate / 12) * (Math.pow(1 + (loanRate / 12), mortMonth)
                                - Math.pow(1 + (loanRate / 12), (monthCount - 1)))
                                / (Math.pow(1 + (loanRate / 12), mortMonth) - 1);

                        yearRepayInterest += tempB;

                        loanMonthItem.setMonthPrincipal((repaySumOfMonth - tempB) * 1000); // 本金
                        loanMonthItem.setMonthPrincipal(tempA * 10000); // 本金
                        loanMonthItem.setMonthInterest((repaySumOfMonth - tempA) * 1000); // 利息
                        loanMonthItem.setMonthInterest(tempB * 10000); // 利息

                        // 剩余额
                        double lastSum = repayLoanSum - repaySumOfMonth * monthCount;
                        // Remaining total payable is repayLoanSum minus monthCount equal payments,
                        // so it reaches about zero at the final month.
                        loanMonthItem.setMonthLast(lastSum * 10000);

                        loanMonthItems.add(loanMonthItem);
                    }

                    // Year interest is the sum of the monthly interest from whichever branch ran.
                    loanYearItem.setYearRepayInterest(yearRepayInterest * 10000); // 年偿还利息

                    // 每年的还款数据
                    loanYearItem.setLoanMonthDetails(loanMonthItems); // 每月还贷详情
                }

                loanYearItems.add(loanYearItem);

                // 间隔的月数
                intervalMonth += currentMonth;
            }

        } catch (Exception e) {

            // On any exception, including a bad date, the error is logged and the years built so
            // far are returned.
            e.printStackTrace();

            Log.d(tag, "MONTH : " + e.getMessage());

        }
        return loanYearItems;
    }

    @Override
    public void setLoanSum(double loanSum) {
        this.loanSum = loanSum;
    }

    @Override
    public void setLoanSum(double commercialLoanSum, double provFundLoanSum) {

    }

    @Override
    public double getLoanSum() {
        return loanSum;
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

    /**
     * Not part of LoanCalc; within this class only this setter and calcEqualPrincipalLoan write
     * firstRepaySum, so an equal-installment run leaves its previous value.
     */
    public void setFirstRepaySum(double firstRepaySum) {
        this.firstRepaySum = firstRepaySum;
    }

    // 第yearIndex年中第monthOfYear个还款月对应的月份
    private int monthIndex(int yearIndex, int monthOfYear, int firstMonth) {
        // Year 0 starts at the first repayment month, so a first month of 3 gives 3, 4, …, 12;
        // later years start in January, so j is the calendar month.
        return (yearIndex == 0) ? (firstMonth + monthOfYear - 1) : monthOfYear;
    }

    // 第yearIndex年的还款月数：首年从首期月份起算，末年为剩余月数，其余为12个月
    private int getMonthOfCurrentYear(int yearIndex, int firstMonth) {
        // Year 0 covers the first month through December, middle years have 12 months, and the
        // last year gets what remains of mortMonth. Starting in March with 30 years and 360 months
        // gives 10, then 29 × 12, then 360 − 358 = 2. Starting in January leaves 0 months for the
        // last year.
        if (yearIndex == 0) {
            return 12 - firstMonth + 1;

        } else if (yearIndex == mortYear) {
            int monthsBefore = (mortYear - 1) * 12 + (12 - firstMonth + 1);
            return mortMonth - monthsBefore;

        } else {
            return 12;
        }
    }
}
