package com.bralevex.tcbox.taxdevice.model;

/**
 * Who receives mailed invoices: name, address, phones, post code and remarks.
 */
public class RecipientInfo {
    public String name = "";
    public String address = "";
    public String mobile = "";
    public String telphone = "";
    public String postCode = "";
    public String remark = "";
    public String defaultAddr = "";
    public String reserve1 = "";
    public String reserve2 = "";
}
