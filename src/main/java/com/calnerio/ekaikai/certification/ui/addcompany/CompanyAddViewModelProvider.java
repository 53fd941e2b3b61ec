/*
 * Gives the company-add page its two view models, the certification form model and the enterprise
 * query model, both fetched through getActivityViewModel.
 */
package com.calnerio.ekaikai.certification.ui.addcompany;

import com.calnerio.ekaikai.app.baac.ViewPage;
import com.calnerio.ekaikai.tcservice_3rd.enterprise_query.ui.EnterPriseInfoViewModel;

public class CompanyAddViewModelProvider extends ViewPage.ViewModelHub {


    public CompanyInfoViewModel getCompanyInfoViewModel() {
        return getActivityViewModel(CompanyInfoViewModel.class);
    }

    public EnterPriseInfoViewModel getCompanyQueryModel() {
        return getActivityViewModel(EnterPriseInfoViewModel.class);
    }

}
