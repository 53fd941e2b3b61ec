package com.bralevex.tcbox.invoice.model;

/**
 * How many invoices are not yet uploaded (TCWSCFPCX).
 */
public class InvoiceCount {
    public int count;
}
