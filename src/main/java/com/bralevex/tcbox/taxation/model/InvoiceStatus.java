package com.bralevex.tcbox.taxation.model;

/**
 * The reporting lock state of an invoice type (TCCBZTHD) with the device's answer.
 */
public class InvoiceStatus {
    public String fplxdm = "";
    public int cbfxsdzt;
    public int returncode;
    public String returnmsg = "";
}
