/*
 * Fields for manual verification, all kept as strings; VerifyInvoiceUseCase overwrites token with
 * a freshly fetched one.
 */
package com.calnerio.ekaikai.tcservice_3rd.invoiceverify.model;

public class InvoiceVerifyRequest {
    public String token;
    public String billTime;
    public String checkCode;
    public String invoiceAmount;
    public String invoiceCode;
    public String invoiceNumber;
}
