/*
 * Holds one company certification record in public snake_case fields. CamelCase getters and
 * setters read and write those same fields, so direct field access and accessors always agree.
 * convert fills the record from a GetCompanyInfoUseCase.ResultModel. toString prints every field.
 */
package com.calnerio.ekaikai.certification.model;

import com.calnerio.ekaikai.certification.usecase.GetCompanyInfoUseCase;

public class CompanyAuthResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;
    public String id;
    public String uid;
    public String company_name;
    public String company_address;
    public String tax_num;
    public String legal_person;
    public String legal_person_idCard;
    public String legal_person_telephone;
    public String referral_code;
    public String status;
    /**
     * gmt_create and gmt_update are primitive longs, so they read 0 until set, never null.
     */
    public long gmt_create;
    public long gmt_update;

    /**
     * Copies the ten String fields by reference. gmt_create and gmt_update are not touched, so on
     * a new object they stay 0. A null data argument leaves every field unchanged.
     */
    public void convert(GetCompanyInfoUseCase.ResultModel data) {
        if (data != null) {
            this.id = data.id;
            this.uid = data.uid;
            this.company_name = data.company_name;
            this.company_address = data.company_address;
            this.tax_num = data.tax_num;
            this.legal_person = data.legal_person;
            this.legal_person_idCard = data.legal_person_idCard;
            this.legal_person_telephone = data.legal_person_telephone;
            this.referral_code = data.referral_code;
            this.status = data.status;
        }
    }

    /**
     * Each accessor pair maps onto one snake_case field. For example, getCompanyName and
     * setCompanyName act on company_name.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getCompanyName() {
        return company_name;
    }

    public void setCompanyName(String company_name) {
        this.company_name = company_name;
    }

    public String getCompanyAddress() {
        return company_address;
    }

    public void setCompanyAddress(String company_address) {
        this.company_address = company_address;
    }

    public String getTaxNum() {
        return tax_num;
    }

    public void setTaxNum(String tax_num) {
        this.tax_num = tax_num;
    }

    public String getLegalPerson() {
        return legal_person;
    }

    public void setLegalPerson(String legal_person) {
        this.legal_person = legal_person;
    }

    public String getLegalPersonIdCard() {
        return legal_person_idCard;
    }

    public void setLegalPersonIdCard(String legal_person_idCard) {
        this.legal_person_idCard = legal_person_idCard;
    }

    public String getLegalPersonTelephone() {
        return legal_person_telephone;
    }

    public void setLegalPersonTelephone(String legal_person_telephone) {
        this.legal_person_telephone = legal_person_telephone;
    }

    public String getReferralCode() {
        return referral_code;
    }

    public void setReferralCode(String referral_code) {
        this.referral_code = referral_code;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public long getGmtCreate() {
        return gmt_create;
    }

    public void setGmtCreate(long gmt_create) {
        this.gmt_create = gmt_create;
    }

    public long getGmtUpdate() {
        return gmt_update;
    }

    public void setGmtUpdate(long gmt_update) {
        this.gmt_update = gmt_update;
    }

    @Override
    public String toString() {
        // String fields are printed in single quotes, and a null one prints as 'null'. The two
        // long fields are printed unquoted, for example gmt_create=0.
        return "CompanyAuthResponse{" +
                "id='" + id + '\'' +
                ", uid='" + uid + '\'' +
                ", company_name='" + company_name + '\'' +
                ", company_address='" + company_address + '\'' +
                ", tax_num='" + tax_num + '\'' +
                ", legal_person='" + legal_person + '\'' +
                ", legal_person_idCard='" + legal_person_idCard + '\'' +
                ", legal_person_telephone='" + legal_person_telephone + '\'' +
                ", referral_code='" + referral_code + '\'' +
                ", status='" + status + '\'' +
                ", gmt_create=" + gmt_create +
                ", gmt_update=" + gmt_update +
                '}';
    }

}
