/*
 * Supplies the detail page's CompanyDetailViewModel from the activity scope, so the record that
 * loadArguments stores in it stays there while the activity lives.
 */
package com.calnerio.ekaikai.auth.ui.companydetail;

import com.calnerio.ekaikai.app.baac.ViewPage;
import com.calnerio.ekaikai.certification.viewmodel.CertificateArgumentModel;

public class CompanyDetailProvider extends ViewPage.ViewModelHub {



    public CompanyDetailViewModel getCompanyDetailViewModel() {
        CompanyDetailViewModel viewModel = getActivityViewModel(CompanyDetailViewModel.class);
        CertificateArgumentModel certificateArgument =
                getActivityViewModel(CertificateArgumentModel.class);
        return viewModel;
    }

    public void reBindData(){
        CompanyDetailViewModel viewModel = getActivityViewModel(CompanyDetailViewModel.class);
        CertificateArgumentModel certificateArgument =
                getActivityViewModel(CertificateArgumentModel.class);
    }
}
