package com.calnerio.ekaikai.finance.loan.ui.schedule.list;

import com.calnerio.ekaikai.app.baac.ViewPage;
import com.calnerio.ekaikai.finance.loan.viewmodel.LoanArgumentViewModel;

public class PageScheduleListProvider
        extends ViewPage.ViewModelHub {
    /**
     * Each call points viewModel.allOrder at the activity's shared list and hands orderInfo to
     * LoanArgumentViewModel.
     */
    public PageScheduleListViewModel getPageScheduleViewModel() {
        PageScheduleListViewModel viewModel = getViewModel(PageScheduleListViewModel.class);
        LoanArgumentViewModel argumentViewModel = getActivityViewModel(LoanArgumentViewModel.class);
        viewModel.allOrder = argumentViewModel.allOrder;
        argumentViewModel.orderInfo=viewModel.orderInfo;
        return viewModel;
    }
}
