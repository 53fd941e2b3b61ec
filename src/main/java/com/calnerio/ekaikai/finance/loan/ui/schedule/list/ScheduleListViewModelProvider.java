/*
 * Returns the list page's activity-scoped view model after linking it with the shared
 * LoanArgumentViewModel: the list model takes the loan model's allOrder, and the loan model takes
 * the list model's orderInfo. The links are plain field assignments, so they are redone on every
 * call.
 */
package com.calnerio.ekaikai.finance.loan.ui.schedule.list;

import com.calnerio.ekaikai.app.baac.BasePageFragment;
import com.calnerio.ekaikai.finance.loan.viewmodel.LoanArgumentViewModel;

public class ScheduleListViewModelProvider extends BasePageFragment.ViewModelHub {


    public PageScheduleListViewModel getPageScheduleViewModel() {
        PageScheduleListViewModel viewModel = getActivityViewModel(PageScheduleListViewModel.class);
        LoanArgumentViewModel loanArgumentViewModel = getActivityViewModel(LoanArgumentViewModel
                .class);
        viewModel.allOrder = loanArgumentViewModel.allOrder;
        loanArgumentViewModel.orderInfo = viewModel.orderInfo;
        return viewModel;
    }
}
