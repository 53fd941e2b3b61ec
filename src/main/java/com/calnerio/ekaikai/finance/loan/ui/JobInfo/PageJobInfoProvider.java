/*
 * Hands out activity-scoped view models for the job-info page, copying the loan product from the
 * shared loan argument view model into the page's view model before returning it.
 */
package com.calnerio.ekaikai.finance.loan.ui.JobInfo;

import com.calnerio.ekaikai.app.baac.ViewPage;
import com.calnerio.ekaikai.finance.loan.viewmodel.LoanArgumentViewModel;
import com.calnerio.ekaikai.tcservice_3rd.enterprise_query.ui.EnterPriseInfoViewModel;

public class PageJobInfoProvider extends ViewPage.ViewModelHub {
    public PageJobInfoProvider() {

    }

    public PageJobInfoViewModel getPageJobInfoViewModel() {
        PageJobInfoViewModel model = getActivityViewModel(PageJobInfoViewModel.class);
        LoanArgumentViewModel viewModel = getActivityViewModel(LoanArgumentViewModel.class);
        // The assignment replaces the productInfo LiveData object itself, so both view models
        // share one instance; observe productInfo only after this call.
        model.productInfo = viewModel.product;
        return model;
    }

    public EnterPriseInfoViewModel getCompanyQueryModel(){
        return getActivityViewModel(EnterPriseInfoViewModel.class);
    }

}
