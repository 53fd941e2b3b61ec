/*
 * Holds the values that the certificate pages share: the chosen type, the credential entity and a
 * CertificateTypes value, each in its own LiveData. The page factories take these same LiveData
 * objects from this model through getActivityViewModel, so a value set from one page is seen by
 * the others.
 */
package com.calnerio.ekaikai.credentialbag.certificate.viewmodel;

import android.arch.lifecycle.MutableLiveData;

import com.calnerio.ekaikai.app.baac.PageViewModel;
import com.calnerio.ekaikai.credentialbag.certificate.dao.CredentialEntity;
import com.calnerio.ekaikai.credentialbag.certificate.mine.types2.CertificateItem;
import com.calnerio.ekaikai.credentialbag.certificate.mine.types2.CertificateTypes;

public class CertificateArgumentViewModel extends PageViewModel {
    /**
     * The fields are created along with the model, so the getters never return null, though each
     * held value stays null until something sets it.
     */
    private MutableLiveData<CertificateItem> certificateType = new MutableLiveData<>();
    private MutableLiveData<CredentialEntity> entity = new MutableLiveData<>();
    private MutableLiveData<CertificateTypes> types = new MutableLiveData<>();

    public MutableLiveData<CertificateItem> getCertificateType() {
        return certificateType;
    }

    public MutableLiveData<CredentialEntity> getEntity() {
        return entity;
    }

    public MutableLiveData<CertificateTypes> getTypes() {
        return types;
    }
}
