/*
 * Holds the add/edit page's state and saves a certificate. pageSchema chooses between insert and
 * update. type and entity are LiveData set by AddCertificateViewModelProvider. saveCertificate
 * writes the entity's current value through the credential DAO on a new thread, then asks the page
 * router, which must be a CertificateListNavigator, to go back to the list.
 */
package com.calnerio.ekaikai.credentialbag.certificate.mine.add;

import android.arch.lifecycle.MutableLiveData;

import com.calnerio.ekaikai.app.baac.PageViewModel;
import com.calnerio.ekaikai.credentialbag.CredentialBagModule;
import com.calnerio.ekaikai.credentialbag.certificate.dao.CredentialEntity;
import com.calnerio.ekaikai.credentialbag.certificate.mine.types2.CertificateItem;

public class AddCertificateViewModel extends PageViewModel {

    public static final int SCHEMA_INSERT = 0;
    public static final int SCHEMA_MODIFY = 1;

    private MutableLiveData<CertificateItem> type;
    private MutableLiveData<CredentialEntity> entity;

    /**
     * Defaults to 0, which is SCHEMA_INSERT, until a caller sets it. A value other than 0 or 1
     * makes saveCertificate write nothing but still navigate.
     */
    public int pageSchema;

    public MutableLiveData<CertificateItem> getType() {
        return type;
    }

    public void setType(MutableLiveData<CertificateItem> type) {
        this.type = type;
    }

    public MutableLiveData<CredentialEntity> getEntity() {
        return entity;
    }

    public void setEntity(MutableLiveData<CredentialEntity> entity) {
        this.entity = entity;
    }

    public void saveCertificate() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // entity.getValue() is read when the worker thread runs, so the page must have set
                // the value before calling this method.
                switch (pageSchema) {
                    case SCHEMA_INSERT:
                        CredentialBagModule.getInstance().getDatabase().getCredentialDao().insertCredential(entity.getValue());
                        break;
                    case SCHEMA_MODIFY:
                        CredentialBagModule.getInstance().getDatabase().getCredentialDao().updateCredential(entity.getValue());
                        break;
                }
            }
        }).start();


        ((CertificateListNavigator) getPageRouter()).toListPage();

    }

    public void back() {
        getPageRouter().handleBackPressed();
    }

}
