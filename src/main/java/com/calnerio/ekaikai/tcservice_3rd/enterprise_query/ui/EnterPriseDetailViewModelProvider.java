/*
 * Builds the detail page's activity-scoped view model and points its selectedEnterPrise at the
 * LiveData held by EnterPriseArgumentViewModel. The query page's provider links that same holder
 * to EnterPriseInfoViewModel.selectEnterprise.
 */
package com.calnerio.ekaikai.tcservice_3rd.enterprise_query.ui;

import com.calnerio.ekaikai.app.baac.BasePageFragment;
import com.calnerio.ekaikai.tcservice_3rd.enterprise_query.viewmodel.EnterPriseArgumentViewModel;

public class EnterPriseDetailViewModelProvider extends BasePageFragment.ViewModelHub{
    public EnterPriseDetailViewModelProvider() {
    }

    public EnterPriseDetailViewModel getEnterPriseDetailViewModel() {
        EnterPriseDetailViewModel viewModel=getActivityViewModel(EnterPriseDetailViewModel.class);
        EnterPriseArgumentViewModel enterPriseArgumentViewModel=getActivityViewModel(EnterPriseArgumentViewModel.class);
        viewModel.selectedEnterPrise=enterPriseArgumentViewModel.selectedEnterPrise;
        return viewModel;
    }
}
