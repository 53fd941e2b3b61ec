/*
 * Syncs the signed-in user's invoice titles for one tax number through NetworkBoundResource. It
 * reads cached rows for the user from the DAO, supplies the service call for the tax number, and
 * its save step replaces the user's stored titles with the fetched list. The user id is read once
 * in the constructor, so a resource built while nobody is online uses a null uid in every query
 * and insert.
 */
package com.calnerio.ekaikai.credentialbag.invoicetitle;

import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.calnerio.ekaikai.account.model.AccountManager;
import com.calnerio.ekaikai.account.model.UserInfo;
import com.calnerio.ekaikai.app.AppExecutors;
import com.calnerio.ekaikai.credentialbag.title.model.InvoiceTitleApi;
import com.calnerio.ekaikai.credentialbag.title.model.InvoiceTitleDao;
import com.calnerio.ekaikai.credentialbag.title.model.InvoiceTitleEntity;
import com.calnerio.ekaikai.data.ApiResponse;
import com.calnerio.ekaikai.datasource.NetworkBoundResource;

import java.util.List;

public class InvoiceTitleResource extends NetworkBoundResource<List<InvoiceTitleEntity>, List<InvoiceTitleEntity>> {
    private String taxNo;
    private DataSource<InvoiceTitleDao, InvoiceTitleApi> dataSource;
    private String uid;

    public InvoiceTitleResource(AppExecutors executors, String taxNo, DataSource<InvoiceTitleDao, InvoiceTitleApi> dataSource) {
        super(executors);
        this.dataSource = dataSource;
        this.taxNo = taxNo;
        UserInfo userInfo = AccountManager.getInstance().getOnlineUser();
        if (userInfo != null) {
            uid = userInfo.getUid();
        }
    }

    @Override
    protected void saveCallResult(@NonNull List<InvoiceTitleEntity> item) {
        //首先读出来，再全部删除
        if (item == null) {
            // A null list returns early and leaves the stored rows untouched.
            return;
        }
        // Old rows are deleted first so that titles missing from the fetched list do not remain.
        // Every row for this uid is removed, whatever its tax number.
        List<InvoiceTitleEntity> queryByAccount = dataSource.getDataDao().queryByAccount(uid);
        if (queryByAccount != null) {
            dataSource.getDataDao().deleteList(queryByAccount);
        }
        for (InvoiceTitleEntity entity : item) {
            // Each fetched entity is stamped with the current uid so that the per-account query in
            // loadFromDb finds it.
            entity.uid = uid;
        }
        dataSource.getDataDao().insertList(item);
    }

    @NonNull
    @Override
    protected LiveData<List<InvoiceTitleEntity>> loadFromDb() {
        return dataSource.getDataDao().queryByTypeAndAccount(uid);
    }

    @NonNull
    @Override
    protected LiveData<ApiResponse<List<InvoiceTitleEntity>>> createCall() {
        return dataSource.getService().queryInvoice(taxNo);
    }

    @Override
    protected boolean shouldFetch(@Nullable List<InvoiceTitleEntity> data) {
        // Returns true for any cached data, null included, so the network is requested on every
        // load.
        return true;
    }
}
