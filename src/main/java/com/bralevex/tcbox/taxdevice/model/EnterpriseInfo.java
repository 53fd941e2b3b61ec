/*
 * Holds the seller's details; copy and replace move every field from one instance to another, with
 * the drawer copied rather than shared.
 */
package com.bralevex.tcbox.taxdevice.model;

import android.text.TextUtils;

import com.bralevex.tcbox.invoice.model.Operator;

/**
 * The seller printed on invoices: taxpayer number and name, operators, address and bank.
 */
public class EnterpriseInfo {
    public String nsrsbh = "";
    public String nsrmc = "";
    public Operator drawer = new Operator("", "", "");
    public String address = "";
    public String telNumber = "";
    public String bankName = "";
    public String bankAccount = "";
    public String mobilePhone = "";

    /**
     * Only the taxpayer number and name are required; address, bank and phones may be empty.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(nsrsbh) && !TextUtils.isEmpty(nsrmc);
    }

    public EnterpriseInfo copy() {
        EnterpriseInfo info = new EnterpriseInfo();
        info.replace(this);
        return info;
    }

    public void replace(EnterpriseInfo other) {
        nsrsbh = other.nsrsbh;
        nsrmc = other.nsrmc;
        // The drawer goes through Operator.copy instead of sharing the reference; a null drawer
        // stays null.
        drawer = other.drawer == null ? null : other.drawer.copy();
        address = other.address;
        telNumber = other.telNumber;
        bankName = other.bankName;
        bankAccount = other.bankAccount;
        mobilePhone = other.mobilePhone;
    }
}
