package com.bralevex.tcbox.invoice.model;

import java.util.Date;

/**
 * An issued invoice as the device reports it: type, code, number, date, tax code and signature.
 */
public class TaxInvoice {
    public String fplxdm = "";
    public String code = "";
    public String number = "";
    public Date date;
    public String skm = "";
    public String qmz = "";
    public int errorNo;
    public String errorMessage = "";

    /**
     * Negative (red) invoices carry kplx 1.
     */
    public static boolean isFuShuPiao(int kplx) {
        return kplx == 1;
    }
}
