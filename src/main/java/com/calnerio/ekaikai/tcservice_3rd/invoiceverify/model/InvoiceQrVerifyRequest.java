/*
 * Scanned QR text plus an access token, which the use case fills in before each QR verification
 * call.
 */
package com.calnerio.ekaikai.tcservice_3rd.invoiceverify.model;

public class InvoiceQrVerifyRequest {
    public String token;

    public String scanStr;
}
