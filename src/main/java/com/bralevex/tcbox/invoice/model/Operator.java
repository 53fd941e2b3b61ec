/*
 * Holds the three names printed on invoices; copy() returns a separate instance, so reassigning a
 * field of one leaves the other unchanged.
 */
package com.bralevex.tcbox.invoice.model;

/**
 * The payee, drawer and checker printed on invoices.
 */
public class Operator {
    public String payee;
    public String drawer;
    public String rechecker;

    public Operator(String payee, String drawer, String rechecker) {
        this.payee = payee;
        this.drawer = drawer;
        this.rechecker = rechecker;
    }

    public Operator copy() {
        return new Operator(payee, drawer, rechecker);
    }
}
