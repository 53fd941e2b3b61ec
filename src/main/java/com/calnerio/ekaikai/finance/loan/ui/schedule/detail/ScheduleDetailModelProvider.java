/*
 * Gives PageScheduleDetail its view model and links it to the activity-wide LoanArgumentViewModel.
 * Both are looked up at activity scope, and the detail model's orderInfo field is pointed at the
 * argument model's LiveData. An order stored there by another page is therefore seen by the detail
 * page without a request.
 */
package com.calnerio.ekaikai.finance.loan.ui.schedule.detail;

import com.calnerio.ekaikai.app.baac.ViewPage;
import com.calnerio.ekaikai.finance.loan.viewmodel.LoanArgumentViewModel;

public class ScheduleDetailModelProvider extends ViewPage.ViewModelHub {

    public ScheduleDetailViewModel getScheduleDetailViewModel() {
        ScheduleDetailViewModel viewModel = this.getActivityViewModel(ScheduleDetailViewModel.class);
        LoanArgumentViewModel loanArgumentViewModel = this.getActivityViewModel(LoanArgumentViewModel.class);
        // Replaces the field's own LiveData with the shared instance on every call. The two models
        // then read and write the same object.
        viewModel.orderInfo = loanArgumentViewModel.orderInfo;
        return viewModel;
    }
}
