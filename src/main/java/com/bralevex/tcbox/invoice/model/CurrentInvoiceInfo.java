package com.bralevex.tcbox.invoice.model;

import android.text.TextUtils;

import java.util.Date;

/**
 * The next invoice of a type (TCDQFPXX): code, number, the disk clock and how many are left.
 */
public class CurrentInvoiceInfo {
    public String fplxdm = "";
    public String dqfpdm = "";
    public String dqfphm = "";
    public Date dqsz = new Date(0);
    public int syfs;

    public boolean isEmpty() {
        return TextUtils.isEmpty(dqfpdm) || TextUtils.isEmpty(dqfphm);
    }
}
