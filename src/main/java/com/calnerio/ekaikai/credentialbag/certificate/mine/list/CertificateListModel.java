/*
 * Backs the certificate list page: it exposes the stored certificates as LiveData, handles row
 * taps by publishing the chosen entity and opening the detail page, and opens the type picker for
 * adding. It is also the FunctionHandler given to CertificateBinder. The selection written in
 * openFunction goes into the certificate LiveData that both provider factories take from
 * CertificateArgumentViewModel, which is how the detail page learns what to show.
 */
package com.calnerio.ekaikai.credentialbag.certificate.mine.list;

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

public class CertificateListModel extends PageViewModel implements FunctionHandler {

    private CredentialBagModule credentialBagModule = CredentialBagModule.getInstance();

    /**
     * ListProviderFactory sets this before use, and openFunction writes the selected entity into
     * it.
     */
    public MutableLiveData<CredentialEntity> certificate;

    public MutableLiveData<CredentialEntity> getCertificate() {
        return certificate;
    }

    public void setCertificate(MutableLiveData<CredentialEntity> certificate) {
        this.certificate = certificate;
    }

    public void nextPage() {
        ((ListNavigator) getPageRouter()).toAddPage();
    }

    public void back() {
        getPageRouter().handleBackPressed();
    }

    /**
     * Built once as the model is constructed, so every observer of this field watches the same
     * LiveData.
     */
    public LiveData<Resource<List<CredentialEntity>>> certificates = loadAllCertificate();

    // Reads the stored certificates from the local database only; nothing is fetched
    public LiveData<Resource<List<CredentialEntity>>> loadAllCertificate() {
        return new NetworkBoundResource<List<CredentialEntity>,CredentialEntity>(credentialBagModule.getExecutors()){

            @Override
            protected void saveCallResult(@NonNull CredentialEntity item) {
                saveEntity(item);
            }

            @Override
            protected boolean shouldFetch(@Nullable List<CredentialEntity> data) {
                return false;
            }
            protected void saveEntity(@NonNull CredentialEntity credentialEntity) {

            }

            @NonNull
            @Override
            protected LiveData<List<CredentialEntity>> loadFromDb() {
                return credentialBagModule.getDatabase().getCredentialDao().findAllPerson();
            }

            @NonNull
            @Override
            protected LiveData<ApiResponse<CredentialEntity>> createCall() {
                return null;
            }

        }.asLiveData();

    }

    @Override
    public boolean openFunction(String routeKey, Object target) {
        CredentialEntity credentialEntity = (CredentialEntity) target;
        // setValue must run on the main thread, which holds here because the call comes from the
        // row's click listener.
        certificate.setValue(credentialEntity);
        ((ListNavigator) getPageRouter()).toDetailPage();
        // The result is false even though navigation happened; CertificateBinder ignores it.
        return false;
    }
}
