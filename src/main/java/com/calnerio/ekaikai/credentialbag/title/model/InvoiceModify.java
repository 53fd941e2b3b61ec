/*
 * Adds an account string to the id, bankName and updateGMT fields it inherits.
 */
package com.calnerio.ekaikai.credentialbag.title.model;

public class InvoiceModify extends InvoiceModifyFields{
    public String account;
}
