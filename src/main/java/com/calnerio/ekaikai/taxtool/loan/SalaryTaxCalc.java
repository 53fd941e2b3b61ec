/*
 * Computes Chinese individual income tax and the take-home amount using mutable state: a prepare
 * method or the setters load income, threshold, rates or bonus, then one calc method writes
 * taxFees and realWages, which are read back through getters. Salary tax deducts the five
 * insurances plus the housing fund, each a rate times gross income, and the threshold, then
 * applies the progressive table. The bonus method spreads the bonus over 12 months to pick a
 * bracket, and two methods use a flat 20%. quickDeduction both returns the quick deduction and
 * stores taxRate, so the rate is valid only after it runs. Fields that a prepare method does not
 * set keep their earlier values.
 */
package com.calnerio.ekaikai.taxtool.loan;

import android.util.Log;

/**
 * 个税计算
 */
public class SalaryTaxCalc {

    // ####################################### 报税变量集合 ###############################################
    private String tag = getClass().getSimpleName();
    private double preTaxIncome;                    // 税前工资 （或奖金）
    /**
     * Threshold used by calcSalaryTax; calcBonus compares against its own fixed 3500 instead.
     */
    private int baseWages = 3500;               // 起征点（免征额）
    private double socialInsFees;                   // 社保个人所付款
    private double taxFees;                         // 所付个税
    private double realWages;                       // 实际收入（税前收入减去社保和个税后）

    // 五险一金
    private double provFundIns;                     // 住房公积金
    /**
     * Default personal contribution rates. prepareCalcSalary replaces all six, while the other
     * prepare methods leave them as they are.
     */
    private double provFundRate = 0.12;             // 住房公积金费率（个人缴纳）
    private double medicalIns;                      // 医疗保险
    private double medicInsRate = 0.02;             // 医疗保险费率（个人缴纳）
    private double pensionIns;                      // 养老保险
    private double pensionRate = 0.08;              // 养老保险费率（个人缴纳）
    private double loseJobRate = 0.005;              // 失业保险费率（个人缴纳）
    private double loseJobIns;
    private double workInjuryRate = 0;           // 工伤保险费率（默认0）
    private double workInjuryIns;
    private double fertilityRate = 0;             // 生育保险费率（默认0）
    private double fertilityIns;
    /**
     * quickDeduction writes this on each call, and the calc method that called it then reads it.
     */
    private double taxRate;                         // 个税适用税率
    private double bonus;                       // 奖金
    // ###################################################################

    /**
     * 核算月工资
     * @param preTaxIncome  原始工资
     * @param baseWages 起征点
     * @param provFundRate 住房公积金费率
     * @param medicInsRate 医疗保险费率
     * @param pensionRate 养老保险费率
     * @param workInjuryRate 工伤保险费率
     * @param loseJobRate 失业保险费率
     * @param fertilityRate 生育保险费率
     */
    public void prepareCalcSalary(double preTaxIncome, int baseWages, double provFundRate, double medicInsRate, double pensionRate,
                                  double workInjuryRate, double loseJobRate, double fertilityRate) {

        this.baseWages = baseWages;
        this.preTaxIncome = preTaxIncome;
        this.provFundRate = provFundRate;
        this.medicInsRate = medicInsRate;
        this.pensionRate = pensionRate;
        this.workInjuryRate = workInjuryRate;
        this.loseJobRate = loseJobRate;
        this.fertilityRate = fertilityRate;
    }

    /**
     * 核算奖金
     * @param preTaxIncome  原始工资
     * @param baseWages 起征点
     * @param bonusWage 奖金
     */
    public void prepareCalcBonus(double preTaxIncome, int baseWages, double bonusWage) {
        // This leaves the insurance rates alone; calcBonus uses neither them nor baseWages.
        this.baseWages = baseWages;
        this.preTaxIncome = preTaxIncome;
        this.bonus = bonusWage;
    }

    /**
     * 仅设置税前收入
     *
     * @param preTaxIncome 税前收入
     */
    public void prepareCalc(double preTaxIncome) {
        this.preTaxIncome = preTaxIncome;
    }

    /**
     * 计算月工资个税和实际收入
     * 应纳税所得额 ＝ 月工资、薪金所得－费用扣除标准－“五险一金”。
     * 应缴个税 = 应纳税所得额×相应税率－速算扣除数
     * 实际收入 = 税前收入 - 个税 - “五险一金”
     */
    public void calcSalaryTax() {
        // Insurance is computed first because it both lowers taxable income and is subtracted from
        // realWages.
        socialInsFees = sumInsurance();
        // The threshold is checked against gross income, so taxable income can still go negative
        // after insurance. quickDeduction then picks 3% with deduction 0, and the negative result
        // is clamped to 0. Example: 3600 gross and 810 insurance give -710 taxable and no tax.
        if(preTaxIncome >= baseWages) { // 达到起征点，计算个税
            double taxIncome = preTaxIncome - socialInsFees - baseWages;
            int tqd = quickDeduction(taxIncome);

            // Example with the default rates: 10000 gross, 2250 insurance and 4250 taxable fall in
            // the 10% bracket less 105, giving 320 tax and 7430 take-home.
            taxFees = (taxIncome * taxRate) - tqd;
            if(taxFees < 0) { // 扣除“五险一金”后不足起征点，无需缴税
                taxFees = 0;
            }
        } else {
            taxFees = 0;
        }
        realWages = preTaxIncome - taxFees -socialInsFees;
    }

