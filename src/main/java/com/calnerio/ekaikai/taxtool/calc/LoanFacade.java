/*
 * Sends every loan operation to one of two delegates, a commercial-loan calculator and a
 * housing-fund calculator, picked by the static LOAN_TYPE. For the combined type, setters write to
 * both parts and most getters add the two parts' results. LOAN_TYPE and REPAY_METHOD are
 * process-wide statics that ProvFundLoan also reads, so they must be set before inputs are written
 * and before calcLoan or calcLoanDetails runs. Changing them partway through redirects every later
 * call. The usual order is: set type and method; set amount, rate, term and first repayment date;
 * call calcLoan; then read totals or call calcLoanDetails, which merges the two schedules period
 * by period for the combined type.
 */
package com.calnerio.ekaikai.taxtool.calc;

import com.calnerio.ekaikai.taxtool.model.LoanMonthDetail;
import com.calnerio.ekaikai.taxtool.model.LoanYearDetails;

import java.util.ArrayList;
import java.util.List;

/**
 * 贷款计算，按贷款类型分派到商业贷款和公积金贷款
 */
public class LoanFacade implements LoanCalculator {
    /**
     * Picks the delegate for nearly every call below and defaults to 0, the commercial type, until
     * assigned. For any value other than the three type constants, most getters return 0, an empty
     * string or null, and most setters reach no delegate.
     */
    public static int LOAN_TYPE;
    /**
     * ProvFundLoan reads this in calcLoan and calcLoanDetails to choose between equal-instalment
     * and equal-principal formulas. It defaults to 0, which is equal instalment.
     */
    public static int REPAY_METHOD;
    public static final int LOAN_TYPE_OF_TRAD = 0;
    public static final int LOAN_TYPE_OF_PROV_FUND = 1;
    public static final int LOAN_TYPE_OF_COMPOSE = 2;
    public static final int REPAY_METHOD_OF_EQUAL_INTEREST = 0;
    public static final int REPAY_METHOD_OF_EQUAL_PRINCIPAL = 1;

    /**
     * Both delegates are created once in the constructor and never reassigned. Each one holds its
     * own loan part's inputs and results.
     */
    private LoanCalculator tradLoan;
    private LoanCalculator provFundLoan;

    /**
     * Acts as a cache. getLoanSum overwrites it from the delegates for the three known types, and
     * both setLoanSum overloads store the last total written.
     */
    public double loanSum = 0;
    public double repaySumOfMonth = 0;
    public double repayInterestSum = 0;
    public double repayLoanSum = 0;
    public String firstRepayDate = "";

    /**
     * Any outside new LoanFacade() throws. Reading InstanceHolder.instance first runs the holder's
     * initializer, and its own construction sees null because class initialization is still in
     * progress on the same thread, so it succeeds. The outer check then finds the instance already
     * set. getInstance is therefore the only way to obtain a facade.
     */
    public LoanFacade() {
        if (InstanceHolder.instance != null) {
            throw new IllegalStateException();
        }

        provFundLoan = new ProvFundLoan();
        tradLoan = new LoanCalc();
    }

    /**
     * The JVM initializes InstanceHolder on first access and only once, so creation is lazy and
     * needs no locking.
     */
    public static LoanFacade getInstance() {
        return InstanceHolder.instance;
    }

    private static class InstanceHolder {
        private static final LoanFacade instance = new LoanFacade();
    }

    /**
     * For the combined type, each part computes its own totals from its own amount, rate and term.
     * The facade stores no result, and its getters add the parts afterwards. ProvFundLoan picks
     * its formula from REPAY_METHOD.
     */
    @Override
    public void calcLoan() {
        switch (LOAN_TYPE) {
            case LOAN_TYPE_OF_TRAD:
                tradLoan.calcLoan();
                break;
            case LOAN_TYPE_OF_PROV_FUND:
                provFundLoan.calcLoan();
                break;
            case LOAN_TYPE_OF_COMPOSE:
                tradLoan.calcLoan();
                provFundLoan.calcLoan();
                break;
            default:
                break;
        }
    }

    @Override
    public void calcEqualPrincipalLoan() {
        switch (LOAN_TYPE) {
            case LOAN_TYPE_OF_TRAD:
                break;
            case LOAN_TYPE_OF_PROV_FUND:
                break;
            case LOAN_TYPE_OF_COMPOSE:
                break;
            default:
                break;
        }
    }

