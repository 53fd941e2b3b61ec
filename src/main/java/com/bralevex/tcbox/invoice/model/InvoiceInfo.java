package com.bralevex.tcbox.invoice.model;

/**
 * A roll of invoices on a disk: code, first and last number, count, left, when and by whom it was
 * bought; plus the device's answer.
 */
public class InvoiceInfo {
    public String fpdm = "";
    public String qshm = "";
    public String zzhm = "";
    public int fpfs;
    public int syfs;
    public int zsyfs;
    public String lgrq = "";
    public String lgry = "";
    public String dqfpdm = "";
    public String dqfphm = "";
    public String fplxdm = "";
    public int errorNo;
    public String errorMessage = "";
}
