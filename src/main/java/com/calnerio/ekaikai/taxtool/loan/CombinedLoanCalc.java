/*
 * Routes each loan call to a commercial-loan calculator, a provident-fund calculator, or both,
 * chosen by the static LOAN_TYPE, so callers can handle all three loan kinds through one LoanCalc.
 * In compose mode the setters write both children, the amount getters add the two results, and
 * calcLoanDetails merges the two schedules month by month. LOAN_TYPE and REPAY_METHOD are static,
 * and ProvFundLoanCalc reads them directly, so they act as global settings for every calculator.
 * Set the type first, then the inputs, and run calcLoan before reading the result getters or
 * calcLoanDetails. Changing LOAN_TYPE between these steps sends later calls to a different child.
 */
package com.calnerio.ekaikai.taxtool.loan;

import com.calnerio.ekaikai.taxtool.model.LoanMonthItem;
import com.calnerio.ekaikai.taxtool.model.LoanYearItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 合并贷款计算器，按贷款类型分派到商业贷款或公积金贷款计算器，组合贷款时合并两者
 */
public class CombinedLoanCalc implements LoanCalc {

    /**
     * 公积金计算器
     */
    private LoanCalc provFundCalc;

    /**
     * 商业贷款计算器
     */
    private LoanCalc commercialCalc;

    /**
     * Cache of the last total seen by getLoanSum or either setLoanSum; getLoanSum refreshes it
     * from the children before returning it.
     */
    public double loanSum = 0;

    public double repaySumOfMonth = 0;

    public double repayInterestSum = 0;

    public double repayLoanSum = 0;


    // 首期还款日期
    public String firstRepayDate = "";


    public static final int LOAN_TYPE_OF_TRAD = 0; // 仅有商业贷款
    public static final int LOAN_TYPE_OF_PROV_FUND = 1; // 仅有公积金贷款
    public static final int LOAN_TYPE_OF_COMPOSE = 2; // 商业 + 公积金贷款
    /**
     * Global selector read by every dispatching method here and by
     * ProvFundLoanCalc.calcLoanDetails; for a value other than the three constants above, the
     * setters do nothing and most getters return 0 or an empty string.
     */
    public static int LOAN_TYPE = 0; // 贷款类型 ： 商业 / 公积金 / 组合


    public static final int REPAY_METHOD_OF_EQUAL_INTEREST = 0; // 等额本息
    public static final int REPAY_METHOD_OF_EQUAL_PRINCIPAL = 1; // 等额本金
    /**
     * Global repayment method: ProvFundLoanCalc.calcLoan reads it to pick its formula, and its
     * calcLoanDetails reads it to pick how each month is split into principal and interest.
     */
    public static int REPAY_METHOD = 0; // 还款方式 ： 等额本息 / 等额本金


    // 懒汉式单例模式
    private static class InstanceHolder {
        /**
         * Built the first time the holder class is touched, so creation is lazy, and the JVM's
         * class-initialisation lock makes it happen only once.
         */
        private static final CombinedLoanCalc INSTANCE = new CombinedLoanCalc();
    }

    public static CombinedLoanCalc getInstance() {
        return CombinedLoanCalc.InstanceHolder.INSTANCE; // 懒汉式
    }

    /**
     * A direct new first touches InstanceHolder, whose initialiser builds the single instance
     * while INSTANCE still reads null; back in the outer call INSTANCE is now set, so that call
     * throws and only the holder's own construction completes.
     */
    public CombinedLoanCalc() {
        if (InstanceHolder.INSTANCE != null)
            throw new IllegalStateException();

        // Both children exist in every mode, so switching LOAN_TYPE later reuses whatever inputs
        // each one already holds.
        this.provFundCalc = new ProvFundLoanCalc();
        this.commercialCalc = new CommercialLoanCalc();
    }

    @Override
    public void calcLoan() {
        // Only the selected children compute their summary figures; the composite stores no
        // results itself, and the getters forward or sum them afterwards. An unrecognised type
        // does nothing.
        switch (LOAN_TYPE) {

            // 商业贷款
            case LOAN_TYPE_OF_TRAD: {
                commercialCalc.calcLoan();
            }
            break;

            // 公积金贷款
            case LOAN_TYPE_OF_PROV_FUND: {
                provFundCalc.calcLoan();
            }
            break;

            // 组合贷款 -- 商贷 + 公积金
            case LOAN_TYPE_OF_COMPOSE: {
                commercialCalc.calcLoan();
                provFundCalc.calcLoan();
            }
            break;
        }
    }