    @Override
    public void calcEqualInterestLoan() {
        switch (LOAN_TYPE) {
            case LOAN_TYPE_OF_TRAD:
                break;
            case LOAN_TYPE_OF_PROV_FUND:
                break;
            case LOAN_TYPE_OF_COMPOSE:
                break;
            default:
                break;
        }
    }

    @Override
    public void calc(double tradLoanSum, double tradLoanRate) {
        switch (LOAN_TYPE) {
            case LOAN_TYPE_OF_TRAD:
                break;
            case LOAN_TYPE_OF_PROV_FUND:
                break;
            case LOAN_TYPE_OF_COMPOSE:
                break;
            default:
                break;
        }
    }

    /**
     * Single-part types return the delegate's schedule unchanged. The combined type builds new
     * year and month objects whose fields are the sums of the matching entries of the two parts,
     * so neither delegate's list is modified.
     */
    @Override
    public List<LoanYearDetails> calcLoanDetails() {
        if (LOAN_TYPE == LOAN_TYPE_OF_TRAD) {
            return tradLoan.calcLoanDetails();
        } else if (LOAN_TYPE == LOAN_TYPE_OF_PROV_FUND) {
            return provFundLoan.calcLoanDetails();
        } else if (LOAN_TYPE == LOAN_TYPE_OF_COMPOSE) {
            /* 合并商贷和公积金贷款，构造组合贷款的LoanYearDetails列表 */
            List<LoanYearDetails> tradLoanList = tradLoan.calcLoanDetails();
            List<LoanYearDetails> provFundLoanList = provFundLoan.calcLoanDetails();

            // The commercial list fixes the number of years, so the fund list must be at least as
            // long or get(i) throws IndexOutOfBoundsException. The lengths match when both parts
            // share the same first repayment date, mortYear and mortMonth, which the combined-type
            // setters below write to both parts.
            int count = tradLoanList.size();

            LoanYearDetails composeLoanYear;

            List<LoanYearDetails> composeLoanList = new ArrayList<>();

            /**
             * 0号元素代表第一年
             */
            for (int i = 0; i < count; i++) {
                LoanYearDetails tradLoanYear = tradLoanList.get(i);
                LoanYearDetails provFundLoanYear = provFundLoanList.get(i);

                composeLoanYear = new LoanYearDetails();

                /**
                 * 合并同一年的商贷和公积金贷款
                 */
                composeLoanYear.setYear(tradLoanYear.getYear());
                // Year totals are simply added. The year label comes from the commercial side, so
                // both schedules must start in the same calendar year.
                composeLoanYear.setYearRepaySum(tradLoanYear.getYearRepaySum() + provFundLoanYear.getYearRepaySum());
                composeLoanYear.setYearRepayInterest(tradLoanYear.getYearRepayInterest() + provFundLoanYear.getYearRepayInterest());

                List<LoanMonthDetail> loanMonthList = new ArrayList<>();
                LoanMonthDetail tradLoanDetail;
                LoanMonthDetail provFundLoanDetail;

                List<LoanMonthDetail> tradMonths = tradLoanYear.getLoanMonthDetails();
                List<LoanMonthDetail> provFundMonths = provFundLoanYear.getLoanMonthDetails();

                // A null month list in any year abandons the whole merge and returns null,
                // discarding the years already merged.
                if (tradMonths == null || provFundMonths == null) {
                    return null;
                }

                // Months are paired by position, so month j of one part must be the same calendar
                // month as month j of the other. For example, if both start in March, each first
                // year has 10 entries.
                int monthCount = tradMonths.size();

                for (int j = 0; j < monthCount; j++) {
                    LoanMonthDetail ld = new LoanMonthDetail();
                    tradLoanDetail = tradMonths.get(j);
                    provFundLoanDetail = provFundMonths.get(j);

                    /**
                     * 合并商贷和公积金贷款
                     */
                    ld.setMonth(tradLoanDetail.getMonth());
                    ld.setMonthRepaySum(tradLoanDetail.getMonthRepaySum() + provFundLoanDetail.getMonthRepaySum());

                    ld.setMonthPrincipal(tradLoanDetail.getMonthPrincipal() + provFundLoanDetail.getMonthPrincipal());
                    ld.setMonthInterest(tradLoanDetail.getMonthInterest() + provFundLoanDetail.getMonthInterest());
                    // Adding the remaining balances gives the combined principal plus interest
                    // still outstanding after that month.
                    ld.setMonthLast(tradLoanDetail.getMonthLast() + provFundLoanDetail.getMonthLast());

                    loanMonthList.add(ld);
                }

                /**
                 * 设置当年的每月还款额
                 */
                composeLoanYear.setLoanMonthDetails(loanMonthList);
                composeLoanList.add(composeLoanYear);
            }

            return composeLoanList;
        }

        // Reached only for a LOAN_TYPE outside the three constants.
        return null;
    }

