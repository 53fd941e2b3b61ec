package com.bralevex.tcbox.invoice.model;

/**
 * One voided blank invoice (FPZF) with the device's answer.
 */
public class InvalidInvoiceEntity {
    public String fpdm = "";
    public String fphm = "";
    public int errorNo;
    public String errorMessage = "";
}
