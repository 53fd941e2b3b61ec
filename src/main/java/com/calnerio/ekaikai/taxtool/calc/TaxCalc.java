/*
 * Calculates personal income tax for several kinds of income, keeping every input and result in
 * mutable fields. The prepare methods only store inputs; a calc method then fills taxFees and
 * realWages, and calcSalaryTax also fills the six contribution amounts and their sum. The two
 * bracket lookups return a quick deduction and, as a side effect, set taxRate, which the caller
 * reads right after, so each lookup must run before that taxRate is used. Results persist across
 * calls, so a bonus run leaves the salary contributions as they were.
 */
package com.calnerio.ekaikai.taxtool.calc;

import android.util.Log;

public class TaxCalc {
    private String logTag = getClass().getSimpleName();

    // basic
    /**
     * 月收入
     */
    private double preTaxIncome;
    /**
     * 个税起征点
     */
    private int baseWages = 5000;

    // tax
    private double taxRate;
    /**
     * Sum of the six contributions from the last calcSalaryTax, subtracted both before the tax
     * bracket is chosen and from the net pay.
     */
    private double socialInsFees;
    private double taxFees;
    /**
     * Net amount of the last calc method: net salary for calcSalaryTax, but the net bonus alone
     * for calcBonus.
     */
    private double realWages;

    // 公积金
    private double provFundRate = 0.12;
    /**
     * Each contribution field holds preTaxIncome times its rate and is written only by
     * calcInsurance.
     */
    private double provFundIns;

    // 医疗
    private double medicInsRate = 0.02;
    private double medicalIns;
    // 养老
    private double pensionRate  = 0.08;
    private double pensionIns;
    // 失业
    private double loseJobRate  = 0.005;
    private double loseJobIns;
    // 工伤
    private double workInjuryRate  = 0;
    private double workInjuryIns;
    // 生育
    private double fertilityRate  = 0;
    private double fertilityIns;

    // 年终奖
    private double bonus;

    public TaxCalc() {

    }

    // 工资 计算
    public void prepareCalcSalary(double preTaxIncome, int baseWages, double provFundRate,
                                  double medicInsRate, double pensionRate, double workInjuryRate,
                                  double loseJobRate, double fertilityRate
    ) {
        // Rates are fractions, 0.12 meaning 12%; nothing is computed until calcSalaryTax runs.
        this.baseWages = baseWages;
        this.preTaxIncome = preTaxIncome;
        this.provFundRate = provFundRate;
        this.medicInsRate = medicInsRate;
        this.pensionRate = pensionRate;
        this.workInjuryRate = workInjuryRate;
        this.loseJobRate = loseJobRate;
        this.fertilityRate = fertilityRate;
    }

    // 年终奖 计算
    public void prepareCalcBonus(double preTaxIncome, int baseWages, double bonus) {
        // Leaves the contribution rates untouched; calcBonus reads only these three values.
        this.baseWages = baseWages;
        this.preTaxIncome = preTaxIncome;
        this.bonus = bonus;
    }

    public void prepareCalc(double realWages) {
        // The argument becomes preTaxIncome, the only input calcZlAndTxqTax and calcLxFhAndOrTax
        // read.
        this.preTaxIncome = realWages;
    }

    /**
     * With the default rates and base 5000, income 10000 pays 10000 × 0.225 = 2250 in
     * contributions, leaving 2750 taxable at 3% for 82.5, so realWages is 7667.5.
     */
    public void calcSalaryTax() {
        // 五险一金
        socialInsFees = calcInsurance();

        // 个人所得税
        if (preTaxIncome >= baseWages) {
            // 税前收入 - 五险一金 - 个税起征点
            double taxableDeduction = preTaxIncome - socialInsFees - baseWages;

            // The 2019 table is used only when the base is exactly 5000; any other base uses the
            // other table. Either way a taxable amount at or below 0 gives no tax.
            if (baseWages == 5000) {
                if (taxableDeduction <= 0) {
                    taxFees = 0;
                } else {
                    // The lookup sets taxRate before the next line multiplies by it.
                    int deduction = salaryQuickDeduction(taxableDeduction);
                    taxFees = taxableDeduction * taxRate - deduction;
                }
            } else {
                // Another base uses the second table; e.g. base 3500 and income 8000 at default
                // rates leave 2700 taxable, taxed 2700 × 10% − 105 = 165.
                int deduction = bonusQuickDeduction(taxableDeduction);
                taxFees = Math.max(0, taxableDeduction * taxRate - deduction);
            }

        } else {
            taxFees = 0;
        }
        // Contributions are deducted even when no tax is due.
        realWages = preTaxIncome - taxFees - socialInsFees;
    }

