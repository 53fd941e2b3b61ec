package com.calnerio.ekaikai.finance.loan.ui.schedule.list;

import com.calnerio.ekaikai.app.baac.ViewPage;
import com.calnerio.ekaikai.finance.loan.viewmodel.LoanArgumentViewModel;

public class PageScheduleListProvider
        extends ViewPage.ViewModelHub {
    /**
     * Each call points viewModel.allOrder at the activity's shared list, and all tabs share one
     * orderInfo through LoanArgumentViewModel, so a row tapped in any tab reaches the detail page.
     */
    public PageScheduleListViewModel getPageScheduleViewModel() {
        PageScheduleListViewModel viewModel = getViewModel(PageScheduleListViewModel.class);
        LoanArgumentViewModel argumentViewModel = getActivityViewModel(LoanArgumentViewModel.class);
        viewModel.allOrder = argumentViewModel.allOrder;
        if (argumentViewModel.orderInfo == null) {
            argumentViewModel.orderInfo = viewModel.orderInfo;
        }
        viewModel.orderInfo = argumentViewModel.orderInfo;
        return viewModel;
    }
}