    @Override
    public void calcEqualPrincipalLoan() {
        if (LOAN_TYPE == LOAN_TYPE_OF_TRAD || LOAN_TYPE == LOAN_TYPE_OF_PROV_FUND) {
            return;
        }

        switch (LOAN_TYPE) {
        }
    }

    @Override
    public void calcEqualInterestLoan() {
        if (LOAN_TYPE == LOAN_TYPE_OF_TRAD || LOAN_TYPE == LOAN_TYPE_OF_PROV_FUND) {
            return;
        }

        switch (LOAN_TYPE) {
        }

    }

    @Override
    public void calc(double rateA, double rateB) {
        if (LOAN_TYPE == LOAN_TYPE_OF_TRAD || LOAN_TYPE == LOAN_TYPE_OF_PROV_FUND) {
            return;
        }

        switch (LOAN_TYPE) {

            case LOAN_TYPE_OF_COMPOSE: {


            }
            break;
        }

    }

    /**
     * Single-loan types return the child's schedule unchanged. Compose mode builds a new list
     * whose entries add the two schedules position by position. An unrecognised type returns null.
     */
    @Override
    public List<LoanYearItem> calcLoanDetails() {

        if (LOAN_TYPE == LOAN_TYPE_OF_TRAD) {
            return commercialCalc.calcLoanDetails();

        } else if (LOAN_TYPE == LOAN_TYPE_OF_PROV_FUND) {
            return provFundCalc.calcLoanDetails();

        } else if (LOAN_TYPE == LOAN_TYPE_OF_COMPOSE) {


            List<LoanYearItem> commercialLoanYearItems = commercialCalc.calcLoanDetails();
            List<LoanYearItem> provFundLoanYearItems = provFundCalc.calcLoanDetails();

            // The commercial schedule sets the number of years, so the provident-fund list needs
            // at least as many entries or get(i) throws IndexOutOfBoundsException; entries are
            // paired by index, not by year value.
            int loanYearCount = commercialLoanYearItems.size();

            // 商业贷款和公积金贷款每一年的总和
            List<LoanYearItem> loanYearItems = new ArrayList<>();
            // Each pass creates a fresh LoanYearItem and month list, so the children's items are
            // read but never modified.
            for (int i = 0; i < loanYearCount; i++) {

                // 商业和公积金第i年的还贷情况
                LoanYearItem commercialLoanYearItem = commercialLoanYearItems.get(i);
                LoanYearItem provFundLoanYearItem = provFundLoanYearItems.get(i);

                // 总的贷款情况
                LoanYearItem loanYearItem = new LoanYearItem();
                // The year label comes from the commercial entry only; the provident-fund entry at
                // the same index is taken to cover the same year.
                loanYearItem.setYear(commercialLoanYearItem.getYear()); // 年
                loanYearItem.setYearRepaySum(commercialLoanYearItem.getYearRepaySum() + provFundLoanYearItem.getYearRepaySum()); // 年偿还总额
                loanYearItem.setYearRepayInterest(commercialLoanYearItem.getYearRepayInterest() + provFundLoanYearItem.getYearRepayInterest()); // 年偿还利息


                List<LoanMonthItem> loanMonthItems = new ArrayList<>();

                // 商业和公积金的每月还贷详情
                List<LoanMonthItem> commercialLoanMonthItems = commercialLoanYearItem.getLoanMonthDetails();
                List<LoanMonthItem> provFundLoanMonthItems = provFundLoanYearItem.getLoanMonthDetails();

                // 判断每月的还款详情是否为空
                if (commercialLoanMonthItems == null || provFundLoanMonthItems == null) {
                    return null;
                }

                // 合并每个月
                int curLoanMonthCount = commercialLoanMonthItems.size();
                for (int j = 0; j < curLoanMonthCount; j++) {

                    // 总的贷款数据
                    LoanMonthItem loanMonthItem = new LoanMonthItem();

                    // 商业和公积金
                    LoanMonthItem commercialLoanMonthItem = commercialLoanMonthItems.get(j);
                    LoanMonthItem provFundLoanMonthItem = provFundLoanMonthItems.get(j);

                    loanMonthItem.setMonth(commercialLoanMonthItem.getMonth());
                    loanMonthItem.setMonthRepaySum(commercialLoanMonthItem.getMonthRepaySum() + provFundLoanMonthItem.getMonthRepaySum());
                    loanMonthItem.setMonthPrincipal(commercialLoanMonthItem.getMonthPrincipal() + provFundLoanMonthItem.getMonthPrincipal());
                    loanMonthItem.setMonthInterest(commercialLoanMonthItem.getMonthInterest() + provFundLoanMonthItem.getMonthInterest());
                    // The remaining balances are added too, so the combined figure is what is
                    // still owed on both loans after that month.
                    loanMonthItem.setMonthLast(commercialLoanMonthItem.getMonthLast() + provFundLoanMonthItem.getMonthLast());

                    loanMonthItems.add(loanMonthItem);
                }

                loanYearItem.setLoanMonthDetails(loanMonthItems); // 每月还贷详情
                loanYearItems.add(loanYearItem);
            }
            return loanYearItems;
        }
        return null;
    }

