/*
 * Builds the type picker's model and hands it the certificate-type LiveData from
 * CertificateArgumentViewModel, where a picked type is written for the add page to read; this
 * hand-off must happen before any type row is tapped.
 */
package com.calnerio.ekaikai.credentialbag.certificate.company.types;

import android.arch.lifecycle.MutableLiveData;

import com.calnerio.ekaikai.app.baac.ViewPage;
import com.calnerio.ekaikai.credentialbag.certificate.mine.types2.CertificateItem;
import com.calnerio.ekaikai.credentialbag.certificate.viewmodel.CertificateArgumentViewModel;

public class CompanyCertificateTypesFactory extends ViewPage.ViewModelHub {

    CompanyCertificateTypesModel createModel() {
        CompanyCertificateTypesModel typesModel = getActivityViewModel(CompanyCertificateTypesModel.class);
        MutableLiveData<CertificateItem> value = getActivityViewModel(CertificateArgumentViewModel.class).getCertificateType();
        typesModel.setType(value);
        return typesModel;
    }
}
