/*
 * Holds one person's ID-card record as public string fields. convert fills them from a
 * GetPersonInfoUseCase.ResultModel, and five getters expose id, name, number, mobile and sex.
 */
package com.calnerio.ekaikai.certification.model;

import com.calnerio.ekaikai.certification.usecase.GetPersonInfoUseCase;

/**
 * One personal ID record of GET user/auth/idcard; the person twin of CompanyAuthResponse.
 */
public class PersonAuthResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;

    public String id;
    public String uid;
    public String idCard_front;
    public String idCard_reverse;
    public String name;
    public String sex;
    public String nation;
    public String birthday;
    public String address;
    public String number;
    public String issuing_authority;
    public String expiration;
    public String status;
    public String mobile;

    /**
     * Copies the fields from a ResultModel; a null argument leaves this object unchanged.
     */
    public void convert(GetPersonInfoUseCase.ResultModel data) {
        if (data != null) {
            // Each of the fourteen fields is overwritten by reference, so null values in data
            // replace whatever was here before.
            this.id = data.id;
            this.uid = data.uid;
            this.idCard_front = data.idCard_front;
            this.idCard_reverse = data.idCard_reverse;
            this.name = data.name;
            this.sex = data.sex;
            this.nation = data.nation;
            this.birthday = data.birthday;
            this.address = data.address;
            this.number = data.number;
            this.issuing_authority = data.issuing_authority;
            this.expiration = data.expiration;
            this.status = data.status;
            this.mobile = data.mobile;
        }
    }

    /**
     * The getters return the same public fields callers can read directly. Nine fields, such as
     * the card images and address, have no getter.
     */
    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public String getMobile() {
        return mobile;
    }

    public String getSex() {
        return sex;
    }
}
