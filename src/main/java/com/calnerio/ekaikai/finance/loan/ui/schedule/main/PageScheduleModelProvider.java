/*
 * Hands out the activity-wide schedule model and, on each call, makes
 * LoanArgumentViewModel.allOrder refer to that model's allOrder, so the list tabs that copy it
 * share one holder.
 */
package com.calnerio.ekaikai.finance.loan.ui.schedule.main;

import com.calnerio.ekaikai.app.baac.ViewPage;
import com.calnerio.ekaikai.finance.loan.viewmodel.LoanArgumentViewModel;

public class PageScheduleModelProvider extends ViewPage.ViewModelHub {
    public PageScheduleModel getPageScheduleViewModel() {
        PageScheduleModel viewModel = getActivityViewModel(PageScheduleModel.class);
        LoanArgumentViewModel argumentViewModel = getActivityViewModel(LoanArgumentViewModel.class);
        argumentViewModel.allOrder=viewModel.allOrder;
        return viewModel;
    }
}
