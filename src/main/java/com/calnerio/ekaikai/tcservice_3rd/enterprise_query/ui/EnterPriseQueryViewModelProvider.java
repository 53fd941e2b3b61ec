/*
 * Returns the query page's activity-scoped EnterPriseInfoViewModel. It also makes
 * EnterPriseArgumentViewModel.selectedEnterPrise the same LiveData as that model's
 * selectEnterprise, which EnterPriseDetailViewModelProvider hands to the detail view model.
 */
package com.calnerio.ekaikai.tcservice_3rd.enterprise_query.ui;

import com.calnerio.ekaikai.app.baac.BasePageFragment;
import com.calnerio.ekaikai.tcservice_3rd.enterprise_query.viewmodel.EnterPriseArgumentViewModel;

public class EnterPriseQueryViewModelProvider extends BasePageFragment.ViewModelHub {
    public EnterPriseQueryViewModelProvider() {

    }

    public EnterPriseInfoViewModel getEnterPriseInfoViewModel() {
        EnterPriseInfoViewModel viewModel=getActivityViewModel(EnterPriseInfoViewModel.class);
        EnterPriseArgumentViewModel enterPriseArgumentViewModel=getActivityViewModel(EnterPriseArgumentViewModel.class);
        enterPriseArgumentViewModel.selectedEnterPrise=viewModel.selectEnterprise;
        return viewModel;
    }
}
