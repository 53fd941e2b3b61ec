/*
 * Contract for the local title store: single and list writes, a lookup by id within a uid, and two
 * reads of one uid's titles. One of those reads returns observable LiveData and the other returns
 * a plain list read on the caller's thread.
 */
package com.calnerio.ekaikai.credentialbag.title.model;

import android.arch.lifecycle.LiveData;

import java.util.List;

public interface InvoiceTitleDao {
    public void insertList(List<InvoiceTitleEntity> invoiceTitleEntityList);

    public void insert(InvoiceTitleEntity invoiceTitleEntity);

    public void delete(InvoiceTitleEntity invoiceTitleEntity);

    public void deleteList(List<InvoiceTitleEntity> invoiceTitleEntityList);

    public void update(InvoiceTitleEntity invoiceTitleEntity);

    public void updateList(List<InvoiceTitleEntity> invoiceTitleEntityList);

    public InvoiceTitleEntity queryInvoiceTitleById(int id, String uid);

    public LiveData<List<InvoiceTitleEntity>> queryByTypeAndAccount(String uid);

    public List<InvoiceTitleEntity> queryByAccount(String uid);
}
