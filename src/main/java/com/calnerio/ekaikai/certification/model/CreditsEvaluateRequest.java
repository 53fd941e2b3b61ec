/*
 * Request body for the credit evaluation call (CertificationApi.getCreditsEval posts it). It
 * carries the applicant's identity, company link, loan application, and asset and liability
 * details. Every field is public and also has a getter and setter pair that does nothing but read
 * or write that one field. So the object holds exactly what callers set. Unset Strings read null,
 * numbers 0 and booleans false.
 */
package com.calnerio.ekaikai.certification.model;

import java.io.Serializable;

/**
 * 信用评估请求实体
 *
 */
public class CreditsEvaluateRequest implements Serializable {

    public String clientType; //用户类型
    public String name;
    public String phone;
    /**
     * phidCardNumone is separate from idCardNum. Each has its own getter and setter, and setting
     * one never changes the other.
     */
    public String phidCardNumone;
    public String idCardIssuer; //身份证办证机关
    public String idCardNum;  //身份证号
    /**
     * The getters isShareholder() and isLegalPerson() share their field names, which Java allows
     * because fields and methods live in separate namespaces. Their setters drop the "is" prefix,
     * for example setShareholder.
     */
    public boolean isShareholder; //是否是股东
    public boolean isLegalPerson; //是否是法人
    public String companyTaxNum;
    public String companyName;
    /**
     * This is the only double among the money amounts. The premium, property value and installment
     * fields are ints, so a caller casting 1999.5 to int stores 1999 there.
     */
    public double applicationsAmount; //申请金额
    public int applicationsPeriod; //申请期限
    public String insuranceCompanyName; //保险公司名称
    public int insuranceAnnualPremium; //保险年缴保费
    public int insurancePaidYear; //保险已缴年限
    public String propertyAddress; //房产地址
    public String propertyType; //房产类型
    /**
     * The int fields hold at most 2,147,483,647. A larger value must be handled before it is set.
     */
    public int propertyValue; //房产市值
    public int houseLoanMonthlyInstallment;  //房贷月供
    public int carLoanMonthlyInstallment;  //车贷月供
    /**
     * The has-flags are independent of the amounts. This class does not stop hasCarLoan being
     * false while carLoanMonthlyInstallment is 3000.
     */
    public boolean hasLifeInsurance;  //是否有寿险
    public boolean hasProperty;  //是否有房产
    public boolean hasHouseLoan;  //是否有房贷
    public boolean hasCarLoan;  //是否有车贷




    /**
     * The has-flag getters keep the field name after "is", for example isHasCarLoan, which pairs
     * with setHasCarLoan.
     */
    public boolean isHasLifeInsurance() {
        return hasLifeInsurance;
    }
    public void setHasLifeInsurance(boolean hasLifeInsurance) {
        this.hasLifeInsurance = hasLifeInsurance;
    }
    public boolean isHasProperty() {
        return hasProperty;
    }
    public void setHasProperty(boolean hasProperty) {
        this.hasProperty = hasProperty;
    }
    public boolean isHasHouseLoan() {
        return hasHouseLoan;
    }
    public void setHasHouseLoan(boolean hasHouseLoan) {
        this.hasHouseLoan = hasHouseLoan;
    }
    public boolean isHasCarLoan() {
        return hasCarLoan;
    }
    public void setHasCarLoan(boolean hasCarLoan) {
        this.hasCarLoan = hasCarLoan;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getPhone() {
        return phone;
    }
    public void setPhone(String phone) {
        this.phone = phone;
    }
    public String getPhidCardNumone() {
        return phidCardNumone;
    }
    public void setPhidCardNumone(String phidCardNumone) {
        this.phidCardNumone = phidCardNumone;
    }
    public String getIdCardIssuer() {
        return idCardIssuer;
    }
    public void setIdCardIssuer(String idCardIssuer) {
        this.idCardIssuer = idCardIssuer;
    }
    public String getClientType() {
        return clientType;
    }
    public void setClientType(String clientType) {
        this.clientType = clientType;
    }
    public boolean isShareholder() {
        return isShareholder;
    }
    public void setShareholder(boolean isShareholder) {
        this.isShareholder = isShareholder;
    }
    public boolean isLegalPerson() {
        return isLegalPerson;
    }
    public void setLegalPerson(boolean isLegalPerson) {
        this.isLegalPerson = isLegalPerson;
    }
    public String getCompanyTaxNum() {
        return companyTaxNum;
    }
    public void setCompanyTaxNum(String companyTaxNum) {
        this.companyTaxNum = companyTaxNum;
    }
    public String getCompanyName() {
        return companyName;
    }
    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }
    public double getApplicationsAmount() {
        return applicationsAmount;
    }
    public void setApplicationsAmount(double applicationsAmount) {
        this.applicationsAmount = applicationsAmount;
    }
    public int getApplicationsPeriod() {
        return applicationsPeriod;
    }
    public void setApplicationsPeriod(int applicationsPeriod) {
        this.applicationsPeriod = applicationsPeriod;
    }
    public String getInsuranceCompanyName() {
        return insuranceCompanyName;
    }
    public void setInsuranceCompanyName(String insuranceCompanyName) {
        this.insuranceCompanyName = insuranceCompanyName;
    }
    public int getInsuranceAnnualPremium() {
        return insuranceAnnualPremium;
    }
    public void setInsuranceAnnualPremium(int insuranceAnnualPremium) {
        this.insuranceAnnualPremium = insuranceAnnualPremium;
    }
    public int getInsurancePaidYear() {
        return insurancePaidYear;
    }
    public void setInsurancePaidYear(int insurancePaidYear) {
        this.insurancePaidYear = insurancePaidYear;
    }
    public String getPropertyAddress() {
        return propertyAddress;
    }
    public void setPropertyAddress(String propertyAddress) {
        this.propertyAddress = propertyAddress;
    }
    public String getPropertyType() {
        return propertyType;
    }
    public void setPropertyType(String propertyType) {
        this.propertyType = propertyType;
    }
    public int getPropertyValue() {
        return propertyValue;
    }
    public void setPropertyValue(int propertyValue) {
        this.propertyValue = propertyValue;
    }
    public int getHouseLoanMonthlyInstallment() {
        return houseLoanMonthlyInstallment;
    }
    public void setHouseLoanMonthlyInstallment(int houseLoanMonthlyInstallment) {
        this.houseLoanMonthlyInstallment = houseLoanMonthlyInstallment;
    }
    public int getCarLoanMonthlyInstallment() {
        return carLoanMonthlyInstallment;
    }
    public void setCarLoanMonthlyInstallment(int carLoanMonthlyInstallment) {
        this.carLoanMonthlyInstallment = carLoanMonthlyInstallment;
    }

    /**
     * The idCardNum accessors sit apart from the other identity fields but behave the same: a
     * plain read and write.
     */
    public String getIdCardNum() {
        return idCardNum;
    }

    public void setIdCardNum(String idCardNum) {
        this.idCardNum = idCardNum;
    }

}
