/*
 * Builds the detail page's view model and, on every call, copies LoanArgumentViewModel's orderInfo
 * into it, so an order set there reaches the detail fragment without a load.
 */
package com.calnerio.ekaikai.finance.loan.ui.schedule.detail;

import com.calnerio.ekaikai.app.baac.BasePageFragment;
import com.calnerio.ekaikai.finance.loan.viewmodel.LoanArgumentViewModel;

public class ScheduleDetailProvider extends BasePageFragment.ViewModelHub {
    public ScheduleDetailViewModel getScheduleDetailViewModel() {
        ScheduleDetailViewModel model = getActivityViewModel(ScheduleDetailViewModel.class);
        model.orderInfo = getActivityViewModel(LoanArgumentViewModel.class).orderInfo;
        return model;
    }
}
