/*
 * Verification reply with every field kept as raw text; the use cases pass it to the caller inside
 * Response2 without reading it.
 */
package com.calnerio.ekaikai.tcservice_3rd.invoiceverify.model;

public class InvoiceVerifyResult {
    public String isFree;
    public String invoicefalseCode;
    public String resultMsg;
    public String resultCode;
    public String invoiceName;
    public String invoiceResult;
    public String RtnCode;
}
