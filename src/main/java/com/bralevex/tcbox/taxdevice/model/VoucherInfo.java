package com.bralevex.tcbox.taxdevice.model;

/**
 * An invoice kind the taxpayer may apply for, with its monthly limits and holding limit.
 */
public class VoucherInfo {
    public String fpZlDm = "";
    public String fpZlMc = "";
    public String fpLxDm = "";
    public int mcFpXe;
    public int myFpXe;
    public int zgCpl;
}