    // 五险一金
    private double calcInsurance() {
        // Each contribution is stored on its own field for the getters before the sum is returned.
        provFundIns = preTaxIncome * provFundRate;
        medicalIns = preTaxIncome * medicInsRate;
        pensionIns = preTaxIncome * pensionRate;
        workInjuryIns = preTaxIncome * workInjuryRate;
        loseJobIns = preTaxIncome * loseJobRate;
        fertilityIns = preTaxIncome * fertilityRate;
        return provFundIns + medicalIns + pensionIns + workInjuryIns + loseJobIns + fertilityIns;
    }

    // 年终奖
    public void calcBonus() {
        // The bracket comes from a twelfth of the bonus, but the whole bonus is taxed at that rate
        // with a single quick deduction: 60000 gives 5000 a month, so 10% and 6000 − 210 = 5790.
        if (preTaxIncome >= baseWages) {
            // 除以12后, 查表得到税率和速算扣除数
            double monthTax = bonus / 12;
            int quickDeduction = salaryQuickDeduction(monthTax);
            taxFees = bonus * taxRate - quickDeduction;
        } else {
            // 月收入低于起征点时, 差额从年终奖中扣除
            double bonusDiffIncome = baseWages - preTaxIncome;
            // A monthly income below the base first uses up part of the bonus: income 4000, base
            // 5000 and bonus 13000 leave 12000, whose twelfth of 1000 falls at 3%, so tax is 360.
            double deduction = bonus - bonusDiffIncome;
            if (deduction >= 0) {
                double monthTax = deduction / 12;
                int quickDeduction = salaryQuickDeduction(monthTax);
                taxFees = deduction * taxRate - quickDeduction;
            } else {
                // A shortfall larger than the bonus leaves nothing to tax.
                taxFees = 0;
            }
        }
        // Only the bonus is netted here; monthly pay plays no part in realWages.
        realWages = bonus - taxFees;
    }

    /**
     * Tax is a flat 20% of a reduced amount. Below 4000 the reduction is a fixed 800, otherwise it
     * is 20% of the income, and under 800 nothing is taxable. Examples: 3000 gives tax 440, and
     * 5000 gives tax 800.
     */
    public void calcZlAndTxqTax() {
        double taxableIncome = 0.0;
        // At exactly 4000 both branches agree, 3200 × 0.2 = 640, so the switch point causes no
        // jump.
        if (preTaxIncome < 4000) {
            taxableIncome = Math.max(0, preTaxIncome - 800);
            taxFees = taxableIncome * 0.2;
            realWages = preTaxIncome - taxFees;
        } else {
            taxableIncome = preTaxIncome * 0.8;
            taxFees = taxableIncome * 0.2;
            realWages = preTaxIncome - taxFees;
        }
    }

    // 利息, 股息, 红利 & 偶然所得
    public void calcLxFhAndOrTax() {
        // A flat 20% of the whole amount, with no base or deduction: 1000 gives tax 200 and 800
        // net.
        taxFees = preTaxIncome * 0.2;
        realWages = preTaxIncome - taxFees;
    }

    // 应纳税所得
    /**
     * 应纳税所得        税率    速算扣除数
     * ~ 0               0%      0
     * 0     ~ 3000      3%      0
     * 3000  ~ 12000     10%     210
     * 12000 ~ 25000     20%     1410
     * 25000 ~ 35000     25%     2660
     * 35000 ~ 55000     30%     4410
     * 55000 ~ 80000     35%     7160
     * 80000 ~ ...       45%     15160
     * */
    private int salaryQuickDeduction(double taxableIncome) {

        // Upper bounds are inclusive, so 3000 gets 3% and 3000.01 gets 10%. Each quick deduction
        // keeps the tax continuous at a boundary: at 12000, 12000 × 0.1 − 210 and 12000 × 0.2 −
        // 1410 both give 990.
        Log.d(logTag, "2019 taxableIncome : " + taxableIncome);

        if (taxableIncome <= 0) {
            taxRate = 0;
            return 0;
        } else if (taxableIncome <=  3000) {
            taxRate = 0.03;
            return 0;
        } else if (taxableIncome > 3000 && taxableIncome <= 12000) {
            taxRate = 0.10;
            return 210;
        } else if (taxableIncome > 12000 && taxableIncome <= 25000) {
            taxRate = 0.20;
            return 1410;
        } else if (taxableIncome > 25000 && taxableIncome <= 35000) {
            taxRate = 0.25;
            return 2660;
        } else if (taxableIncome > 35000 && taxableIncome <= 55000) {
            taxRate = 0.30;
            return 4410;
        } else if (taxableIncome > 55000 && taxableIncome <= 80000) {
            taxRate = 0.35;
            return 7160;
        } else if (taxableIncome > 80000) {
            taxRate = 0.45;
            return 15160;
        }
        return 0;
    }

