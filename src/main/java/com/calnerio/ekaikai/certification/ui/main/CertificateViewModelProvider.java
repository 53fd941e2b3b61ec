/*
 * Returns the activity-scoped CertificateViewModel. Each time it is fetched, it points
 * CertificateArgumentModel's mainToDetail and mainTodetailPerson at that model's companyInfo and
 * personInfo, so both models share the same LiveData instances.
 */
package com.calnerio.ekaikai.certification.ui.main;

import com.calnerio.ekaikai.app.baac.ViewPage;
import com.calnerio.ekaikai.certification.viewmodel.CertificateArgumentModel;

public class CertificateViewModelProvider extends ViewPage.ViewModelHub {
    public CertificateViewModel getCertificateViewModel() {
        CertificateViewModel mModel =  getActivityViewModel(CertificateViewModel.class);
        CertificateArgumentModel argumentModel = getActivityViewModel(CertificateArgumentModel.class);
        argumentModel.mainToDetail = mModel.companyInfo;
        argumentModel.mainTodetailPerson = mModel.personInfo;
        return mModel;
    }
}
