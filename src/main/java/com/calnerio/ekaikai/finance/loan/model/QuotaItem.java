/*
 * Holds a quota count as text, set at construction.
 */
package com.calnerio.ekaikai.finance.loan.model;

public class QuotaItem {
    public String count;

    public QuotaItem(String count) {
        this.count = count;
    }
}
