/*
 * Gives the detail fragment its view model from the hub's getActivityViewModel;
 * CertificateArgumentModel is requested from the hub as well.
 */
package com.calnerio.ekaikai.certification.ui.companydetail;

import com.calnerio.ekaikai.app.baac.BasePageFragment;
import com.calnerio.ekaikai.certification.viewmodel.CertificateArgumentModel;

public class CompanyDetailModels extends BasePageFragment.ViewModelHub {

    public CompanyDetailViewModel getCompanyDetailViewModel() {
        CompanyDetailViewModel vmbase = getActivityViewModel(CompanyDetailViewModel.class);
        // Only the CompanyDetailViewModel is returned; this value is not handed back.
        CertificateArgumentModel vmppm = getActivityViewModel(CertificateArgumentModel.class);
        return vmbase;
    }

    /**
     * Requests both view models from the hub and returns nothing.
     */
    public void reBindData() {
        CompanyDetailViewModel vmbase = getActivityViewModel(CompanyDetailViewModel.class);
        CertificateArgumentModel vmppm = getActivityViewModel(CertificateArgumentModel.class);
    }
}
