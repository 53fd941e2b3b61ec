/*
 * Gives the company page typed access to its two activity-scoped view models: the certification
 * form model and the enterprise name query model.
 */
package com.calnerio.ekaikai.auth.ui.addcompany;

import com.calnerio.ekaikai.app.baac.ViewPage;
import com.calnerio.ekaikai.tcservice_3rd.enterprise_query.ui.EnterPriseInfoViewModel;

public class CompanyViewModels extends ViewPage.ViewModelHub {

    public CompanyInfoViewModel getCompanyInfoViewModel() {
        return getActivityViewModel(CompanyInfoViewModel.class);
    }

    public EnterPriseInfoViewModel getCompanyQueryModel() {
        return getActivityViewModel(EnterPriseInfoViewModel.class);
    }
}
