/*
 * Supplies the list page with its list model and the add model, both obtained through
 * getActivityViewModel.
 */
package com.calnerio.ekaikai.credentialbag.certificate.company.list;

import com.calnerio.ekaikai.app.baac.BasePageFragment;
import com.calnerio.ekaikai.credentialbag.certificate.company.add.AddCompanyCertificateModel;
import com.calnerio.ekaikai.credentialbag.certificate.viewmodel.CertificateArgumentViewModel;

public class CompanyCertificateListProvider extends BasePageFragment.ViewModelHub {


    CompanyCertificateListModel createModel() {
        CompanyCertificateListModel model =  getActivityViewModel(CompanyCertificateListModel.class);
        // On each call, the argument entity is copied into the list model, the same way the detail
        // provider fills its model.
        model.setCertificate(getActivityViewModel(CertificateArgumentViewModel.class).getEntity());
        return model;
    }

    public AddCompanyCertificateModel getViewModel(){
        return getActivityViewModel(AddCompanyCertificateModel.class);
    }
}
