/*
 * Serializable data holder for an invoice title that the title parsers fill in. Every field starts
 * as an empty string, so any field a parser does not set reads as "" rather than null.
 */
package com.calnerio.ekaikai.launcher.main.title.model;

import java.io.Serializable;

public class InvoiceTitle implements Serializable {
    /**
     * 发票抬头
     */
    public String name = "";
    /**
     * 发票抬头联系人
     */
    public String contact = "";
    /**
     * 发票联系人手机
     */
    public String mobile = "";
    /**
     * 发票联系人邮箱
     */
    public String email = "";

    /**
     * 税号
     */
    public String taxCode = "";

    /**
     * 地址
     */
    public String address = "";

    /**
     * 开户银行与账号信息
     */
    public String bankInfo = "";

    /**
     * 扩展信息
     */
public        String extraData = "";

    /**
     * 电话号码
     */
    public String phone = "";

    /**
     * 银行类型
     */
    public String bankType = "";

    /**
     * 银行号
     */
    public String bankNo = "";


    /**
     * Delegates to Object.equals, so two titles are equal only when they are the same instance,
     * whatever their fields hold.
     */
    @Override
    public boolean equals(Object obj) {
        return super.equals(obj);
    }

    /**
     * Lists eight fields; phone, bankType and bankNo are not included.
     */
    @Override
    public String toString() {
        return "InvoiceTitle{" +
                "name='" + name + '\'' +
                ", contact='" + contact + '\'' +
                ", mobile='" + mobile + '\'' +
                ", email='" + email + '\'' +
                ", taxCode='" + taxCode + '\'' +
                ", address='" + address + '\'' +
                ", bankInfo='" + bankInfo + '\'' +
                ", extraData='" + extraData + '\'' +
                '}';
    }
}
