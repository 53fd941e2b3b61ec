/*
 * Holds the ten fields shared by stored titles and sync records, as public fields that the DAO and
 * the copy constructors read and write directly. It is Serializable, so a whole title can be
 * written out through Java serialization.
 */
package com.calnerio.ekaikai.credentialbag.title.model;

import android.support.annotation.NonNull;

import java.io.Serializable;

public class InvoiceTitleEntityBase implements Serializable {
    @NonNull
    public int id; // 发票标题Id

    public String uid;
    public String name; //名称
    public String taxCode; //税号

    public String address; //地址

    public String phone; //电话

    public String bankName;//开户银行

    public String bankAccount;//银行账号
    public long updateGMT;

    public int invoiceType;//发票类型
    /**
     * Sets eight fields, while updateGMT and invoiceType stay 0 until they are assigned.
     */
    public InvoiceTitleEntityBase(@NonNull int id, String uid, String name, String taxCode, String address, String phone, String bankName, String bankAccount) {
        this.id = id;
        this.uid = uid;
        this.name = name;
        this.taxCode = taxCode;
        this.address = address;
        this.phone = phone;
        this.bankName = bankName;
        this.bankAccount = bankAccount;
    }

    public InvoiceTitleEntityBase() {

    }

    public InvoiceTitleEntityBase(InvoiceTitleEntityBase base) {

    }
}
