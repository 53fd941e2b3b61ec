/*
 * Gives the score page its PageShowReportViewModel, fetched by class through getActivityViewModel.
 */
package com.calnerio.ekaikai.finance.loan.ui.credit.show;

import com.calnerio.ekaikai.app.baac.ViewPage;

public class ShowReportViewModelHolder extends ViewPage.ViewModelHub {
    public PageShowReportViewModel getViewModel() {
        return getActivityViewModel(PageShowReportViewModel.class);
    }
}
