/*
 * Builds the list page's view models. createModel fetches the list model and hands it the entity
 * LiveData held by CertificateArgumentViewModel, so a tapped row written there can be read by
 * later pages that use the same argument model. getViewModel returns the add model, which the list
 * page sets up before moving on.
 */
package com.calnerio.ekaikai.credentialbag.certificate.company.list;

import android.arch.lifecycle.MutableLiveData;

import com.calnerio.ekaikai.app.baac.ViewPage;
import com.calnerio.ekaikai.credentialbag.certificate.company.add.AddCompanyCertificateModel;
import com.calnerio.ekaikai.credentialbag.certificate.dao.CredentialEntity;
import com.calnerio.ekaikai.credentialbag.certificate.viewmodel.CertificateArgumentViewModel;

public class CompanyCertificateListFactory  extends ViewPage.ViewModelHub {

    CompanyCertificateListModel createModel() {
        CompanyCertificateListModel listModel =  getActivityViewModel(CompanyCertificateListModel.class);
        MutableLiveData<CredentialEntity> value = getActivityViewModel(CertificateArgumentViewModel.class).getEntity();
        listModel.setCertificate(value);
        return listModel;
    }

    public AddCompanyCertificateModel getViewModel() {
        return  getActivityViewModel(AddCompanyCertificateModel.class);
    }
}
