/*
 * Supplies the main page's CertificateViewModel, both activity-scoped, and points the argument
 * model's company and person fields at that view model's companyInfo and personInfo.
 */
package com.calnerio.ekaikai.auth.ui.main;

import com.calnerio.ekaikai.app.baac.ViewPage.ViewModelHub;
import com.calnerio.ekaikai.certification.viewmodel.CertificateArgumentModel;

/**
 * ViewModel注入
 */

public class MainPageViewModelProvider extends ViewModelHub {

    public CertificateViewModel getCertificateViewModel(){

        CertificateViewModel viewModel = getActivityViewModel(CertificateViewModel.class);
        CertificateArgumentModel argumentModel = getActivityViewModel(CertificateArgumentModel.class);

        // The references are reassigned on every call, so detail pages reading the argument model
        // see the same objects the view model holds.
        argumentModel.mainToDetail = viewModel.companyInfo;
        argumentModel.mainTodetailPerson = viewModel.personInfo;

        return viewModel;
    }
}
