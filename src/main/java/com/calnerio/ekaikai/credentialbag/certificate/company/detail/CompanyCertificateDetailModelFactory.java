/*
 * Supplies the detail page with two models: the detail model, wired to the entity LiveData of
 * CertificateArgumentViewModel, and the add page's model, whose pageSchema the detail page sets
 * before opening the form.
 */
package com.calnerio.ekaikai.credentialbag.certificate.company.detail;

import com.calnerio.ekaikai.app.baac.ViewPage;
import com.calnerio.ekaikai.credentialbag.certificate.company.add.AddCompanyCertificateModel;
import com.calnerio.ekaikai.credentialbag.certificate.viewmodel.CertificateArgumentViewModel;

public class CompanyCertificateDetailModelFactory extends ViewPage.ViewModelHub {

    CompanyCertificateDetailModel createModel() {
        CompanyCertificateDetailModel viewModel = getActivityViewModel(CompanyCertificateDetailModel.class);
        CertificateArgumentViewModel argumentViewModel = getActivityViewModel(CertificateArgumentViewModel.class);
        viewModel.setCertificate(argumentViewModel.getEntity());
        return viewModel;
    }

    public AddCompanyCertificateModel getViewModel() {
        return getActivityViewModel(AddCompanyCertificateModel.class);
    }
}
