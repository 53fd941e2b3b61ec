package com.calnerio.ekaikai.taxtool.calc;

import com.calnerio.ekaikai.taxtool.model.LoanYearDetails;

import java.util.List;

/**
 * 贷款计算接口
 */
public interface LoanCalculator {
    /**
     * 按还款方式计算月还款额和利息总额
     */
    void calcLoan();

    /**
     * 计算等额本金法月还款额、首月还款额和利息总额
     */
    void calcEqualPrincipalLoan();

    /**
     * 计算等额本息法月还款额和利息总额
     */
    void calcEqualInterestLoan();

    /**
     * 更新贷款总额，贷款总额=参数1+参数2
     * @param tradSum 商贷总额（万元）
     * @param provFundSum 公积金贷款总额（万元）
     */
    void setLoanSum(double tradSum, double provFundSum);

    /**
     * 获取 月还款额
     * @return 月还款额
     */
    double getRepaySumOfMonth();

    /**
     * 更新月还款额
     * @param repaySum 月还款额
     */
    void setRepaySumOfMonth(double repaySum);

    /**
     * 获取 还款利息（总额）
     * @return 还款利息（总额）
     */
    double getRepayInterestSum();

    /**
     * 更新 还款利息
     * @param repayInterest 还款利息
     */
    void setRepayInterestSum(double repayInterest);

    /**
     * 获取 还款本息（总额）
     * @return 还款本息（总额）
     */
    double getRepayLoanSum();

    /**
     * 更新 还款本息（总额）
     * @param repayLoanSum 还款本息（总额）
     */
    void setRepayLoanSum(double repayLoanSum);


    void calc(double tradLoanSum, double tradLoanRate);

    /**
     * 获取年利率
     * @return 年利率
     */
    double getLoanRate();

    /**
     * 更新年利率
     * @param loanRate
     */
    void setLoanRate(double loanRate);

    /**
     * 获取贷款总额
     * @return
     */
    double getLoanSum();

    /**
     * 更新贷款总额
     * @param loanSum 贷款总额
     */
    void setLoanSum(double loanSum);

    /**
     * Combined calculators return the sum of their parts.
     */
    double getLoanRateSum();

    void setLoanRateSum(double rateSum);

    /**
     * One entry per calendar year, starting with the year of the first repayment date.
     */
    List<LoanYearDetails> calcLoanDetails();

    int getMortYear();

    /**
     * In the implementations shown, year and month counts are stored separately and neither setter
     * derives the other, so set both.
     */
    void setMortYear(int mortYear);

    int getMortMonth();

    void setMortMonth(int mortMonth);

    String getFirstRepayDate();

    void setFirstRepayDate(String firstRepayDate);

    double getFirstRepaySum();
}