    /**
     * Re-reads the children on every call, so the result reflects later changes to them. For an
     * unrecognised type the last cached total is returned unchanged.
     */
    @Override
    public double getLoanSum() {

        if (LOAN_TYPE == LOAN_TYPE_OF_TRAD) {
            loanSum = commercialCalc.getLoanSum();
        } else if (LOAN_TYPE == LOAN_TYPE_OF_PROV_FUND) {
            loanSum = provFundCalc.getLoanSum();
        } else if (LOAN_TYPE == LOAN_TYPE_OF_COMPOSE) {
            loanSum = commercialCalc.getLoanSum() + provFundCalc.getLoanSum();
        }
        return loanSum;
    }

    /**
     * Stores the figure in the cache and forwards it to the children selected by LOAN_TYPE.
     */
    @Override
    public void setLoanSum(double loanSum) {
        this.loanSum = loanSum;

        if (LOAN_TYPE == LOAN_TYPE_OF_TRAD) {
            commercialCalc.setLoanSum(loanSum);

        } else if (LOAN_TYPE == LOAN_TYPE_OF_PROV_FUND) {
            provFundCalc.setLoanSum(loanSum);

        } else if (LOAN_TYPE == LOAN_TYPE_OF_COMPOSE) {
            commercialCalc.setLoanSum(loanSum);
            provFundCalc.setLoanSum(loanSum);
        }
    }

    /**
     * Splits a combined loan regardless of LOAN_TYPE: e.g. 60 and 40 give the commercial child 60,
     * the provident-fund child 40, and a cached total of 100.
     */
    @Override
    public void setLoanSum(double commercialLoanSum, double provFundLoanSum) {
        this.loanSum = commercialLoanSum + provFundLoanSum;

        commercialCalc.setLoanSum(commercialLoanSum);
        provFundCalc.setLoanSum(provFundLoanSum);

    }

    /**
     * In compose mode and for an unrecognised type the result is 0, because the two children's
     * rates are not merged.
     */
    @Override
    public double getLoanRate() {

        if (LOAN_TYPE == LOAN_TYPE_OF_TRAD) {
            return commercialCalc.getLoanRate();
        }

        if (LOAN_TYPE == LOAN_TYPE_OF_PROV_FUND) {
            return provFundCalc.getLoanRate();
        }

        return 0;
    }

    @Override
    public void setLoanRate(double loanRate) {
        if (LOAN_TYPE == LOAN_TYPE_OF_TRAD) {
            commercialCalc.setLoanRate(loanRate);

        } else if (LOAN_TYPE == LOAN_TYPE_OF_PROV_FUND) {
            provFundCalc.setLoanRate(loanRate);

        } else if (LOAN_TYPE == LOAN_TYPE_OF_COMPOSE) {
            commercialCalc.setLoanRate(loanRate);
            provFundCalc.setLoanRate(loanRate);
        }
    }

    /**
     * Lets compose mode give each child its own rate; in a single-loan mode only the argument for
     * the active child is used and the other is ignored.
     */
    public void setLoanRate(double loanRateOfCommercial, double loanRateOfProvFund) {
        if (LOAN_TYPE == LOAN_TYPE_OF_TRAD) {
            commercialCalc.setLoanRate(loanRateOfCommercial);

        } else if (LOAN_TYPE == LOAN_TYPE_OF_PROV_FUND) {
            provFundCalc.setLoanRate(loanRateOfProvFund);

        } else if (LOAN_TYPE == LOAN_TYPE_OF_COMPOSE) {
            commercialCalc.setLoanRate(loanRateOfCommercial);
            provFundCalc.setLoanRate(loanRateOfProvFund);
        }
    }

    /**
     * Like the other amount getters below, compose mode returns the sum of the two children's
     * values and an unrecognised type returns 0.
     */
    @Override
    public double getLoanRateSum() {

        if (LOAN_TYPE == LOAN_TYPE_OF_TRAD) {
            return commercialCalc.getLoanRateSum();
        }

        if (LOAN_TYPE == LOAN_TYPE_OF_PROV_FUND) {
            return provFundCalc.getLoanRateSum();
        }

        if (LOAN_TYPE == LOAN_TYPE_OF_COMPOSE) {
            return commercialCalc.getLoanRateSum() + provFundCalc.getLoanRateSum();
        }
        return 0;
    }

