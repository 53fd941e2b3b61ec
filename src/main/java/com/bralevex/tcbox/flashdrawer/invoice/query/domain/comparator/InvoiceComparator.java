/*
 * Orders tax invoices for sorting: dates are compared only when both invoices have one, otherwise
 * the dates count as equal, and ties fall through to code, then number.
 */
package com.bralevex.tcbox.flashdrawer.invoice.query.domain.comparator;

import com.bralevex.tcbox.invoice.model.TaxInvoice;

import java.util.Comparator;

/**
 * Orders invoices by issue date, then by code and number.
 */
public class InvoiceComparator implements Comparator<TaxInvoice> {
    @Override
    public int compare(TaxInvoice a, TaxInvoice b) {
        int c = a.date == null || b.date == null ? 0 : a.date.compareTo(b.date);
        if (c == 0) c = a.code.compareTo(b.code);
        if (c == 0) c = a.number.compareTo(b.number);
        return c;
    }
}
