/*
 * Produces invoice-title LiveData by passing the shared executors, a tax number and a newly built
 * DataSource to InvoiceTitleResource. Each call creates a new resource and a new DataSource, taken
 * from CredentialBagModule's title DAO and invoice service.
 */
package com.calnerio.ekaikai.credentialbag.invoicetitle;

import android.arch.lifecycle.LiveData;

import com.calnerio.ekaikai.app.AppExecutors;
import com.calnerio.ekaikai.credentialbag.CredentialBagModule;
import com.calnerio.ekaikai.credentialbag.title.model.InvoiceTitleEntity;
import com.calnerio.ekaikai.vo.Resource;

import java.util.List;

public class InvoiceTitleRepository {
    private final AppExecutors executors;

    public InvoiceTitleRepository() {
        executors = CredentialBagModule.getInstance().getExecutors();
    }

    public LiveData<Resource<List<InvoiceTitleEntity>>> loadTitleData(String taxNo) {
        return new InvoiceTitleResource(executors, taxNo, getDataSource()).asLiveData();
    }

    /**
     * Returns a raw DataSource, which the resource's typed constructor accepts through an
     * unchecked conversion.
     */
    public DataSource getDataSource() {
        DataSource dataSource = new DataSource();
        dataSource.setDataDao(CredentialBagModule.getInstance().getDatabase().getTitleDao());
        dataSource.setService(CredentialBagModule.getInstance().getInvoiceService());
        return dataSource;
    }
}
