/*
 * Contract for storing sync records: single-row insert, delete and update, plus lookups by id, by
 * uid, by uid with invoiceType, and by uid with taxCode.
 */
package com.calnerio.ekaikai.credentialbag.title.model;

import java.util.List;

public interface InvoiceTitleSyncDao {
    public void insert(InvoiceTitleEntitySync invoiceTitleEntitySync);

    public void delete(InvoiceTitleEntitySync invoiceTitleEntitySync);

    public void update(InvoiceTitleEntitySync IInvoiceTitleEntitySyncList);

    public InvoiceTitleEntitySync queryInvoiceTitleById(int id);

    public List<InvoiceTitleEntitySync> queryByTypeAndAccount(String uid, int invoiceType);

    public List<InvoiceTitleEntitySync> queryByAccount(String uid);

    public InvoiceTitleEntitySync queryByUidAndTaxCode(String uid, String taxCode);
}
