/*
 * Holds the credential LiveData for the photo page and passes navigation on to the page router.
 * back() uses the router's generic back handling, while nextPage() needs the router to be a
 * PhotoViewNavigator.
 */
package com.calnerio.ekaikai.credentialbag.certificate.mine.photo;

import android.arch.lifecycle.MutableLiveData;

import com.calnerio.ekaikai.app.baac.PageViewModel;
import com.calnerio.ekaikai.credentialbag.CredentialBagModule;
import com.calnerio.ekaikai.credentialbag.certificate.dao.CredentialEntity;

public class PhotoViewModel extends PageViewModel {
    private final CredentialBagModule repository;
    /**
     * PhotoViewModelFactory sets this to the LiveData owned by CertificateArgumentViewModel, so it
     * is the same object other pages read, and it stays null until setCertificate runs.
     */
    private MutableLiveData<CredentialEntity> certificate;

    public PhotoViewModel() {
        repository = CredentialBagModule.getInstance();
    }

    public MutableLiveData<CredentialEntity> getCertificate() {
        return certificate;
    }

    public void setCertificate(MutableLiveData<CredentialEntity> certificate) {
        this.certificate = certificate;
    }

    public void nextPage() {
        ((PhotoViewNavigator) getPageRouter()).nextPage();
    }

    public void back() {
        getPageRouter().handleBackPressed();
    }
}
