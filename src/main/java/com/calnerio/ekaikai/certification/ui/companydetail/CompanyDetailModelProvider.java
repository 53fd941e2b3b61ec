/*
 * Gives the company detail page its view model through the base provider's getActivityViewModel
 * lookup. PageCompanyDetail asks for it while inflating its view, before it loads the record from
 * its arguments into the model's info field.
 */
package com.calnerio.ekaikai.certification.ui.companydetail;

import com.calnerio.ekaikai.app.baac.ViewPage;
import com.calnerio.ekaikai.certification.viewmodel.CertificateArgumentModel;

public class CompanyDetailModelProvider extends ViewPage.ModelProvider {

    public CompanyDetailViewModel getCompanyDetailViewModel() {
        CompanyDetailViewModel model = getActivityViewModel(CompanyDetailViewModel.class);
            CertificateArgumentModel argumentModel = getActivityViewModel(CertificateArgumentModel.class);
        return model;
    }

    public void reBindData() {
        CompanyDetailViewModel model = getActivityViewModel(CompanyDetailViewModel.class);
            CertificateArgumentModel argumentModel = getActivityViewModel(CertificateArgumentModel.class);

    }
}