    @Override
    public void setLoanRateSum(double loanRateSum) {
        if (LOAN_TYPE == LOAN_TYPE_OF_TRAD) {
            commercialCalc.setLoanRateSum(loanRateSum);

        } else if (LOAN_TYPE == LOAN_TYPE_OF_PROV_FUND) {
            provFundCalc.setLoanRateSum(loanRateSum);

        } else if (LOAN_TYPE == LOAN_TYPE_OF_COMPOSE) {
            commercialCalc.setLoanRateSum(loanRateSum);
            provFundCalc.setLoanRateSum(loanRateSum);
        }
    }

    @Override
    public double getRepaySumOfMonth() {
        if (LOAN_TYPE == LOAN_TYPE_OF_TRAD) {
            return commercialCalc.getRepaySumOfMonth();
        }

        if (LOAN_TYPE == LOAN_TYPE_OF_PROV_FUND) {
            return provFundCalc.getRepaySumOfMonth();
        }

        if (LOAN_TYPE == LOAN_TYPE_OF_COMPOSE) {
            return commercialCalc.getRepaySumOfMonth() + provFundCalc.getRepaySumOfMonth();
        }
        return 0;
    }

    @Override
    public void setRepaySumOfMonth(double repaySumOfMonth) {
        if (LOAN_TYPE == LOAN_TYPE_OF_TRAD) {
            commercialCalc.setRepaySumOfMonth(repaySumOfMonth);

        } else if (LOAN_TYPE == LOAN_TYPE_OF_PROV_FUND) {
            provFundCalc.setRepaySumOfMonth(repaySumOfMonth);

        } else if (LOAN_TYPE == LOAN_TYPE_OF_COMPOSE) {
            commercialCalc.setRepaySumOfMonth(repaySumOfMonth);
            provFundCalc.setRepaySumOfMonth(repaySumOfMonth);
        }
    }

    @Override
    public double getRepayInterestSum() {
        if (LOAN_TYPE == LOAN_TYPE_OF_TRAD) {
            return commercialCalc.getRepayInterestSum();
        }

        if (LOAN_TYPE == LOAN_TYPE_OF_PROV_FUND) {
            return provFundCalc.getRepayInterestSum();
        }

        if (LOAN_TYPE == LOAN_TYPE_OF_COMPOSE) {
            return commercialCalc.getRepayInterestSum() + provFundCalc.getRepayInterestSum();
        }
        return 0;
    }

    @Override
    public void setRepayInterestSum(double repayInterestSum) {
        if (LOAN_TYPE == LOAN_TYPE_OF_TRAD) {
            commercialCalc.setRepayInterestSum(repayInterestSum);

        } else if (LOAN_TYPE == LOAN_TYPE_OF_PROV_FUND) {
            provFundCalc.setRepayInterestSum(repayInterestSum);

        } else if (LOAN_TYPE == LOAN_TYPE_OF_COMPOSE) {
            commercialCalc.setRepayInterestSum(repayInterestSum);
            provFundCalc.setRepayInterestSum(repayInterestSum);
        }
    }

    @Override
    public double getRepayLoanSum() {
        if (LOAN_TYPE == LOAN_TYPE_OF_TRAD) {
            return commercialCalc.getRepayLoanSum();
        }

        if (LOAN_TYPE == LOAN_TYPE_OF_PROV_FUND) {
            return provFundCalc.getRepayLoanSum();
        }

        if (LOAN_TYPE == LOAN_TYPE_OF_COMPOSE) {
            return commercialCalc.getRepayLoanSum() + provFundCalc.getRepayLoanSum();
        }
        return 0;
    }

    /**
     * Only compose mode also writes the repayLoanSum field here; getRepayLoanSum never reads that
     * field and always asks the children.
     */
    @Override
    public void setRepayLoanSum(double repayLoanSum) {
        if (LOAN_TYPE == LOAN_TYPE_OF_TRAD) {
            commercialCalc.setRepayLoanSum(repayLoanSum);

        } else if (LOAN_TYPE == LOAN_TYPE_OF_PROV_FUND) {
            provFundCalc.setRepayLoanSum(repayLoanSum);

        } else if (LOAN_TYPE == LOAN_TYPE_OF_COMPOSE) {
            this.repayLoanSum = repayLoanSum;
            commercialCalc.setRepayLoanSum(repayLoanSum);
            provFundCalc.setRepayLoanSum(repayLoanSum);
        }
    }

