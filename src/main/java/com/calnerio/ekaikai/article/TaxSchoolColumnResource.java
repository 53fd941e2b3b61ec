/*
 * Connects the tax school column list to the NetworkBoundResource flow. loadFromDb reads every
 * stored column through the DAO, createCall asks the service for the list, and saveCallResult
 * writes the fetched list back. The raw-typed overrides cast their Object argument to
 * List<TaxSchoolColumn> and forward to the typed methods.
 */
package com.calnerio.ekaikai.article;

import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.calnerio.ekaikai.app.AppExecutors;
import com.calnerio.ekaikai.data.ApiResult;
import com.calnerio.ekaikai.repository.NetworkBoundResource;
import com.calnerio.ekaikai.taxschool.db.TaxSchoolColumnDao;
import com.calnerio.ekaikai.taxschool.model.TaxSchoolColumn;

import java.util.List;

public class TaxSchoolColumnResource extends NetworkBoundResource {

    private DataSource<TaxSchoolColumnDao, TaxSchoolColumnService> dataSource;


    @SuppressWarnings("unchecked")
    @Override
    protected boolean shouldFetch(@Nullable Object data) {
        // isValid returns true for any input, including null, so this always reports that a fetch
        // is needed.
        return isValid((List<TaxSchoolColumn>) data);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void saveCallResult(@NonNull Object item) {
        // At runtime only the List type is checked; the element types are not.
        saveCallResult((List<TaxSchoolColumn>) item);
    }

     protected TaxSchoolColumnResource(AppExecutors appExecutors, DataSource dataSource) {
        super(appExecutors);
        this.dataSource = dataSource;
    }

    /**
     * A null list is ignored; otherwise the whole list goes to the DAO in a single save call.
     */
    protected void saveCallResult(@NonNull List<TaxSchoolColumn> item) {
        if (item == null) {
            return;
        }

        dataSource.getDataDao().save(item);
    }

    @Override
    @NonNull
    protected LiveData<List<TaxSchoolColumn>> loadFromDb() {
        return dataSource.getDataDao().findAll();
    }

    @Override
    @NonNull
    protected LiveData<ApiResult<List<TaxSchoolColumn>>> createCall() {
        return dataSource.getService().getTaxSchoolColumn();
    }

    protected boolean isValid(@Nullable List<TaxSchoolColumn> data) {
        return  true;
    }
}
