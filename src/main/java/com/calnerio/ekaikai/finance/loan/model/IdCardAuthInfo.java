/*
 * Holds the identity fields of an applicant and the company and legal-person fields, all as public
 * strings. Only some fields have setters: idCardAddress, idCardOffice and idCardExpires have none
 * and must be assigned directly. Any field left unset stays null.
 */
package com.calnerio.ekaikai.finance.loan.model;

/**
 * 认证信息: the identity (and, for a company loan, company) part of the loan application body.
 */
public class IdCardAuthInfo {

    public String idCardName;
    public String idCardNo;
    public String phone;
    public String idCardAddress;
    public String idCardOffice;
    public String idCardExpires;
    public String companyTaxNum;
    public String companyName;
    public String legalPerson;
    public String legalPersonIdCardNo;
    public String legalPersonTel;

    /**
     * The fields are public, so callers can also assign them without these setters.
     */
    public void setIdCardName(String idCardName) {
        this.idCardName = idCardName;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setCompanyTaxNum(String companyTaxNum) {
        this.companyTaxNum = companyTaxNum;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setLegalPerson(String legalPerson) {
        this.legalPerson = legalPerson;
    }

    public void setLegalPersonIdCardNo(String legalPersonIdCardNo) {
        this.legalPersonIdCardNo = legalPersonIdCardNo;
    }

    public void setLegalPersonTel(String legalPersonTel) {
        this.legalPersonTel = legalPersonTel;
    }
}
