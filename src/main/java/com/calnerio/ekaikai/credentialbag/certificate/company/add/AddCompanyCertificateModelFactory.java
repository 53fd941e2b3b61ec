/*
 * Builds the add page's model by handing it the certificate type and entity LiveData objects held
 * by CertificateArgumentViewModel, so whatever the add page posts to entity goes into that
 * argument model's LiveData.
 */
package com.calnerio.ekaikai.credentialbag.certificate.company.add;

import com.calnerio.ekaikai.app.baac.ViewPage;
import com.calnerio.ekaikai.credentialbag.certificate.viewmodel.CertificateArgumentViewModel;

public class AddCompanyCertificateModelFactory extends ViewPage.ViewModelHub {

    AddCompanyCertificateModel createModel() {
        AddCompanyCertificateModel model = getActivityViewModel(AddCompanyCertificateModel.class);
        CertificateArgumentViewModel viewModel = getActivityViewModel(CertificateArgumentViewModel.class);
        model.setType(viewModel.getCertificateType());
        model.setEntity(viewModel.getEntity());
        return model;
    }
}
