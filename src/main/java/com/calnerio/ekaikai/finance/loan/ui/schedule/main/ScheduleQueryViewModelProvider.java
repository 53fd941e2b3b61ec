/*
 * Supplies the query screen's activity-scoped PageScheduleModel and points the shared
 * LoanArgumentViewModel's allOrder at the model's allOrder. The list pages' provider copies that
 * field, so it reads the same order data.
 */
package com.calnerio.ekaikai.finance.loan.ui.schedule.main;

import com.calnerio.ekaikai.app.baac.BasePageFragment;
import com.calnerio.ekaikai.finance.loan.viewmodel.LoanArgumentViewModel;

public class ScheduleQueryViewModelProvider extends BasePageFragment.ViewModelHub {

    public PageScheduleModel getPageScheduleViewModel() {

        PageScheduleModel viewModel = getActivityViewModel(PageScheduleModel.class);

        LoanArgumentViewModel loanArgumentViewModel = getActivityViewModel(LoanArgumentViewModel
                .class);

        loanArgumentViewModel.allOrder = viewModel.allOrder;

        return viewModel;
    }
}
