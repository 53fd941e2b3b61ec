/*
 * Supplies PageCredit with its PageCreditViewModel, looked up at activity scope so every page of
 * the activity shares one instance.
 */
package com.calnerio.ekaikai.finance.loan.ui.schedule.credit;

import com.calnerio.ekaikai.app.baac.ViewPage;

public class PageCreditModelProvider extends ViewPage.ViewModelHub {

    public PageCreditViewModel getViewModel() {
        PageCreditViewModel viewModel = this.getActivityViewModel(PageCreditViewModel.class);
        getActivityViewModel(PageCreditViewModel.class);
        return viewModel;
    }
}