    @Override
    public double getLoanSum() {
        // For the combined type the total is the sum of the parts, so 60 commercial plus 40 fund
        // gives 100. For an unknown type, whatever loanSum last held is returned.
        if (LOAN_TYPE == LOAN_TYPE_OF_TRAD) {
            loanSum = tradLoan.getLoanSum();
        } else if (LOAN_TYPE == LOAN_TYPE_OF_PROV_FUND) {
            loanSum = provFundLoan.getLoanSum();
        } else if (LOAN_TYPE == LOAN_TYPE_OF_COMPOSE) {
            loanSum = tradLoan.getLoanSum() + provFundLoan.getLoanSum();
        }
        return loanSum;
    }

    @Override
    public void setLoanSum(double loanSum) {
        this.loanSum = loanSum;

        if (LOAN_TYPE == LOAN_TYPE_OF_TRAD) {
            tradLoan.setLoanSum(loanSum);
        } else if (LOAN_TYPE == LOAN_TYPE_OF_PROV_FUND) {
            provFundLoan.setLoanSum(loanSum);
        } else if (LOAN_TYPE == LOAN_TYPE_OF_COMPOSE) {
            /* 如果贷款类型是组合贷款，则默认商业贷款和公积金贷款的金额相同 */
            tradLoan.setLoanSum(loanSum);
            provFundLoan.setLoanSum(loanSum);
        }
    }

    /**
     * Writes both parts regardless of LOAN_TYPE, so a combined loan can be prepared before or
     * after the type is chosen. The facade total is the sum: (60, 40) stores 100.
     */
    @Override
    public void setLoanSum(double tradSum, double provFundSum) {
        this.loanSum = tradSum + provFundSum;

        tradLoan.setLoanSum(tradSum);
        provFundLoan.setLoanSum(provFundSum);
    }

    @Override
    public double getLoanRate() {
        // Only a single-part type has one rate to report. The combined type and unknown values
        // return 0.
        if (LOAN_TYPE == LOAN_TYPE_OF_TRAD) {
            return tradLoan.getLoanRate();
        } else if (LOAN_TYPE == LOAN_TYPE_OF_PROV_FUND) {
            return provFundLoan.getLoanRate();
        }
        return 0;
    }

    @Override
    public void setLoanRate(double loanRate) {
        if (LOAN_TYPE == LOAN_TYPE_OF_TRAD) {
            tradLoan.setLoanRate(loanRate);
        } else if (LOAN_TYPE == LOAN_TYPE_OF_PROV_FUND) {
            provFundLoan.setLoanRate(loanRate);
        } else if (LOAN_TYPE == LOAN_TYPE_OF_COMPOSE) {
            tradLoan.setLoanRate(loanRate);
            provFundLoan.setLoanRate(loanRate);
        }
    }

    /**
     * 分别设置商贷和公积金贷款的利率
     *
     * @param tradRate     商贷年利率
     * @param provFundRate 公积金贷款年利率
     */
    public void setLoanRate(double tradRate, double provFundRate) {
        // For a single-part type the other argument is ignored. Under LOAN_TYPE_OF_PROV_FUND, for
        // example, only provFundRate is applied.
        if (LOAN_TYPE == LOAN_TYPE_OF_TRAD) {
            tradLoan.setLoanRate(tradRate);
        } else if (LOAN_TYPE == LOAN_TYPE_OF_PROV_FUND) {
            provFundLoan.setLoanRate(provFundRate);
        } else if (LOAN_TYPE == LOAN_TYPE_OF_COMPOSE) {
            tradLoan.setLoanRate(tradRate);
            provFundLoan.setLoanRate(provFundRate);
        }
    }

    @Override
    public double getLoanRateSum() {
        if (LOAN_TYPE == LOAN_TYPE_OF_TRAD) {
            return tradLoan.getLoanRateSum();
        } else if (LOAN_TYPE == LOAN_TYPE_OF_PROV_FUND) {
            return provFundLoan.getLoanRateSum();
        } else if (LOAN_TYPE == LOAN_TYPE_OF_COMPOSE) {
            return tradLoan.getLoanRateSum() + provFundLoan.getLoanRateSum();
        }
        return 0;
    }