    /**
     * 社会保险 = 住房公积金 + 医疗保险 + 养老保险 + 工伤保险 + 失业保险 + 生育保险
     */
    private double sumInsurance() {
        // Each contribution is the full gross income times its rate, with no upper or lower base.
        provFundIns = preTaxIncome * provFundRate;
        medicalIns = preTaxIncome * medicInsRate;
        pensionIns = preTaxIncome * pensionRate;
        workInjuryIns = preTaxIncome * workInjuryRate;
        loseJobIns = preTaxIncome * loseJobRate;
        fertilityIns = preTaxIncome * fertilityRate;

        return provFundIns+medicalIns+pensionIns+workInjuryIns+loseJobIns+fertilityIns;
    }

    /**
     * 年终奖金个税和实际收入计算
     * 以奖金除以12个月得到的数额按照月度税率表确定适用税率和速算扣除数；
     * 应纳税额＝奖金收入×适用税率－速算扣除数。【例如税前奖金为4.4万元 ，则：（44000/12）=3666.67元，该数字的适用税率为10%，速算扣除数为105，应纳个税为：44000*10%-105=4295 元】
     * 月工资不足3500时，先用奖金补足差额，剩余部分再按上述方法计税。
     * 税后年终奖金＝奖金收入－应纳税额。
     */
    public void calcBonus() {
        // 只计算年终奖
        if(preTaxIncome >= 3500) { // 月工资达到3500，奖金全额计税
            // The monthly average picks the bracket, but the rate and a single deduction apply to
            // the whole bonus: 44000 / 12 = 3666.67 gives 10% and 105, so 4295.
            double taxableBonus = bonus;
            double taxIncome = taxableBonus / 12;
            int tqd = quickDeduction(taxIncome);

            taxFees = taxableBonus * taxRate - tqd;
        } else {
            // When salary is below 3500, the shortfall is covered from the bonus first. Example:
            // salary 3000 and bonus 44000 leave 43500, which is 3625 a month, so 10% less 105
            // gives 4245. A bonus smaller than the shortfall is not taxed.
            double taxableBonus = bonus - (3500 - preTaxIncome);
            if(taxableBonus >= 0) {
                double taxIncome = taxableBonus / 12;
                int tqd = quickDeduction(taxIncome);

                taxFees = (taxableBonus * taxRate) - tqd;
            } else {
                taxFees = 0;
            }
        }
        // realWages here is the after-tax bonus only, without salary.
        realWages = bonus - taxFees;
    }

    /**
     * 不足4000减除800，4000以上减除20%费用，按20%比例税率计税
     */
    public void calcZlAndTxqTax() {
        // Below 4000 a flat 800 is deducted and the tax is floored at zero: 3000 gives 440 tax.
        // From 4000 upward 20% is deducted: 5000 gives 800. Both branches give 640 at 4000, so the
        // switch has no jump.
        if(preTaxIncome < 4000) { // 小于4000减除800 ，20% 比例税率
            taxFees = Math.max((preTaxIncome - 800) * 0.2, 0); // 20% 比例税率
            realWages = preTaxIncome - taxFees;
        } else { // 大于4000，减除20%费用，20% 比例税率
            double taxIncome = preTaxIncome * 0.8; // 减除20%费用
            taxFees = taxIncome * 0.2; // 20% 比例税率
            realWages = preTaxIncome - taxFees;
        }
    }
    
    /**
     * 按20%比例税率计算个税和实际收入
     * 个税 = 收入总额 * 20%
     * 实际收入 = 收入总额 - 个税
     */
    public void calcLxFhAndOrTax() {
        // No deduction is applied: 1000 gives 200 tax and 800 take-home.
        taxFees = preTaxIncome * 0.2; // 20% 比例税率
        realWages = preTaxIncome - taxFees;
    }

    /**
     * 根据应纳税所得额确定适用税率（百分之3-45的超额累进税率），返回速算扣除数
     */
    private int quickDeduction(double taxIncome) {
        // Each bracket includes its lower bound and excludes its upper, e.g. exactly 1500 is taxed
        // at 10%. Negative input lands in the 3% bracket with no deduction.
        Log.d(tag, "taxableIncome : "+taxIncome);

        // 速算扣除数
        int quickDeductions = 0;

        // 适用超额累进税率为3%至45%
        if(taxIncome < 1500) {
            taxRate = 0.03;
            quickDeductions = 0;
        } else if(taxIncome >= 1500 && taxIncome < 4500) {
            taxRate = 0.10;
            quickDeductions = 105;
        } else if(taxIncome >= 4500 && taxIncome < 9000) {
            taxRate = 0.20;
            quickDeductions = 555;
        } else if(taxIncome >= 9000 && taxIncome < 35000) {
            taxRate = 0.25;
            quickDeductions = 1005;
        } else if(taxIncome >= 35000 && taxIncome < 55000) {
            taxRate = 0.30;
            quickDeductions = 2755;
        } else if(taxIncome >= 55000 && taxIncome < 80000) {
            taxRate = 0.35;
            quickDeductions = 5505;
        } else if(taxIncome >= 80000) {
            // Deduction 13505 makes the 45% bracket continuous with 35% at 80000: 28000 - 5505 =
            // 36000 - 13505 = 22495.
            taxRate = 0.45;
            quickDeductions = 13505;
        }

        return quickDeductions;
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

    public void setBaseWages(int baseWages) {
        this.baseWages = baseWages;
    }

    public double getTaxRate() {
        return taxRate;
    }

    /**
     * Any value set here is replaced the next time quickDeduction runs.
     */
    public void setTaxRate(double taxRate) {
        this.taxRate = taxRate;
    }

    public double getSocialInsFees() {
        return socialInsFees;
    }

    /**
     * calcSalaryTax also overwrites this.
     */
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

    public void setBonus(double bonus) {
        this.bonus = bonus;
    }
}
