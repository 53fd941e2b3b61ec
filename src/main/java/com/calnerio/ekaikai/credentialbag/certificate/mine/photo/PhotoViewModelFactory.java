/*
 * Builds the photo page's view model from activity-level view models and hands it the credential
 * LiveData held by CertificateArgumentViewModel, so both models share one object.
 */
package com.calnerio.ekaikai.credentialbag.certificate.mine.photo;

import com.calnerio.ekaikai.app.baac.ViewPage;
import com.calnerio.ekaikai.credentialbag.certificate.viewmodel.CertificateArgumentViewModel;

public class PhotoViewModelFactory extends ViewPage.ViewModelHub {

    PhotoViewModel createViewModel() {
        PhotoViewModel model = getActivityViewModel(PhotoViewModel.class);
        CertificateArgumentViewModel parentModel = getActivityViewModel(CertificateArgumentViewModel.class);
        model.setCertificate(parentModel.getEntity());
        return model;
    }
}