    /**
     * 起征点不为5000时使用的税率表
     */
    private int bonusQuickDeduction(double taxableIncome) {

        // Lower bounds are inclusive here, so 1500 falls in the 10% band, and anything below 1500,
        // zero or negative included, gets 3% with no deduction. At 4500 the bands meet: 4500 × 0.1
        // − 105 and 4500 × 0.2 − 555 both give 345.
        Log.d(logTag, "taxableIncome : " + taxableIncome);

        if (taxableIncome < 1500) {
            taxRate = 0.03;
            return 0;
        } else if (taxableIncome >= 1500 && taxableIncome < 4500) {
            taxRate = 0.10;
            return 105;
        } else if (taxableIncome >= 4500 && taxableIncome < 9000) {
            taxRate = 0.20;
            return 555;
        } else if (taxableIncome >= 9000 && taxableIncome < 35000) {
            taxRate = 0.25;
            return 1005;
        } else if (taxableIncome >= 35000 && taxableIncome < 55000) {
            taxRate = 0.30;
            return 2755;
        } else if (taxableIncome >= 55000 && taxableIncome < 80000) {
            taxRate = 0.35;
            return 5505;
        } else if (taxableIncome >= 80000) {
            taxRate = 0.45;
            return 13505;
        }
        return 0;
    }

    public double getPreTaxIncome() {
        return preTaxIncome;
    }

    public void setPreTaxIncome(double preTaxIncome) {
        this.preTaxIncome = preTaxIncome;
    }

    public int getBaseWages() {
        return baseWages;
    }

    /**
     * Exactly 5000 makes calcSalaryTax use the first table; any other value uses the second.
     */
    public void setBaseWages(int baseWages) {
        this.baseWages = baseWages;
    }

    public double getTaxRate() {
        return taxRate;
    }

    /**
     * A value set here is replaced by the next bracket lookup, and the flat 20% methods never read
     * it.
     */
    public void setTaxRate(double taxRate) {
        this.taxRate = taxRate;
    }

    public double getSocialInsFees() {
        return socialInsFees;
    }

    public void setSocialInsFees(double socialInsFees) {
        this.socialInsFees = socialInsFees;
    }

    public double getTaxFees() {
        return taxFees;
    }

    public void setTaxFees(double taxFees) {
        this.taxFees = taxFees;
    }

    public double getRealWages() {
        return realWages;
    }

    public void setRealWages(double realWages) {
        this.realWages = realWages;
    }

    public double getProvFundRate() {
        return provFundRate;
    }

    public void setProvFundRate(double provFundRate) {
        this.provFundRate = provFundRate;
    }

    public double getProvFundIns() {
        return provFundIns;
    }

    public void setProvFundIns(double provFundIns) {
        this.provFundIns = provFundIns;
    }

    public double getMedicInsRate() {
        return medicInsRate;
    }

    public void setMedicInsRate(double medicInsRate) {
        this.medicInsRate = medicInsRate;
    }

    public double getMedicalIns() {
        return medicalIns;
    }

    public void setMedicalIns(double medicalIns) {
        this.medicalIns = medicalIns;
    }

    public double getPensionRate() {
        return pensionRate;
    }

    public void setPensionRate(double pensionRate) {
        this.pensionRate = pensionRate;
    }

    public double getPensionIns() {
        return pensionIns;
    }

    public void setPensionIns(double pensionIns) {
        this.pensionIns = pensionIns;
    }

    public double getLoseJobRate() {
        return loseJobRate;
    }

    public void setLoseJobRate(double loseJobRate) {
        this.loseJobRate = loseJobRate;
    }

    public double getLoseJobIns() {
        return loseJobIns;
    }

    public void setLoseJobIns(double loseJobIns) {
        this.loseJobIns = loseJobIns;
    }

    public double getWorkInjuryIns() {
        return workInjuryIns;
    }

    public void setWorkInjuryIns(double workInjuryIns) {
        this.workInjuryIns = workInjuryIns;
    }

    public double getWorkInjuryRate() {
        return workInjuryRate;
    }

    public void setWorkInjuryRate(double workInjuryRate) {
        this.workInjuryRate = workInjuryRate;
    }

    public double getFertilityIns() {
        return fertilityIns;
    }

    public void setFertilityIns(double fertilityIns) {
        this.fertilityIns = fertilityIns;
    }

    public double getFertilityRate() {
        return fertilityRate;
    }

    public void setFertilityRate(double fertilityRate) {
        this.fertilityRate = fertilityRate;
    }

    public double getBonus() {
        return bonus;
    }

    /**
     * Read only by calcBonus.
     */
    public void setBonus(double bonus) {
        this.bonus = bonus;
    }
}
