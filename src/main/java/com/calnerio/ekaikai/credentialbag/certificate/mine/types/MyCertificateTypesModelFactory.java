/*
 * Builds the certificate-types view model from activity-level view models and gives it
 * CertificateArgumentViewModel's type LiveData, so a choice made in the list is written into that
 * shared object.
 */
package com.calnerio.ekaikai.credentialbag.certificate.mine.types;

import com.calnerio.ekaikai.app.baac.ViewPage;
import com.calnerio.ekaikai.credentialbag.certificate.viewmodel.CertificateArgumentViewModel;

public class MyCertificateTypesModelFactory extends ViewPage.ViewModelHub {

    MyCertificateTypesModel createViewModel() {
        MyCertificateTypesModel model = getActivityViewModel(MyCertificateTypesModel.class);
        CertificateArgumentViewModel parentModel = getActivityViewModel(CertificateArgumentViewModel.class);
        model.setType(parentModel.getCertificateType());
        return model;
    }
}
