/*
 * Holds one person's qualification answers as public mutable fields with matching getters and
 * setters. It implements Serializable so an instance can go through Java object serialization. No
 * method checks or links the fields: each loan or insurance flag and its amount are set
 * separately, so callers must keep them consistent.
 */
package com.calnerio.ekaikai.certification.model;

import java.io.Serializable;

/**
 * The fields are public as well as having accessors, so code that writes a field directly skips
 * the setter; the setters only assign.
 */
public class PersonalQua implements Serializable {
    /**
     * Starts at 1, while every other field starts at its Java default (0, 0.0, false or null), so
     * a fresh instance already reports a career value.
     */
    public int career = 1;
    public boolean hasCreditCard;
    /**
     * accumulationFund, socialSecurity and houseType are plain ints, and nothing here defines or
     * checks their allowed values.
     */
    public int accumulationFund;
    public int socialSecurity;
    public int houseType;
    public double houseWorth;
    public String houseAddress;
    /**
     * Nothing ties hasHouseLoan to houseLoan, hasCarLoan to carLoan, or the insurance flag to the
     * insurance fields, so an amount may be nonzero while its flag is false.
     */
    public boolean hasHouseLoan;
    public double houseLoan;
    public boolean hasCar;
    public boolean hasCarLoan;
    public double carLoan;
    public boolean hasLifeInsurancePolicy;
    public String insuranceCompany;
    public double insurancePremium;
    public int insurancePaidYear;

    /**
     * Leaves every field at its initializer or default.
     */
    public PersonalQua() {

    }

    public int getCareer() {
        return career;
    }

    public void setCareer(int career) {
        this.career = career;
    }

    /**
     * An is-prefix before a name that already starts with has lets JavaBean introspection read
     * this as a boolean property named hasCreditCard; the other flags follow the same pattern.
     */
    public boolean isHasCreditCard() {
        return hasCreditCard;
    }

    public void setHasCreditCard(boolean hasCreditCard) {
        this.hasCreditCard = hasCreditCard;
    }

    public int getAccumulationFund() {
        return accumulationFund;
    }

    public void setAccumulationFund(int accumulationFund) {
        this.accumulationFund = accumulationFund;
    }

    public int getSocialSecurity() {
        return socialSecurity;
    }

    public void setSocialSecurity(int socialSecurity) {
        this.socialSecurity = socialSecurity;
    }

    public int getHouseType() {
        return houseType;
    }

    public void setHouseType(int houseType) {
        this.houseType = houseType;
    }

    public double getHouseWorth() {
        return houseWorth;
    }

    public void setHouseWorth(double houseWorth) {
        this.houseWorth = houseWorth;
    }

    public String getHouseAddress() {
        return houseAddress;
    }

    public void setHouseAddress(String houseAddress) {
        this.houseAddress = houseAddress;
    }

    public boolean isHasHouseLoan() {
        return hasHouseLoan;
    }

    public void setHasHouseLoan(boolean hasHouseLoan) {
        this.hasHouseLoan = hasHouseLoan;
    }

    public double getHouseLoan() {
        return houseLoan;
    }

    public void setHouseLoan(double houseLoan) {
        this.houseLoan = houseLoan;
    }

    public boolean isHasCar() {
        return hasCar;
    }

    public void setHasCar(boolean hasCar) {
        this.hasCar = hasCar;
    }

    public boolean isHasCarLoan() {
        return hasCarLoan;
    }

    public void setHasCarLoan(boolean hasCarLoan) {
        this.hasCarLoan = hasCarLoan;
    }

    public double getCarLoan() {
        return carLoan;
    }

    public void setCarLoan(double carLoan) {
        this.carLoan = carLoan;
    }

    public boolean isHasLifeInsurancePolicy() {
        return hasLifeInsurancePolicy;
    }

    public void setHasLifeInsurancePolicy(boolean hasLifeInsurancePolicy) {
        this.hasLifeInsurancePolicy = hasLifeInsurancePolicy;
    }

    public String getInsuranceCompany() {
        return insuranceCompany;
    }

    public void setInsuranceCompany(String insuranceCompany) {
        this.insuranceCompany = insuranceCompany;
    }

    public double getInsurancePremium() {
        return insurancePremium;
    }

    public void setInsurancePremium(double insurancePremium) {
        this.insurancePremium = insurancePremium;
    }

    public int getInsurancePaidYear() {
        return insurancePaidYear;
    }

    public void setInsurancePaidYear(int insurancePaidYear) {
        this.insurancePaidYear = insurancePaidYear;
    }
}
