/*
 * Six plain string fields; InvoiceAdd extends this class, and it is the element type of
 * InvoiceChangeSet's add list.
 */
package com.calnerio.ekaikai.credentialbag.title.model;

public class InvoiceTitleFields {
    public String name;
    public String taxCode;
    public String address;
    public String phone;
    public String bankName;
    public String bankAccount;
}
