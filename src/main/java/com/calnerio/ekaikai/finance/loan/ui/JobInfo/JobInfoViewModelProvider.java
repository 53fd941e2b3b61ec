/*
 * Hands the job-info fragment its two view models, both fetched through getActivityViewModel; on
 * every request the page view model receives the loan argument view model's product before it is
 * returned.
 */
package com.calnerio.ekaikai.finance.loan.ui.JobInfo;

import com.calnerio.ekaikai.app.baac.BasePageFragment;
import com.calnerio.ekaikai.finance.loan.viewmodel.LoanArgumentViewModel;
import com.calnerio.ekaikai.tcservice_3rd.enterprise_query.ui.EnterPriseInfoViewModel;

public class JobInfoViewModelProvider extends BasePageFragment.ViewModelHub {

    public PageJobInfoViewModel getPageJobInfoViewModel() {
        PageJobInfoViewModel viewModel = getActivityViewModel(PageJobInfoViewModel.class);
        viewModel.productInfo = getActivityViewModel(LoanArgumentViewModel.class).product;
        return viewModel;
    }

    public EnterPriseInfoViewModel getCompanyQueryModel() {
        return getActivityViewModel(EnterPriseInfoViewModel.class);
    }
}
