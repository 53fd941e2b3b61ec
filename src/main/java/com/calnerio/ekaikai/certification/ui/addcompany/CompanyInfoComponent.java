/*
 * Gives CompanyInfoFragment its two view models, one for certification and one for enterprise
 * queries, each fetched by class through the inherited getActivityViewModel.
 */
package com.calnerio.ekaikai.certification.ui.addcompany;

import com.calnerio.ekaikai.app.baac.BasePageFragment;
import com.calnerio.ekaikai.tcservice_3rd.enterprise_query.ui.EnterPriseInfoViewModel;

public class CompanyInfoComponent extends BasePageFragment.ViewModelHub {
    public CompanyInfoViewModel getCompanyInfoViewModel() {
        return getActivityViewModel(CompanyInfoViewModel.class);
    }

    public EnterPriseInfoViewModel getCompanyQueryModel() {
        return getActivityViewModel(EnterPriseInfoViewModel.class);
    }
}