    @Override
    public void setLoanRateSum(double loanRateSum) {
        if (LOAN_TYPE == LOAN_TYPE_OF_TRAD) {
            tradLoan.setLoanRateSum(loanRateSum);
        } else if (LOAN_TYPE == LOAN_TYPE_OF_PROV_FUND) {
            provFundLoan.setLoanRateSum(loanRateSum);
        } else if (LOAN_TYPE == LOAN_TYPE_OF_COMPOSE) {
            tradLoan.setLoanRateSum(loanRateSum);
            provFundLoan.setLoanRateSum(loanRateSum);
        }
    }

    /**
     * For the combined type the monthly payment is the sum of both parts. Under equal principal,
     * ProvFundLoan's value is its first month's payment, so the sum is the combined first-month
     * figure.
     */
    @Override
    public double getRepaySumOfMonth() {
        if (LOAN_TYPE == LOAN_TYPE_OF_TRAD) {
            return tradLoan.getRepaySumOfMonth();
        } else if (LOAN_TYPE == LOAN_TYPE_OF_PROV_FUND) {
            return provFundLoan.getRepaySumOfMonth();
        } else if (LOAN_TYPE == LOAN_TYPE_OF_COMPOSE) {
            return tradLoan.getRepaySumOfMonth() + provFundLoan.getRepaySumOfMonth();
        }
        return 0;
    }

    @Override
    public void setRepaySumOfMonth(double repaySumOfMonth) {
        if (LOAN_TYPE == LOAN_TYPE_OF_TRAD) {
            tradLoan.setRepaySumOfMonth(repaySumOfMonth);
        } else if (LOAN_TYPE == LOAN_TYPE_OF_PROV_FUND) {
            provFundLoan.setRepaySumOfMonth(repaySumOfMonth);
        } else if (LOAN_TYPE == LOAN_TYPE_OF_COMPOSE) {
            tradLoan.setRepaySumOfMonth(repaySumOfMonth);
            provFundLoan.setRepaySumOfMonth(repaySumOfMonth);
        }
    }

    @Override
    public double getRepayInterestSum() {
        if (LOAN_TYPE == LOAN_TYPE_OF_TRAD) {
            return tradLoan.getRepayInterestSum();
        } else if (LOAN_TYPE == LOAN_TYPE_OF_PROV_FUND) {
            return provFundLoan.getRepayInterestSum();
        } else if (LOAN_TYPE == LOAN_TYPE_OF_COMPOSE) {
            return tradLoan.getRepayInterestSum() + provFundLoan.getRepayInterestSum();
        }
        return 0;
    }

    @Override
    public void setRepayInterestSum(double repayInterestSum) {
        if (LOAN_TYPE == LOAN_TYPE_OF_TRAD) {
            tradLoan.setRepayInterestSum(repayInterestSum);
        } else if (LOAN_TYPE == LOAN_TYPE_OF_PROV_FUND) {
            provFundLoan.setRepayInterestSum(repayInterestSum);
        } else if (LOAN_TYPE == LOAN_TYPE_OF_COMPOSE) {
            tradLoan.setRepayInterestSum(repayInterestSum);
            provFundLoan.setRepayInterestSum(repayInterestSum);
        }
    }

    @Override
    public double getRepayLoanSum() {
        if (LOAN_TYPE == LOAN_TYPE_OF_TRAD) {
            return tradLoan.getRepayLoanSum();
        } else if (LOAN_TYPE == LOAN_TYPE_OF_PROV_FUND) {
            return provFundLoan.getRepayLoanSum();
        } else if (LOAN_TYPE == LOAN_TYPE_OF_COMPOSE) {
            return tradLoan.getRepayLoanSum() + provFundLoan.getRepayLoanSum();

        }
        return 0;
    }

    @Override
    public void setRepayLoanSum(double repayLoanSum) {
        if (LOAN_TYPE == LOAN_TYPE_OF_TRAD) {
            tradLoan.setRepayLoanSum(repayLoanSum);
        } else if (LOAN_TYPE == LOAN_TYPE_OF_PROV_FUND) {
            provFundLoan.setRepayLoanSum(repayLoanSum);
        } else if (LOAN_TYPE == LOAN_TYPE_OF_COMPOSE) {
            {
                this.repayLoanSum = repayLoanSum;
                tradLoan.setRepayLoanSum(repayLoanSum);
                provFundLoan.setRepayLoanSum(repayLoanSum);
            }
        }
    }

