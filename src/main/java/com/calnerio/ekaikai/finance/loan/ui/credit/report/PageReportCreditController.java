/*
 * Holds navigation for the credit report page. toShowCreditPage opens PageShowReport and then
 * clears the navigator's back stack, and back presses defer to PageRouter.
 */
package com.calnerio.ekaikai.finance.loan.ui.credit.report;

import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.finance.loan.ui.credit.show.PageShowReport;

public class PageReportCreditController
        extends PageRouter<PageReportCredit> {

    @Override
    public boolean handleBackPressed() {
        return super.handleBackPressed();
    }

    public void toShowCreditPage() {
        getNavigator().showPage(PageShowReport.class, null);
        getNavigator().clearBackStack();
    }
}
