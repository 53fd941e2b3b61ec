/*
 * Hands the page its view model by asking the inherited hub lookup for PageReportCreditViewModel.
 */
package com.calnerio.ekaikai.finance.loan.ui.credit.report;

import com.calnerio.ekaikai.app.baac.ViewPage;

public class PageReportCreditDelegate
        extends ViewPage.ViewModelHub {

    public PageReportCreditViewModel getViewModel() {
        return getViewModel(PageReportCreditViewModel.class);
    }
}