    @Override
    public int getMortYear() {
        if (LOAN_TYPE == LOAN_TYPE_OF_TRAD) {
            return tradLoan.getMortYear();
        } else if (LOAN_TYPE == LOAN_TYPE_OF_PROV_FUND) {
            return provFundLoan.getMortYear();
        } else if (LOAN_TYPE == LOAN_TYPE_OF_COMPOSE) {
            // The combined type reports the commercial part's term. setMortYear writes both parts
            // together, so the two normally match.
            return tradLoan.getMortYear();
        }
        return 0;
    }

    @Override
    public void setMortYear(int mortYear) {
        if (LOAN_TYPE == LOAN_TYPE_OF_TRAD) {
            tradLoan.setMortYear(mortYear);
        } else if (LOAN_TYPE == LOAN_TYPE_OF_PROV_FUND) {
            provFundLoan.setMortYear(mortYear);
        } else if (LOAN_TYPE == LOAN_TYPE_OF_COMPOSE) {
            tradLoan.setMortYear(mortYear);
            provFundLoan.setMortYear(mortYear);
        }
    }

    @Override
    public int getMortMonth() {
        if (LOAN_TYPE == LOAN_TYPE_OF_TRAD) {
            return tradLoan.getMortMonth();
        } else if (LOAN_TYPE == LOAN_TYPE_OF_PROV_FUND) {
            return provFundLoan.getMortMonth();
        } else if (LOAN_TYPE == LOAN_TYPE_OF_COMPOSE) {
            // Same rule as getMortYear: the commercial part answers for the combined loan, and
            // setMortMonth keeps both parts in step.
            return tradLoan.getMortMonth();
        }
        return 0;
    }

    @Override
    public void setMortMonth(int mortMonth) {
        if (LOAN_TYPE == LOAN_TYPE_OF_TRAD) {
            tradLoan.setMortMonth(mortMonth);
        } else if (LOAN_TYPE == LOAN_TYPE_OF_PROV_FUND) {
            provFundLoan.setMortMonth(mortMonth);
        } else if (LOAN_TYPE == LOAN_TYPE_OF_COMPOSE) {
            tradLoan.setMortMonth(mortMonth);
            provFundLoan.setMortMonth(mortMonth);
        }
    }

    @Override
    public String getFirstRepayDate() {
        if (LOAN_TYPE == LOAN_TYPE_OF_TRAD) {
            return tradLoan.getFirstRepayDate();
        } else if (LOAN_TYPE == LOAN_TYPE_OF_PROV_FUND) {
            return provFundLoan.getFirstRepayDate();
        } else if (LOAN_TYPE == LOAN_TYPE_OF_COMPOSE) {
            // The combined type returns the commercial part's date. setFirstRepayDate gives both
            // parts the same string.
            return tradLoan.getFirstRepayDate();
        }
        return "";
    }

    @Override
    public void setFirstRepayDate(String firstRepayDate) {
        if (LOAN_TYPE == LOAN_TYPE_OF_TRAD) {
            tradLoan.setFirstRepayDate(firstRepayDate);
        } else if (LOAN_TYPE == LOAN_TYPE_OF_PROV_FUND) {
            provFundLoan.setFirstRepayDate(firstRepayDate);
        } else if (LOAN_TYPE == LOAN_TYPE_OF_COMPOSE) {
            // Both parts need the same date so their schedules start in the same month and can be
            // paired by index in calcLoanDetails. The facade also keeps its own copy.
            this.firstRepayDate = firstRepayDate;
            tradLoan.setFirstRepayDate(firstRepayDate);
            provFundLoan.setFirstRepayDate(firstRepayDate);
        }
    }

    @Override
    public double getFirstRepaySum() {
        if (LOAN_TYPE == LOAN_TYPE_OF_TRAD) {
            return tradLoan.getFirstRepaySum();
        } else if (LOAN_TYPE == LOAN_TYPE_OF_PROV_FUND) {
            return provFundLoan.getFirstRepaySum();
        } else if (LOAN_TYPE == LOAN_TYPE_OF_COMPOSE) {
            // The combined loan's first payment adds both parts' first payments. This is what the
            // combined type can show under equal principal, where later payments decrease.
            return tradLoan.getFirstRepaySum() + provFundLoan.getFirstRepaySum();
        }
        return 0;
    }

    @Override
    public String toString() {
        // Describes only the commercial part, whatever LOAN_TYPE is.
        return tradLoan.toString();
    }
}
