/*
 * Holds the data behind the company certificate list. At construction it starts a database-only
 * load of company credentials, exposed as certificates for the page to observe. A row tap arrives
 * through openFunction, which stores the tapped entity in the shared certificate LiveData and then
 * routes to the detail page; nextPage routes to the type picker. The certificate LiveData is
 * injected by the factory, so setCertificate must run before any tap.
 */
package com.calnerio.ekaikai.credentialbag.certificate.company.list;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.calnerio.ekaikai.app.baac.PageViewModel;
import com.calnerio.ekaikai.credentialbag.CredentialBagModule;
import com.calnerio.ekaikai.credentialbag.certificate.dao.CredentialEntity;
import com.calnerio.ekaikai.data.ApiResponse;
import com.calnerio.ekaikai.datasource.NetworkBoundResource;
import com.calnerio.ekaikai.launcher.FunctionHandler;
import com.calnerio.ekaikai.vo.Resource;

import java.util.List;

public class CompanyCertificateListModel extends PageViewModel implements FunctionHandler {


    public MutableLiveData<CredentialEntity> certificate;
    public LiveData<Resource<List<CredentialEntity>>> certificates;
    private CredentialBagModule credentialApp;

    public CompanyCertificateListModel(){
        // Must be set before loadAllCertificate, which calls getExecutors on it immediately.
        credentialApp = CredentialBagModule.getInstance();
        certificates = loadAllCertificate();
    }

    public MutableLiveData<CredentialEntity> getCertificate() {
        return certificate;
    }

    public void setCertificate(MutableLiveData<CredentialEntity> certificate) {
        this.certificate = certificate;
    }

    public LiveData<Resource<List<CredentialEntity>>> loadAllCertificate() {
        // the company certificates come only from the local database, nothing is fetched
        return new NetworkBoundResource<List<CredentialEntity>, CredentialEntity>(credentialApp.getExecutors()) {

            @Override
            protected void saveCallResult(@NonNull CredentialEntity item) {

            }

            @Override
            protected boolean shouldFetch(@Nullable List<CredentialEntity> data) {
                return false;
            }

            @NonNull
            @Override
            protected LiveData<List<CredentialEntity>> loadFromDb() {
                return credentialApp.getDatabase().getCredentialDao().findAllCompany();
            }

            @NonNull
            @Override
            protected LiveData<ApiResponse<CredentialEntity>> createCall() {
                return null;
            }
        }.asLiveData();
    }

    public void nextPage(){
        ((CompanyCertificateListNavigator)getPageRouter()).nextPage();
    }

    public void back() {
        getPageRouter().handleBackPressed();
    }

    @Override
    public boolean openFunction(String function, Object argument) {
        // The value is set before navigating, so it is already present when the detail page reads
        // it; setValue must run on the main thread.
        certificate.setValue((CredentialEntity) argument);
        ((CompanyCertificateListNavigator)getPageRouter()).toDetailPage();
        // Always false, whatever was opened.
        return false;
    }
}