    /**
     * Compose mode reports the commercial child's term, which matches the other child only if the
     * term was last set while in compose mode.
     */
    @Override
    public int getMortYear() {
        if (LOAN_TYPE == LOAN_TYPE_OF_TRAD) {
            return commercialCalc.getMortYear();
        }

        if (LOAN_TYPE == LOAN_TYPE_OF_PROV_FUND) {
            return provFundCalc.getMortYear();
        }

        if (LOAN_TYPE == LOAN_TYPE_OF_COMPOSE) {
            return commercialCalc.getMortYear();
        }
        return 0;
    }

    /**
     * The term setters write only the active child, so a term set in a single-loan mode is not
     * copied to the other child when switching to compose mode.
     */
    @Override
    public void setMortYear(int mortYear) {
        if (LOAN_TYPE == LOAN_TYPE_OF_TRAD) {
            commercialCalc.setMortYear(mortYear);

        } else if (LOAN_TYPE == LOAN_TYPE_OF_PROV_FUND) {
            provFundCalc.setMortYear(mortYear);

        } else if (LOAN_TYPE == LOAN_TYPE_OF_COMPOSE) {
            commercialCalc.setMortYear(mortYear);
            provFundCalc.setMortYear(mortYear);
        }
    }

    /**
     * Same rule as getMortYear: the commercial child's month count stands for the whole composite.
     */
    @Override
    public int getMortMonth() {
        if (LOAN_TYPE == LOAN_TYPE_OF_TRAD) {
            return commercialCalc.getMortMonth();
        }

        if (LOAN_TYPE == LOAN_TYPE_OF_PROV_FUND) {
            return provFundCalc.getMortMonth();
        }

        if (LOAN_TYPE == LOAN_TYPE_OF_COMPOSE) {
            return commercialCalc.getMortMonth();
        }
        return 0;
    }

    @Override
    public void setMortMonth(int mortMonth) {
        if (LOAN_TYPE == LOAN_TYPE_OF_TRAD) {
            commercialCalc.setMortMonth(mortMonth);

        } else if (LOAN_TYPE == LOAN_TYPE_OF_PROV_FUND) {
            provFundCalc.setMortMonth(mortMonth);

        } else if (LOAN_TYPE == LOAN_TYPE_OF_COMPOSE) {
            commercialCalc.setMortMonth(mortMonth);
            provFundCalc.setMortMonth(mortMonth);
        }
    }

    /**
     * Compose mode reports the commercial child's date; setFirstRepayDate in compose mode writes
     * that date to both children and to the field here.
     */
    @Override
    public String getFirstRepayDate() {
        if (LOAN_TYPE == LOAN_TYPE_OF_TRAD) {
            return commercialCalc.getFirstRepayDate();
        }

        if (LOAN_TYPE == LOAN_TYPE_OF_PROV_FUND) {
            return provFundCalc.getFirstRepayDate();
        }

        if (LOAN_TYPE == LOAN_TYPE_OF_COMPOSE) {
            return commercialCalc.getFirstRepayDate();
        }
        return "";
    }

    @Override
    public void setFirstRepayDate(String firstRepayDate) {
        if (LOAN_TYPE == LOAN_TYPE_OF_TRAD) {
            commercialCalc.setFirstRepayDate(firstRepayDate);

        } else if (LOAN_TYPE == LOAN_TYPE_OF_PROV_FUND) {
            provFundCalc.setFirstRepayDate(firstRepayDate);

        } else if (LOAN_TYPE == LOAN_TYPE_OF_COMPOSE) {

            this.firstRepayDate = firstRepayDate;
            commercialCalc.setFirstRepayDate(firstRepayDate);
            provFundCalc.setFirstRepayDate(firstRepayDate);
        }
    }

    /**
     * Compose mode adds the two children's first payments into one combined first installment.
     */
    @Override
    public double getFirstRepaySum() {

        if (LOAN_TYPE == LOAN_TYPE_OF_TRAD) {
            return commercialCalc.getFirstRepaySum();
        }

        if (LOAN_TYPE == LOAN_TYPE_OF_PROV_FUND) {
            return provFundCalc.getFirstRepaySum();
        }

        if (LOAN_TYPE == LOAN_TYPE_OF_COMPOSE) {
            return commercialCalc.getFirstRepaySum() + provFundCalc.getFirstRepaySum();
        }
        return 0;
    }


    /**
     * Only the commercial child's text is returned, whatever LOAN_TYPE is.
     */
    @Override
    public String toString() {
        return commercialCalc.toString();
    }
}
