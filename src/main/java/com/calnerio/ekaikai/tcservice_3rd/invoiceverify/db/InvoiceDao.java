/*
 * Storage contract for InvoiceData records: varargs insert, delete of one record, an observable
 * list of all records, and lookup by invoice number.
 */
package com.calnerio.ekaikai.tcservice_3rd.invoiceverify.db;

import android.arch.lifecycle.LiveData;

import com.calnerio.ekaikai.tcservice_3rd.invoiceverify.model.InvoiceData;

import java.util.List;

public interface InvoiceDao {

    void insertInvoice(InvoiceData... invoices);

    void delInvoice(InvoiceData invoiceData);

    LiveData<List<InvoiceData>> queryAll();

    InvoiceData queryByNum(String invoiceNumber);

}
