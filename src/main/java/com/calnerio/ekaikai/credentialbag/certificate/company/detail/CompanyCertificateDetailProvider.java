/*
 * Supplies the detail page with its detail model and the add model, both obtained through
 * getActivityViewModel.
 */
package com.calnerio.ekaikai.credentialbag.certificate.company.detail;

import com.calnerio.ekaikai.app.baac.BasePageFragment;
import com.calnerio.ekaikai.credentialbag.certificate.company.add.AddCompanyCertificateModel;
import com.calnerio.ekaikai.credentialbag.certificate.viewmodel.CertificateArgumentViewModel;

public class CompanyCertificateDetailProvider extends BasePageFragment.ViewModelHub {
    CompanyCertificateDetailModel createDetailModel(){
        // Each call copies the current entity from CertificateArgumentViewModel into the detail
        // model before returning it.
        CompanyCertificateDetailModel model =  getActivityViewModel(CompanyCertificateDetailModel.class);
        model.setCertificate(getActivityViewModel(CertificateArgumentViewModel.class).getEntity());
        return model;
    }

    public AddCompanyCertificateModel getViewModel(){
        return getActivityViewModel(AddCompanyCertificateModel.class);
    }
}
