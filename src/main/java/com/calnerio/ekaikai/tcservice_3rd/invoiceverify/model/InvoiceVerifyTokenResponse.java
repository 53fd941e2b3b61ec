/*
 * Body of the token call; its token is copied into the next verification request.
 */
package com.calnerio.ekaikai.tcservice_3rd.invoiceverify.model;

public class InvoiceVerifyTokenResponse {
    public String token;
}
